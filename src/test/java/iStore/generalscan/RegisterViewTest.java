/*
 * Drives the register page the way the login screen hosts it: open builds the page over the login
 * activity's scroll layout, appends it and scrolls to it before a test reads or touches anything.
 * One test refuses a wrong activation code without writing register.txt, then checks that the mail
 * button starts a send intent carrying the 16-hex-digit machine number and the typed serial. It
 * also checks that the serial is saved to serialNumber.txt under external storage in a form that
 * does not contain it as plain text, yet reads back into the field when the page opens again. The
 * other test sends synthetic touch events to the serial-number image and reads its matrix to check
 * that a one-finger drag translates it and a two-finger spread scales it.
 */
package iStore.generalscan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import myControl.ScrollLayout;

import org.junit.Test;

import view.logoin.registerView;

/** The register page, a login-screen page like About, opened as its caller would. */
public class RegisterViewTest extends AppTest {

	/** Adds the register page to the login screen's pager and shows it. */
	private View open(LoginActivity login) {
		// The new page is added as the last child of the login screen's own pager, so its index is
		// getChildCount() - 1.
		ScrollLayout pager = (ScrollLayout) login.findViewById(R.id.ScrollLayout_report);
		View page = new registerView(login, pager).getMyView();
		pager.addView(page);
		pager.setToScreen(pager.getChildCount() - 1);
		idle();
		return page;
	}

	private String shown(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	/**
	 * Takes the coordinates in pairs, pointer i getting id i and position (xy[2i], xy[2i+1]); four
	 * values make two pointers, and an odd last value is dropped by the integer division.
	 */
	private void touch(View view, int action, float... xy) {
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xy.length / 2];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xy.length / 2];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = xy[2 * i];
			at[i].y = xy[2 * i + 1];
		}
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now; the trailing arguments are metaState 0,
		// buttonState 0, x and y precision 1, deviceId 0, edgeFlags 0, source 0 and flags 0.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, ids.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void wrongCodeIsRefusedAndMailSavesSerialEncrypted() throws Exception {
		LoginActivity login = start();
		View page = open(login);
		String number = shown(page, R.id.textView_uuid);
		// The machine number must be exactly 16 lowercase hex digits; the same value is expected
		// in the mail body and after reopening.
		assertTrue(number, number.matches("[0-9a-f]{16}"));
		assertEquals("未注册", shown(page, R.id.textView_register));
		assertEquals("", shown(page, R.id.editText2));

		((EditText) page.findViewById(R.id.editText2)).setText("SN-2026-01");
		((EditText) page.findViewById(R.id.editText1)).setText("0123456789abcdef");
		// Submitting a wrong code shows the refusal, keeps the unregistered label and creates no
		// register.txt.
		click(page.findViewById(R.id.button1));
		assertEquals("激活码不正确", clew());
		assertEquals("未注册", shown(page, R.id.textView_register));
		File dir = new File(Environment.getExternalStorageDirectory(), "ExampleVendor/iStore");
		assertFalse(new File(dir, "register.txt").exists());

		// Robolectric records the started intent instead of launching a mail app, so its action,
		// recipients, subject and body can be read back.
		click(page.findViewById(R.id.button2));
		Intent mail = shadowOf(login).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "support@vendor.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("获取激活码", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("机器号：" + number + "\r\n产品序列号：SN-2026-01", mail.getStringExtra(Intent.EXTRA_TEXT));
		// the serial is kept encrypted in place
		byte[] saved = Files.readAllBytes(new File(dir, "serialNumber.txt").toPath());
		// Decoding as ISO-8859-1 maps every byte to one char, so contains() searches the raw file
		// bytes for the serial.
		assertFalse(new String(saved, "ISO-8859-1").contains("SN-2026-01"));

		// opened again: the same machine number, the saved serial read back, still unregistered
		login = start();
		page = open(login);
		assertEquals(number, shown(page, R.id.textView_uuid));
		assertEquals("SN-2026-01", shown(page, R.id.editText2));
		screen(login, "register");
		assertEquals("未注册", shown(page, R.id.textView_register));
		saved = Files.readAllBytes(new File(dir, "serialNumber.txt").toPath());
		assertFalse(new String(saved, "ISO-8859-1").contains("SN-2026-01"));
	}

	@Test
	public void imageTakesDragAndPinch() {
		LoginActivity login = start();
		ImageView image = (ImageView) open(login).findViewById(R.id.imgviewSerialNumber);
		assertTrue(image.getDrawable() != null && image.getWidth() > 0);
		float[] values = new float[9];

		// Dragging from (10,10) to (30,40) should move the image by (20,30), read from the matrix
		// translation values.
		touch(image, MotionEvent.ACTION_DOWN, 10, 10);
		touch(image, MotionEvent.ACTION_MOVE, 30, 40);
		touch(image, MotionEvent.ACTION_UP, 30, 40);
		image.getImageMatrix().getValues(values);
		assertEquals(20f, values[Matrix.MTRANS_X], 0.01f);
		assertEquals(30f, values[Matrix.MTRANS_Y], 0.01f);

		touch(image, MotionEvent.ACTION_DOWN, 20, 20);
		// Putting pointer index 1 into the action bits makes this the second finger's down; the
		// fingers start 40 apart and the move spreads them to 80, so the scale is 80 / 40 = 2.
		touch(image, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 20, 20, 60, 20);
		touch(image, MotionEvent.ACTION_MOVE, 0, 20, 80, 20);
		image.getImageMatrix().getValues(values);
		assertEquals(2f, values[Matrix.MSCALE_X], 0.01f);
	}
}
