/*
 * Tests the login screen through AppTestBase.login against SyncServer: a ticked remember box must
 * keep name, number and the password as MCrypt hex, an unticked one must blank them, and each
 * successful login must store a token under hexdata and open MainActivity. Empty fields, a wrong
 * password and an unreachable server must each end in a toast with no user, and a reopened login
 * screen must refill its saved fields and log in without a tap.
 */
package com.zennedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.zennedor.activity.LoginActivity;
import com.zennedor.activity.MainActivity;
import com.zennedor.application.MyApplication;
import com.zennedor.util.FSharePreferences;
import com.zennedor.util.MCrypt;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestBase {

	private static void assertStarted(Class<?> expected) {
		// Reads the application-wide record of started activities, so it sees starts made from any
		// activity.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
	}

	@Test
	public void loginWithBoxTickedSavesTokenAndCredentialsAndOpensMain() throws Exception {
		LoginActivity login = login("张三", "1001", "zs123456", true);
		waitFor(() -> MyApplication.getUserDTO() != null);

		assertEquals("张三", MyApplication.getUserDTO().getUsername());
		// Login alone doesn't raise the counters, so this is the month count held for this user.
		assertEquals(40, MyApplication.getUserDTO().getY_count());
		assertNotEquals("", FSharePreferences.getString("hexdata"));
		assertEquals("张三", FSharePreferences.getString("UserName"));
		assertEquals("1001", FSharePreferences.getString("UserNumber"));
		String saved = FSharePreferences.getString("password");
		// Stored encrypted; decrypting with the same fixed key must give the typed password back.
		assertNotEquals("zs123456", saved);
		assertEquals("zs123456", new String(new MCrypt().decrypt(saved), StandardCharsets.UTF_8));
		assertStarted(MainActivity.class);
		assertTrue(login.isFinishing());
	}

	@Test
	public void loginWithBoxUntickedClearsSavedCredentials() throws Exception {
		// Saved values as a remembered login would leave them, which the unticked box must erase.
		FSharePreferences.putString("UserName", "张三");
		FSharePreferences.putString("UserNumber", "1001");
		FSharePreferences.putString("password", MCrypt.bytesToHex(new MCrypt().encrypt("zs123456")));

		login("李四", "1002", "ls654321", false);
		waitFor(() -> MyApplication.getUserDTO() != null);

		assertEquals("李四", MyApplication.getUserDTO().getUsername());
		assertEquals("", FSharePreferences.getString("UserName"));
		assertEquals("", FSharePreferences.getString("UserNumber"));
		assertEquals("", FSharePreferences.getString("password"));
		assertNotEquals("", FSharePreferences.getString("hexdata"));
	}

	@Test
	public void loginErrorsShowTheirMessageAndKeepNoUser() throws Exception {
		login("张三", "", "zs123456", true);
		assertEquals("用户名/工号/密码不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog()); // no request, so no loading dialog

		// Each step waits for its own toast before the next login, so the toasts can't mix.
		login("张三", "1001", "wrong", true);
		waitForToast("密码错误");

		server.stop();
		login("张三", "1001", "zs123456", true);
		waitForToast("网络连接异常");
		// Both stay empty because no login in this test succeeded.
		assertNull(MyApplication.getUserDTO());
		assertEquals("", FSharePreferences.getString("hexdata"));
	}

	@Test
	public void reopenedLoginFillsSavedFieldsAndLogsInByItself() throws Exception {
		loggedIn();
		// Keeps the saved fields and token but drops the user, so only the automatic login can
		// bring it back.
		MyApplication.setUserDTO(null);
		// Forgets the start made by the first login, so assertStarted sees only the automatic one.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

		LoginActivity again = Robolectric.setupActivity(LoginActivity.class);
		assertEquals("张三", ((EditText) again.findViewById(R.id.login_username)).getText().toString());
		assertEquals("1001", ((EditText) again.findViewById(R.id.login_usernumber)).getText().toString());
		assertEquals("zs123456", ((EditText) again.findViewById(R.id.login_password)).getText().toString());
		waitFor(() -> MyApplication.getUserDTO() != null);
		assertStarted(MainActivity.class);
	}
}
