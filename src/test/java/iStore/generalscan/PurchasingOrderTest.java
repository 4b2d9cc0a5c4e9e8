/*
 * Tests purchasing orders across three screens of the purchasing scroll layout: the order list,
 * the order being composed and its line editor. A line is added by typing a part code ending in
 * "." into the editor, which fills the part, its unit price and a count of 1. A zero count or unit
 * price raises a clew, and a refused OK keeps the editor open and writes no detail. Saving or
 * cancelling an order needs confirm(); a save writes purchasingOrder and operatingRecord, and a
 * cancel drops detail lines that were not saved. An order that has been saved is reopened by a
 * long press, or by a tap and the 快速处理订单 choice.
 */
package iStore.generalscan;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** 采购 → 采购订单: the orders (screen 0), the order being composed (1) and its line editor (2). */
public class PurchasingOrderTest extends PurchasingBase {

	/** Adds a line on screen 2 by the part's code, ended with "." as a scanner types it. */
	private void orderLine(String serial, String count) {
		// btnAdd on screen 1 opens the line editor on screen 2; the count is typed after the code
		// because the code lookup sets the count to 1.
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
		// The trailing "." starts the lookup, which fills in 螺丝, 2.5 and a count of 1.
		type(screen(2), R.id.editText_serialID, "S001.");
		assertEquals("螺丝", text(screen(2), R.id.editText_parts));
		assertEquals("2.5", text(screen(2), R.id.editText_unitprice));
		assertEquals("1", text(screen(2), R.id.editText_count));
		// A zero count is reported as soon as it is typed.
		type(screen(2), R.id.editText_count, "0");
		assertEquals("数量不能为零，请输入非零数据", clew());
		type(screen(2), R.id.editText_count, "4");
		// 4 × 2.5 = 10.0.
		assertEquals("10.0", text(screen(2), R.id.editText_totalprice));
		click(screen(2), R.id.btn_OK);
		assertEquals(1, currentScreen());
		orderLine("N001", "6");
		assertEquals(2, rowCount(list(1, R.id.list_operating)));
		// 10.00 for 螺丝 plus 6 × 1.00 for 螺母 gives 16.00.
		assertEquals("16.00", text(screen(1), R.id.textView_subtotal));
		assertEquals("16.00", text(screen(1), R.id.editText_totalprice));
		String serial = text(screen(1), R.id.TextView_serialNumber);
		screenWhenSettled(main, "purchasingOrder");

		click(screen(1), R.id.btn_OK);
		confirm();
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, currentScreen());
		assertEquals("" + supplier1, one("select supplierID from purchasingOrder where name = ?", serial));
		// The operating record keeps the order's fund as negative, -16.0, while the list row shows
		// 16.0.
		assertEquals("-16.0", one("select totalFund from operatingRecord"));
		assertEquals(1, rowCount(list(0, R.id.list_main)));
		assertEquals("16.0", text(row(list(0, R.id.list_main), 0), R.id.tvFund));
		assertEquals(serial, text(row(list(0, R.id.list_main), 0), R.id.tvSerialNumber));

		click(screen(0), R.id.btnAdd);
		orderLine("S001", "2");
		assertEquals(1, rowCount(list(1, R.id.list_operating)));
		// The second order, with one line that has not been saved, is cancelled, so
		// purchasingOrderID 2 has no detail rows and the list still holds one order.
		click(screen(1), R.id.btn_cancel);
		confirm();
		assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, currentScreen());
		assertEquals("0", one("select count(*) from purchasingOrderDetail where purchasingOrderID = 2"));
		assertEquals(1, rowCount(list(0, R.id.list_main)));
	}

	@Test
	public void zeroCountOrPriceIsRefusedOnSaveAndALoneDotIsSkipped() {
		loginWithBaseData();
		click(main, R.id.radio_button_purchasingorder);
		click(screen(0), R.id.btnAdd);
		click(screen(1), R.id.btnAdd);
		type(screen(2), R.id.editText_serialID, "S001.");
		type(screen(2), R.id.editText_count, "0");
		// With a zero count OK stays on screen 2.
		click(screen(2), R.id.btn_OK);
		assertEquals(2, currentScreen());
		assertEquals("数量不能为零，请输入非零数据", clew());
		type(screen(2), R.id.editText_count, "4");
		// A lone "." in the price field raises no message, and the following "0" is refused only
		// when OK is pressed.
		type(screen(2), R.id.editText_unitprice, ".");
		type(screen(2), R.id.editText_unitprice, "0");
		click(screen(2), R.id.btn_OK);
		assertEquals(2, currentScreen());
		assertEquals("单价不能为零，请输入非零数据", clew());
		// Refused OKs write no detail line.
		assertEquals("0", one("select count(*) from purchasingOrderDetail"));
		type(screen(2), R.id.editText_unitprice, "3");
		click(screen(2), R.id.btn_OK);
		assertEquals(1, currentScreen());
		// 4 × 3 = 12.0, stored as count 4, unitprice 3.0 and totalprice 12.0.
		assertEquals("4 3.0 12.0", one("select count || ' ' || unitprice || ' ' || totalprice from purchasingOrderDetail"));
	}

	/** An order of 螺丝 ×4 and 螺母 ×6 (16.00) from 华东五金, saved from the order screen. */
	private void savedOrder() {
		// 4 × 2.50 + 6 × 1.00 = 16.00.
		click(main, R.id.radio_button_purchasingorder);
		click(screen(0), R.id.btnAdd);
		click(screen(1), R.id.button_who);
		pick("华东五金");
		orderLine("S001", "4");
		orderLine("N001", "6");
		click(screen(1), R.id.btn_OK);
		confirm();
	}

	@Test
	public void longPressedOrderShowsItsLinesAndQuickHandlingOpensIt() {
		loginWithBaseData();
		savedOrder();
		longPress(list(0, R.id.list_main), 0);
		assertEquals(1, currentScreen());
		assertEquals(2, rowCount(list(1, R.id.list_operating)));
		assertEquals("16.00", text(screen(1), R.id.textView_subtotal));
		// Row 0's count becomes 5; the detail stays on order 1, and the order still has two lines.
		longPress(list(1, R.id.list_operating), 0);
		type(screen(2), R.id.editText_count, "5");
		click(screen(2), R.id.btn_OK);
		assertEquals(2, rowCount(list(1, R.id.list_operating)));
		assertEquals("1", one("select purchasingOrderID from purchasingOrderDetail where count = 5"));
		click(screen(1), R.id.btn_cancel);
		confirm();

		tap(list(0, R.id.list_main), 0);
		pick("快速处理订单");
		assertEquals(1, currentScreen());
		assertEquals("操作订单", text(screen(1), R.id.btn_OK));
		assertEquals(2, rowCount(list(1, R.id.list_operating)));
		// 18.50 = 5 × 2.50 + 6 × 1.00, so row 0 was 螺丝 and its count of 5 outlived the cancel.
		assertEquals("18.50", text(screen(1), R.id.textView_subtotal));
		click(screen(1), R.id.btn_cancel);
		confirm();
		click(screen(0), R.id.btnAdd);
		// After quick handling, a new order shows the OK button as 添加订单 again.
		assertEquals("添加订单", text(screen(1), R.id.btn_OK));
	}
}
