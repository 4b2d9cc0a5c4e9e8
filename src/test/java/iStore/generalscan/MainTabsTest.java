/*
 * Tests maintabActivity's six bottom radio buttons with the administrator and with a user holding
 * fewer privileges. A tab counts as shown when viewFlipper_main holds exactly one module, the
 * title matches, and only its button text is white. A refused tab raises the NotPurview clew,
 * leaves the flipper empty and keeps the previous title. The first Back press shows a toast and
 * does not finish the activity, and a pause, stop and restart cycle must leave the shown module
 * alone.
 */
package iStore.generalscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.RadioButton;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The main tabs: each module opens for a user holding its privilege; the first Back warns. */
public class MainTabsTest extends AppTest {

	/**
	 * BUTTONS and TITLES are parallel arrays: index i in one pairs with index i in the other, from
	 * tab 0 (purchase) to tab 5 (data).
	 */
	private static final int[] BUTTONS = { R.id.radio_button0, R.id.radio_button1, R.id.radio_button2,
			R.id.radio_button3, R.id.radio_button4, R.id.radio_button5 };
	private static final int[] TITLES = { R.string.purchase, R.string.sale, R.string.inventory, R.string.TitleFund,
			R.string.report, R.string.data };

	/**
	 * 0 after a refused tab, 1 once a module is shown.
	 */
	private int modules(maintabActivity tabs) {
		return ((ViewGroup) tabs.findViewById(R.id.viewFlipper_main)).getChildCount();
	}

	/** The tab shown: its module below, the title, and its button the only one in white. */
	private void assertTab(maintabActivity tabs, int tab) {
		// Requiring exactly one child also checks that switching tabs replaces the module and does
		// not stack another one.
		assertEquals(1, modules(tabs));
		assertEquals(tabs.getString(TITLES[tab]), text(tabs, R.id.tvTitle));
		// The selected button is white and the others use the first_title color.
		for (int i = 0; i < BUTTONS.length; i++)
			assertEquals(i == tab ? Color.WHITE : tabs.getResources().getColor(R.color.first_title),
					((RadioButton) tabs.findViewById(BUTTONS[i])).getCurrentTextColor());
	}

	@Test
	public void administratorOpensEveryModuleAndFirstBackWarns() throws Exception {
		maintabActivity tabs = login("administrator", "admin");
		// Cleared so that the null check after the loop only sees dialogs raised by the tab
		// clicks.
		ShadowAlertDialog.reset();
		assertEquals(1, modules(tabs));
		assertEquals(tabs.getString(R.string.purchase), text(tabs, R.id.tvTitle));
		// Tabs 1 to 5 and then 0, so the purchase tab is opened again after being left, not only
		// seen as the first screen.
		for (int tab : new int[] { 1, 2, 3, 4, 5, 0 }) {
			click(tabs, BUTTONS[tab]);
			assertTab(tabs, tab);
		}
		// No dialog means the administrator was refused no module.
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

		// A single key-down Back only warns with the BackLogin toast; the activity stays open.
		tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(tabs.getString(R.string.BackLogin), ShadowToast.getTextOfLatestToast());
		assertFalse(tabs.isFinishing());
		// after 3 s a Back would only warn again
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
	}

	@Test
	public void userWithSomePrivilegesIsRefusedTheOthers() {
		// This user opens only the sale and report tabs in this test.
		makeUser("clerk", "pw2", 2, 5);
		maintabActivity tabs = login("clerk", "pw2");
		// no purchasing privilege: the first module stays empty
		assertEquals(tabs.getString(R.string.NotPurview), clew());
		// The purchase module is never loaded, so the flipper is empty right after login.
		assertEquals(0, modules(tabs));

		click(tabs, R.id.radio_button1);
		assertTab(tabs, 1);
		for (int tab : new int[] { 0, 2, 3, 5 }) {
			// Reset on each pass so that clew reads the message from this click and not an earlier
			// one.
			ShadowAlertDialog.reset();
			click(tabs, BUTTONS[tab]);
			assertEquals(tabs.getString(R.string.NotPurview), clew());
			assertEquals(0, modules(tabs));
			// A refused tab keeps the sale title, so the previous tab stays selected.
			assertEquals(tabs.getString(R.string.sale), text(tabs, R.id.tvTitle));
		}
		click(tabs, R.id.radio_button4);
		assertTab(tabs, 4);
	}

	@Test
	public void moduleShownStaysAloneWhenTheScreenComesBack() {
		// A second activity is built from the login's intent so that the controller can drive its
		// lifecycle.
		ActivityController<maintabActivity> controller = Robolectric
				.buildActivity(maintabActivity.class, login("administrator", "admin").getIntent()).setup();
		maintabActivity tabs = controller.get();
		click(tabs, R.id.radio_button1);
		// the user leaves for another app and comes back
		controller.pause().stop().restart().resume();
		// Lets posted work run before the tab is checked.
		idle();
		// After restart and resume there is still exactly one module, so coming back must not add
		// a second.
		assertTab(tabs, 1);
	}
}
