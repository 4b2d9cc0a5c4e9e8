/*
 * Drives the base data tab's category screen through BaseDataTest's helpers. Each test seeds rows
 * with makeCategory or makePart, opens the tab, and then clicks and types on the list screen and
 * in the editor. It checks toasts, prompts, which screen the scroll layout shows, the list
 * adapter, and the category table through one(). The editor is reached by btnAdd or by
 * long-pressing a row, and OK or cancel returns to screen 0. The list carries a footer row, so the
 * list's getCount is reduced by one to count categories.
 */
package iStore.generalscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import java.util.concurrent.Executor;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** 基础数据 → 商品类别: the list screen and its editor (issue 7 item 1). */
public class CategoryTest extends BaseDataTest {

	@Test
	public void addEditCancelAndDeleteFromTheList() throws Exception {
		maintabActivity main = dataTab();
		ListView list = (ListView) main.findViewById(R.id.list_main);
		assertEquals("商品类别", text(main, R.id.tvcategory));
		assertEquals("计量单位", text(main, R.id.tvunit));

		// Adding opens the editor with delete hidden, since a new row has nothing to delete; OK
		// saves and returns to the list.
		click(main, R.id.btnAdd);
		assertEquals(1, screenOf(main));
		assertEquals(View.INVISIBLE, main.findViewById(R.id.btn_delete).getVisibility());
		fillCategory(main, "螺丝", "盒", "50", "5");
		click(main, R.id.btn_OK);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, screenOf(main));
		click(main, R.id.btnAdd);
		fillCategory(main, "螺母", "个", "30", "3");
		click(main, R.id.btn_OK);
		assertTrue(lists(list, "螺丝"));
		assertTrue(lists(list, "螺母"));
		// The three fields are joined with '|' in SQL so one query checks them all: 盒, 50 and 5
		// give 盒|50|5.
		assertEquals("盒|50|5", one("select unit||'|'||highalarm||'|'||lowalarm from category where category=?", "螺丝"));
		screenWhenSettled(main, "category-list");

		// A long press fills the editor from the row, here 螺丝 with high alarm 50; OK then updates
		// that row rather than adding one.
		longPress(list, "螺丝");
		assertEquals(1, screenOf(main));
		assertEquals("螺丝", text(main, R.id.editText_category));
		assertEquals("50", text(main, R.id.editText_highalarm));
		screenWhenSettled(main, "category-edit");
		type(main, R.id.editText_unit, "包");
		click(main, R.id.btn_OK);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("包", one("select unit from category where category=?", "螺丝"));
		assertTrue(lists(list, "包"));

		// Cancel must discard the typed unit, so the table still holds 个 afterwards.
		cancelEdit(main, list, "螺母", R.id.editText_unit, "只");
		assertEquals("个", one("select unit from category where category=?", "螺母"));

		deleteFromList(main, list, "螺母", "select ID from category where category=?");
	}

	@Test
	public void refusesHighBelowLowEmptyFieldDuplicateAndUsedCategory() {
		// A part is made under the seeded category 轴承, so both the duplicate check and the in-use
		// delete check have a category to hit.
		makePart(makeCategory("轴承", 1, 9), 0, "6204", "6204-2RS", 0, 0);

		maintabActivity main = dataTab();
		ListView list = (ListView) main.findViewById(R.id.list_main);
		click(main, R.id.btnAdd);
		// High 2 below low 8 is refused first. Each refusal keeps the editor open, so the fields
		// are retyped in place before the next try.
		fillCategory(main, "垫片", "个", "2", "8");
		click(main, R.id.btn_OK);
		assertEquals("最高报警量不能小于最低报警量", clew());
		fillCategory(main, "垫片", "", "8", "2");
		click(main, R.id.btn_OK);
		assertEquals("计量单位不能为空", clew());
		fillCategory(main, "轴承", "个", "8", "2");
		click(main, R.id.btn_OK);
		assertEquals("轴承已存在", clew());
		assertEquals(1, screenOf(main));
		// Only the seeded category exists after three refused saves, so none of them wrote a row.
		assertEquals("1", one("select count(*) from category"));

		click(main, R.id.btn_cancel);
		// Deleting a category that still has parts is refused, and the editor stays on screen 1.
		longPress(list, "轴承");
		click(main, R.id.btn_delete);
		assertEquals("该类别下还有商品，不能删除", clew());
		assertEquals(1, screenOf(main));
		assertEquals("1", one("select count(*) from category"));
	}

	@Test
	public void pagesInAsYouScrollAndSearchesAllOrByExactName() {
		// 25 categories exceed the first page, so the list starts short and grows only as the
		// selection reaches its end.
		for (int i = 1; i <= 25; i++)
			makeCategory("类" + i, 0, 0);
		maintabActivity main = dataTab();
		ListView list = (ListView) main.findViewById(R.id.list_main);
		// The count minus the footer row is the size of the first page.
		int first = list.getCount() - 1;
		assertTrue(first < 25);
		list.setSelection(first);
		idle();
		// Selecting the last row asks for the next page; after two scrolls all 25 are listed.
		assertTrue(list.getCount() - 1 > first);
		list.setSelection(list.getCount() - 1);
		idle();
		assertEquals(25, list.getCount() - 1);

		View footer = main.findViewById(R.id.linearlayout);
		// Searching 类7 lists one row even though 类17 exists, so the match is exact. The footer
		// hides because no further page is pending.
		search(main, "按商品类别查询", "类7");
		assertEquals(1, list.getCount() - 1);
		assertTrue(lists(list, "类7"));
		assertEquals(View.GONE, footer.getVisibility());

		// Listing all restarts paging, and two scrolls bring back all 25 rows.
		click(main, R.id.btnSearch);
		pick("查询所有信息");
		list.setSelection(list.getCount() - 1);
		idle();
		list.setSelection(list.getCount() - 1);
		idle();
		assertEquals(25, list.getCount() - 1);
	}

	/** Before any page comes in on scrolling, the list opens, and comes back from the editor, on its first 20 rows. */
	@Test
	public void opensAndComesBackOnTheFirstPage() {
		for (int i = 1; i <= 25; i++)
			makeCategory("类" + i, 0, 0);
		maintabActivity main = login("administrator", "admin");
		// The executor drops every task, so no page loads on scrolling and rowCount can only show
		// the first page of 20.
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			@Override
			public void execute(Runnable page) {
			}
		});
		click(main, R.id.radio_button5);
		assertEquals(20, rowCount(list(main)));
		click(main, R.id.btnAdd);
		fillCategory(main, "螺丝", "盒", "50", "5");
		click(main, R.id.btn_OK);
		assertEquals(0, screenOf(main));
		// After an add returns to the list, 26 categories exist but the list still shows 20 rows:
		// it is reloaded at its first page.
		assertEquals(20, rowCount(list(main)));
	}
}
