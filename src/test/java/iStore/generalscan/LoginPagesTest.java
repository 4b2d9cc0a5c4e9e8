/*
 * Tests the login activity's four-page pager and its bottom radio buttons. BUTTONS and TITLES are
 * parallel arrays indexed by page, so assertPage can check any page's scroll offset and title. It
 * also checks that a single button is checked and shown in white. The tests switch pages both by
 * button and by simulated swipes, and they open the product and vendor links. They check that
 * returning to the activity does not add the pages again. They also check that the vendor link
 * still starts when only a non-stock browser can handle it.
 */
package iStore.generalscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;

import java.util.concurrent.TimeUnit;

import myControl.ScrollLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The login screen's four pages: the bottom buttons and a swipe switch them, title and button follow. */
public class LoginPagesTest extends AppTest {

	/**
	 * The page order is login, about, products, help, and TITLES must follow the same order.
	 */
	private static final int[] BUTTONS = { R.id.radio_button0, R.id.radio_button1, R.id.radio_button_parts,
			R.id.radio_button_help };
	private static final int[] TITLES = { R.string.Login, R.string.About, R.string.Product, R.string.Help };

	/** The page shown: the pager's offset, the title, and the one highlighted button. */
	private void assertPage(LoginActivity login, int page) {
		ScrollLayout pager = (ScrollLayout) login.findViewById(R.id.ScrollLayout_report);
		// Each page is one pager width wide, so page 2 on a pager of width w sits at scrollX 2w.
		assertEquals(page * pager.getWidth(), pager.getScrollX());
		assertEquals(login.getString(TITLES[page]), text(login, R.id.tvTitle));
		for (int i = 0; i < BUTTONS.length; i++) {
			RadioButton button = (RadioButton) login.findViewById(BUTTONS[i]);
			assertEquals(i == page, button.isChecked());
			// Only the current page's button is checked and white, and the rest use the
			// first_title colour.
			assertEquals(i == page ? Color.WHITE : login.getResources().getColor(R.color.first_title),
					button.getCurrentTextColor());
		}
	}

	/** Drags the pager by dx pixels across its middle. */
	private void swipe(LoginActivity login, int dx) {
		View pager = login.findViewById(R.id.ScrollLayout_report);
		// The drag is centred on the pager. With dx = 300 on width w it runs from w/2 - 150 to w/2
		// + 150, and a positive dx drags to the right.
		float x = pager.getWidth() / 2 - dx / 2, y = pager.getHeight() / 2;
		long down = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// Four moves 20 ms apart, followed by the lift at 100 ms, give the pager both a distance
		// and a speed to act on.
		for (int i = 1; i <= 4; i++)
			pager.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE, x + dx * i / 4, y, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x + dx, y, 0));
		// the slide ends: the next frame after it draws the pager at its page
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		pager.computeScroll();
	}

	@Test
	public void bottomButtonsAndSwipesSwitchPages() throws Exception {
		LoginActivity login = start();
		assertPage(login, 0);

		click(login, R.id.radio_button1);
		assertPage(login, 1);
		// The about page shows version 1.0 and the install text.
		assertEquals("1.0", text(login, R.id.TextView01));
		assertEquals(login.getString(R.string.InstallDocument), text(login, R.id.tvInstall));

		click(login, R.id.radio_button_parts);
		assertPage(login, 2);
		ListView products = (ListView) login.findViewById(R.id.list_main);
		assertEquals(1, products.getCount());
		View row = products.getChildAt(0);
		// The only product row joins the model and its description with two CRLF pairs.
		assertTrue(contains(row, "GS-M300BT\r\n\r\n" + login.getString(R.string.GSH1000)));
		click(row.findViewById(R.id.btn_uri));
		// The row's link button starts a VIEW intent that carries the product address from
		// resources.
		Intent web = shadowOf(login).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals(login.getString(R.string.H1000uri), web.getDataString());
		click(login, R.id.button1);
		assertEquals("http://www.vendor.example", shadowOf(login).getNextStartedActivity().getDataString());
		screen(login, "login-products");

		click(login, R.id.radio_button_help);
		assertPage(login, 3);
		assertEquals(login.getString(R.string.HelpDocument), text(login, R.id.txvHelp));

		// a swipe to the right goes back a page, one to the left goes on
		swipe(login, 300);
		assertPage(login, 2);
		swipe(login, -300);
		assertPage(login, 3);
		click(login, R.id.radio_button0);
		assertPage(login, 0);
		swipe(login, -300);
		assertPage(login, 1);
	}

	@Test
	public void pagesAreNotAddedAgainWhenTheScreenComesBack() {
		ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
		LoginActivity login = controller.get();
		click(login, R.id.radio_button_help);
		// the user leaves for another app and comes back
		controller.pause().stop().restart().resume();
		idle();
		// There are still four pages, and the help page is still the one shown.
		assertEquals(4, ((ViewGroup) login.findViewById(R.id.ScrollLayout_report)).getChildCount());
		assertPage(login, 3);
		swipe(login, -300);
		// A left swipe on the last page stays on page 3.
		assertPage(login, 3);
	}

	@Test
	public void productLinkOpensInTheBrowserTheDeviceHas() {
		LoginActivity login = start();
		// With activity checking on, starting an intent only succeeds if some activity resolves
		// it.
		shadowOf(login.getApplication()).checkActivities(true);
		// the device has a browser, but not the stock one
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "org.example.browser";
		browser.activityInfo.name = "org.example.browser.Browser";
		// Registers a browser other than the stock one for the vendor site's VIEW intent.
		shadowOf(login.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example")), browser);
		click(login, R.id.radio_button_parts);
		click(login, R.id.button1);
		// The link still starts, carrying the vendor site's address.
		assertEquals("http://www.vendor.example", shadowOf(login).getNextStartedActivity().getDataString());
	}
}
