/*
 * Tests the fund tab's fund-flow list and its sub-tab buttons. Helper methods save the fund rows
 * of direct purchases and sales. The tab then lists today's rows newest first, with purchases
 * negative and sales positive, and a chosen date range widens the list. On a short screen the list
 * loads ten rows and fetches the next page once it is scrolled to its end. The fund tab's first
 * screen and its list are found through the ScrollLayout_fund children.
 */
package iStore.generalscan;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import myControl.myClickScroll;

/** Fund tab, fund flow: the fund rows of a date range, today first, money in and out signed. */
public class FundTest extends AppTest {

	@Test
	public void fundFlowShowsTodayThenChosenRange() throws Exception {
		maintabActivity tabs = login("administrator", "admin");
		savedDirectPurchase("ZJCG0", 80);
		// Moved to yesterday, this purchase falls outside the default today-only range.
		moveToYesterday("ZJCG0");
		savedDirectPurchase("ZJCG1", 120.5);
		savedDirectSale("ZJXS1", 200);

		click(tabs, R.id.radio_button3);
		ListView list = list(tabs);
		String today = day(0);
		// The default range label joins the dates with '~', while a chosen range shows '-'
		// instead.
		assertEquals(today + "~" + today, text(tabs, R.id.tvTimeArea));
		assertEquals("直接销售 200.00 " + today + ", 直接采购 -120.50 " + today, shownRecords(list));
		screen(tabs, "fundFlow");

		// A start of today and an end of yesterday is refused, and the label keeps today's range.
		Dialog time = chooseTimeRange(fundScreen(tabs), 0, -1);
		assertEquals("结束日期不能早于开始日期", clew());
		assertEquals(today + "~" + today, text(tabs, R.id.tvTimeArea));
		// The same dialog, set from yesterday to today, adds the older purchase at the end of the
		// list.
		setDaysAndConfirm(time, -1, 0);
		assertEquals(day(-1) + "-" + today, text(tabs, R.id.tvTimeArea));
		assertEquals("直接销售 200.00 " + today + ", 直接采购 -120.50 " + today + ", 直接采购 -80.00 " + day(-1),
				shownRecords(list));
	}

	@Test
	public void fundTabButtonsOpenTheirPageOnItsFirstScreen() throws Exception {
		maintabActivity tabs = login("administrator", "admin");
		click(tabs, R.id.radio_button3);
		click(tabs, R.id.rtn_income);
		myClickScroll scroll = (myClickScroll) tabs.findViewById(R.id.ScrollLayout_fund);
		click(scroll.getChildAt(0), R.id.btnAdd);
		// Add on the income screen moves to its editor on screen 1.
		assertEquals(1, scroll.getCurScreen());

		click(tabs, R.id.rtn_todayfund);
		// Today's fund button drops the income editor screen and scrolls back to screen 0 at
		// offset 0.
		assertEquals(1, scroll.getChildCount());
		assertEquals(0, scroll.getCurScreen());
		assertEquals(0, scroll.getScrollX());
		assertEquals(tabs.getString(R.string.SearchFund), text(tabs, R.id.tvshow));
	}

	/** On a short screen, so that the first page does not reach the list's end. */
	@Test
	@Config(qualifiers = "w480dp-h480dp")
	public void fundFlowLoadsTenRowsThenTheNextPageAtTheEnd() throws Exception {
		maintabActivity tabs = login("administrator", "admin");
		for (int i = 1; i <= 12; i++)
			savedDirectSale("ZJXS" + i, i);

		click(tabs, R.id.radio_button3);
		ListView list = list(tabs);
		// The list carries header or footer views, so its rows are counted on the wrapped adapter.
		ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		assertEquals(10, adapter.getCount());
		screen(tabs, "fundShort");
		// Sales of 1 to 12 are listed newest first, so the first row is 12.00 and, after paging,
		// the last row is 1.00.
		assertEquals("12.00", ((TextView) adapter.getView(0, null, list).findViewById(R.id.tvFund)).getText());
		// scrolled to the end, the next page loads in the background
		list.setSelection(9);
		waitForRows(list, 12);
		assertEquals(12, adapter.getCount());
		assertEquals("1.00", ((TextView) adapter.getView(11, null, list).findViewById(R.id.tvFund)).getText());
	}

	/** The fund tab's first screen. */
	private View fundScreen(maintabActivity tabs) {
		return ((myClickScroll) tabs.findViewById(R.id.ScrollLayout_fund)).getChildAt(0);
	}

	/** The page on screen. */
	private ListView list(maintabActivity tabs) {
		return (ListView) fundScreen(tabs).findViewById(R.id.list_main);
	}
}
