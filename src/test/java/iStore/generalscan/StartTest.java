/*
 * Starts the splash activity and checks its version label and that the database and
 * installAllow.doc were placed in the database folder. After 2500 ms of main-looper time it must
 * have started LoginActivity and be finishing; a login screen built from that intent shows the
 * administrator user name. The second test puts a plain file where the database folder should be,
 * and the splash must still show its version and open the login screen.
 */
package iStore.generalscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The start: the splash with its version, then the login screen it opens. */
public class StartTest extends AppTest {

	@Test
	public void splashShowsVersionCopiesDatabaseThenOpensLogin() throws Exception {
		iStoreActivity splash = Robolectric.buildActivity(iStoreActivity.class).setup().get();
		assertEquals(splash.getString(R.string.edit) + "1.0", text(splash, R.id.textView1));
		assertTrue(splash.getDatabasePath("iStore.db").exists());
		assertTrue(new File(splash.getDatabasePath("iStore.db").getParent(), "installAllow.doc").exists());
		screen(splash, "splash");

		// Advances Robolectric's main-looper clock by 2500 ms, running the posted work that is due
		// by then, which includes the splash's delayed start of the login screen.
		ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// The login activity is built from the intent the splash started, as the system would
		// launch it.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
		assertEquals("administrator", text(login, R.id.edtUserName));
		screen(login, "login");
	}

	@Test
	public void splashGoesOnWhenTheDatabaseFolderCannotBeMade() throws Exception {
		File folder = RuntimeEnvironment.getApplication().getDatabasePath("iStore.db").getParentFile();
		// The folder is removed and an empty file is created at its path, so the folder cannot be
		// made there.
		folder.delete();
		new FileOutputStream(folder).close(); // a file stands where the folder should be made
		iStoreActivity splash = Robolectric.buildActivity(iStoreActivity.class).setup().get();
		assertEquals(splash.getString(R.string.edit) + "1.0", text(splash, R.id.textView1));
		ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
		assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}
}
