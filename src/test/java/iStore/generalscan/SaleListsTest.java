package iStore.generalscan;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import quatenor.directSale;
import quatenor.directSaleOrder;
import quatenor.saleReturn;
import quatenor.saleReturnOrder;

/** The direct sale list and the sale return list: today's orders, paged; a tap opens one; Back; the time button. */
public class SaleListsTest extends SaleTestBase {

	@Test
	public void directSaleListPagesTodaysOrdersAndOpensOne() throws Exception {
		begin();
		for (int i = 1; i <= 11; i++) {
			if (i == 11) {
				directLine(1, 1, 2, 10.0);
				directLine(2, 2, 3, 4.5);
			}
			directSaleOrder o = new directSaleOrder(main);
			o.setMyName("ZJXS-" + i);
			o.setMyClientID(1);
			o.setMySubtotal(33.5);
			o.setMyTotalDiscount(-6.7);
			o.setMyTotalPrice(26.8);
			o.add();
		}
		open(R.id.rtn_directSaleList);
		browse("directSaleList", "directSaleSearch");
	}

	@Test
	public void saleReturnListPagesTodaysOrdersAndOpensOne() throws Exception {
		begin();
		for (int i = 1; i <= 11; i++) {
			if (i == 11) {
				returnLine(1, 1, 2, 10.0);
				returnLine(2, 2, 3, 4.5);
			}
			saleReturnOrder o = new saleReturnOrder(main);
			o.setMyName("XSTH-" + i);
			o.setMyClientID(1);
			o.setMySubtotal(33.5);
			o.setMyTotalDiscount(-6.7);
			o.setMyTotalPrice(26.8);
			o.add();
		}
		open(R.id.rtn_saleReturnList);
		browse("saleReturnList", "saleReturnSearch");
	}

	/** The same walk through either list: 11 orders of today, the newest opened, Back, another range. */
	private void browse(String listShot, String detailShot) throws Exception {
		String today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
		View first = screenOf(0);
		ListView orders = list(first, R.id.list_main);
		assertEquals(today + "~" + today, text(first, R.id.tvTimeArea));
		assertEquals(11, rows(orders, 11));
		shot(listShot);

		View row = orders.getAdapter().getView(0, null, orders);
		assertEquals("26.80", ((TextView) row.findViewById(R.id.tvFund)).getText().toString());
		orders.performItemClick(row, 0, 0);
		idle();
		View detail = screenOf(1);
		assertEquals(1, scroll().getCurScreen());
		assertEquals("客户甲", text(detail, R.id.tvsupplier));
		assertEquals("33.5", text(detail, R.id.textView_subtotal));
		assertEquals("-6.7", text(detail, R.id.textView_discount));
		assertEquals("26.8", text(detail, R.id.textView_totalprice));
		assertEquals(2, list(detail, R.id.list_operating).getCount());
		shot(detailShot);
		click(detail.findViewById(R.id.btn_back));
		assertEquals(0, scroll().getCurScreen());

		Calendar before = Calendar.getInstance();
		before.add(Calendar.DAY_OF_MONTH, -3);
		range(first, before, before);
		assertEquals(0, rows(orders, 0));
		range(first, before, Calendar.getInstance());
		assertEquals(11, rows(orders, 11));
	}

	/** The rows shown (the footer left out), once the background page load has brought them. */
	private int rows(ListView orders, int expected) throws Exception {
		for (int i = 0; i < 50 && orders.getCount() - 1 < expected; i++) {
			Thread.sleep(100);
			idle();
		}
		return orders.getCount() - 1;
	}

	/** The time button, its search choice, and the two dates in timeDialog. */
	private void range(View first, Calendar start, Calendar end) {
		click(first.findViewById(R.id.btnTime));
		pick("按时间查询");
		Dialog time = ShadowDialog.getLatestDialog();
		((DatePicker) time.findViewById(R.id.datePicker_start)).updateDate(start.get(Calendar.YEAR),
				start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
		((DatePicker) time.findViewById(R.id.DatePicker_end)).updateDate(end.get(Calendar.YEAR),
				end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
		click(time.findViewById(R.id.btn_OK));
	}

	private void directLine(int partsID, int storeID, int count, double price) {
		directSale d = new directSale(main);
		d.setMyPartsID(partsID);
		d.setMyStoreID(storeID);
		d.setMyCount(count);
		d.setMyUnitPrice(price);
		d.setMyTotalPrice(price * count);
		d.add();
	}

	private void returnLine(int partsID, int storeID, int count, double price) {
		saleReturn d = new saleReturn(main);
		d.setMyPartsID(partsID);
		d.setMyStoreID(storeID);
		d.setMyCount(count);
		d.setMyUnitPrice(price);
		d.setMyTotalPrice(price * count);
		d.add();
	}
}
