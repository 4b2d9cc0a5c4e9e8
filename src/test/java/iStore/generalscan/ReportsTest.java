package iStore.generalscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import base_data.currentUser;
import base_data.user;

import org.junit.Test;

import myControl.myClickScroll;

/** Report tab: management summary, operating records and stock alarm, on orders of two days. */
public class ReportsTest extends AppTest {

	@Test
	public void managementSummaryCountsTodayThenChosenRange() throws Exception {
		maintabActivity tabs = reportOnShopData(0);
		ListView list = list(tabs);
		// purchases: orders, quantity, amount; sales; purchase returns; sale returns; transfers;
		// stock total, scrap; fund income, payment, net
		assertEquals("1 56 -5060.00 | 1 1 15.00 | 0 0 0.00 | 0 0 -0.00 | 0 0 -0.00 | 59 0 | 15.00 -5060.00 -5045.00",
				counts(list));
		screen(tabs, "management");

		chooseTimeRange(reportScreen(tabs), -1, 0);
		assertEquals("2 60 -5070.00 | 1 1 15.00 | 0 0 0.00 | 0 0 -0.00 | 0 0 -0.00 | 59 0 | 15.00 -5070.00 -5055.00",
				counts(list));
	}

	@Test
	public void operatingRecordsShowTodayThenChosenRange() throws Exception {
		maintabActivity tabs = reportOnShopData(R.id.rtnOperatingRecord);
		ListView list = list(tabs);
		waitForRows(list, 2);
		assertEquals("直接销售 administrator " + day(0) + ", 直接采购 administrator " + day(0), shownRecords(list));
		screen(tabs, "operatingRecords");

		chooseTimeRange(reportScreen(tabs), -1, 0);
		waitForRows(list, 3);
		assertEquals("直接销售 administrator " + day(0) + ", 直接采购 administrator " + day(0)
				+ ", 直接采购 administrator " + day(-1), shownRecords(list));
	}

	/** A record whose user has no row in operatingUser any more shows with an empty name. */
	@Test
	public void operatingRecordOfADeletedUserShowsAnEmptyName() throws Exception {
		maintabActivity tabs = login("administrator", "admin");
		shop();
		// 王五 is current, is deleted (he has no record yet), and a sale is then saved under his ID
		int wang = makeUser("王五", "1");
		currentUser current = new currentUser(tabs);
		current.setMyCurrentUserID(wang);
		current.update();
		assertTrue(new user(tabs, wang).delete());
		savedDirectSale("ZJXS2", 30);
		click(tabs, R.id.radio_button4);
		click(tabs, R.id.rtnOperatingRecord);
		ListView list = list(tabs);
		waitForRows(list, 3);
		assertEquals("直接销售  " + day(0) + ", 直接销售 administrator " + day(0) + ", 直接采购 administrator " + day(0),
				shownRecords(list));
	}

	@Test
	public void stockAlarmListsCategoriesAtOrBeyondTheirLimits() throws Exception {
		maintabActivity tabs = reportOnShopData(R.id.rtnAlarmInventory);
		ListView list = list(tabs);
		ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			shown.append(((TextView) row.findViewById(R.id.textView_first)).getText()).append(' ')
					.append(((TextView) row.findViewById(R.id.textView_second)).getText()).append(' ')
					.append(((TextView) row.findViewById(R.id.textView_third)).getText()).append("; ");
		}
		// 螺丝 4 at its high alarm 4, 灯泡 5 at its low alarm 5; 轮胎 50 lies between 5 and 100
		assertEquals("螺丝 4/0 10.0; 灯泡 5/0 50.0; ", shown.toString());
		screen(tabs, "stockAlarm");
	}

	/** Logs in, makes the shop's data and opens the report tab on this report's button (0: the first report). */
	private maintabActivity reportOnShopData(int reportButton) {
		maintabActivity tabs = login("administrator", "admin");
		shop();
		click(tabs, R.id.radio_button4);
		if (reportButton != 0)
			click(tabs, reportButton);
		return tabs;
	}

	/**
	 * Base data and orders made through the app's classes in the order its screens save them:
	 * yesterday a purchase of 4 screws (10.00); today a purchase of 50 tyres and 6 bulbs (5060.00)
	 * and a sale of 1 bulb (15.00).
	 */
	private void shop() {
		int store = makeStore("总库", null);
		int screw = makePart(makeCategory("螺丝", 2, 4), 0, "M4", "M4", 2.5, 2.5);
		int tyre = makePart(makeCategory("轮胎", 5, 100), 0, "R15", "R15", 100, 100);
		int bulb = makePart(makeCategory("灯泡", 5, 100), 0, "E27", "E27", 10, 10);
		purchase("ZJCG1", store, new int[] { screw, 4 }, 2.5);
		moveToYesterday("ZJCG1");
		purchase("ZJCG2", store, new int[] { tyre, 50, bulb, 6 }, 100, 10);
		sale("ZJXS1", store, bulb, 1, 15);
	}

	/** A direct purchase as directPurchasingView saves it: lines, operating record, order, fund row, stock. */
	private void purchase(String serial, int store, int[] partsAndCounts, double... prices) {
		double total = 0;
		for (int i = 0; i < prices.length; i++) {
			directPurchaseLine(partsAndCounts[2 * i], store, partsAndCounts[2 * i + 1], prices[i]);
			total += prices[i] * partsAndCounts[2 * i + 1];
		}
		savedDirectPurchase(serial, total);
		for (int i = 0; i < prices.length; i++)
			changeStock(partsAndCounts[2 * i], store, partsAndCounts[2 * i + 1]);
	}

	/** A direct sale of one line as directSaleView saves it. */
	private void sale(String serial, int store, int part, int count, double price) {
		directSaleLine(part, store, count, price);
		savedDirectSale(serial, price * count);
		changeStock(part, store, -count);
	}

	/** The report tab's first screen, where the report shows. */
	private View reportScreen(maintabActivity tabs) {
		return ((myClickScroll) tabs.findViewById(R.id.ScrollLayout_report)).getChildAt(0);
	}

	/** The report on screen. */
	private ListView list(maintabActivity tabs) {
		return (ListView) reportScreen(tabs).findViewById(R.id.list_main);
	}

	/** The twenty counts of the management summary, waiting for its worker to fill them. */
	private String counts(ListView list) throws InterruptedException {
		ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		String[] groups = { "", " ", " ", " | ", " ", " ", " | ", " ", " ", " | ", " ", " ", " | ", " ", " ", " | ",
				" ", " | ", " ", " " };
		for (int wait = 0; wait < 100; wait++) {
			idle();
			StringBuilder shown = new StringBuilder();
			for (int i = 0; i < adapter.getCount(); i++) {
				TextView count = (TextView) adapter.getView(i, null, list).findViewById(R.id.tvCount);
				shown.append(groups[i]).append(count.getVisibility() == View.VISIBLE ? count.getText() : "?");
			}
			if (shown.indexOf("?") < 0)
				return shown.toString();
			Thread.sleep(100);
		}
		throw new AssertionError("the summary was not filled");
	}
}
