/*
 * Exercises the client sub-tab through BaseDataTest's helpers. It covers adding and editing in the
 * editor, searching by name or listing all, deleting, paging as the list scrolls, and the editor's
 * refusals. Values are checked in the client table through one(). The list is checked with shows,
 * rowCount and the loading footer's visibility. scrollDown waits in real time while idling the
 * main looper, because a scrolled page does not arrive within a single idle.
 */
package iStore.generalscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** 基础数据 → 客户: the client list and its editor. */
public class ClientTest extends BaseDataTest {

	@Test
	public void addEditSearchAndDeleteClients() throws Exception {
		maintabActivity main = open("administrator", "admin", R.id.radio_button_client);
		assertEquals("客户", text(main, R.id.tvshow));
		assertTrue(contains(main.findViewById(R.id.linearLayoutTitle), "折扣"));

		click(main, R.id.btnAdd);
		// A new client's discount starts at 10, which 李四 keeps since only its name is typed; 张三's
		// 9.5 is stored as typed.
		assertEquals("10", text(main, R.id.editText_discount));
		type(main, R.id.editText_client, "张三");
		type(main, R.id.editText_phone, "123");
		type(main, R.id.editText_discount, "9.5");
		click(main, R.id.btn_OK);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		click(main, R.id.btnAdd);
		type(main, R.id.editText_client, "李四");
		click(main, R.id.btn_OK);
		screen(main, "clients");
		assertTrue(shows(main, "张三"));
		assertTrue(shows(main, "9.5"));
		assertEquals(10, discount("李四"), 0);

		// The editor is filled from the row. Cancel after typing 8 leaves 9.5 in the table.
		longPress(list(main), "张三");
		assertEquals("123", text(main, R.id.editText_phone));
		type(main, R.id.editText_discount, "8");
		click(main, R.id.btn_cancel);
		assertEquals(9.5, discount("张三"), 0);
		longPress(list(main), "张三");
		screenWhenSettled(main, "client");
		type(main, R.id.editText_discount, "8");
		click(main, R.id.btn_OK);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals(8, discount("张三"), 0);

		// The name search is exact: 李四 gives one row, the prefix 李 gives none, and listing all
		// brings both back.
		search(main, "按客户查询", "李四");
		assertEquals(1, rowCount(list(main)));
		assertTrue(shows(main, "李四"));
		search(main, "按客户查询", "李");
		assertEquals(0, rowCount(list(main)));
		search(main, "查询所有客户", null);
		assertEquals(2, rowCount(list(main)));

		deleteFromList(main, list(main), "李四", "select ID from client where name = ?");
	}

	@Test
	public void listPagesInAsYouScrollAndSearchListsOnlyMatches() throws Exception {
		maintabActivity main = login("administrator", "admin");
		for (int i = 1; i <= 25; i++)
			makeClient("客户" + i, 10);
		click(main, R.id.radio_button5);
		click(main, R.id.radio_button_client);
		// The first page holds 20 of the 25 clients, and one scroll loads the remaining 5.
		assertEquals(20, rowCount(list(main)));
		scrollDown(main);
		assertEquals(25, rowCount(list(main)));

		// the search counted the whole table: the list kept loading pages that never came
		search(main, "按客户查询", "客户3");
		// The scroll after the search must not add rows: one match stays and the footer is gone.
		scrollDown(main);
		assertEquals(1, rowCount(list(main)));
		assertEquals(View.GONE, main.findViewById(R.id.linearlayout).getVisibility());
	}

	@Test
	public void refusesEmptyNameDuplicateNameAndDiscountOutsideZeroToTen() {
		maintabActivity main = open("administrator", "admin", R.id.radio_button_client);
		click(main, R.id.btnAdd);
		// Each refusal keeps the editor open, so fields are retyped in place. Discounts 0 and 10.5
		// are refused while 10 is accepted, so the range excludes 0 and includes 10.
		type(main, R.id.editText_client, "");
		click(main, R.id.btn_OK);
		assertEquals("客户不能为空", clew());
		type(main, R.id.editText_client, "张三");
		for (String discount : new String[] { "0", "10.5" }) {
			type(main, R.id.editText_discount, discount);
			click(main, R.id.btn_OK);
			assertEquals("请输入0-10之间的折扣", clew());
		}
		assertEquals("0", one("select count(*) from client"));
		type(main, R.id.editText_discount, "10");
		click(main, R.id.btn_OK);
		assertEquals("1", one("select count(*) from client where name = ?", "张三"));

		// A second 张三 is refused as a duplicate, and the table still holds one client.
		click(main, R.id.btnAdd);
		type(main, R.id.editText_client, "张三");
		type(main, R.id.editText_discount, "0.5");
		click(main, R.id.btn_OK);
		assertEquals("张三已存在", clew());
		assertEquals("1", one("select count(*) from client"));
	}

	/** Scrolls to the list's end and lets the page it asks for come in. */
	private void scrollDown(maintabActivity main) throws Exception {
		// Selecting the position just past the last client row reaches the footer, which asks for
		// the next page.
		list(main).setSelection(rowCount(list(main)));
		View loading = main.findViewById(R.id.linearlayout);
		// Waits at least five rounds of 20 ms so loading can begin, then until the footer hides.
		// It gives up after 150 rounds, about three seconds.
		for (int i = 0; i < 150 && (i < 5 || loading.getVisibility() == View.VISIBLE); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		}
	}

	private double discount(String client) {
		// one() returns the column as text, so it is parsed and callers compare doubles with zero
		// tolerance.
		return Double.valueOf(one("select discount from client where name = ?", client));
	}
}
