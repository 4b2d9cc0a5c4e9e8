/*
 * Runs the store list and its editor in the base-data tab. The first test adds two stores, refuses
 * an empty name and another store's name on edit, saves a changed address, filters by name and
 * back to all, and deletes one store. The second test creates one store with stock and two that
 * are the source and target of a stock transfer, and checks that each of these three is refused on
 * delete with its own message. Only the fourth, unused store is deleted.
 */
package iStore.generalscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** 基础数据 → 仓库: the store list and its editor. */
public class StoreTest extends BaseDataTest {

	@Test
	public void addEditSearchAndDeleteStores() throws Exception {
		maintabActivity main = open("administrator", "admin", R.id.radio_button_store);
		assertEquals("仓库", text(main, R.id.tvshow));
		assertTrue(contains(main.findViewById(R.id.linearLayoutTitle), "地址"));

		addStore(main, "东库", "东路1号");
		addStore(main, "西库", "西路2号");
		assertTrue(shows(main, "东路1号"));
		assertTrue(shows(main, "西库"));

		longPress(list(main), "东库");
		screenWhenSettled(main, "store");
		assertEquals("东路1号", text(main, R.id.editText_address));
		// The empty name is checked first, and renaming to the other existing store is refused as
		// a duplicate.
		type(main, R.id.editText_store, "");
		click(main, R.id.btn_OK);
		assertEquals("仓库不能为空", clew());
		type(main, R.id.editText_store, "西库");
		click(main, R.id.btn_OK);
		assertEquals("西库已存在", clew());
		// Keeping the store's own name passes the duplicate check, so only the address changes.
		type(main, R.id.editText_store, "东库");
		type(main, R.id.editText_address, "东路3号");
		click(main, R.id.btn_OK);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("东路3号", one("select address from store where name = ?", "东库"));
		screenWhenSettled(main, "stores");

		search(main, "按仓库名称查询", "西库");
		assertEquals(1, rowCount(list(main)));
		assertTrue(shows(main, "西路2号"));
		search(main, "查询所有仓库", null);
		assertEquals(2, rowCount(list(main)));

		deleteFromList(main, list(main), "西库", "select ID from store where name = ?");
	}

	/** A store that holds stock, or that stock was moved out of or into, stays. */
	@Test
	public void storeWithStockOrTransfersCannotBeDeleted() {
		maintabActivity main = open("administrator", "admin", R.id.radio_button_store);
		for (String name : new String[] { "甲库", "乙库", "丙库", "丁库" })
			addStore(main, name, null);
		changeStock(9, storeID("甲库"), 5);
		// The transfer is written through the app's transfer class, so both the source and the
		// target store appear in transfer rows.
		dranerix.inventoryAllocate move = new dranerix.inventoryAllocate(main);
		move.setMyPartsID(9);
		move.setMyCurrentStore(storeID("乙库"));
		move.setMyDesignatedStore(storeID("丙库"));
		move.setMyNormalCount(1);
		assertTrue(move.add());

		deleteStore(main, "甲库");
		assertEquals("库存中已经有此仓库无法删除", clew());
		// After each refusal the editor is cancelled before the next store is long-pressed in the
		// list.
		click(main, R.id.btn_cancel);
		deleteStore(main, "乙库");
		assertEquals("库存调拨中已经有此仓库无法删除", clew());
		click(main, R.id.btn_cancel);
		deleteStore(main, "丙库");
		assertEquals("库存调拨中已经有此仓库无法删除", clew());
		click(main, R.id.btn_cancel);
		deleteStore(main, "丁库");
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// Four stores were added and only the unused one was deleted, leaving 3.
		assertEquals("3", one("select count(*) from store"));
	}

	private void addStore(maintabActivity main, String name, String address) {
		click(main, R.id.btnAdd);
		type(main, R.id.editText_store, name);
		type(main, R.id.editText_address, address);
		click(main, R.id.btn_OK);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
	}

	private void deleteStore(maintabActivity main, String name) {
		longPress(list(main), name);
		click(main, R.id.btn_delete);
	}

	private int storeID(String name) {
		return Integer.valueOf(one("select ID from store where name = ?", name));
	}
}
