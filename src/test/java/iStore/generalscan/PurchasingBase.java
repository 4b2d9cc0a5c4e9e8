package iStore.generalscan;

import android.view.View;
import android.widget.ListView;

import myControl.myClickScroll;

/** The purchasing tab after login, on base data made through the app's own base_data classes. */
public abstract class PurchasingBase extends AppTest {
	protected maintabActivity main;
	protected int store1, store2, supplier1;

	/** Logs in; two stores, two suppliers: 华东五金 with 螺丝 S001 (2.50) and 螺母 N001 (1.00), 南方电子 with 电阻 R001. */
	protected void loginWithBaseData() {
		runPagesInline();
		main = login("administrator", "admin");
		store1 = makeStore("总仓", null);
		store2 = makeStore("分仓", null);
		supplier1 = makeSupplier("华东五金");
		int supplier2 = makeSupplier("南方电子");
		int cat = makeCategory("紧固件", 0, 0);
		makePart(cat, supplier1, "螺丝", "S001", 2.5, 5.0);
		makePart(cat, supplier1, "螺母", "N001", 1.0, 2.0);
		makePart(cat, supplier2, "电阻", "R001", 0.5, 1.0);
	}

	/** Screen 0 (the order or list) or 1 (the line editor or order detail) of the purchasing tab. */
	protected View screen(int i) {
		return ((myClickScroll) main.findViewById(R.id.ScrollLayout_purchasing)).getChildAt(i);
	}

	protected int currentScreen() {
		return ((myClickScroll) main.findViewById(R.id.ScrollLayout_purchasing)).getCurScreen();
	}

	/** A list on screen 0 or 1. */
	protected ListView list(int screen, int listId) {
		return (ListView) screen(screen).findViewById(listId);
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
}
