package iStore.generalscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.junit.Test;

import alrilor.purchasingReturn;
import alrilor.purchasingReturnOrder;

/** 采购 → 采购查询 / 采购退货查询: the orders of a date range, today first, paged; a tap opens one order. */
public class PurchasingListsTest extends PurchasingBase {

	@Test
	public void directPurchaseListShowsTodaysOrdersPagedOpensOneAndTakesAnotherRange() throws Exception {
		browseElevenOrders(false, "ZJCG-", R.id.radio_button_directpurchasingList, "directPurchasingOrder");
	}

	@Test
	public void purchaseReturnListShowsTodaysOrdersPagedOpensOneAndTakesAnotherRange() throws Exception {
		browseElevenOrders(true, "CGTH-", R.id.radio_button_purchasingReturnList, "purchasingReturnOrder");
	}

	/**
	 * The same walk through either list: eleven orders of today, ten a page, newest first, the eleventh
	 * once the list is scrolled to its end; the newest opened; Back; a range of past days shows no
	 * order; an end before the start is refused.
	 */
	private void browseElevenOrders(boolean purchaseReturns, String prefix, int listButton, String detailShot)
			throws Exception {
		loginWithBaseData();
		for (int i = 1; i <= 11; i++)
			order(purchaseReturns, prefix + i, i);
		click(main, listButton);
		assertEquals(day(0) + "~" + day(0), text(screen(0), R.id.tvTimeArea));
		ListView orders = list(0, R.id.list_main);
		orders.setSelection(rowCount(orders) - 1);
		idle();
		assertEquals(11, rowCount(orders));
		assertTrue(contains(row(orders, 0), prefix + "11"));
		assertTrue(contains(row(orders, 10), prefix + "1"));
		screenWhenSettled(main, prefix + "list");

		tap(orders, 0);
		assertEquals(1, currentScreen());
		assertEquals(prefix + "11", text(screen(1), R.id.TextView_serialNumber));
		assertEquals("华东五金", text(screen(1), R.id.tvsupplier));
		assertEquals("28.5", text(screen(1), R.id.textView_totalprice));
		ListView lines = list(1, R.id.list_operating);
		assertEquals(2, rowCount(lines));
		assertTrue(contains(row(lines, 1), "螺母"));
		screenWhenSettled(main, detailShot);
		click(screen(1), R.id.btn_back);
		assertEquals(0, currentScreen());

		chooseTimeRange(screen(0), -7, -1);
		assertEquals(day(-7) + "-" + day(-1), text(screen(0), R.id.tvTimeArea));
		assertEquals(0, rowCount(orders));
		chooseTimeRange(screen(0), 0, -1);
		assertEquals("结束日期不能早于开始日期", clew());
	}

	/** An order made through the app's own classes: two lines (count 螺丝, one 螺母), then the order. */
	private void order(boolean purchaseReturn, String name, int count) {
		double total = 2.5 * count + 1;
		if (purchaseReturn) {
			returnLine(1, store1, count, 2.5);
			returnLine(2, store2, 1, 1.0);
			purchasingReturnOrder order = new purchasingReturnOrder(main);
			order.setMyName(name);
			order.setMySupplierID(supplier1);
			order.setMyRemarks("");
			order.setMySubtotal(total);
			order.setMyTotalDiscount(0.0);
			order.setMyTotalPrice(total);
			assertTrue(order.add());
		} else {
			directPurchaseLine(1, store1, count, 2.5);
			directPurchaseLine(2, store2, 1, 1.0);
			directPurchaseOrder(name, supplier1, 0, total, 0.0, total);
		}
	}

	private void returnLine(int partsID, int storeID, int count, double unitPrice) {
		purchasingReturn line = new purchasingReturn(main);
		line.setMyPartsID(partsID);
		line.setMyStoreID(storeID);
		line.setMyCount(count);
		line.setMyUnitPrice(unitPrice);
		line.setMyTotalPrice(unitPrice * count);
		assertTrue(line.add());
	}
}
