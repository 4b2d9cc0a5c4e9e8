package iStore.generalscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import quatenor.saleReturn;
import quatenor.saleReturnOrder;

/** The direct sale list and the sale return list: today's orders, paged; a tap opens one; Back; the time button. */
public class SaleListsTest extends SaleTestBase {

	@Test
	public void directSaleListPagesTodaysOrdersAndOpensOne() throws Exception {
		browseElevenOrders(false, "ZJXS-", R.id.rtn_directSaleList, "directSaleList", "directSaleSearch");
	}

	@Test
	public void saleReturnListPagesTodaysOrdersAndOpensOne() throws Exception {
		browseElevenOrders(true, "XSTH-", R.id.rtn_saleReturnList, "saleReturnList", "saleReturnSearch");
	}

	/** The same walk through either list: 11 orders of today, the newest (of two lines) opened, Back, another range. */
	private void browseElevenOrders(boolean saleReturns, String prefix, int listButton, String listShot,
			String detailShot) throws Exception {
		begin();
		for (int i = 1; i <= 11; i++) {
			if (i == 11) {
				line(saleReturns, 1, 1, 2, 10.0);
				line(saleReturns, 2, 2, 3, 4.5);
			}
			order(saleReturns, prefix + i);
		}
		open(listButton);
		View first = screenOf(0);
		ListView orders = list(first, R.id.list_main);
		assertEquals(day(0) + "~" + day(0), text(first, R.id.tvTimeArea));
		waitForRows(orders, 11);
		assertEquals(11, rowCount(orders));
		screenWhenSettled(main, listShot);

		assertEquals("26.80", ((TextView) row(orders, 0).findViewById(R.id.tvFund)).getText().toString());
		tap(orders, 0);
		View detail = screenOf(1);
		assertEquals(1, scroll().getCurScreen());
		assertEquals("客户甲", text(detail, R.id.tvsupplier));
		assertEquals("33.5", text(detail, R.id.textView_subtotal));
		assertEquals("-6.7", text(detail, R.id.textView_discount));
		assertEquals("26.8", text(detail, R.id.textView_totalprice));
		assertEquals(2, list(detail, R.id.list_operating).getCount());
		screenWhenSettled(main, detailShot);
		click(detail, R.id.btn_back);
		assertEquals(0, scroll().getCurScreen());

		chooseTimeRange(first, -3, -3);
		assertEquals(0, rowCount(orders));
		chooseTimeRange(first, -3, 0);
		waitForRows(orders, 11);
		assertEquals(11, rowCount(orders));
	}

	/** A line of the next order of its kind, through the app's own classes. */
	private void line(boolean saleReturn, int partsID, int storeID, int count, double unitPrice) {
		if (!saleReturn) {
			directSaleLine(partsID, storeID, count, unitPrice);
			return;
		}
		saleReturn line = new saleReturn(main);
		line.setMyPartsID(partsID);
		line.setMyStoreID(storeID);
		line.setMyCount(count);
		line.setMyUnitPrice(unitPrice);
		line.setMyTotalPrice(unitPrice * count);
		assertTrue(line.add());
	}

	/** An order of client 1 at its 8 tenths: 33.50 less 6.70. */
	private void order(boolean saleReturn, String name) {
		if (!saleReturn) {
			directSaleOrder(name, 1, 0, 33.5, -6.7, 26.8);
			return;
		}
		saleReturnOrder order = new saleReturnOrder(main);
		order.setMyName(name);
		order.setMyClientID(1);
		order.setMyRemarks("");
		order.setMySubtotal(33.5);
		order.setMyTotalDiscount(-6.7);
		order.setMyTotalPrice(26.8);
		assertTrue(order.add());
	}
}
