package iStore.generalscan;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import base_data.category;
import base_data.client;
import base_data.parts;
import base_data.store;
import base_data.supplier;
import dranerix.inventory;
import myControl.myClickScroll;

/** The sale tab's helpers: base data made through the app's own classes, and its screens. */
public abstract class SaleTestBase extends AppTest {

	protected maintabActivity main;

	/** Logs in and makes the data. */
	protected void begin() {
		main = login("administrator", "admin");
		data();
	}

	/** Opens the sale tab, then the sub-tab (0 for the default direct sale). */
	protected void open(int subTab) {
		click(main, R.id.radio_button1);
		if (subTab != 0)
			click(main, subTab);
	}

	protected myClickScroll scroll() {
		return (myClickScroll) main.findViewById(R.id.ScrollLayout_sale);
	}

	/** The screen of the sale tab's scroll layout: 0 the order or list, 1 the editor or detail. */
	protected View screenOf(int i) {
		return scroll().getChildAt(i);
	}

	protected String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected ListView list(View root, int id) {
		return (ListView) root.findViewById(id);
	}

	/** Fills the line editor: part scanned by serial with Enter, store picked, count typed; then OK. */
	protected void line(String serial, String storeName, String count) {
		View edit = screenOf(1);
		EditText serialBox = (EditText) edit.findViewById(R.id.editText_serialID);
		serialBox.setText(serial);
		serialBox.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		idle();
		click(edit.findViewById(R.id.editText_store));
		pick(storeName);
		((EditText) edit.findViewById(R.id.editText_count)).setText(count);
		click(edit.findViewById(R.id.btn_OK));
	}

	/** A PNG of the window once the screen change has settled. */
	protected void shot(String name) throws Exception {
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		screen(main, name);
	}

	/** Presses the latest prompt's positive button. */
	protected void yes() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** A long press on a list row, as the list reports it. */
	protected void longPress(ListView list, int position) {
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
		idle();
	}

	/** Two stores, a supplier with two parts (10.00 and 4.50), a client at 8 tenths, stock 5 and 7. */
	private void data() {
		category c = new category(main);
		c.setMyCategory("五金");
		c.setMyUnit("个");
		c.add();
		for (String name : new String[] { "一号库", "二号库" }) {
			store s = new store(main);
			s.setMyName(name);
			s.setMyAddress(name + "地址");
			s.add();
		}
		supplier sp = new supplier(main);
		sp.setMyName("供应商甲");
		sp.add();
		part("螺丝", "S001", 10);
		part("螺母", "S002", 4.5);
		client cl = new client(main);
		cl.setMyName("客户甲");
		cl.setMyDiscount(8);
		cl.add();
		stock(1, 1, 5);
		stock(2, 2, 7);
	}

	private void part(String name, String serial, double price) {
		parts p = new parts(main);
		p.setMyCategoryID(1);
		p.setMyPartsName(name);
		p.setMySerialID(serial);
		p.setMySalePrice(price);
		p.setMyPurchasePrice(price / 2);
		p.setMySupplierID(1);
		p.add();
	}

	private void stock(int partsID, int storeID, int count) {
		inventory i = new inventory(main);
		i.setMyPartsID(partsID);
		i.setMyStoreID(storeID);
		i.setMyNormalCount(count);
		i.addInventory();
	}
}
