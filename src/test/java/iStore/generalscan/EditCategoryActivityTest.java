/*
 * Tests the category editor activity on its own. Each step builds a fresh instance from an intent
 * whose "ID" extra selects the row. ID 0 opens an empty form with the title bar shown and the
 * delete button hidden, while a category's ID opens that row for editing or deletion. A successful
 * OK, cancel or delete finishes the activity. A refused input leaves the activity open and the
 * category table unchanged.
 */
package iStore.generalscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import activity.basedata.EditCategoryActivity;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The category editor as an activity, started with the extra "ID" (0 for new) (issue 11 item 3). */
public class EditCategoryActivityTest extends BaseDataTest {

	private EditCategoryActivity open(maintabActivity main, String category) {
		// Turns the category name into its ID by query, and null means a new category. A name that
		// is not in the table makes the query return null, so parseInt throws.
		int id = category == null ? 0 : Integer.parseInt(one("select ID from category where category=?", category));
		return Robolectric.buildActivity(EditCategoryActivity.class,
				new Intent(main, EditCategoryActivity.class).putExtra("ID", id)).setup().get();
	}

	@Test
	public void addsEditsAndDeletesACategory() throws Exception {
		maintabActivity main = login("administrator", "admin");
		EditCategoryActivity editor = open(main, null);
		assertEquals(View.VISIBLE, editor.findViewById(R.id.linearLayoutTitle).getVisibility());
		assertEquals(View.INVISIBLE, editor.findViewById(R.id.btn_delete).getVisibility());
		// The fields are filled in this order: name, unit, high alarm, low alarm.
		fillCategory(editor, "螺丝", "盒", "50", "5");
		screen(editor, "edit-category-activity");
		click(editor, R.id.btn_OK);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		// OK saves and then finishes the editor, so each later step opens a new one.
		assertTrue(editor.isFinishing());
		assertEquals("盒|50|5", one("select unit||'|'||highalarm||'|'||lowalarm from category where category=?", "螺丝"));

		editor = open(main, "螺丝");
		assertEquals(View.VISIBLE, editor.findViewById(R.id.btn_delete).getVisibility());
		assertEquals("盒", text(editor, R.id.editText_unit));
		assertEquals("5", text(editor, R.id.editText_lowalarm));
		type(editor, R.id.editText_unit, "包");
		click(editor, R.id.btn_OK);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertTrue(editor.isFinishing());
		assertEquals("包", one("select unit from category where category=?", "螺丝"));

		editor = open(main, "螺丝");
		type(editor, R.id.editText_unit, "只");
		// Cancel finishes without saving, so the unit stays as it was last saved.
		click(editor, R.id.btn_cancel);
		assertTrue(editor.isFinishing());
		assertEquals("包", one("select unit from category where category=?", "螺丝"));

		editor = open(main, "螺丝");
		click(editor, R.id.btn_delete);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertTrue(editor.isFinishing());
		assertNull(one("select ID from category where category=?", "螺丝"));
	}

	@Test
	public void refusesHighBelowLowEmptyFieldAndUsedCategory() {
		maintabActivity main = login("administrator", "admin");
		// A part filed under this category is what later blocks its deletion.
		makePart(makeCategory("轴承", 0, 0), 0, "6204", "6204-2RS", 0, 0);

		EditCategoryActivity editor = open(main, null);
		// A high alarm of 2 below a low alarm of 8 is refused.
		fillCategory(editor, "垫片", "个", "2", "8");
		click(editor, R.id.btn_OK);
		assertEquals("最高报警量不能小于最低报警量", clew());
		fillCategory(editor, "垫片", "个", "", "2");
		click(editor, R.id.btn_OK);
		assertEquals("最高报警量不能为空", clew());
		assertFalse(editor.isFinishing());
		// Only the category made above exists, so neither refused form saved anything.
		assertEquals("1", one("select count(*) from category"));

		editor = open(main, "轴承");
		click(editor, R.id.btn_delete);
		assertEquals("该类别下还有商品，不能删除", clew());
		assertFalse(editor.isFinishing());
		assertEquals("1", one("select count(*) from category"));
	}
}
