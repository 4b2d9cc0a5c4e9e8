package iStore.generalscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.DatePicker;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import alrilor.directPurchasing;
import alrilor.directPurchasingOrder;
import alrilor.purchasingReturn;
import alrilor.purchasingReturnOrder;

/** 采购 → 采购查询 / 采购退货查询: the orders of a date range, today first, paged; a tap opens one order. */
public class PurchasingListsTest extends PurchasingBase {

	@Test
	public void directPurchaseListShowsTodaysOrdersPagedOpensOneAndTakesAnotherRange() throws Exception {
		loginWithBaseData();
		for (int i = 1; i <= 11; i++)
			purchase("ZJCG-" + i, i);
		click(main, R.id.radio_button_directpurchasingList);
		listOfElevenOrders("ZJCG-");

		tap(0, R.id.list_main, 0);
		assertEquals(1, curScreen());
		assertEquals("ZJCG-11", text(screen(1), R.id.TextView_serialNumber));
		assertEquals("华东五金", text(screen(1), R.id.tvsupplier));
		assertEquals("28.5", text(screen(1), R.id.textView_totalprice));
		assertEquals(2, rows(1, R.id.list_operating));
		assertTrue(contains(row(1, R.id.list_operating, 1), "螺母"));
		shot("directPurchasingOrder");
		click(screen(1), R.id.btn_back);
		assertEquals(0, curScreen());

		otherRanges();
	}

	@Test
	public void purchaseReturnListShowsTodaysOrdersPagedOpensOneAndTakesAnotherRange() throws Exception {
		loginWithBaseData();
		for (int i = 1; i <= 11; i++)
			purchaseReturn("CGTH-" + i, i);
		click(main, R.id.radio_button_purchasingReturnList);
		listOfElevenOrders("CGTH-");

		tap(0, R.id.list_main, 0);
		assertEquals(1, curScreen());
		assertEquals("CGTH-11", text(screen(1), R.id.TextView_serialNumber));
		assertEquals("华东五金", text(screen(1), R.id.tvsupplier));
		assertEquals("28.5", text(screen(1), R.id.textView_totalprice));
		assertEquals(2, rows(1, R.id.list_operating));
		click(screen(1), R.id.btn_back);
		assertEquals(0, curScreen());

		otherRanges();
	}

	/** Today's range first; ten orders a page, newest first, the eleventh once the list is scrolled to its end. */
	private void listOfElevenOrders(String prefix) throws Exception {
		assertEquals(day(0) + "~" + day(0), text(screen(0), R.id.tvTimeArea));
		ListView list = (ListView) screen(0).findViewById(R.id.list_main);
		list.setSelection(rows(0, R.id.list_main) - 1);
		idle();
		assertEquals(11, rows(0, R.id.list_main));
		assertTrue(contains(row(0, R.id.list_main, 0), prefix + "11"));
		assertTrue(contains(row(0, R.id.list_main, 10), prefix + "1"));
		shot(prefix + "list");
	}

	/** The time button: a range of past days shows no order; an end before the start is refused. */
	private void otherRanges() {
		range(-7, -1);
		assertEquals(day(-7) + "-" + day(-1), text(screen(0), R.id.tvTimeArea));
		assertEquals(0, rows(0, R.id.list_main));
		range(0, -1);
		assertEquals("结束日期不能早于开始日期", clew());
	}

	/** Picks 按时间查询 and, in view.report.timeDialog, the days so many days from today. */
	private void range(int from, int to) {
		click(screen(0), R.id.btnTime);
		pick("按时间查询");
		Dialog time = ShadowDialog.getLatestDialog();
		date((DatePicker) time.findViewById(R.id.datePicker_start), from);
		date((DatePicker) time.findViewById(R.id.DatePicker_end), to);
		click(time.findViewById(R.id.btn_OK));
	}

	private void date(DatePicker picker, int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
	}

	private String day(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/** An order made through the app's own classes: two lines (count 螺丝, one 螺母), then the order. */
	private void purchase(String name, int count) {
		for (int x = 0; x < 2; x++) {
			directPurchasing line = new directPurchasing(main);
			line.setMyPartsID(x + 1);
			line.setMyStoreID(x == 0 ? store1 : store2);
			line.setMyCount(x == 0 ? count : 1);
			line.setMyUnitPrice(x == 0 ? 2.5 : 1.0);
			line.setMyTotalPrice(x == 0 ? 2.5 * count : 1.0);
			assertTrue(line.add());
		}
		directPurchasingOrder order = new directPurchasingOrder(main);
		order.setMyName(name);
		order.setMySupplierID(supplier1);
		order.setMyRemarks("");
		order.setMySubtotal(2.5 * count + 1);
		order.setMyTotalDiscount(0.0);
		order.setMyTotalPrice(2.5 * count + 1);
		assertTrue(order.add());
	}

	private void purchaseReturn(String name, int count) {
		for (int x = 0; x < 2; x++) {
			purchasingReturn line = new purchasingReturn(main);
			line.setMyPartsID(x + 1);
			line.setMyStoreID(x == 0 ? store1 : store2);
			line.setMyCount(x == 0 ? count : 1);
			line.setMyUnitPrice(x == 0 ? 2.5 : 1.0);
			line.setMyTotalPrice(x == 0 ? 2.5 * count : 1.0);
			assertTrue(line.add());
		}
		purchasingReturnOrder order = new purchasingReturnOrder(main);
		order.setMyName(name);
		order.setMySupplierID(supplier1);
		order.setMyRemarks("");
		order.setMySubtotal(2.5 * count + 1);
		order.setMyTotalDiscount(0.0);
		order.setMyTotalPrice(2.5 * count + 1);
		assertTrue(order.add());
	}
}
