/*
 * Robolectric tests of the user-management screen, driven through the BaseDataTest helpers that
 * open the app, click, type, long-press and query the database with one(). The first test gives a
 * new user two privileges, edits them, and checks the stored privilege ids. It then logs in as
 * that user and checks that only the matching tabs open. The second test checks that a refused
 * add, rename or delete leaves userPrivilege rows as they were, and that a real delete also
 * removes the user's privilege rows.
 */
package iStore.generalscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ViewFlipper;

import base_data.currentUser;
import base_data.operatingRecord;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** 基础数据 → 用户管理: users, their privileges, and the login they give. */
public class UserTest extends BaseDataTest {

	@Test
	public void newUserLogsInWithExactlyTheTickedPrivileges() throws Exception {
		maintabActivity main = open("administrator", "admin", R.id.radio_button_user);
		assertEquals("用户管理", text(main, R.id.tvshow));
		assertTrue(contains(main.findViewById(R.id.linearLayoutTitle), "权限"));
		assertTrue(shows(main, "采购 销售 库存 资金 报表 基础数据 "));

		// the administrator keeps his name and can't be deleted
		longPress(list(main), "administrator");
		assertFalse(main.findViewById(R.id.editText_username).isEnabled());
		assertEquals(View.GONE, main.findViewById(R.id.btn_delete).getVisibility());
		click(main, R.id.btn_cancel);

		addUser(main, "王五", "123", "销售", "库存");
		assertTrue(shows(main, "销售 库存 "));
		longPress(list(main), "王五");
		screenWhenSettled(main, "user");
		// tick toggles the box, so this clears 库存, which 王五 already had, while 40 adds 基础数据.
		tick(main, "库存");
		tick(main, "基础数据");
		click(main, R.id.btn_OK);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// The ids follow the header order 采购=1 … 基础数据=6, so 销售 and 基础数据 give 2 and 6.
		assertEquals("2,6", privileges("王五"));
		assertTrue(shows(main, "销售 基础数据 "));
		search(main, "按用户名查询", "王五");
		assertEquals(1, rowCount(list(main)));
		search(main, "查询所有用户", null);
		// Two rows are the administrator and 王五.
		assertEquals(2, rowCount(list(main)));
		screenWhenSettled(main, "users");

		main = login("王五", "123");
		assertEquals("没有操作权限", clew());
		int[] tabs = { R.id.radio_button0, R.id.radio_button1, R.id.radio_button2, R.id.radio_button3,
				R.id.radio_button4, R.id.radio_button5 };
		String opened = "";
		for (int i = 0; i < tabs.length; i++) {
			click(main, tabs[i]);
			// A tab counts as opened only if the click left children in the flipper, so "26" means
			// tabs 2 and 6 only, matching the privileges.
			if (((ViewFlipper) main.findViewById(R.id.viewFlipper_main)).getChildCount() > 0)
				opened += (i + 1);
		}
		assertEquals("26", opened);
	}

	/** An add, rename or delete that is refused leaves every user's privileges as they were. */
	@Test
	public void refusedAddRenameOrDeleteLeavesPrivilegesAlone() {
		maintabActivity main = open("administrator", "admin", R.id.radio_button_user);
		addUser(main, "王五", "1", "销售");
		addUser(main, "赵六", "2", "库存");
		String zhao = one("select ID from operatingUser where name = ?", "赵六");

		addUser(main, "孙七", "");
		assertEquals("密码不能为空", clew());
		// The add form is still open after the refused add, so it is filled again without pressing
		// btnAdd.
		type(main, R.id.editText_username, "王五");
		type(main, R.id.editText_password, "9");
		tick(main, "采购");
		click(main, R.id.btn_OK);
		assertEquals("王五已存在", clew());
		// 库存 alone is id 3.
		assertEquals("3", privileges("赵六"));
		click(main, R.id.btn_cancel);

		longPress(list(main), "赵六");
		type(main, R.id.editText_username, "王五");
		tick(main, "报表");
		click(main, R.id.btn_OK);
		assertEquals("王五已存在", clew());
		assertEquals("3", privileges("赵六"));
		click(main, R.id.btn_cancel);

		// 王五 has made an operating record
		currentUser current = new currentUser(main);
		// Making 王五 the current user ties the record added next to him, which is what blocks his
		// delete.
		current.setMyCurrentUserID(Integer.valueOf(one("select ID from operatingUser where name = ?", "王五")));
		current.update();
		assertTrue(new operatingRecord(main).add());
		longPress(list(main), "王五");
		click(main, R.id.btn_delete);
		assertEquals("该用户已有操作记录，不能删除", clew());
		assertEquals("2", privileges("王五"));
		click(main, R.id.btn_cancel);

		deleteFromList(main, list(main), "赵六", "select ID from operatingUser where name = ?");
		assertEquals("0", one("select count(*) from userPrivilege where userID = ?", zhao));
		// The two left are the administrator and 王五.
		assertEquals("2", one("select count(*) from operatingUser"));
	}

	/**
	 * The form is left open when OK is refused, so callers cancel or retype themselves.
	 */
	private void addUser(maintabActivity main, String name, String password, String... ticked) {
		click(main, R.id.btnAdd);
		type(main, R.id.editText_username, name);
		type(main, R.id.editText_password, password);
		for (String label : ticked)
			tick(main, label);
		click(main, R.id.btn_OK);
	}

	/** Clicks the privilege box with this label. */
	private void tick(maintabActivity main, String label) {
		ViewGroup boxes = (ViewGroup) main.findViewById(R.id.linearLayout_privilege);
		// Every child is cast to CheckBox, and each box whose text matches is clicked.
		for (int i = 0; i < boxes.getChildCount(); i++)
			if (label.equals(((CheckBox) boxes.getChildAt(i)).getText().toString()))
				click(boxes.getChildAt(i));
	}

	/** The user's privilege ids in order, comma separated. */
	private String privileges(String user) {
		// The inner query sorts the ids, so the result reads like "2,6".
		return one("select group_concat(privilegeID) from (select privilegeID from userPrivilege"
				+ " where userID = (select ID from operatingUser where name = ?) order by privilegeID)", user);
	}
}
