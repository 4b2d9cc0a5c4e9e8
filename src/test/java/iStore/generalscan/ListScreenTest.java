package iStore.generalscan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.robolectric.shadows.ShadowAlertDialog;

/** Steps on the base data list screens (base.baseAddShow with its editor base.baseEdit). */
public abstract class ListScreenTest extends AppTest {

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

	/** Rows the list holds, the footer left out. */
	protected int rows(Activity activity) {
		ListView list = list(activity);
		return list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	/** Whether a row on the screen shows this text. */
	protected boolean shows(Activity activity, String shown) {
		return row(activity, shown) != null;
	}

	private View row(Activity activity, String shown) {
		ListView list = list(activity);
		for (int i = 0; i < list.getChildCount(); i++)
			if (contains(list.getChildAt(i), shown))
				return list.getChildAt(i);
		return null;
	}

	/** Long-presses the row showing this text. */
	protected void longPress(Activity activity, String shown) {
		ListView list = list(activity);
		View row = row(activity, shown);
		int position = list.getPositionForView(row);
		list.getOnItemLongClickListener().onItemLongClick(list, row, position, list.getItemIdAtPosition(position));
		idle();
	}

	/** The search button: the first choice lists all, the second asks for a name. */
	protected void search(Activity activity, String choice, String name) {
		click(activity, R.id.btnSearch);
		pick(choice);
		if (name != null) {
			AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) input.findViewById(R.id.editText_search)).setText(name);
			input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle();
		}
	}

	/** Presses OK on the latest prompt. */
	protected void ok() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}
}
