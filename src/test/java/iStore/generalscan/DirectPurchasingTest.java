package iStore.generalscan;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** 采购 → 直接采购: a draft of lines from one supplier, confirmed into an order; stock rises, money goes out. */
public class DirectPurchasingTest extends PurchasingBase {

	@Test
	public void purchaseOfTwoLinesRaisesStockAndPaysOut() throws Exception {
		loginWithBaseData();
		// No supplier yet: adding a line is refused.
		click(screen(0), R.id.btnAdd);
		assertEquals("请选择供货商", clew());

		click(screen(0), R.id.button_who);
		pick("华东五金");
		assertEquals("华东五金", text(screen(0), R.id.tvShowWho));
		assertEquals(1, curScreen());
		line("螺丝", "总仓", "3");
		assertEquals(0, curScreen());

		// The second line by its serial, scanned into the serial field and Enter.
		click(screen(0), R.id.btnAdd);
		type(screen(1), R.id.editText_serialID, "N001");
		enter(screen(1), R.id.editText_serialID);
		assertEquals("螺母", text(screen(1), R.id.editText_parts));
		click(screen(1), R.id.editText_store);
		pick("分仓");
		type(screen(1), R.id.editText_count, "4");
		click(screen(1), R.id.btn_OK);

		assertEquals(2, rows(0, R.id.list_operating));
		assertEquals("11.50", text(screen(0), R.id.textView_subtotal));
		type(screen(0), R.id.editText_totalprice, "10");
		assertEquals("-1.50", text(screen(0), R.id.textView_discount));
		screen(main, "directPurchasing");

		click(screen(0), R.id.btn_OK);
		yes();
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, rows(0, R.id.list_operating));
		assertEquals("", text(screen(0), R.id.tvShowWho));

		assertEquals("10.00", one("select totalprice from directPurchasingOrder where supplierID = ?", "" + supplier1));
		assertEquals("3", one("select normalCount from inventory where storeID = ?", "" + store1));
		assertEquals("4", one("select normalCount from inventory where storeID = ?", "" + store2));
		assertEquals("-10.00", one("select totalFund from fund"));
		assertEquals("-10.0", one("select totalFund from operatingRecord"));
		assertEquals("1", one("select count(*) from operatingInventory"));
	}

	/** editor helper for View roots */
	private void enter(android.view.View root, int id) {
		android.view.View view = root.findViewById(id);
		view.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
		view.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_ENTER));
		idle();
	}
}
