package iStore.generalscan;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** 采购 → 采购退货: lines no larger than the store's stock less the draft's other lines; stock falls, money comes in. */
public class PurchasingReturnTest extends PurchasingBase {

	@Test
	public void returnOfTwoLinesWithinStockLowersStockAndTakesMoneyIn() throws Exception {
		loginWithBaseData();
		stock("螺丝", store1, 5);
		stock("螺母", store2, 3);
		click(main, R.id.radio_button_purchasingreturn);
		click(screen(0), R.id.button_who);
		pick("华东五金");

		// More than the stock is refused and the editor stays open.
		line("螺丝", "总仓", "6");
		assertEquals("库存不足，当前库存为：5", clew());
		assertEquals(1, currentScreen());
		type(screen(1), R.id.editText_count, "2");
		click(screen(1), R.id.btn_OK);
		assertEquals(0, currentScreen());
		// A second line of the same part and store may take only what the first leaves.
		click(screen(0), R.id.btnAdd);
		line("螺丝", "总仓", "4");
		assertEquals("库存不足，当前库存为：3", clew());
		click(screen(1), R.id.btn_cancel);
		click(screen(0), R.id.btnAdd);
		line("螺母", "分仓", "3");

		assertEquals(2, rowCount(list(0, R.id.list_operating)));
		assertEquals("8.00", text(screen(0), R.id.textView_subtotal));
		screen(main, "purchasingReturn");
		click(screen(0), R.id.btn_OK);
		confirm();
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, rowCount(list(0, R.id.list_operating)));

		assertEquals("3", one("select normalCount from inventory where storeID = ?", "" + store1));
		assertEquals("0", one("select normalCount from inventory where storeID = ?", "" + store2));
		assertEquals("8.00", one("select totalprice from purchasingReturnOrder where supplierID = ?", "" + supplier1));
		assertEquals("2", one("select count(*) from purchasingReturn where purchasingReturnOrderID = 1"));
		assertEquals("8.00", one("select totalFund from fund"));
		assertEquals("8.0", one("select totalFund from operatingRecord"));
		assertEquals("1", one("select count(*) from operatingInventory"));
	}

	/** Named faults: the edited line's own old count was counted as taken; a reopened draft's editor lost the supplier. */
	@Test
	public void reopenedDraftLineCanBeEditedWithinStock() throws Exception {
		loginWithBaseData();
		stock("螺丝", store1, 5);
		click(main, R.id.radio_button_purchasingreturn);
		click(screen(0), R.id.button_who);
		pick("华东五金");
		line("螺丝", "总仓", "5");
		assertEquals(1, rowCount(list(0, R.id.list_operating)));

		// The tab is left and opened again on the draft.
		click(main, R.id.radio_button_directpurchasing);
		click(main, R.id.radio_button_purchasingreturn);
		assertEquals("华东五金", text(screen(0), R.id.tvShowWho));
		longPress(list(0, R.id.list_operating), 0);
		assertEquals("5", text(screen(1), R.id.editText_count));
		type(screen(1), R.id.editText_count, "4");
		click(screen(1), R.id.btn_OK);
		assertEquals(0, currentScreen());
		assertEquals("4", one("select count from purchasingReturn"));

		// The editor of a long-pressed line lists the order's supplier's parts.
		longPress(list(0, R.id.list_operating), 0);
		click(screen(1), R.id.editText_parts);
		pickPart("螺丝");
		click(screen(1), R.id.btn_OK);
		assertEquals("1", one("select count from purchasingReturn"));
	}

	private void stock(String part, int storeID, int count) {
		changeStock(Integer.valueOf(one("select ID from parts where partsName = ?", part)), storeID, count);
	}
}
