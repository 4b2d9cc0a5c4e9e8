/*
 * Tests the income screens of the fund tab, where screen 0 lists incomes and screen 1 adds or
 * edits one. Saving an income writes three linked rows: an income row, a fund row under the same
 * serial and an operatingRecord row. Editing updates those rows instead of adding new ones. The
 * tests also check the editor's refusals and show that pressing delete leaves both rows in place.
 */
package iStore.generalscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import myControl.myClickScroll;

/** Fund tab, income: the income button's screen; add an income, edit it. */
public class IncomeTest extends AppTest {

	@Test
	public void incomeAddsRecordFundAndIncomeThenEditChangesItsOwnRows() throws Exception {
		maintabActivity tabs = login("administrator", "admin");
		// a purchase's fund row first, so the income's fund row and income row have different IDs
		fundRow("直接采购", "ZJCG1", -120.0, 0);

		myClickScroll scroll = incomeScreen(tabs);
		click(scroll.getChildAt(0), R.id.btnAdd);
		assertEquals(1, scroll.getCurScreen());
		// The serial is TJSR, then today's date as yyyyMMdd, then a four-digit number starting at
		// 0001.
		String serial = "TJSR" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "0001";
		assertEquals(serial, text(tabs, R.id.TextView_serialNumber));
		type(tabs, R.id.editText_name, "租金");
		type(tabs, R.id.editText_totalprice, "300");
		type(tabs, R.id.editText_remarks, "三月");
		screenWhenSettled(tabs, "income");
		click(tabs, R.id.btn_OK);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, scroll.getCurScreen());
		// The operating record's source is the add-income wording followed by the income's name.
		assertEquals("添加收入租金 300.0", one("select fundSource || ' ' || totalFund from operatingRecord"
				+ " where ID = (select operatingRecordID from income)"));
		// The fund row gets ID 2 because the purchase's row comes first, and it shows two
		// decimals. The income row is ID 1 and keeps a plain double.
		assertEquals("2 租金 300.00 三月", one("select ID || ' ' || name || ' ' || totalFund || ' ' || remarks"
				+ " from fund where serialNumber = ?", serial));
		assertEquals("1 租金 300.0 三月", one("select ID || ' ' || name || ' ' || totalFund || ' ' || remarks"
				+ " from income where serialNumber = ?", serial));

		ListView list = (ListView) scroll.getChildAt(0).findViewById(R.id.list_main);
		View row = list.getChildAt(0);
		assertEquals("租金", ((TextView) row.findViewById(R.id.tvOperatingName)).getText());
		longPress(list, 0);
		assertEquals(1, scroll.getCurScreen());
		// A long press reopens the income on screen 1 with its stored amount of 300.0.
		assertEquals("300.0", text(tabs, R.id.editText_totalprice));
		type(tabs, R.id.editText_totalprice, "350");
		click(tabs, R.id.btn_OK);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// There is still one income row, now at 350.0, and the operating record's source changes
		// to the update wording.
		assertEquals("1 350.0", one("select count(*) || ' ' || totalFund from income"));
		assertEquals("更新收入租金", one("select fundSource from operatingRecord"
				+ " where ID = (select operatingRecordID from income)"));
		assertEquals("350.00", one("select totalFund from fund where serialNumber = ?", serial));
		// The purchase's fund row is untouched, so the edit changed only the income's own fund
		// row.
		assertEquals("-120.00", one("select totalFund from fund where serialNumber = 'ZJCG1'"));
	}

	@Test
	public void incomeRefusesAnEmptyNameOrAmountAndDeleting() throws Exception {
		maintabActivity tabs = login("administrator", "admin");
		myClickScroll scroll = incomeScreen(tabs);
		click(scroll.getChildAt(0), R.id.btnAdd);
		click(tabs, R.id.btn_OK);
		// The name is checked before the amount. Each refusal keeps the editor on screen 1 and
		// writes no row.
		assertEquals("业务名称不能为空", clew());
		type(tabs, R.id.editText_name, "租金");
		click(tabs, R.id.btn_OK);
		assertEquals("金额不能为空", clew());
		assertEquals(1, scroll.getCurScreen());
		assertNull(one("select ID from income"));

		type(tabs, R.id.editText_totalprice, "50");
		click(tabs, R.id.btn_OK);
		ListView list = (ListView) scroll.getChildAt(0).findViewById(R.id.list_main);
		longPress(list, 0);
		// Clearing the toast history lets the next assertion show that delete gave no toast at
		// all.
		ShadowToast.reset();
		click(tabs, R.id.btn_delete);
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(1, scroll.getCurScreen());
		// After delete, one income and its one fund row still remain.
		assertEquals("1 1", one("select (select count(*) from income) || ' ' || (select count(*) from fund)"));
	}

	/** Login, the fund tab, its income button: the income list on screen 0, its editor on screen 1. */
	private myClickScroll incomeScreen(maintabActivity tabs) {
		click(tabs, R.id.radio_button3);
		click(tabs, R.id.rtn_income);
		// The two children are the income list and its editor.
		myClickScroll scroll = (myClickScroll) tabs.findViewById(R.id.ScrollLayout_fund);
		assertEquals(2, scroll.getChildCount());
		return scroll;
	}
}
