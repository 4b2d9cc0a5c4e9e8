package iStore.generalscan;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** 采购 → 采购订单: the orders (screen 0), the order being composed (1) and its line editor (2). */
public class PurchasingOrderTest extends PurchasingBase {

	/** Adds a line on screen 2 by the part's code, ended with "." as a scanner types it. */
	private void orderLine(String serial, String count) {
		click(screen(1), R.id.btnAdd);
		type(screen(2), R.id.editText_serialID, serial + ".");
		type(screen(2), R.id.editText_count, count);
		click(screen(2), R.id.btn_OK);
	}

	@Test
	public void orderOfTwoLinesIsListedAndCancelDropsUnsavedLines() throws Exception {
		loginWithBaseData();
		click(main, R.id.radio_button_purchasingorder);
		assertEquals(0, rowCount(list(0, R.id.list_main)));

		click(screen(0), R.id.btnAdd);
		assertEquals(1, currentScreen());
		click(screen(1), R.id.button_who);
		pick("华东五金");
		click(screen(1), R.id.btnAdd);
		type(screen(2), R.id.editText_serialID, "S001.");
		assertEquals("螺丝", text(screen(2), R.id.editText_parts));
		assertEquals("2.5", text(screen(2), R.id.editText_unitprice));
		assertEquals("1", text(screen(2), R.id.editText_count));
		type(screen(2), R.id.editText_count, "0");
		assertEquals("数量不能为零，请输入非零数据", clew());
		type(screen(2), R.id.editText_count, "4");
		assertEquals("10.0", text(screen(2), R.id.editText_totalprice));
		click(screen(2), R.id.btn_OK);
		assertEquals(1, currentScreen());
		orderLine("N001", "6");
		assertEquals(2, rowCount(list(1, R.id.list_operating)));
		assertEquals("16.00", text(screen(1), R.id.textView_subtotal));
		assertEquals("16.00", text(screen(1), R.id.editText_totalprice));
		String serial = text(screen(1), R.id.TextView_serialNumber);
		screenWhenSettled(main, "purchasingOrder");

		click(screen(1), R.id.btn_OK);
		confirm();
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, currentScreen());
		assertEquals("" + supplier1, one("select supplierID from purchasingOrder where name = ?", serial));
		assertEquals("-16.0", one("select totalFund from operatingRecord"));
		assertEquals(1, rowCount(list(0, R.id.list_main)));
		assertEquals("16.0", text(row(list(0, R.id.list_main), 0), R.id.tvFund));
		assertEquals(serial, text(row(list(0, R.id.list_main), 0), R.id.tvSerialNumber));

		click(screen(0), R.id.btnAdd);
		orderLine("S001", "2");
		assertEquals(1, rowCount(list(1, R.id.list_operating)));
		click(screen(1), R.id.btn_cancel);
		confirm();
		assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, currentScreen());
		assertEquals("0", one("select count(*) from purchasingOrderDetail where purchasingOrderID = 2"));
		assertEquals(1, rowCount(list(0, R.id.list_main)));
	}
}
