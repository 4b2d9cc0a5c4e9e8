/*
 * Runs the data management sub-tab's actions in the order they depend on. Clean is refused until a
 * backup exists, and backup writes a file under external storage. Clean then empties the tables
 * but keeps the administrator user, and restore brings the backed-up rows back. Each action is
 * started by tapping its list item through choose(). choose() waits for the resulting prompt
 * because the work runs in a thread, and the prompt's text is then checked.
 */
package iStore.generalscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** 基础数据 → 数据管理: backup, clean and restore of the database. */
public class DataManageTest extends BaseDataTest {

	@Test
	public void backupCleanAndRestore() throws Exception {
		maintabActivity main = login("administrator", "admin");
		makeClient("张三", 9);
		makeStore("东库", null);
		makeUser("王五", "1");
		click(main, R.id.radio_button5);
		click(main, R.id.radio_button_data);
		screenWhenSettled(main, "datamanage");

		// Without a backup the clean is refused and the client row survives.
		choose(main, "清空数据");
		assertEquals("请先备份数据", clew());
		assertEquals("1", one("select count(*) from client"));

		choose(main, "备份数据");
		File backup = new File(Environment.getExternalStorageDirectory(), "Generalscan/iStore/iStore.db");
		assertEquals("备份成功，文件保存在：" + backup.getParent(), clew());
		assertTrue(backup.length() > 0);
		// The backup must not begin with the SQLite header string, so it is not a raw copy of the
		// database file.
		assertFalse(startsWith(backup, "SQLite format 3"));

		choose(main, "清空数据");
		assertEquals("数据已清空", clew());
		click(main, R.id.radio_button_client);
		assertEquals(0, rowCount(list(main)));
		assertEquals("0", one("select count(*) from client"));
		assertEquals("0", one("select count(*) from store"));
		// Clean leaves only administrator in operatingUser, and restore brings 王五 back after it.
		assertEquals("administrator", one("select group_concat(name) from operatingUser"));

		click(main, R.id.radio_button_data);
		choose(main, "恢复备份");
		assertEquals("恢复备份成功", clew());
		click(main, R.id.radio_button_client);
		assertTrue(shows(main, "张三"));
		assertEquals("东库", one("select name from store"));
		assertEquals("administrator,王五", one("select group_concat(name) from operatingUser"));
	}

	/** Clicks the item with this text and waits for the prompt it gives (backup and restore run in a thread). */
	private void choose(maintabActivity main, String item) throws Exception {
		// Resetting first makes the loop wait for a dialog raised by this tap rather than an
		// earlier one. The loop polls up to 100 rounds of 20 ms.
		ShadowAlertDialog.reset();
		tap(list(main), item);
		for (int k = 0; k < 100 && ShadowAlertDialog.getLatestAlertDialog() == null; k++) {
			Thread.sleep(20);
			idle();
		}
	}

	private static boolean startsWith(File file, String text) throws Exception {
		byte[] head = new byte[text.length()];
		FileInputStream in = new FileInputStream(file);
		try {
			// A read shorter than the text counts as no match, as on a file shorter than the
			// header. The bytes are compared as ASCII.
			return in.read(head) == head.length && new String(head, "US-ASCII").equals(text);
		} finally {
			in.close();
		}
	}
}
