/*
 * Reads the two stock screens over stock purchased by InventoryTestBase into two stores and two
 * categories. By part, rows are grouped under a category header shown only on a category's first
 * part, and tapping a part opens screen 1 with the stores that hold it. By store, each store shows
 * its totals, and tapping one opens its parts grouped by category. Back returns to screen 0 in
 * both.
 */
package iStore.generalscan;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;

/** Stock by part and stock by store, on purchased stock in two stores and two categories. */
public class StockViewsTest extends InventoryTestBase {

	@Test
	public void partsGroupedByCategoryThenStoresHoldingAPart() throws Exception {
		openInventory(R.id.rtn_partsInventory);
		ListView parts = (ListView) screen(0).findViewById(R.id.section_list_view);
		// category header on the first part of each category; normal/scrap; price × count
		assertEquals(Arrays.asList("手机|手机甲|10/0|1000.0", "手机丙|4/0|200.0", "配件|耳机乙|25/0|250.0"),
				rows(parts));
		screenWhenSettled(main, "partsInventory");

		// Its per-store rows, 20 + 5, add up to the 25 shown for it in the part list.
		tap(parts, "耳机乙");
		assertEquals(1, currentScreen());
		assertEquals("零件名称:耳机乙", text(screen(1), R.id.tvTitle));
		assertEquals(Arrays.asList("一号仓|20/0|200.0", "二号仓|5/0|50.0"),
				rows((ListView) screen(1).findViewById(R.id.list_main)));
		screenWhenSettled(main, "fromPartsInventory");

		click(screen(1), R.id.btn_back);
		assertEquals(0, currentScreen());
	}

	@Test
	public void storeTotalsThenPartsOfAStore() throws Exception {
		openInventory(R.id.rtn_storeInventroy);
		ListView stores = (ListView) screen(0).findViewById(R.id.list_main);
		// Store totals add their parts: 10 + 20 = 30 worth 1000 + 200 = 1200.00 and 4 + 5 = 9
		// worth 200 + 50 = 250.00, shown with two decimals where part rows show one.
		assertEquals(Arrays.asList("一号仓|30/0|1200.00", "二号仓|9/0|250.00"), rows(stores));
		screenWhenSettled(main, "storeInventory");

		tap(stores, "一号仓");
		assertEquals(1, currentScreen());
		assertEquals("仓库：一号仓", text(screen(1), R.id.tvTitle));
		assertEquals(Arrays.asList("手机|手机甲|10/0|1000.0", "配件|耳机乙|20/0|200.0"),
				rows((ListView) screen(1).findViewById(R.id.section_list_view)));
		screenWhenSettled(main, "fromStoreInventory");

		click(screen(1), R.id.btn_back);
		assertEquals(0, currentScreen());
	}
}
