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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import alrilor.directPurchasingOrder;
import base_data.baseSelect;
import base_data.operatingRecord;
import myControl.myClickScroll;
import myInterface.foundSource;
import quatenor.directSaleOrder;
import solvavan.fund;

/** Fund tab, fund flow: the fund rows of a date range, today first, money in and out signed. */
public class FundTest extends AppTest {

	@Test
	public void fundFlowShowsTodayThenChosenRange() throws Exception {
		maintabActivity tabs = login("administrator", "admin");
		purchase(tabs, "ZJCG0", 80);
		yesterday("ZJCG0");
		purchase(tabs, "ZJCG1", 120.5);
		sale(tabs, "ZJXS1", 200);

		click(tabs, R.id.radio_button3);
		ListView list = list(tabs);
		String today = day(0);
		assertEquals(today + "~" + today, text(tabs, R.id.tvTimeArea));
		assertEquals("直接销售 200.00 " + today + ", 直接采购 -120.50 " + today, rows(list));
		screen(tabs, "fundFlow");

		click(tabs, R.id.btnTime);
		pick(tabs.getString(R.string.TimeSearch));
		Dialog time = ShadowDialog.getLatestDialog();
		range(time, 0, -1);
		assertEquals("结束日期不能早于开始日期", clew());
		assertEquals(today + "~" + today, text(tabs, R.id.tvTimeArea));
		range(time, -1, 0);
		assertEquals(day(-1) + "-" + today, text(tabs, R.id.tvTimeArea));
		assertEquals("直接销售 200.00 " + today + ", 直接采购 -120.50 " + today + ", 直接采购 -80.00 " + day(-1),
				rows(list));
	}

	@Test
	public void fundTabButtonsOpenTheirPageOnItsFirstScreen() throws Exception {
		maintabActivity tabs = login("administrator", "admin");
		click(tabs, R.id.radio_button3);
		click(tabs, R.id.rtn_income);
		myClickScroll scroll = (myClickScroll) tabs.findViewById(R.id.ScrollLayout_fund);
		click(scroll.getChildAt(0).findViewById(R.id.btnAdd));
		assertEquals(1, scroll.getCurScreen());

		click(tabs, R.id.rtn_todayfund);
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
			sale(tabs, "ZJXS" + i, i);

		click(tabs, R.id.radio_button3);
		ListView list = list(tabs);
		ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		assertEquals(10, adapter.getCount());
		screen(tabs, "fundShort");
		assertEquals("12.00", ((TextView) adapter.getView(0, null, list).findViewById(R.id.tvFund)).getText());
		// scrolled to the end, the next page loads in the background
		list.setSelection(9);
		for (int i = 0; i < 100 && adapter.getCount() == 10; i++) {
			Thread.sleep(100);
			idle();
		}
		assertEquals(12, adapter.getCount());
		assertEquals("1.00", ((TextView) adapter.getView(11, null, list).findViewById(R.id.tvFund)).getText());
	}

	/** The page on screen: the fund tab's first screen. */
	private ListView list(maintabActivity tabs) {
		myClickScroll scroll = (myClickScroll) tabs.findViewById(R.id.ScrollLayout_fund);
		return (ListView) scroll.getChildAt(0).findViewById(R.id.list_main);
	}

	/** Picks the dates in the time dialog (days from today) and confirms. */
	private void range(Dialog dialog, int startDay, int endDay) {
		date((DatePicker) dialog.findViewById(R.id.datePicker_start), startDay);
		date((DatePicker) dialog.findViewById(R.id.DatePicker_end), endDay);
		click(dialog.findViewById(R.id.btn_OK));
	}

	private void date(DatePicker picker, int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
	}

	private static String day(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/** The list's rows as shown: name, amount, day. */
	private static String rows(ListView list) {
		ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			shown.append(i == 0 ? "" : ", ").append(((TextView) row.findViewById(R.id.tvSerialNumber)).getText())
					.append(' ').append(((TextView) row.findViewById(R.id.tvFund)).getText()).append(' ')
					.append(((TextView) row.findViewById(R.id.tvDate)).getText().toString().substring(0, 10));
		}
		return shown.toString();
	}

	/** A direct purchase saved as directPurchasingView saves it: operating record, order, fund row (money out). */
	private void purchase(Context context, String serial, double total) {
		operatingRecord record = new operatingRecord(context);
		record.setMyFoundSource(new foundSource(context).directPurchasing);
		record.setMyTotalFound(-total);
		record.add();
		int recordID = new baseSelect(context, "operatingRecord").getMaxID();
		directPurchasingOrder order = new directPurchasingOrder(context);
		order.setMyName(serial);
		order.setMyOperatingRecordID(recordID);
		order.setMySubtotal(total);
		order.setMyTotalDiscount(0.0);
		order.setMyTotalPrice(total);
		order.add();
		fund(context, new foundSource(context).directPurchasing, serial, -total, recordID);
	}

	/** A direct sale saved as directSaleView saves it: money in. */
	private void sale(Context context, String serial, double total) {
		operatingRecord record = new operatingRecord(context);
		record.setMyFoundSource(new foundSource(context).directSale);
		record.setMyTotalFound(total);
		record.add();
		int recordID = new baseSelect(context, "operatingRecord").getMaxID();
		directSaleOrder order = new directSaleOrder(context);
		order.setMyName(serial);
		order.setMyOperatingRecordID(recordID);
		order.setMySubtotal(total);
		order.setMyTotalDiscount(0.0);
		order.setMyTotalPrice(total);
		order.add();
		fund(context, new foundSource(context).directSale, serial, total, recordID);
	}

	private void fund(Context context, String name, String serial, double amount, int recordID) {
		fund row = new fund(context);
		row.setMyAmount(amount);
		row.setMyName(name);
		row.setMySerialNumber(serial);
		row.setMyopeartingRecord(recordID);
		row.setMyRemarks("");
		row.add();
	}

	/** Moves the order with this serial, its fund row and operating record to yesterday: every class stamps the time it saves. */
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
}
