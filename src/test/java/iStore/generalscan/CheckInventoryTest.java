/*
 * Checks the stock-check screen of the inventory tab against InventoryTestBase's seeded stores and
 * parts. screen(0) holds the order with its store, lines and remarks, and screen(1) is the editor
 * for one line. Picking a store moves on to the editor, whose paper counts come from that store's
 * stock. OK there adds a line to screen 0's list. The order's own OK, after a confirm dialog,
 * writes the order, its details and an operating record, and overwrites the inventory rows with
 * the real counts. count() needs the editor open, so a store must be chosen first.
 */
package iStore.generalscan;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Stock check: pick the store, count the parts, Confirm sets the stock to the real counts. */
public class CheckInventoryTest extends InventoryTestBase {

	/** Picks the part in the open editor and types its real counts and reason. */
	private void count(String part, String normal, String scrap, String reason) {
		// The part is chosen through the picker opened from the parts field, before the real
		// counts and reason are typed.
		View edit = screen(1);
		click(edit, R.id.editText_parts);
		pickPart(part);
		type(edit, R.id.editText_realNormalCount, normal);
		type(edit, R.id.editText_realScrapCount, scrap);
		type(edit, R.id.editText_reason, reason);
		click(edit, R.id.btn_OK);
	}

	@Test
	public void confirmSetsStockToRealCountsAndWritesOrderAndRecords() throws Exception {
		openInventory(R.id.rtn_inventoryCheck);
		String serial = text(screen(0), R.id.TextView_serialNumber);
		// OK on an order with no lines is refused before any store is chosen.
		click(screen(0), R.id.btn_OK);
		assertEquals("明细不能为空", clew());

		click(screen(0), R.id.button_who);
		pick("一号仓");
		assertEquals("一号仓", text(screen(0), R.id.tvShowWho));
		assertEquals(1, currentScreen());
		// Real 18/2 differ from paper 20/0, so an empty reason is refused and the editor stays
		// open.
		count("耳机乙", "18", "2", "");
		assertEquals("差异原因不能为空", clew());
		assertEquals(1, currentScreen());
		// the paper counts come from the store's stock
		assertEquals("20", text(screen(1), R.id.editText_paperNormalCount));
		assertEquals("0", text(screen(1), R.id.editText_paperScrapCount));
		screenWhenSettled(main, "editCheckInventory");
		// Only the reason is retyped; the part and counts stay in the editor from the refused try.
		type(screen(1), R.id.editText_reason, "摔坏两个");
		click(screen(1), R.id.btn_OK);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		// The store button is clicked again before the second line, but no store is picked this
		// time.
		click(screen(0), R.id.button_who);
		count("手机甲", "9", "0", "丢失");
		ListView lines = (ListView) screen(0).findViewById(R.id.list_operating);
		// Each row reads part|paper normal/scrap|real normal/scrap; for example 手机甲 had 10 in
		// stock and is counted at 9.
		assertEquals(Arrays.asList("耳机乙|20/0|18/2", "手机甲|10/0|9/0"), rows(lines));
		type(screen(0), R.id.editText_remarks, "月底盘点");
		screenWhenSettled(main, "checkInventory");

		click(screen(0), R.id.btn_OK);
		confirm();
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		// Stock becomes the real counts: 18 normal and 2 scrap for part 2 in store 1. Store 2's 5
		// of the same part stays as it was, since only store 1 was checked.
		assertEquals("18/0/2", one("select normalCount||'/'||abnormalCount||'/'||scrapCount from inventory where partsID = 2 and storeID = 1"));
		assertEquals("9/0/0", one("select normalCount||'/'||abnormalCount||'/'||scrapCount from inventory where partsID = 1 and storeID = 1"));
		assertEquals("5/0/0", one("select normalCount||'/'||abnormalCount||'/'||scrapCount from inventory where partsID = 2 and storeID = 2"));
		// The operating record has a zero total. The order and its operating-inventory row both
		// point at it, and both are found by the serial.
		String record = one("select ID from operatingRecord where fundSource = '库存盘点' and totalFund = '0.0'");
		assertEquals(record, one("select operatingRecordID from checkInventoryOrder where name = ? and storeID = 1 and remarks = '月底盘点'", serial));
		assertEquals(record, one("select operatingRecordID from operatingInventory where serialNumber = ? and name = '库存盘点'", serial));
		// There is one detail row per counted line, so two.
		assertEquals("2", one("select count(*) from checkInventoryDetail where checkInventoryOrderID = "
				+ "(select ID from checkInventoryOrder where name = ?)", serial));
		// the screen starts the next check, with no store chosen
		assertEquals(Collections.emptyList(), rows(lines));
		assertEquals("", text(screen(0), R.id.tvShowWho));
		// The serial keeps its first 12 characters while its last four count up, so the next check
		// ends in 0002.
		assertEquals(serial.substring(0, 12) + "0002", text(screen(0), R.id.TextView_serialNumber));
	}

	/** A store's parts stocked in mixed category order show in the parts dialog under one title per category. */
	@Test
	public void partsDialogGroupsTheStoresPartsByCategory() {
		openInventory(R.id.rtn_inventoryCheck);
		// The changeStock call gives store 1 a third stocked part, so its parts span both
		// categories in mixed order.
		changeStock(3, 1, 2);
		click(screen(0), R.id.button_who);
		pick("一号仓");
		click(screen(1), R.id.editText_parts);
		idle();
		ListView parts = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.section_list_view);
		List<String> titles = new ArrayList<String>();
		// A row shows its header only when it starts a category, so collecting the visible headers
		// names each category once. Three rows under two titles means the parts were grouped.
		for (int i = 0; i < parts.getChildCount(); i++)
			if (parts.getChildAt(i).findViewById(R.id.header_parent).getVisibility() == View.VISIBLE)
				titles.add(text(parts.getChildAt(i), R.id.header));
		assertEquals(3, parts.getChildCount());
		assertEquals(Arrays.asList("手机", "配件"), titles);
	}
}
