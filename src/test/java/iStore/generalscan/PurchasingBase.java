package iStore.generalscan;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import base_data.baseSelect;
import base_data.category;
import base_data.parts;
import base_data.store;
import base_data.supplier;

import myControl.myClickScroll;

import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The purchasing tab after login, on base data made through the app's own base_data classes. */
public abstract class PurchasingBase extends AppTest {
	protected maintabActivity main;
	protected int store1, store2, supplier1;

	/** Logs in; two stores, two suppliers: 华东五金 with 螺丝 S001 (2.50) and 螺母 N001 (1.00), 南方电子 with 电阻 R001. */
	protected void loginWithBaseData() {
		// Pages that lists load in the background (AsyncTask) arrive at the next idle().
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		main = login("administrator", "admin");
		store1 = store("总仓");
		store2 = store("分仓");
		supplier1 = supplier("华东五金");
		int supplier2 = supplier("南方电子");
		category c = new category(main);
		c.setMyCategory("紧固件");
		c.setMyUnit("个");
		assertTrue(c.add());
		int cat = new baseSelect(main, "category").getMaxID();
		part(cat, supplier1, "螺丝", "S001", 2.5);
		part(cat, supplier1, "螺母", "N001", 1.0);
		part(cat, supplier2, "电阻", "R001", 0.5);
	}

	private int store(String name) {
		store s = new store(main);
		s.setMyName(name);
		assertTrue(s.add());
		return new baseSelect(main, "store").getMaxID();
	}

	private int supplier(String name) {
		supplier s = new supplier(main);
		s.setMyName(name);
		assertTrue(s.add());
		return new baseSelect(main, "supplier").getMaxID();
	}

	private void part(int cat, int supplierID, String name, String serial, double price) {
		parts p = new parts(main);
		p.setMyCategoryID(cat);
		p.setMySupplierID(supplierID);
		p.setMyPartsName(name);
		p.setMySerialID(serial);
		p.setMyPurchasePrice(price);
		p.setMySalePrice(price * 2);
		assertTrue(p.add());
	}

	/** Screen 0 (the order or list) or 1 (the line editor or order detail) of the purchasing tab. */
	protected View screen(int i) {
		return ((myClickScroll) main.findViewById(R.id.ScrollLayout_purchasing)).getChildAt(i);
	}

	protected int curScreen() {
		return ((myClickScroll) main.findViewById(R.id.ScrollLayout_purchasing)).getCurScreen();
	}

	protected void click(View root, int id) {
		click(root.findViewById(id));
	}

	protected void type(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
		idle();
	}

	protected String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Presses the positive button of the latest prompt (the Confirm/Cancel question). */
	protected void yes() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Picks a part by name in the open parts dialog (view.select.partsFromSupplierDialog). */
	protected void pickPart(String name) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = (ListView) dialog.findViewById(R.id.section_list_view);
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			if (contains(row, name)) {
				list.performItemClick(row, i, adapter.getItemId(i));
				idle();
				return;
			}
		}
		throw new AssertionError("no part " + name);
	}

	/** A row of a list on screen 0 or 1, as the list draws it. */
	protected View row(int screen, int listId, int position) {
		ListView list = (ListView) screen(screen).findViewById(listId);
		return list.getAdapter().getView(position, null, list);
	}

	protected int rows(int screen, int listId) {
		ListView list = (ListView) screen(screen).findViewById(listId);
		return list.getAdapter().getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount();
	}

	protected void longPress(int screen, int listId, int position) {
		ListView list = (ListView) screen(screen).findViewById(listId);
		View row = list.getAdapter().getView(position, null, list);
		list.getOnItemLongClickListener().onItemLongClick(list, row, position, row.getId());
		idle();
	}

	protected void tap(int screen, int listId, int position) {
		ListView list = (ListView) screen(screen).findViewById(listId);
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, row.getId());
		idle();
	}

	/** Adds a line in the editor on screen 1: part from its dialog, store from its list, count. */
	protected void line(String part, String storeName, String count) {
		click(screen(1), R.id.editText_parts);
		pickPart(part);
		click(screen(1), R.id.editText_store);
		pick(storeName);
		type(screen(1), R.id.editText_count, count);
		click(screen(1), R.id.btn_OK);
	}

	/** A PNG of the window once the sliding to the current screen is over. */
	protected void shot(String name) throws Exception {
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		screen(main, name);
	}
}
