/*
 * Exercises the direct-sale sub-tab through the SaleTestBase helpers. Screen 0 of the sale scroll
 * holds the draft, its client and totals, and screen 1 edits a line. The tests confirm drafts into
 * directSaleOrder, directSale, inventory, fund and operating records. They also refuse incomplete
 * drafts and hold a line's count to the stock that the rest of the draft leaves. Each test starts
 * with begin() and open(0) before any screen is looked up.
 */
package iStore.generalscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;

import org.junit.Test;

/** Direct sale (sale tab, first sub-tab): lines of a draft, a client, Confirm. */
public class DirectSaleTest extends SaleTestBase {

	@Test
	public void sellsTwoLinesToAClientAtItsDiscount() throws Exception {
		begin();
		open(0);
		View sale = screenOf(0);
		// The serial is read before Confirm so that the saved order, fund row and
		// operatingInventory row can be found by it, and so the next draft can be shown to get a
		// new one.
		String serial = text(sale, R.id.TextView_serialNumber);
		click(sale, R.id.button_who);
		pick("客户甲");
		// Choosing the client goes straight to the line editor, so the first line needs no add
		// button.
		assertEquals(1, scroll().getCurScreen());
		line("S001", "一号库", "2");
		click(sale, R.id.btnAdd);
		line("S002", "二号库", "3");
		assertEquals(0, scroll().getCurScreen());
		assertEquals(2, list(sale, R.id.list_operating).getCount());
		assertEquals("客户甲", text(sale, R.id.tvShowWho));
		// 2 of S001 at 20.00 plus 3 of S002 at 13.50 gives 33.50. The client's discount brings the
		// total to 26.80, which is 80 percent, and the discount field shows 26.80 - 33.50 = -6.70.
		assertEquals("33.50", text(sale, R.id.textView_subtotal));
		assertEquals("26.80", text(sale, R.id.editText_totalprice));
		assertEquals("-6.70", text(sale, R.id.textView_discount));
		screenWhenSettled(main, "directSale");

		click(sale, R.id.btn_OK);
		confirm();
		// One concatenated query checks the serial, client ID 1, subtotal, discount and total
		// together.
		assertEquals(serial + " 1 33.50 -6.70 26.80", one("select name||' '||clientID||' '||subtotal||' '"
				+ "||totalDiscount||' '||totalprice from directSaleOrder"));
		assertEquals("1:1:2:20.00,2:2:3:13.50", one("select group_concat(partsID||':'||storeID||':'||count"
				+ "||':'||totalprice) from directSale where directSaleOrderID = 1"));
		// Part 1 in store 1 falls from its starting 5 to 3 after the 2 sold.
		assertEquals("3", one("select normalCount from inventory where partsID = 1 and storeID = 1"));
		assertEquals("4", one("select normalCount from inventory where partsID = 2 and storeID = 2"));
		// operatingRecord keeps the amount as a plain double (26.8), while fund keeps it with two
		// decimals. A sale's amount is positive, because money comes in.
		assertEquals("26.8", one("select totalFund from operatingRecord where fundSource = '直接销售'"));
		assertEquals("26.80", one("select totalFund from fund where serialNumber = ?", serial));
		assertEquals("1", one("select count(*) from operatingInventory where serialNumber = ?", serial));
		// a fresh draft: no lines, no client, the next serial
		assertEquals(0, list(sale, R.id.list_operating).getCount());
		assertEquals("", text(sale, R.id.tvShowWho));
		assertNotEquals(serial, text(sale, R.id.TextView_serialNumber));
		// the next draft, begun with the add button, is at full price
		click(sale, R.id.btnAdd);
		line("S002", "二号库", "1");
		// With no client chosen, one S002 costs its full 4.50, so the last client's discount did
		// not carry over.
		assertEquals("4.50", text(sale, R.id.editText_totalprice));
	}

	@Test
	public void partialPriceWaitsForTheNumberAndCancelDropsTheClientsDiscount() {
		// The shared body takes the sub-tab index, and 0 is direct sale.
		partialPriceWaitsForTheNumberAndCancelDropsTheClientsDiscount(0);
	}

	@Test
	public void confirmNeedsLinesAndAClientAndCancelDropsTheLines() {
		begin();
		open(0);
		View sale = screenOf(0);
		click(sale, R.id.btn_OK);
		assertEquals("明细不能为空", clew());
		click(sale, R.id.btnAdd);
		line("S001", "一号库", "1");
		click(sale, R.id.btn_OK);
		assertEquals("客户不能为空", clew());
		// Neither refusal saved an order.
		assertEquals("0", one("select count(*) from directSaleOrder"));

		click(sale, R.id.btn_cancel);
		confirm();
		assertEquals(0, list(sale, R.id.list_operating).getCount());
		assertEquals("0", one("select count(*) from directSale"));
		// Cancel drops the lines and leaves the stock at its starting 5.
		assertEquals("5", one("select normalCount from inventory where partsID = 1 and storeID = 1"));
	}

	/** Stock 5: the draft's other lines count against it, the edited line's own old count does not. */
	@Test
	public void stockLimitCountsTheOtherLinesButNotTheEditedOne() throws Exception {
		begin();
		open(0);
		View sale = screenOf(0);
		View edit = screenOf(1);
		click(sale, R.id.btnAdd);
		line("S001", "一号库", "6");
		// 6 exceeds the stock of 5, so the editor stays on screen 1 and the count can be retyped.
		assertEquals("库存不足，当前库存为：5", clew());
		type(edit, R.id.editText_count, "5");
		click(edit, R.id.btn_OK);
		assertEquals(0, scroll().getCurScreen());
		click(sale, R.id.btnAdd);
		line("S001", "一号库", "1");
		// The first line's 5 already claims all of the stock, so the second line sees 0 left.
		assertEquals("库存不足，当前库存为：0", clew());
		click(edit, R.id.btn_cancel);

		longPress(list(sale, R.id.list_operating), 0);
		assertEquals("5", text(edit, R.id.editText_count));
		screenWhenSettled(main, "editDirectSale");
		// The line's own old count of 5 is not held against it, so 4 <= 5 passes.
		type(edit, R.id.editText_count, "4");
		click(edit, R.id.btn_OK);
		assertEquals(0, scroll().getCurScreen());
		assertEquals("4", one("select group_concat(count) from directSale"));

		longPress(list(sale, R.id.list_operating), 0);
		type(edit, R.id.editText_count, "6");
		click(edit, R.id.btn_OK);
		// 6 > 5 is refused, and the saved count stays at 4.
		assertEquals("库存不足，当前库存为：5", clew());
		assertEquals("4", one("select group_concat(count) from directSale"));
	}
}
