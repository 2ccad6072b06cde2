/*
 * Base for the Robolectric tests: before each test it clears the logged-in user, starts a fresh
 * SyncServer and registers ContactsProvider under the contacts authority, and afterwards it stops
 * the server. The helpers drive the app as a user would and then poll: replies come back on other
 * threads, so waitFor idles the main looper between short sleeps, and login only taps the button,
 * so callers follow it with waitFor or waitForToast.
 */
package com.zennedor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.Gson;
import com.zennedor.activity.LoginActivity;
import com.zennedor.application.MyApplication;
import com.zennedor.bean.UserDTO;
import com.zennedor.stubs.ContactsProvider;
import com.zennedor.stubs.SyncServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs each test against a fresh sync server stand-in and contacts stand-in, as the start does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected SyncServer server;

	@Before
	public void startStandIns() throws Exception {
		// The user is kept through a static setter and would otherwise carry over from the
		// previous test.
		MyApplication.setUserDTO(null);
		server = new SyncServer().start();
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Idles the main looper until the condition holds: Volley and the app's threads post to it. */
	protected static void waitFor(BooleanSupplier done) throws InterruptedException {
		// At most 500 rounds of about 10 ms, roughly five seconds; the assert below then fails if
		// the condition still doesn't hold.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	/** Gives any request already sent, wanted or not, the time to come back. */
	protected static void settle() throws InterruptedException {
		// A fixed pause rather than a condition, for checks that something did not happen.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void waitForToast(String text) throws InterruptedException {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Fills the login screen and taps login; the reply is still to come. */
	protected static LoginActivity login(String username, String usernumber, String password, boolean remember) {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		((EditText) login.findViewById(R.id.login_username)).setText(username);
		((EditText) login.findViewById(R.id.login_usernumber)).setText(usernumber);
		((EditText) login.findViewById(R.id.login_password)).setText(password);
		((CheckBox) login.findViewById(R.id.login_checkBox)).setChecked(remember);
		login.findViewById(R.id.login_but).performClick();
		return login;
	}

	/** Logs in as the stand-in's first user and waits until the user is set. */
	protected static void loggedIn() throws InterruptedException {
		// Credentials that SyncServer's user data accepts.
		login("张三", "1001", "zs123456", true);
		waitFor(() -> MyApplication.getUserDTO() != null);
	}

	protected static void setUser(String json) {
		// Parsed as a server reply would be, so fields absent from the JSON stay null or 0.
		MyApplication.setUserDTO(new Gson().fromJson(json, UserDTO.class));
	}
}
