package iStore.generalscan;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import myControl.myClickScroll;

import org.junit.Before;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** What the base data tests share: the tab, its list screens (base.baseAddShow) and their search. */
public abstract class BaseDataTest extends AppTest {

	/**
	 * Pages load in an AsyncTask: its background part runs at once, its result on the next idle. A
	 * list that keeps asking for pages fails the test instead of spinning.
	 */
	@Before
	public void pagesInline() {
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			int pages;

			@Override
			public void execute(Runnable page) {
				assertTrue("the list keeps asking for pages", ++pages < 100);
				page.run();
			}
		});
	}

	/** Logs in as administrator and opens the base data tab, which starts on the category list. */
	protected maintabActivity dataTab() {
		maintabActivity main = login("administrator", "admin");
		click(main, R.id.radio_button5);
		return main;
	}

	/** Whether the list holds a row showing this text (rows not yet laid out included). */
	protected static boolean lists(ListView list, String shown) {
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount() - list.getFooterViewsCount(); i++)
			if (contains(adapter.getView(i, null, list), shown))
				return true;
		return false;
	}

	/** Long-presses the row showing this text, as the list does for the user. */
	protected void longPress(ListView list, String shown) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (contains(row, shown)) {
				int position = list.getFirstVisiblePosition() + i;
				list.getOnItemLongClickListener().onItemLongClick(list, row, position,
						list.getItemIdAtPosition(position));
				idle();
				return;
			}
		}
		throw new AssertionError("no row " + shown);
	}

	/** The search button's second choice: one row by exact name, typed into its prompt. */
	protected void searchByName(maintabActivity main, String byName, String name) {
		click(main, R.id.btnSearch);
		pick(byName);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) prompt.findViewById(R.id.editText_search)).setText(name);
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** A PNG of the tab once its scroll layout has slid to the current screen. */
	protected void look(maintabActivity main, String name) throws Exception {
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		screen(main, name);
	}

	/** Which screen of the tab's scroll layout shows: 0 the list, 1 the editor. */
	protected static int screenOf(maintabActivity main) {
		return ((myClickScroll) main.findViewById(R.id.ScrollLayout_data)).getCurScreen();
	}
}
