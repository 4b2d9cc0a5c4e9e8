package iStore.generalscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** 基础数据 → 数据管理: backup, clean and restore of the database. */
public class DataManageTest extends ListScreenTest {

	@Test
	public void backupCleanAndRestore() throws Exception {
		maintabActivity main = login("administrator", "admin");
		base_data.client client = new base_data.client(main);
		client.setMyName("张三");
		client.setMyDiscount(9);
		assertTrue(client.add());
		base_data.store store = new base_data.store(main);
		store.setMyName("东库");
		assertTrue(store.add());
		base_data.user user = new base_data.user(main);
		user.setMyUserName("王五");
		user.setMyPassword("1");
		assertTrue(user.add());
		click(main, R.id.radio_button5);
		click(main, R.id.radio_button_data);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		screen(main, "datamanage");

		choose(main, "清空数据");
		assertEquals("请先备份数据", clew());
		assertEquals("1", one("select count(*) from client"));

		choose(main, "备份数据");
		File backup = new File(Environment.getExternalStorageDirectory(), "Generalscan/iStore/iStore.db");
		assertEquals("备份成功，文件保存在：" + backup.getParent(), clew());
		assertTrue(backup.length() > 0);
		assertFalse(startsWith(backup, "SQLite format 3"));

		choose(main, "清空数据");
		assertEquals("数据已清空", clew());
		click(main, R.id.radio_button_client);
		assertEquals(0, rows(main));
		assertEquals("0", one("select count(*) from client"));
		assertEquals("0", one("select count(*) from store"));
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
		ListView list = list(main);
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (contains(row, item)) {
				ShadowAlertDialog.reset();
				list.performItemClick(row, i, list.getItemIdAtPosition(i));
				for (int k = 0; k < 100 && ShadowAlertDialog.getLatestAlertDialog() == null; k++) {
					Thread.sleep(20);
					idle();
				}
				return;
			}
		}
		throw new AssertionError("no item " + item);
	}

	private static boolean startsWith(File file, String text) throws Exception {
		byte[] head = new byte[text.length()];
		FileInputStream in = new FileInputStream(file);
		try {
			return in.read(head) == head.length && new String(head, "US-ASCII").equals(text);
		} finally {
			in.close();
		}
	}
}
