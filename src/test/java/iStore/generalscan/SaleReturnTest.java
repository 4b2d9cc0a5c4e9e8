/*
 * Makes a sale return through the sale tab's second sub-tab and checks what saving writes. A line
 * added before any client is chosen makes saving fail with the empty-client message; picking the
 * client then opens the line editor for the second line. The two lines give 2 × 10.00 + 1 × 4.50 =
 * 24.50, and the client's 8 tenths make 19.60. After confirming, the test reads the order, its
 * lines, the raised stock and the outgoing money from the database, then checks that the cleared
 * form prices a new line in full. The second test runs the shared partial-price case on this
 * sub-tab.
 */
package iStore.generalscan;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;

/** Sale return (sale tab, second sub-tab): the client's goods come back, stock rises, money goes out. */
public class SaleReturnTest extends SaleTestBase {

	@Test
	public void returnsTwoLinesFromAClient() throws Exception {
		begin();
		open(R.id.rtn_saleReturn);
		View ret = screenOf(0);
		// Read before saving because the same serial names the order, the fund row and the stock
		// record.
		String serial = text(ret, R.id.TextView_serialNumber);
		click(ret, R.id.btnAdd);
		line("S001", "一号库", "2");
		click(ret, R.id.btn_OK);
		assertEquals("客户不能为空", clew());

		click(ret, R.id.button_who);
		pick("客户甲");
		// Picking the client moves straight to the editor on screen 1, so line() can fill it.
		assertEquals(1, scroll().getCurScreen());
		line("S002", "二号库", "1");
		assertEquals(2, list(ret, R.id.list_operating).getCount());
		assertEquals("24.50", text(ret, R.id.textView_subtotal));
		assertEquals("19.60", text(ret, R.id.editText_totalprice));
		screenWhenSettled(main, "saleReturn");
		click(ret, R.id.btn_OK);
		confirm();

		assertEquals(serial + " 1 24.50 -4.90 19.60", one("select name||' '||clientID||' '||subtotal||' '"
				+ "||totalDiscount||' '||totalprice from saleReturnOrder"));
		assertEquals("1:1:2,2:2:1", one("select group_concat(partsID||':'||storeID||':'||count) from saleReturn"
				+ " where saleReturnOrderID = 1"));
		// Stock rises by the returned counts: 5 + 2 = 7 and 7 + 1 = 8.
		assertEquals("7", one("select normalCount from inventory where partsID = 1 and storeID = 1"));
		assertEquals("8", one("select normalCount from inventory where partsID = 2 and storeID = 2"));
		// The operating record holds the amount as a plain number, while the fund row holds it
		// with two decimals.
		assertEquals("-19.6", one("select totalFund from operatingRecord where fundSource = '销售退货'"));
		assertEquals("-19.60", one("select totalFund from fund where serialNumber = ?", serial));
		assertEquals("1", one("select count(*) from operatingInventory where serialNumber = ?", serial));
		assertEquals(0, list(ret, R.id.list_operating).getCount());
		assertEquals("", text(ret, R.id.tvShowWho));
		// the next return, begun with the add button, is at full price
		click(ret, R.id.btnAdd);
		line("S002", "二号库", "1");
		// The saved order's client is cleared, so 4.50 is not discounted.
		assertEquals("4.50", text(ret, R.id.editText_totalprice));
	}

	@Test
	public void partialPriceWaitsForTheNumberAndCancelDropsTheClientsDiscount() {
		partialPriceWaitsForTheNumberAndCancelDropsTheClientsDiscount(R.id.rtn_saleReturn);
	}
}
