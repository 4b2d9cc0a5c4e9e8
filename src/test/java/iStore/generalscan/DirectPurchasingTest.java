/*
 * Drives the direct-purchase screen pair through the shared purchasing helpers. Screen 0 holds the
 * draft, its supplier and its totals, and screen 1 edits one line. Each confirmed draft is checked
 * against the order, inventory, fund and operating-record tables. The first test builds and
 * confirms a two-line draft. The second leaves the tab and comes back, edits a line of the kept
 * draft and then cancels the draft. A supplier must be chosen before any line is added, and a
 * draft needs lines before it can be confirmed.
 */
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
		// With no supplier the add button is refused by a prompt, and no line editor opens.
		assertEquals("请选择供货商", clew());

		click(screen(0), R.id.button_who);
		pick("华东五金");
		assertEquals("华东五金", text(screen(0), R.id.tvShowWho));
		// Picking the supplier goes straight on to the line editor on screen 1, and saving the
		// line brings back screen 0.
		assertEquals(1, currentScreen());
		line("螺丝", "总仓", "3");
		assertEquals(0, currentScreen());

		// The second line by its serial, scanned into the serial field and Enter.
		click(screen(0), R.id.btnAdd);
		type(screen(1), R.id.editText_serialID, "N001");
		enter(screen(1), R.id.editText_serialID);
		// Enter on the serial field looks the part up by its serial and fills in the part name.
		assertEquals("螺母", text(screen(1), R.id.editText_parts));
		click(screen(1), R.id.editText_store);
		pick("分仓");
		type(screen(1), R.id.editText_count, "4");
		click(screen(1), R.id.btn_OK);

		assertEquals(2, rowCount(list(0, R.id.list_operating)));
		// The subtotal of 11.50 is both lines at their purchase prices. Typing a total of 10 makes
		// the discount 10 - 11.50 = -1.50.
		assertEquals("11.50", text(screen(0), R.id.textView_subtotal));
		type(screen(0), R.id.editText_totalprice, "10");
		assertEquals("-1.50", text(screen(0), R.id.textView_discount));
		screen(main, "directPurchasing");

		click(screen(0), R.id.btn_OK);
		confirm();
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, rowCount(list(0, R.id.list_operating)));
		assertEquals("", text(screen(0), R.id.tvShowWho));

		assertEquals("10.00", one("select totalprice from directPurchasingOrder where supplierID = ?", "" + supplier1));
		assertEquals("3", one("select normalCount from inventory where storeID = ?", "" + store1));
		assertEquals("4", one("select normalCount from inventory where storeID = ?", "" + store2));
		// The fund row is -10.00 because money goes out. operatingRecord stores the same amount as
		// a plain double, hence -10.0, and one operatingInventory row stands for the whole order.
		assertEquals("-10.00", one("select totalFund from fund"));
		assertEquals("-10.0", one("select totalFund from operatingRecord"));
		assertEquals("1", one("select count(*) from operatingInventory"));
	}

	/** Named fault: a reopened draft's long-pressed line opened its editor without the supplier. */
	@Test
	public void reopenedDraftLineIsEditedWithItsSupplierAndCancelDropsTheDraft() throws Exception {
		loginWithBaseData();
		click(screen(0), R.id.btn_OK);
		assertEquals("明细不能为空", clew());
		click(screen(0), R.id.button_who);
		pick("华东五金");
		line("螺丝", "总仓", "3");

		// Switching to the purchase-return sub-tab and back reloads the screen, and the supplier
		// must come back along with the draft.
		click(main, R.id.radio_button_purchasingreturn);
		click(main, R.id.radio_button_directpurchasing);
		assertEquals("华东五金", text(screen(0), R.id.tvShowWho));
		longPress(list(0, R.id.list_operating), 0);
		assertEquals("螺丝", text(screen(1), R.id.editText_parts));
		assertEquals("3", text(screen(1), R.id.editText_count));
		screenWhenSettled(main, "directPurchasingLine");
		click(screen(1), R.id.editText_parts);
		pickPart("螺母");
		click(screen(1), R.id.btn_OK);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// The draft row now points at the other part, so the edit changed the existing row instead
		// of adding one.
		assertEquals(one("select ID from parts where partsName = '螺母'"), one("select partsID from directPurchasing"));

		click(screen(0), R.id.btn_cancel);
		confirm();
		assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, rowCount(list(0, R.id.list_operating)));
		// Cancel deletes the draft rows from the table, not only from the list.
		assertEquals("0", one("select count(*) from directPurchasing"));
	}
}
