package iStore.generalscan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Runs the app as a user does: from its launcher, through the login, on the real screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp")
public abstract class AppTest {

	/** Starts the launcher activity, waits out the splash and opens the login screen it starts. */
	protected LoginActivity start() {
		iStoreActivity splash = Robolectric.buildActivity(iStoreActivity.class).setup().get();
		ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		return Robolectric.buildActivity(LoginActivity.class, next).setup().get();
	}

	/** Logs in through the login page: picks the user from the list, types the password. */
	protected maintabActivity login(String userName, String password) {
		LoginActivity login = start();
		click(login, R.id.edtUserName);
		pick(userName);
		if (!((android.widget.CheckBox) login.findViewById(R.id.checkBox2)).isChecked())
			click(login, R.id.checkBox2);
		type(login, R.id.edtPassWord, password);
		click(login, R.id.btnLogin);
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(maintabActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(maintabActivity.class, next).setup().get();
	}

	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected void click(View view) {
		view.performClick();
		idle();
	}

	protected void click(Activity activity, int id) {
		click(activity.findViewById(id));
	}

	protected void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
		idle();
	}

	protected void enter(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		idle();
	}

	protected String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Picks the item showing this text in the latest list dialog. */
	protected void pick(String shown) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		android.widget.ListAdapter adapter = dialog.getListView().getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (contains(adapter.getView(i, null, dialog.getListView()), shown)) {
				shadowOf(dialog).clickOnItem(i);
				idle();
				return;
			}
		}
		throw new AssertionError("no item " + shown);
	}

	/** Whether the view, or a view inside it, shows this text. */
	protected static boolean contains(View view, String shown) {
		if (view instanceof TextView)
			return shown.equals(((TextView) view).getText().toString());
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				if (contains(group.getChildAt(i), shown))
					return true;
		}
		return false;
	}

	/** The message of the latest prompt (clew.OKClew). */
	protected String clew() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** The first column of the first row of a query on the app's database. */
	protected String one(String sql, String... args) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				org.robolectric.RuntimeEnvironment.getApplication().getDatabasePath("iStore.db").getPath(),
				null, SQLiteDatabase.OPEN_READONLY);
		try {
			Cursor cursor = db.rawQuery(sql, args);
			try {
				return cursor.moveToFirst() ? cursor.getString(0) : null;
			} finally {
				cursor.close();
			}
		} finally {
			db.close();
		}
	}

	/** Writes a PNG of the activity's window to target/screens/NAME.png for a person to look at. */
	protected void screen(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}
}
