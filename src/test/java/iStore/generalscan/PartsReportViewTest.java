package iStore.generalscan;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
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
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import alrilor.directPurchasingOrder;
import base_data.baseSelect;
import base_data.operatingRecord;
import myControl.myClickScroll;
import myInterface.foundSource;
import quatenor.directSaleOrder;
import view.report.PartsReportView;

/** The parts report, which no tab opens: the operating records of a date range on a pager of its own. */
public class PartsReportViewTest extends AppTest {

	@Test
	public void partsReportShowsTodaysOperatingRecordsThenChosenRange() throws Exception {
		login("administrator", "admin");
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		purchase(host, "ZJCG1", 80);
		yesterday("ZJCG1");
		purchase(host, "ZJCG2", 120);
		sale(host, "ZJXS1", 15);

		// as the report tab builds its reports: on an empty pager, then show()
		myClickScroll pager = new myClickScroll(host);
		host.setContentView(pager);
		PartsReportView report = new PartsReportView(host, pager);
		report.show();
		idle();
		ListView list = (ListView) pager.getChildAt(0).findViewById(R.id.list_main);
		assertEquals(day(0) + "~" + day(0), ((TextView) pager.getChildAt(0).findViewById(R.id.tvTimeArea)).getText());
		assertEquals("直接销售 administrator " + day(0) + ", 直接采购 administrator " + day(0), rows(list, 2));
		screen(host, "partsReport");

		click(pager.getChildAt(0).findViewById(R.id.btnTime));
		pick(host.getString(R.string.TimeSearch));
		Dialog dialog = ShadowDialog.getLatestDialog();
		Calendar c = Calendar.getInstance();
		((DatePicker) dialog.findViewById(R.id.DatePicker_end)).updateDate(c.get(Calendar.YEAR),
				c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		c.add(Calendar.DAY_OF_MONTH, -1);
		((DatePicker) dialog.findViewById(R.id.datePicker_start)).updateDate(c.get(Calendar.YEAR),
				c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		click(dialog.findViewById(R.id.btn_OK));
		assertEquals(day(-1) + "-" + day(0), ((TextView) pager.getChildAt(0).findViewById(R.id.tvTimeArea)).getText());
		assertEquals("直接销售 administrator " + day(0) + ", 直接采购 administrator " + day(0)
				+ ", 直接采购 administrator " + day(-1), rows(list, 3));
	}

	/** A direct purchase's operating record (money out) and order, as directPurchasingView saves them. */
	private void purchase(Context context, String serial, double total) {
		directPurchasingOrder order = new directPurchasingOrder(context);
		order.setMyName(serial);
		order.setMyOperatingRecordID(record(context, new foundSource(context).directPurchasing, -total));
		order.setMySubtotal(total);
		order.setMyTotalDiscount(0.0);
		order.setMyTotalPrice(total);
		order.add();
	}

	/** A direct sale's operating record and order, as directSaleView saves them. */
	private void sale(Context context, String serial, double total) {
		directSaleOrder order = new directSaleOrder(context);
		order.setMyName(serial);
		order.setMyOperatingRecordID(record(context, new foundSource(context).directSale, total));
		order.setMySubtotal(total);
		order.setMyTotalDiscount(0.0);
		order.setMyTotalPrice(total);
		order.add();
	}

	private int record(Context context, String source, double amount) {
		operatingRecord record = new operatingRecord(context);
		record.setMyFoundSource(source);
		record.setMyTotalFound(amount);
		record.add();
		return new baseSelect(context, "operatingRecord").getMaxID();
	}

	/** Moves the purchase with this serial and its operating record to yesterday: every class stamps the time it saves. */
	private void yesterday(String serial) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				RuntimeEnvironment.getApplication().getDatabasePath("iStore.db").getPath(), null,
				SQLiteDatabase.OPEN_READWRITE);
		try {
			db.execSQL("update operatingRecord set datetime = datetime(datetime, '-1 day') where ID = "
					+ "(select operatingRecordID from directPurchasingOrder where name = ?)", new Object[] { serial });
			db.execSQL("update directPurchasingOrder set datetime = datetime(datetime, '-1 day') where name = ?",
					new Object[] { serial });
		} finally {
			db.close();
		}
	}

	/** The records shown (source, operator, day), once this many have loaded page by page. */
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

	private static String day(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}
}
