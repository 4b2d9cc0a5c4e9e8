package iStore.generalscan;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.DatePicker;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import alrilor.directPurchasing;
import alrilor.directPurchasingOrder;
import base_data.baseSelect;
import base_data.category;
import base_data.operatingRecord;
import base_data.parts;
import base_data.store;
import dranerix.inventory;
import myControl.myClickScroll;
import myInterface.foundSource;
import quatenor.directSale;
import quatenor.directSaleOrder;
import solvavan.fund;

/** Report tab: management summary, operating records and stock alarm, on orders of two days. */
public class ReportsTest extends AppTest {

	@Test
	public void managementSummaryCountsTodayThenChosenRange() throws Exception {
		maintabActivity tabs = login("administrator", "admin");
		shop(tabs);
		click(tabs, R.id.radio_button4);
		ListView list = list(tabs);
		// purchases: orders, quantity, amount; sales; purchase returns; sale returns; transfers;
		// stock total, scrap; fund income, payment, net
		assertEquals("1 56 -5060.00 | 1 1 15.00 | 0 0 0.00 | 0 0 -0.00 | 0 0 -0.00 | 59 0 | 15.00 -5060.00 -5045.00",
				counts(list));
		screen(tabs, "management");

		click(tabs, R.id.btnTime);
		pick(tabs.getString(R.string.TimeSearch));
		range(-1, 0);
		assertEquals("2 60 -5070.00 | 1 1 15.00 | 0 0 0.00 | 0 0 -0.00 | 0 0 -0.00 | 59 0 | 15.00 -5070.00 -5055.00",
				counts(list));
	}

	@Test
	public void operatingRecordsShowTodayThenChosenRange() throws Exception {
		maintabActivity tabs = login("administrator", "admin");
		shop(tabs);
		click(tabs, R.id.radio_button4);
		click(tabs, R.id.rtnOperatingRecord);
		ListView list = list(tabs);
		assertEquals("直接销售 administrator " + day(0) + ", 直接采购 administrator " + day(0), rows(list, 2));
		screen(tabs, "operatingRecords");

		click(tabs, R.id.btnTime);
		pick(tabs.getString(R.string.TimeSearch));
		range(-1, 0);
		assertEquals("直接销售 administrator " + day(0) + ", 直接采购 administrator " + day(0)
				+ ", 直接采购 administrator " + day(-1), rows(list, 3));
	}

	@Test
	public void stockAlarmListsCategoriesAtOrBeyondTheirLimits() throws Exception {
		maintabActivity tabs = login("administrator", "admin");
		shop(tabs);
		click(tabs, R.id.radio_button4);
		click(tabs, R.id.rtnAlarmInventory);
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

	/**
	 * Base data and orders made through the app's classes in the order its screens save them:
	 * yesterday a purchase of 4 screws (10.00); today a purchase of 50 tyres and 6 bulbs (5060.00)
	 * and a sale of 1 bulb (15.00).
	 */
	private void shop(Context context) {
		int store = add(context, "store", new store(context) {
			{
				setMyName("总库");
			}
		});
		int screw = part(context, category(context, "螺丝", 2, 4), "M4", 2.5);
		int tyre = part(context, category(context, "轮胎", 5, 100), "R15", 100);
		int bulb = part(context, category(context, "灯泡", 5, 100), "E27", 10);
		purchase(context, "ZJCG1", store, new int[] { screw, 4 }, 2.5);
		yesterday("ZJCG1");
		purchase(context, "ZJCG2", store, new int[] { tyre, 50, bulb, 6 }, 100, 10);
		sale(context, "ZJXS1", store, bulb, 1, 15);
	}

	private int category(Context context, final String name, final int low, final int high) {
		return add(context, "category", new category(context) {
			{
				setMyCategory(name);
				setMyUnit("个");
				setMyLowalarm(low);
				setMyHighalarm(high);
			}
		});
	}

	private int part(Context context, final int category, final String name, final double price) {
		return add(context, "parts", new parts(context) {
			{
				setMyCategoryID(category);
				setMyPartsName(name);
				setMySerialID(name);
				setMyPurchasePrice(price);
				setMySalePrice(price);
			}
		});
	}

	private int add(Context context, String table, base.baseData row) {
		row.add();
		return new baseSelect(context, table).getMaxID();
	}

	/** A direct purchase as directPurchasingView saves it: lines, operating record, order, fund row, stock. */
	private void purchase(Context context, String serial, int store, int[] partsAndCounts, double... prices) {
		double total = 0;
		for (int i = 0; i < prices.length; i++) {
			directPurchasing line = new directPurchasing(context);
			line.setMyPartsID(partsAndCounts[2 * i]);
			line.setMyCount(partsAndCounts[2 * i + 1]);
			line.setMyStoreID(store);
			line.setMyUnitPrice(prices[i]);
			line.setMyTotalPrice(prices[i] * partsAndCounts[2 * i + 1]);
			line.add();
			total += prices[i] * partsAndCounts[2 * i + 1];
		}
		int record = record(context, new foundSource(context).directPurchasing, -total);
		directPurchasingOrder order = new directPurchasingOrder(context);
		order.setMyName(serial);
		order.setMyOperatingRecordID(record);
		order.setMySubtotal(total);
		order.setMyTotalDiscount(0.0);
		order.setMyTotalPrice(total);
		order.add();
		fund(context, new foundSource(context).directPurchasing, serial, -total, record);
		for (int i = 0; i < prices.length; i++)
			stock(context, partsAndCounts[2 * i], store, partsAndCounts[2 * i + 1]);
	}

	/** A direct sale of one line as directSaleView saves it. */
	private void sale(Context context, String serial, int store, int part, int count, double price) {
		directSale line = new directSale(context);
		line.setMyPartsID(part);
		line.setMyCount(count);
		line.setMyStoreID(store);
		line.setMyUnitPrice(price);
		line.setMyTotalPrice(price * count);
		line.add();
		int record = record(context, new foundSource(context).directSale, price * count);
		directSaleOrder order = new directSaleOrder(context);
		order.setMyName(serial);
		order.setMyOperatingRecordID(record);
		order.setMySubtotal(price * count);
		order.setMyTotalDiscount(0.0);
		order.setMyTotalPrice(price * count);
		order.add();
		fund(context, new foundSource(context).directSale, serial, price * count, record);
		stock(context, part, store, -count);
	}

	private int record(Context context, String source, double amount) {
		operatingRecord record = new operatingRecord(context);
		record.setMyFoundSource(source);
		record.setMyTotalFound(amount);
		record.add();
		return new baseSelect(context, "operatingRecord").getMaxID();
	}

	private void fund(Context context, String name, String serial, double amount, int record) {
		fund row = new fund(context);
		row.setMyAmount(amount);
		row.setMyName(name);
		row.setMySerialNumber(serial);
		row.setMyopeartingRecord(record);
		row.setMyRemarks("");
		row.add();
	}

	private void stock(Context context, int part, int store, int count) {
		inventory stock = new inventory(context);
		stock.setMyPartsID(part);
		stock.setMyStoreID(store);
		stock.setMyNormalCount(Math.abs(count));
		if (count > 0)
			stock.addInventory();
		else
			stock.subtractInventory();
	}

	/** Moves the purchase with this serial (order, fund row, operating record) to yesterday: every class stamps the time it saves. */
	private void yesterday(String serial) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				RuntimeEnvironment.getApplication().getDatabasePath("iStore.db").getPath(), null,
				SQLiteDatabase.OPEN_READWRITE);
		try {
			db.execSQL("update operatingRecord set datetime = datetime(datetime, '-1 day') where ID = "
					+ "(select operatingRecordID from fund where serialNumber = ?)", new Object[] { serial });
			db.execSQL("update directPurchasingOrder set datetime = datetime(datetime, '-1 day') where name = ?",
					new Object[] { serial });
			db.execSQL("update fund set datetime = datetime(datetime, '-1 day') where serialNumber = ?",
					new Object[] { serial });
		} finally {
			db.close();
		}
	}

	/** The report on screen: the report tab's first screen. */
	private ListView list(maintabActivity tabs) {
		myClickScroll scroll = (myClickScroll) tabs.findViewById(R.id.ScrollLayout_report);
		return (ListView) scroll.getChildAt(0).findViewById(R.id.list_main);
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

	/** The operating records shown (source, operator, day), once this many have loaded. */
	private String rows(ListView list, int expected) throws InterruptedException {
		ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		for (int wait = 0; wait < 100 && adapter.getCount() < expected; wait++) {
			Thread.sleep(100);
			idle();
		}
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			shown.append(i == 0 ? "" : ", ").append(((TextView) row.findViewById(R.id.tvSerialNumber)).getText())
					.append(' ').append(((TextView) row.findViewById(R.id.tvFund)).getText()).append(' ')
					.append(((TextView) row.findViewById(R.id.tvDate)).getText().toString().substring(0, 10));
		}
		return shown.toString();
	}

	/** Picks the dates in the time dialog (days from today) and confirms. */
	private void range(int startDay, int endDay) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, startDay);
		((DatePicker) dialog.findViewById(R.id.datePicker_start)).updateDate(c.get(Calendar.YEAR),
				c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		c.add(Calendar.DAY_OF_MONTH, endDay - startDay);
		((DatePicker) dialog.findViewById(R.id.DatePicker_end)).updateDate(c.get(Calendar.YEAR),
				c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		click(dialog.findViewById(R.id.btn_OK));
	}

	private static String day(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}
}
