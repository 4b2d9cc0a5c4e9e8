package iStore.generalscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import alrilor.directPurchasing;
import alrilor.directPurchasingOrder;
import base_data.baseSelect;
import base_data.category;
import base_data.client;
import base_data.operatingRecord;
import base_data.parts;
import base_data.store;
import base_data.supplier;
import base_data.user;
import dranerix.inventory;
import myInterface.foundSource;
import quatenor.directSale;
import quatenor.directSaleOrder;
import solvavan.fund;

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

	/**
	 * Runs the lists' background pages (AsyncTask) at once: their results arrive at the next idle().
	 * A list that keeps asking for pages fails the test instead of spinning.
	 */
	protected void runPagesInline() {
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			int pages;

			@Override
			public void execute(Runnable page) {
				assertTrue("the list keeps asking for pages", ++pages < 100);
				page.run();
			}
		});
	}

	protected void click(View view) {
		view.performClick();
		idle();
	}

	protected void click(View root, int id) {
		click(root.findViewById(id));
	}

	protected void click(Activity activity, int id) {
		click(activity.getWindow().getDecorView(), id);
	}

	protected void type(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
		idle();
	}

	protected void type(Activity activity, int id, String text) {
		type(activity.getWindow().getDecorView(), id, text);
	}

	/** Presses and lets go of Enter in the field, as a scanner ends a code. */
	protected void enter(View root, int id) {
		View view = root.findViewById(id);
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		idle();
	}

	protected void enter(Activity activity, int id) {
		enter(activity.getWindow().getDecorView(), id);
	}

	protected String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** Presses the positive button of the latest prompt (a Confirm/Cancel question, a search prompt). */
	protected void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Picks the item showing this text in the latest list dialog. */
	protected void pick(String shown) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListAdapter adapter = dialog.getListView().getAdapter();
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

	/** The row at this position as the list draws it, laid out or not. */
	protected static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** The shown (laid out) row of the list that shows this text, or null. */
	protected static View shownRow(ListView list, String shown) {
		for (int i = 0; i < list.getChildCount(); i++)
			if (contains(list.getChildAt(i), shown))
				return list.getChildAt(i);
		return null;
	}

	private static View shownRowOrFail(ListView list, String shown) {
		View row = shownRow(list, shown);
		if (row == null)
			throw new AssertionError("no row " + shown);
		return row;
	}

	/** The rows the list holds, its header and footer (the page loader) left out. */
	protected static int rowCount(ListView list) {
		return list.getAdapter().getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount();
	}

	/** Waits (up to 10 s) until the list holds this many rows, for pages loaded in the background. */
	protected void waitForRows(ListView list, int expected) throws InterruptedException {
		for (int wait = 0; wait < 100 && rowCount(list) < expected; wait++) {
			Thread.sleep(100);
			idle();
		}
	}

	/** Taps the row at this position, as the list reports it to its listener. */
	protected void tap(ListView list, int position) {
		tap(list, row(list, position), position);
	}

	/** Taps the shown row that shows this text. */
	protected void tap(ListView list, String shown) {
		View row = shownRowOrFail(list, shown);
		tap(list, row, list.getPositionForView(row));
	}

	private void tap(ListView list, View row, int position) {
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		idle();
	}

	/** Long-presses the row at this position, as the list reports it to its listener. */
	protected void longPress(ListView list, int position) {
		longPress(list, row(list, position), position);
	}

	/** Long-presses the shown row that shows this text. */
	protected void longPress(ListView list, String shown) {
		View row = shownRowOrFail(list, shown);
		longPress(list, row, list.getPositionForView(row));
	}

	private void longPress(ListView list, View row, int position) {
		list.getOnItemLongClickListener().onItemLongClick(list, row, position, list.getItemIdAtPosition(position));
		idle();
	}

	/** Taps the part showing this text in the open parts dialog (view.select.partsFrom...Dialog). */
	protected void pickPart(String name) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		idle();
		tap((ListView) dialog.findViewById(R.id.section_list_view), name);
	}

	/** The rows of a fund flow or operating record list as shown: name or source, amount or operator, day. */
	protected static String shownRecords(ListView list) {
		ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			shown.append(i == 0 ? "" : ", ").append(((TextView) row.findViewById(R.id.tvSerialNumber)).getText())
					.append(' ').append(((TextView) row.findViewById(R.id.tvFund)).getText()).append(' ')
					.append(((TextView) row.findViewById(R.id.tvDate)).getText().toString().substring(0, 10));
		}
		return shown.toString();
	}

	/** The day so many days from today, as the lists show it (yyyy-MM-dd). */
	protected static String day(int daysFromToday) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, daysFromToday);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/**
	 * The time button of a list screen, its choice 按时间查询, and the days (from today) in
	 * view.report.timeDialog; OK. Returns the dialog, which stays open when the range is refused.
	 */
	protected Dialog chooseTimeRange(View screen, int startDay, int endDay) {
		click(screen, R.id.btnTime);
		pick("按时间查询");
		Dialog time = ShadowDialog.getLatestDialog();
		setDaysAndConfirm(time, startDay, endDay);
		return time;
	}

	/** Sets the start and end day (days from today) in an open timeDialog and presses its OK. */
	protected void setDaysAndConfirm(Dialog time, int startDay, int endDay) {
		setDay((DatePicker) time.findViewById(R.id.datePicker_start), startDay);
		setDay((DatePicker) time.findViewById(R.id.DatePicker_end), endDay);
		click(time.findViewById(R.id.btn_OK));
	}

	private static void setDay(DatePicker picker, int daysFromToday) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, daysFromToday);
		picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
	}

	/** The message of the latest prompt (clew.OKClew). */
	protected String clew() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** The first column of the first row of a query on the app's database. */
	protected String one(String sql, String... args) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				application().getDatabasePath("iStore.db").getPath(),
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

	/** A PNG of the activity's window once the slide to the current screen is over. */
	protected void screenWhenSettled(Activity activity, String name) throws Exception {
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		screen(activity, name);
	}

	// Data made through the app's own classes, as its screens save it.

	protected static Context application() {
		return RuntimeEnvironment.getApplication();
	}

	private static int maxID(String table) {
		return new baseSelect(application(), table).getMaxID();
	}

	/** A store (address may be null); its ID. */
	protected static int makeStore(String name, String address) {
		store s = new store(application());
		s.setMyName(name);
		s.setMyAddress(address);
		assertTrue(s.add());
		return maxID("store");
	}

	/** A category counted in 个 with these alarm limits (0: none); its ID. */
	protected static int makeCategory(String name, int lowAlarm, int highAlarm) {
		category c = new category(application());
		c.setMyCategory(name);
		c.setMyUnit("个");
		c.setMyLowalarm(lowAlarm);
		c.setMyHighalarm(highAlarm);
		assertTrue(c.add());
		return maxID("category");
	}

	protected static int makeSupplier(String name) {
		supplier s = new supplier(application());
		s.setMyName(name);
		assertTrue(s.add());
		return maxID("supplier");
	}

	/** A part of this category and supplier (0: none); its ID. */
	protected static int makePart(int categoryID, int supplierID, String name, String serial, double purchasePrice,
			double salePrice) {
		parts p = new parts(application());
		p.setMyCategoryID(categoryID);
		p.setMySupplierID(supplierID);
		p.setMyPartsName(name);
		p.setMySerialID(serial);
		p.setMyPurchasePrice(purchasePrice);
		p.setMySalePrice(salePrice);
		assertTrue(p.add());
		return maxID("parts");
	}

	protected static void makeClient(String name, double discount) {
		client c = new client(application());
		c.setMyName(name);
		c.setMyDiscount(discount);
		assertTrue(c.add());
	}

	/** A user the way editUserView adds one, with these privileges; its ID. */
	protected static int makeUser(String name, String password, int... privileges) {
		user myUser = new user(application());
		myUser.setMyUserName(name);
		myUser.setMyPassword(password);
		assertTrue(myUser.add());
		for (int privilege : privileges)
			myUser.addprivilege(myUser.getMaxID(), privilege);
		return myUser.getMaxID();
	}

	/** Stock of a part in a store goes up by a positive count, down by a negative one. */
	protected static void changeStock(int partsID, int storeID, int count) {
		inventory stock = new inventory(application());
		stock.setMyPartsID(partsID);
		stock.setMyStoreID(storeID);
		stock.setMyNormalCount(Math.abs(count));
		if (count > 0)
			stock.addInventory();
		else
			stock.subtractInventory();
	}

	/** A line of a direct purchase; it belongs to the next order written. */
	protected static void directPurchaseLine(int partsID, int storeID, int count, double unitPrice) {
		directPurchasing line = new directPurchasing(application());
		line.setMyPartsID(partsID);
		line.setMyStoreID(storeID);
		line.setMyCount(count);
		line.setMyUnitPrice(unitPrice);
		line.setMyTotalPrice(unitPrice * count);
		assertTrue(line.add());
	}

	/** A direct purchase order of this supplier and operating record (0: none). */
	protected static void directPurchaseOrder(String name, int supplierID, int operatingRecordID, double subtotal,
			double totalDiscount, double totalPrice) {
		directPurchasingOrder order = new directPurchasingOrder(application());
		order.setMyName(name);
		order.setMySupplierID(supplierID);
		order.setMyOperatingRecordID(operatingRecordID);
		order.setMyRemarks("");
		order.setMySubtotal(subtotal);
		order.setMyTotalDiscount(totalDiscount);
		order.setMyTotalPrice(totalPrice);
		assertTrue(order.add());
	}

	/** A line of a direct sale; it belongs to the next order written. */
	protected static void directSaleLine(int partsID, int storeID, int count, double unitPrice) {
		directSale line = new directSale(application());
		line.setMyPartsID(partsID);
		line.setMyStoreID(storeID);
		line.setMyCount(count);
		line.setMyUnitPrice(unitPrice);
		line.setMyTotalPrice(unitPrice * count);
		assertTrue(line.add());
	}

	/** A direct sale order of this client and operating record (0: none). */
	protected static void directSaleOrder(String name, int clientID, int operatingRecordID, double subtotal,
			double totalDiscount, double totalPrice) {
		directSaleOrder order = new directSaleOrder(application());
		order.setMyName(name);
		order.setMyClientID(clientID);
		order.setMyOperatingRecordID(operatingRecordID);
		order.setMyRemarks("");
		order.setMySubtotal(subtotal);
		order.setMyTotalDiscount(totalDiscount);
		order.setMyTotalPrice(totalPrice);
		assertTrue(order.add());
	}

	/** The operating record, order and fund row (money out) of a direct purchase, as directPurchasingView saves them. */
	protected static void savedDirectPurchase(String serial, double total) {
		String source = new foundSource(application()).directPurchasing;
		int record = operatingRecord(source, -total);
		directPurchaseOrder(serial, 0, record, total, 0.0, total);
		fundRow(source, serial, -total, record);
	}

	/** The operating record, order and fund row (money in) of a direct sale, as directSaleView saves them. */
	protected static void savedDirectSale(String serial, double total) {
		String source = new foundSource(application()).directSale;
		int record = operatingRecord(source, total);
		directSaleOrder(serial, 0, record, total, 0.0, total);
		fundRow(source, serial, total, record);
	}

	private static int operatingRecord(String source, double amount) {
		operatingRecord record = new operatingRecord(application());
		record.setMyFoundSource(source);
		record.setMyTotalFound(amount);
		assertTrue(record.add());
		return maxID("operatingRecord");
	}

	/** A fund row of this operating record (0: none). */
	protected static void fundRow(String name, String serial, double amount, int operatingRecordID) {
		fund row = new fund(application());
		row.setMyAmount(amount);
		row.setMyName(name);
		row.setMySerialNumber(serial);
		row.setMyopeartingRecord(operatingRecordID);
		row.setMyRemarks("");
		assertTrue(row.add());
	}

	/** Moves the direct purchase with this serial (order, fund row, operating record) to yesterday: every class stamps the time it saves. */
	protected static void moveToYesterday(String serial) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(application().getDatabasePath("iStore.db").getPath(), null,
				SQLiteDatabase.OPEN_READWRITE);
		try {
			db.execSQL("update operatingRecord set datetime = datetime(datetime, '-1 day') where ID = "
					+ "(select operatingRecordID from fund where serialNumber = ?)", new Object[] { serial });
			db.execSQL("update directPurchasingOrder set datetime = datetime(datetime, '-1 day') where name = ?",
					new Object[] { serial });
			db.execSQL("update fund set datetime = datetime(datetime, '-1 day') where serialNumber = ?",
					new Object[] { serial });
		} finally {
			db.close();
		}
	}
}
