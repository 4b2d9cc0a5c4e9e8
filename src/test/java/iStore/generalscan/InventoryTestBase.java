package iStore.generalscan;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import base_data.parts;
import myControl.myClickScroll;

/**
 * The inventory tab on stock made through the app's own classes: two stores, two categories, a
 * supplier, three parts, and one direct purchase putting them into both stores as the purchase
 * screen does (lines, order, stock). Store 1 一号仓: 手机甲 ×10, 耳机乙 ×20. Store 2 二号仓:
 * 手机丙 ×4, 耳机乙 ×5. Helpers find views by screen, since the screens of a tab share ids.
 */
public abstract class InventoryTestBase extends AppTest {
	protected maintabActivity main;

	/** Logs in, makes the stock and opens the inventory tab on the given sub-tab; its pages load inline. */
	protected void openInventory(int subTab) {
		runPagesInline();
		main = login("administrator", "admin");
		data();
		click(main, R.id.radio_button2);
		if (subTab != R.id.rtn_partsInventory)
			click(main, subTab);
	}

	/** The data the tests start on; a test class may add to it. */
	protected void data() {
		for (String name : new String[] { "一号仓", "二号仓" })
			makeStore(name, name + "路");
		for (String name : new String[] { "手机", "配件" })
			makeCategory(name, 0, 100);
		makeSupplier("供应商甲");
		// category, name, serial, purchase price (sold at twice that)
		makePart(1, 1, "手机甲", "1001", 100.0, 200.0);
		makePart(2, 1, "耳机乙", "2001", 10.0, 20.0);
		makePart(1, 1, "手机丙", "1002", 50.0, 100.0);
		// part, store, count: the lines of one direct purchase, then the order, then the stock
		int[][] lines = { { 1, 1, 10 }, { 2, 1, 20 }, { 3, 2, 4 }, { 2, 2, 5 } };
		double total = 0;
		for (int[] line : lines) {
			double price = new parts(application(), line[0]).getMyPurchasePrice();
			directPurchaseLine(line[0], line[1], line[2], price);
			total += price * line[2];
			changeStock(line[0], line[1], line[2]);
		}
		directPurchaseOrder("ZJRK0001", 1, 0, total, 0.0, total);
	}

	/** The screen (child) of the inventory tab's scroll layout. */
	protected View screen(int index) {
		return ((ViewGroup) main.findViewById(R.id.ScrollLayout_inventory)).getChildAt(index);
	}

	protected int currentScreen() {
		return ((myClickScroll) main.findViewById(R.id.ScrollLayout_inventory)).getCurScreen();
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
