/*
 * Tests the stock-transfer screens of the inventory tab on the base stock from InventoryTestBase.
 * Lines are added through the editor on screen 1 and listed on screen 0. Confirm with a fee moves
 * normal stock between stores. It also writes the order, its lines, a fund row, an operating
 * record and an operatingInventory row, all linked to the same operating record. A line's count is
 * held to what the source store has left after the draft's other lines.
 */
package iStore.generalscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Stock transfer: lines from one store to another, then Confirm with a fee. */
public class InventoryAllocateTest extends InventoryTestBase {

	/** Adds a line through the editor: source and target store, part, normal count; OK. */
	private void line(String from, String to, String part, String normal) {
		// Each line starts from the add button on screen 0, and after OK the editor returns to
		// screen 0.
		click(screen(0), R.id.btnAdd);
		View edit = screen(1);
		click(edit, R.id.editText_currentStore);
		pick(from);
		click(edit, R.id.editText_designatedStore);
		pick(to);
		click(edit, R.id.editText_parts);
		pickPart(part);
		type(edit, R.id.editText_normal, normal);
		click(edit, R.id.btn_OK);
	}

	private String stock(String part, String store) {
		// Joins the normal, abnormal and scrap counts with '/', finding the row by part name and
		// store name.
		return one("select normalCount||'/'||abnormalCount||'/'||scrapCount from inventory"
				+ " where partsID = (select ID from parts where partsName = ?)"
				+ " and storeID = (select ID from store where name = ?)", part, store);
	}

	@Test
	public void confirmMovesStockAndWritesOrderRecordFundAndOperatingInventory() throws Exception {
		openInventory(R.id.rtn_inventoryAllocate);
		String serial = text(screen(0), R.id.TextView_serialNumber);
		// The base stock has 20 耳机乙 and 10 手机甲 in 一号仓, and 5 耳机乙 in 二号仓.
		line("一号仓", "二号仓", "耳机乙", "12");
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, currentScreen());
		line("一号仓", "二号仓", "手机甲", "3");
		ListView lines = (ListView) screen(0).findViewById(R.id.list_operating);
		assertEquals(Arrays.asList("耳机乙|一号仓->二号仓|12/0", "手机甲|一号仓->二号仓|3/0"), rows(lines));
		screenWhenSettled(main, "inventoryAllocation");

		type(screen(0), R.id.editText_totalprice, "15");
		click(screen(0), R.id.btn_OK);
		confirm();
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		// 20 - 12 = 8 remain and 5 + 12 = 17 arrive. For 手机甲, 10 - 3 = 7 remain and 3 arrive.
		assertEquals("8/0/0", stock("耳机乙", "一号仓"));
		assertEquals("17/0/0", stock("耳机乙", "二号仓"));
		assertEquals("7/0/0", stock("手机甲", "一号仓"));
		assertEquals("3/0/0", stock("手机甲", "二号仓"));
		// The fee is money going out. It appears as -15.0 on the record, 15.00 on the order and
		// -15.00 on the fund row, and all of them point to the same record ID.
		String record = one("select ID from operatingRecord where fundSource = '库存调拨' and totalFund = '-15.0'");
		assertEquals(record, one("select operatingRecordID from inventoryAllocationOrder where name = ? and totalprice = '15.00'", serial));
		assertEquals(record, one("select operatingRecordID from fund where serialNumber = ? and totalFund = '-15.00'", serial));
		assertEquals(record, one("select operatingRecordID from operatingInventory where serialNumber = ? and name = '库存调拨'", serial));
		assertEquals("2", one("select count(*) from inventoryAllocate where inventoryAllocateOrderID = "
				+ "(select ID from inventoryAllocationOrder where name = ?)", serial));
		// the screen starts the next order
		assertEquals(Collections.emptyList(), rows(lines));
		// The serial keeps its first 12 characters, and its four-digit number moves on to 0002.
		assertEquals(serial.substring(0, 12) + "0002", text(screen(0), R.id.TextView_serialNumber));
	}

	@Test
	public void refusedInputsThenALineIsEditedAndDeletedBeforeConfirm() throws Exception {
		openInventory(R.id.rtn_inventoryAllocate);
		click(screen(0), R.id.btn_OK);
		assertEquals("明细不能为空", clew());

		line("一号仓", "二号仓", "耳机乙", "12");
		View edit = screen(1);
		// the same store on both sides
		click(screen(0), R.id.btnAdd);
		click(edit, R.id.editText_currentStore);
		pick("一号仓");
		click(edit, R.id.editText_designatedStore);
		pick("一号仓");
		// Choosing the same store on both sides is refused, and the target store is cleared.
		assertEquals("调出仓库与调入仓库不能相同", clew());
		assertEquals("", text(edit, R.id.editText_designatedStore));
		// more than the 20 - 12 still in the source store
		click(edit, R.id.editText_designatedStore);
		pick("二号仓");
		click(edit, R.id.editText_parts);
		pickPart("耳机乙");
		type(edit, R.id.editText_normal, "9");
		// 12 of the 20 are already on the draft, so 9 is refused and the field is set down to the
		// 8 that are left.
		assertEquals("库存不足，当前库存为：8", clew());
		assertEquals("8", text(edit, R.id.editText_normal));
		click(edit, R.id.btn_cancel);

		// opening the line of 12 (over half of the 20) keeps its count and says nothing
		ListView lines = (ListView) screen(0).findViewById(R.id.list_operating);
		Dialog last = ShadowDialog.getLatestDialog();
		longPress(lines, "耳机乙");
		assertEquals("12", text(edit, R.id.editText_normal));
		// No dialog appeared on opening, because the line's own 12 is not held against it.
		assertSame(last, ShadowDialog.getLatestDialog());
		screenWhenSettled(main, "editInventoryAllocation");
		type(edit, R.id.editText_normal, "15");
		// 15 <= 20 passes, since the line's old 12 is left out of the limit.
		click(edit, R.id.btn_OK);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("耳机乙|一号仓->二号仓|15/0"), rows(lines));

		longPress(lines, "耳机乙");
		click(edit, R.id.btn_delete);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, currentScreen());
		assertEquals(Collections.emptyList(), rows(lines));
		// Delete removes the line from the table, not only from the list.
		assertEquals("0", one("select count(*) from inventoryAllocate"));
	}
}
