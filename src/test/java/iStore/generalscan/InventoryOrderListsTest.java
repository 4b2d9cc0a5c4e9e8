/*
 * Tests the transfer-order list and the check-order list of the inventory tab. The data override
 * adds, on top of the base stock, one transfer and one check dated today. Both are made through
 * the app's own classes, each with two lines added before their order. Each list shows today's
 * order by default, and a chosen range can leave it out or be refused. Tapping an order opens it
 * on screen 1, and back returns to the list.
 */
package iStore.generalscan;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import dranerix.checkInventoryDetail;
import dranerix.checkInventoryOrder;
import dranerix.inventoryAllocate;
import dranerix.inventoryAllocateOrder;

/** Transfer orders and check orders of a date range; a tap opens the order's lines. */
public class InventoryOrderListsTest extends InventoryTestBase {

	/** One transfer order and one check order of today, each of two lines, through their classes. */
	@Override
	protected void data() {
		// The base stock must exist first, because the lines use its part and store IDs.
		super.data();
		// Each pair is a part ID and a normal count, moved from store 1 to store 2: 12 of 耳机乙 and
		// 3 of 手机甲.
		int[][] moves = { { 2, 12 }, { 1, 3 } };
		for (int[] move : moves) {
			inventoryAllocate line = new inventoryAllocate(application());
			line.setMyPartsID(move[0]);
			line.setMyCurrentStore(1);
			line.setMyDesignatedStore(2);
			line.setMyNormalCount(move[1]);
			line.add();
		}
		// The order is added after its lines, and the tap test shows both lines under it.
		inventoryAllocateOrder allocation = new inventoryAllocateOrder(application());
		allocation.setMyName("KCDB0001");
		allocation.setMyRemarks("");
		allocation.setMyTotalPrice(15.0);
		allocation.add();
		// Each row holds a part ID, the old normal count, the new normal count and the new scrap
		// count. 耳机乙 goes from 20 to 18 with 2 scrapped, and 手机甲 goes from 10 to 9.
		int[][] counts = { { 2, 20, 18, 2 }, { 1, 10, 9, 0 } };
		for (int[] c : counts) {
			checkInventoryDetail line = new checkInventoryDetail(application());
			line.setMyPartsID(c[0]);
			line.setMyOldNormalCount(c[1]);
			line.setMyNewNormalCount(c[2]);
			line.setMyNewScrapCount(c[3]);
			line.setMyReason("盘点");
			line.add();
		}
		checkInventoryOrder check = new checkInventoryOrder(application());
		check.setMyStoreID(1);
		check.setMyName("KCPD0001");
		check.setMyRemarks("月底盘点");
		// The check order names store 1, which shows as 一号仓 in its row and its detail.
		check.add();
	}

	@Test
	public void transferOrdersOfADateRangeOpenTheirLines() throws Exception {
		openInventory(R.id.rtn_inventoryAllocateOrder);
		ListView orders = (ListView) screen(0).findViewById(R.id.list_main);
		// The datetime is read back from the table so that the expected row matches whatever the
		// order was saved with.
		String datetime = one("select datetime from inventoryAllocationOrder");
		assertEquals(Arrays.asList("KCDB0001|15.00|" + datetime), rows(orders));
		screenWhenSettled(main, "inventoryAllocationList");
		// A range from three days ago to yesterday leaves out today's order, and extending it to
		// today brings the order back.
		chooseTimeRange(screen(0), -3, -1);
		assertEquals(Collections.emptyList(), rows(orders));
		chooseTimeRange(screen(0), -3, 0);
		assertEquals(Arrays.asList("KCDB0001|15.00|" + datetime), rows(orders));

		tap(orders, "KCDB0001");
		assertEquals(1, currentScreen());
		assertEquals("KCDB0001", text(screen(1), R.id.TextView_serialNumber));
		assertEquals("金额:", text(screen(1), R.id.textView1));
		// The transfer detail labels this field as the amount and shows 15.0.
		assertEquals("15.0", text(screen(1), R.id.textView_totalprice));
		assertEquals(Arrays.asList("耳机乙|一号仓->二号仓|12/0", "手机甲|一号仓->二号仓|3/0"),
				rows((ListView) screen(1).findViewById(R.id.list_operating)));
		screenWhenSettled(main, "inventoryAllocationSearch");
		click(screen(1), R.id.btn_back);
		assertEquals(0, currentScreen());
	}

	@Test
	public void checkOrdersOfADateRangeOpenTheirLines() throws Exception {
		openInventory(R.id.rtn_inventoryCheckOrder);
		ListView orders = (ListView) screen(0).findViewById(R.id.list_main);
		String datetime = one("select datetime from checkInventoryOrder");
		assertEquals(Arrays.asList("KCPD0001|一号仓|" + datetime), rows(orders));
		screenWhenSettled(main, "checkInventoryList");
		// an end before the start is refused and the list stays
		chooseTimeRange(screen(0), 0, -1);
		assertEquals("结束日期不能早于开始日期", clew());
		assertEquals(Arrays.asList("KCPD0001|一号仓|" + datetime), rows(orders));

		tap(orders, "KCPD0001");
		assertEquals(1, currentScreen());
		assertEquals("KCPD0001", text(screen(1), R.id.TextView_serialNumber));
		assertEquals("一号仓", text(screen(1), R.id.tvsupplier));
		assertEquals("备注:", text(screen(1), R.id.textView1));
		// The check detail reuses the amount field for the remarks, under its own label.
		assertEquals("月底盘点", text(screen(1), R.id.textView_totalprice));
		// Each row shows the old counts and then the new ones, for example 20/0 then 18/2.
		assertEquals(Arrays.asList("耳机乙|20/0|18/2", "手机甲|10/0|9/0"),
				rows((ListView) screen(1).findViewById(R.id.list_operating)));
		screenWhenSettled(main, "checkInventorySearch");
		click(screen(1), R.id.btn_back);
		assertEquals(0, currentScreen());
	}
}
