package iStore.generalscan;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import alrilor.directPurchasing;
import alrilor.directPurchasingOrder;
import base_data.category;
import base_data.parts;
import base_data.store;
import base_data.supplier;
import dranerix.inventory;
import myControl.myClickScroll;

/**
 * The inventory tab on stock made through the app's own classes: two stores, two categories, a
 * supplier, three parts, and one direct purchase putting them into both stores as the purchase
 * screen does (lines, order, stock). Store 1 一号仓: 手机甲 ×10, 耳机乙 ×20. Store 2 二号仓:
 * 手机丙 ×4, 耳机乙 ×5. Helpers find views by screen, since the screens of a tab share ids.
 */
public abstract class InventoryTestBase extends AppTest {
	protected maintabActivity main;

	/** Background pages (AsyncTask) run at once, so idling the main looper shows them. */
	@Before
	public void runTasksAtOnce() {
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			public void execute(Runnable task) {
				task.run();
			}
		});
	}

	/** Logs in, makes the stock and opens the inventory tab on the given sub-tab. */
	protected void openInventory(int subTab) {
		main = login("administrator", "admin");
		data();
		click(main, R.id.radio_button2);
		if (subTab != R.id.rtn_partsInventory)
			click(main, subTab);
	}

	/** The data the tests start on; a test class may add to it. */
	protected void data() {
		Context context = RuntimeEnvironment.getApplication();
		for (String name : new String[] { "一号仓", "二号仓" }) {
			store s = new store(context);
			s.setMyName(name);
			s.setMyAddress(name + "路");
			s.setMyRemarks("");
			s.add();
		}
		for (String name : new String[] { "手机", "配件" }) {
			category c = new category(context);
			c.setMyCategory(name);
			c.setMyUnit("个");
			c.setMyHighalarm(100);
			c.add();
		}
		supplier sup = new supplier(context);
		sup.setMyName("供应商甲");
		sup.add();
		// name, category, purchase price, serial
		Object[][] items = { { "手机甲", 1, 100.0, "1001" }, { "耳机乙", 2, 10.0, "2001" },
				{ "手机丙", 1, 50.0, "1002" } };
		for (Object[] item : items) {
			parts p = new parts(context);
			p.setMyPartsName((String) item[0]);
			p.setMyCategoryID((Integer) item[1]);
			p.setMyPurchasePrice((Double) item[2]);
			p.setMySalePrice((Double) item[2] * 2);
			p.setMySerialID((String) item[3]);
			p.setMySupplierID(1);
			p.add();
		}
		// part, store, count: the lines of one direct purchase, then the order, then the stock
		int[][] lines = { { 1, 1, 10 }, { 2, 1, 20 }, { 3, 2, 4 }, { 2, 2, 5 } };
		double total = 0;
		inventory stock = new inventory(context);
		for (int[] line : lines) {
			double price = new parts(context, line[0]).getMyPurchasePrice();
			directPurchasing d = new directPurchasing(context);
			d.setMyPartsID(line[0]);
			d.setMyStoreID(line[1]);
			d.setMyCount(line[2]);
			d.setMyUnitPrice(price);
			d.setMyTotalPrice(price * line[2]);
			d.add();
			total += price * line[2];
			stock.setMyPartsID(line[0]);
			stock.setMyStoreID(line[1]);
			stock.setMyNormalCount(line[2]);
			stock.addInventory();
		}
		directPurchasingOrder order = new directPurchasingOrder(context);
		order.setMySupplierID(1);
		order.setMyName("ZJRK0001");
		order.setMyRemarks("");
		order.setMySubtotal(total);
		order.setMyTotalDiscount(0.0);
		order.setMyTotalPrice(total);
		order.setMyTaxRate(0.0);
		order.add();
	}

	/** Lets the screen's slide finish, then writes its PNG. */
	protected void look(String name) throws Exception {
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		screen(main, name);
	}

	/** The screen (child) of the inventory tab's scroll layout. */
	protected View screen(int index) {
		return ((ViewGroup) main.findViewById(R.id.ScrollLayout_inventory)).getChildAt(index);
	}

	protected void type(View parent, int id, String text) {
		((EditText) parent.findViewById(id)).setText(text);
		idle();
	}

	/** Taps the part in the latest parts dialog (partsFromStoreDialog). */
	protected void pickPart(String name) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		idle();
		tap((ListView) dialog.findViewById(R.id.section_list_view), name);
	}

	/** Presses the positive button of the latest confirm dialog. */
	protected void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	protected int currentScreen() {
		return ((myClickScroll) main.findViewById(R.id.ScrollLayout_inventory)).getCurScreen();
	}

	/** The shown row of the list that shows this text. */
	protected View row(ListView list, String shown) {
		for (int i = 0; i < list.getChildCount(); i++)
			if (contains(list.getChildAt(i), shown))
				return list.getChildAt(i);
		throw new AssertionError("no row " + shown);
	}

	/** Taps the row showing this text. */
	protected void tap(ListView list, String shown) {
		View row = row(list, shown);
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		idle();
	}

	/** Presses and holds the row showing this text. */
	protected void hold(ListView list, String shown) {
		View row = row(list, shown);
		int position = list.getPositionForView(row);
		list.getOnItemLongClickListener().onItemLongClick(list, row, position,
				list.getItemIdAtPosition(position));
		idle();
	}

	/** The texts of a row, joined by "|", visible ones only. */
	protected static String texts(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return "";
		if (view instanceof TextView)
			return ((TextView) view).getText().toString();
		StringBuilder all = new StringBuilder();
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				String one = texts(((ViewGroup) view).getChildAt(i));
				if (one.length() > 0)
					all.append(all.length() > 0 ? "|" : "").append(one);
			}
		return all.toString();
	}

	/** The shown rows of a list, one string per row. */
	protected static List<String> rows(ListView list) {
		List<String> all = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			String one = texts(list.getChildAt(i));
			if (one.length() > 0)
				all.add(one);
		}
		return all;
	}
}
