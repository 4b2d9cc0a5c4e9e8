/*
 * Robolectric tests that drive LoginActivity through the shared AppTest helpers: they pick a user
 * from the list dialog, type a password, tick checkBox1 and checkBox2 and press login or Enter.
 * Each login is judged by the next started activity and by the UserID kept in row 1 of
 * currentUserID. Calling start() a second time in the same test checks what a new login screen
 * restores: the install choice, the user shown first and the password kept for a user. A refused
 * login is judged by the clew message and by no activity being started.
 */
package iStore.generalscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import org.junit.Test;

/** The login page: the user list, the install box, the password checks and the remembered password. */
public class LoginTest extends AppTest {

	/**
	 * Throws ClassCastException if the id does not name a CheckBox.
	 */
	private boolean checked(LoginActivity login, int id) {
		return ((CheckBox) login.findViewById(id)).isChecked();
	}

	@Test
	public void pickedUserLogsInBecomesCurrentAndHisPasswordIsRemembered() {
		LoginActivity login = start();
		// makeUser returns the new user's ID, which is later compared, as text, with the value
		// stored in currentUserID.
		int clerk = makeUser("clerk", "pw2", 2, 5);

		click(login, R.id.edtUserName);
		pick("clerk");
		assertEquals("clerk", text(login, R.id.edtUserName));
		// Picking a user clears the password field, because clerk has no kept password yet.
		assertEquals("", text(login, R.id.edtPassWord));
		// checkBox2 must be ticked or the login is refused, as the second test shows.
		click(login, R.id.checkBox2);
		type(login, R.id.edtPassWord, "pw2");
		// Ticking checkBox1 before this login is what makes clerk's password come back on the next
		// start.
		click(login, R.id.checkBox1);
		click(login, R.id.btnLogin);
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(maintabActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(String.valueOf(clerk), one("select UserID from currentUserID where ID = 1"));

		// next time: the administrator is shown first; picking clerk fills his password
		login = start();
		// A new start shows the administrator, not the user who logged in last, and checkBox1 is
		// unticked for him.
		assertEquals("administrator", text(login, R.id.edtUserName));
		assertFalse(checked(login, R.id.checkBox1));
		click(login, R.id.edtUserName);
		pick("clerk");
		assertEquals("pw2", text(login, R.id.edtPassWord));
		assertTrue(checked(login, R.id.checkBox1));

		// the administrator, picked back, logs in with Enter in the password field
		click(login, R.id.edtUserName);
		pick("administrator");
		type(login, R.id.edtPassWord, "admin");
		// Enter in the password field logs in the same way the login button does.
		enter(login, R.id.edtPassWord);
		next = shadowOf(login).getNextStartedActivity();
		assertEquals(maintabActivity.class.getName(), next.getComponent().getClassName());
		// The administrator's ID is 1.
		assertEquals("1", one("select UserID from currentUserID where ID = 1"));
	}

	@Test
	public void refusedUntilInstallAllowedAndOnWrongPasswordThenExit() {
		LoginActivity login = start();
		// On a new install checkBox2 starts unticked.
		assertFalse(checked(login, R.id.checkBox2));
		type(login, R.id.edtPassWord, "admin");
		click(login, R.id.btnLogin);
		// Even the correct administrator password is refused while checkBox2 is unticked.
		assertEquals(login.getString(R.string.notAllowInstall), clew());
		assertNull(shadowOf(login).getNextStartedActivity());

		click(login, R.id.checkBox2);
		type(login, R.id.edtPassWord, "wrong");
		click(login, R.id.btnLogin);
		assertEquals(login.getString(R.string.passwordFalse), clew());
		// A wrong password empties the field.
		assertEquals("", text(login, R.id.edtPassWord));
		assertNull(shadowOf(login).getNextStartedActivity());

		// the install choice is kept for the next start
		login = start();
		assertTrue(checked(login, R.id.checkBox2));
		click(login, R.id.btnExit);
		assertTrue(login.isFinishing());
	}
}
