package iStore.generalscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import myControl.myClickScroll;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** What the base data tests share: the tab, its list screens (base.baseAddShow) with their editor (base.baseEdit) and search. */
public abstract class BaseDataTest extends AppTest {

	/** Logs in as administrator and opens the base data tab, which starts on the category list; its pages load inline. */
	protected maintabActivity dataTab() {
		runPagesInline();
		maintabActivity main = login("administrator", "admin");
		click(main, R.id.radio_button5);
		return main;
	}

	/** Logs in and opens a sub-tab of 基础数据. */
	protected maintabActivity open(String user, String password, int subTab) {
		maintabActivity main = login(user, password);
		click(main, R.id.radio_button5);
		click(main, subTab);
		return main;
	}

	protected ListView list(Activity activity) {
		return (ListView) activity.findViewById(R.id.list_main);
	}

	/** Whether the list holds a row showing this text (rows not yet laid out included). */
	protected static boolean lists(ListView list, String shown) {
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount() - list.getFooterViewsCount(); i++)
			if (contains(adapter.getView(i, null, list), shown))
				return true;
		return false;
	}

	/** Whether a row on the screen shows this text. */
	protected boolean shows(Activity activity, String shown) {
		return shownRow(list(activity), shown) != null;
	}

	/** The search button: the first choice lists all, the second asks for a name (typed into its prompt). */
	protected void search(Activity activity, String choice, String name) {
		click(activity, R.id.btnSearch);
		pick(choice);
		if (name != null) {
			AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) input.findViewById(R.id.editText_search)).setText(name);
			confirm();
		}
	}

	/** Types a category's fields in its editor (the tab's screen or EditCategoryActivity). */
	protected void fillCategory(Activity editor, String category, String unit, String high, String low) {
		type(editor, R.id.editText_category, category);
		type(editor, R.id.editText_unit, unit);
		type(editor, R.id.editText_highalarm, high);
		type(editor, R.id.editText_lowalarm, low);
	}

	/** Which screen of the tab's scroll layout shows: 0 the list, 1 the editor. */
	protected static int screenOf(maintabActivity main) {
		return ((myClickScroll) main.findViewById(R.id.ScrollLayout_data)).getCurScreen();
	}

	/** Long-presses the row, types into a field of its editor and cancels: the list shows again. */
	protected void cancelEdit(maintabActivity main, ListView list, String shown, int field, String typed) {
		longPress(list, shown);
		type(main, field, typed);
		click(main, R.id.btn_cancel);
		assertEquals(0, screenOf(main));
	}

	/** Long-presses the row and deletes it in its editor: told so, gone from the table (by the query for its ID) and the list. */
	protected void deleteFromList(maintabActivity main, ListView list, String shown, String idQuery) {
		longPress(list, shown);
		click(main, R.id.btn_delete);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertNull(one(idQuery, shown));
		assertFalse(lists(list, shown));
	}
}
