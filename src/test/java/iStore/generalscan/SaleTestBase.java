package iStore.generalscan;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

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

	protected ListView list(View root, int id) {
		return (ListView) root.findViewById(id);
	}

	/** Fills the line editor: part scanned by serial with Enter, store picked, count typed; then OK. */
	protected void line(String serial, String storeName, String count) {
		View edit = screenOf(1);
		type(edit, R.id.editText_serialID, serial);
		enter(edit, R.id.editText_serialID);
		click(edit, R.id.editText_store);
		pick(storeName);
		type(edit, R.id.editText_count, count);
		click(edit, R.id.btn_OK);
	}

	/** Two stores, a supplier with two parts (10.00 and 4.50), a client at 8 tenths, stock 5 and 7. */
	private void data() {
		makeCategory("五金", 0, 0);
		for (String name : new String[] { "一号库", "二号库" })
			makeStore(name, name + "地址");
		makeSupplier("供应商甲");
		makePart(1, 1, "螺丝", "S001", 5, 10);
		makePart(1, 1, "螺母", "S002", 2.25, 4.5);
		makeClient("客户甲", 8);
		changeStock(1, 1, 5);
		changeStock(2, 2, 7);
	}

	/** A lone "-" or "." in the price waits for the number; Cancel drops the client's discount with the lines. */
	protected void partialPriceWaitsForTheNumberAndCancelDropsTheClientsDiscount(int subTab) {
		begin();
		open(subTab);
		View order = screenOf(0);
		View edit = screenOf(1);
		click(order, R.id.button_who);
		pick("客户甲");
		type(edit, R.id.editText_serialID, "S001");
		enter(edit, R.id.editText_serialID);
		click(edit, R.id.editText_store);
		pick("一号库");
		type(edit, R.id.editText_unitprice, "-");
		type(edit, R.id.editText_unitprice, ".");
		type(edit, R.id.editText_unitprice, ".5");
		click(edit, R.id.btn_OK);
		assertEquals("0.40", text(order, R.id.editText_totalprice));

		click(order, R.id.btn_cancel);
		confirm();
		click(order, R.id.btnAdd);
		line("S002", "二号库", "1");
		assertEquals("4.50", text(order, R.id.editText_totalprice));
	}
}
