/*
 * Runs the supplier list and its editor in the base-data tab. The first test adds two suppliers,
 * one with every field filled, checks that editing the phone keeps the remarks, that a cancelled
 * rename leaves the row as it was, and deletes one. The second refuses an empty name, a duplicate
 * name and deleting a supplier that a part refers to. The third makes 25 suppliers, searches one
 * by exact name, and checks that searching all again loads every supplier once the list is
 * scrolled to its end.
 */
package iStore.generalscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** 基础数据 → 供货商: the list screen and its editor (issue 7 item 3). */
public class SupplierTest extends BaseDataTest {

	private maintabActivity supplierTab() {
		maintabActivity main = dataTab();
		click(main, R.id.radio_button_supplier);
		return main;
	}

	@Test
	public void addEditCancelAndDeleteFromTheList() throws Exception {
		maintabActivity main = supplierTab();
		ListView list = (ListView) main.findViewById(R.id.list_main);
		assertEquals("供货商", text(main, R.id.tvsupplier));

		click(main, R.id.btnAdd);
		type(main, R.id.editText_supplier, "华东五金");
		type(main, R.id.editText_contact, "王明");
		type(main, R.id.editText_phone, "13800000001");
		type(main, R.id.editText_email, "wm@example.com");
		type(main, R.id.editText_address, "上海");
		type(main, R.id.editText_remarks, "月结");
		click(main, R.id.btn_OK);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		// A saved add returns the tab to its list screen, so the next add starts from screen 0.
		assertEquals(0, screenOf(main));
		click(main, R.id.btnAdd);
		type(main, R.id.editText_supplier, "南方机电");
		click(main, R.id.btn_OK);
		assertTrue(lists(list, "华东五金"));
		assertTrue(lists(list, "南方机电"));
		screenWhenSettled(main, "supplier-list");

		// the remarks show in the editor and stay through an edit of another field
		longPress(list, "华东五金");
		assertEquals("月结", text(main, R.id.editText_remarks));
		screenWhenSettled(main, "supplier-edit");
		type(main, R.id.editText_phone, "13800000002");
		click(main, R.id.btn_OK);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// The edit changes only the phone; the remarks loaded into the editor are saved back
		// unchanged.
		assertEquals("13800000002|月结", one("select phone||'|'||remarks from supplier where name=?", "华东五金"));

		// The rename is typed and then cancelled, so the old name must still be listed.
		cancelEdit(main, list, "南方机电", R.id.editText_supplier, "北方机电");
		assertTrue(lists(list, "南方机电"));

		deleteFromList(main, list, "南方机电", "select ID from supplier where name=?");
	}

	@Test
	public void refusesEmptyNameDuplicateAndSupplierOfParts() {
		// The part is made before the tab opens, so this supplier already has a part when deletion
		// is tried.
		makePart(0, makeSupplier("华东五金"), "M6螺栓", "M6", 0, 0);

		maintabActivity main = supplierTab();
		ListView list = (ListView) main.findViewById(R.id.list_main);
		click(main, R.id.btnAdd);
		click(main, R.id.btn_OK);
		assertEquals("供货商不能为空", clew());
		type(main, R.id.editText_supplier, "华东五金");
		click(main, R.id.btn_OK);
		assertEquals("华东五金已存在", clew());
		// A duplicate leaves the editor open on screen 1 and writes nothing; the one supplier
		// counted is the one made before.
		assertEquals(1, screenOf(main));
		assertEquals("1", one("select count(*) from supplier"));

		click(main, R.id.btn_cancel);
		longPress(list, "华东五金");
		click(main, R.id.btn_delete);
		assertEquals("此供应商已提供商品，请先删除商品", clew());
		assertEquals("1", one("select count(*) from supplier"));
	}

	@Test
	public void searchesByExactNameWithoutEndlessPagingThenAllAgain() {
		for (int i = 1; i <= 25; i++)
			makeSupplier("供应商" + i);
		maintabActivity main = supplierTab();
		ListView list = (ListView) main.findViewById(R.id.list_main);

		search(main, "按供货商查询", "供应商7");
		// The list has one row more than its suppliers, so counts subtract 1; an exact-name search
		// gives one match and hides the view with id linearlayout.
		assertEquals(1, list.getCount() - 1);
		assertTrue(lists(list, "供应商7"));
		assertEquals(View.GONE, main.findViewById(R.id.linearlayout).getVisibility());

		click(main, R.id.btnSearch);
		pick("查询所有供货商");
		// Selecting the last row and idling lets the list load its remaining suppliers until all
		// 25 are listed.
		list.setSelection(list.getCount() - 1);
		idle();
		assertEquals(25, list.getCount() - 1);
	}
}
