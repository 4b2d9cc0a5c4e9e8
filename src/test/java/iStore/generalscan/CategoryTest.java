package iStore.generalscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** 基础数据 → 商品类别: the list screen and its editor (issue 7 item 1). */
public class CategoryTest extends BaseDataTest {

	private void fill(maintabActivity main, String category, String unit, String high, String low) {
		type(main, R.id.editText_category, category);
		type(main, R.id.editText_unit, unit);
		type(main, R.id.editText_highalarm, high);
		type(main, R.id.editText_lowalarm, low);
	}

	@Test
	public void addEditCancelAndDeleteFromTheList() throws Exception {
		maintabActivity main = dataTab();
		ListView list = (ListView) main.findViewById(R.id.list_main);
		assertEquals("商品类别", text(main, R.id.tvcategory));
		assertEquals("计量单位", text(main, R.id.tvunit));

		click(main, R.id.btnAdd);
		assertEquals(1, screenOf(main));
		assertEquals(View.INVISIBLE, main.findViewById(R.id.btn_delete).getVisibility());
		fill(main, "螺丝", "盒", "50", "5");
		click(main, R.id.btn_OK);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, screenOf(main));
		click(main, R.id.btnAdd);
		fill(main, "螺母", "个", "30", "3");
		click(main, R.id.btn_OK);
		assertTrue(lists(list, "螺丝"));
		assertTrue(lists(list, "螺母"));
		assertEquals("盒|50|5", one("select unit||'|'||highalarm||'|'||lowalarm from category where category=?", "螺丝"));
		look(main, "category-list");

		longPress(list, "螺丝");
		assertEquals(1, screenOf(main));
		assertEquals("螺丝", text(main, R.id.editText_category));
		assertEquals("50", text(main, R.id.editText_highalarm));
		look(main, "category-edit");
		type(main, R.id.editText_unit, "包");
		click(main, R.id.btn_OK);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("包", one("select unit from category where category=?", "螺丝"));
		assertTrue(lists(list, "包"));

		longPress(list, "螺母");
		type(main, R.id.editText_unit, "只");
		click(main, R.id.btn_cancel);
		assertEquals(0, screenOf(main));
		assertEquals("个", one("select unit from category where category=?", "螺母"));

		longPress(list, "螺母");
		click(main, R.id.btn_delete);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertNull(one("select ID from category where category=?", "螺母"));
		assertFalse(lists(list, "螺母"));
	}

	@Test
	public void refusesHighBelowLowEmptyFieldDuplicateAndUsedCategory() {
		base_data.category used = new base_data.category(org.robolectric.RuntimeEnvironment.getApplication());
		used.setMyCategory("轴承");
		used.setMyUnit("个");
		used.setMyHighalarm(9);
		used.setMyLowalarm(1);
		used.add();
		base_data.parts part = new base_data.parts(org.robolectric.RuntimeEnvironment.getApplication());
		part.setMyCategoryID(Integer.parseInt(one("select ID from category where category=?", "轴承")));
		part.setMyPartsName("6204");
		part.setMySerialID("6204-2RS");
		part.add();

		maintabActivity main = dataTab();
		ListView list = (ListView) main.findViewById(R.id.list_main);
		click(main, R.id.btnAdd);
		fill(main, "垫片", "个", "2", "8");
		click(main, R.id.btn_OK);
		assertEquals("最高报警量不能小于最低报警量", clew());
		fill(main, "垫片", "", "8", "2");
		click(main, R.id.btn_OK);
		assertEquals("计量单位不能为空", clew());
		fill(main, "轴承", "个", "8", "2");
		click(main, R.id.btn_OK);
		assertEquals("轴承已存在", clew());
		assertEquals(1, screenOf(main));
		assertEquals("1", one("select count(*) from category"));

		click(main, R.id.btn_cancel);
		longPress(list, "轴承");
		click(main, R.id.btn_delete);
		assertEquals("该类别下还有商品，不能删除", clew());
		assertEquals(1, screenOf(main));
		assertEquals("1", one("select count(*) from category"));
	}

	@Test
	public void pagesInAsYouScrollAndSearchesAllOrByExactName() {
		for (int i = 1; i <= 25; i++) {
			base_data.category category = new base_data.category(org.robolectric.RuntimeEnvironment.getApplication());
			category.setMyCategory("类" + i);
			category.setMyUnit("个");
			category.add();
		}
		maintabActivity main = dataTab();
		ListView list = (ListView) main.findViewById(R.id.list_main);
		int first = list.getCount() - 1;
		assertTrue(first < 25);
		list.setSelection(first);
		idle();
		assertTrue(list.getCount() - 1 > first);
		list.setSelection(list.getCount() - 1);
		idle();
		assertEquals(25, list.getCount() - 1);

		View footer = main.findViewById(R.id.linearlayout);
		searchByName(main, "按商品类别查询", "类7");
		assertEquals(1, list.getCount() - 1);
		assertTrue(lists(list, "类7"));
		assertEquals(View.GONE, footer.getVisibility());

		click(main, R.id.btnSearch);
		pick("查询所有信息");
		list.setSelection(list.getCount() - 1);
		idle();
		list.setSelection(list.getCount() - 1);
		idle();
		assertEquals(25, list.getCount() - 1);
	}
}
