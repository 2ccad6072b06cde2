/*
 * Tests the settings screen: user fields shown from MyApplication's user, the two confirmation
 * switches that store addDialog and deleteDialog and swap the icon between setting_but1 and
 * setting_but2, the customer service button, the back arrow, the menu route from MainActivity and
 * logout. nextStarted and assertIcon read Robolectric's record of started activities and of the
 * resource each drawable was made from.
 */
package com.zennedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennedor.activity.LoginActivity;
import com.zennedor.activity.MainActivity;
import com.zennedor.activity.SettingActivity;
import com.zennedor.application.MyApplication;
import com.zennedor.util.FSharePreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SettingActivityTest extends AppTestBase {

	private static String nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
	}

	private static void assertIcon(SettingActivity setting, int viewId, int drawableId) {
		ImageView icon = (ImageView) setting.findViewById(viewId);
		// Compares the drawable's source resource id, since drawable objects themselves don't
		// compare by value.
		assertEquals(drawableId, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	/** Two taps: the stored flag and the icon go on, then off again. */
	private static void assertSwitchFlips(SettingActivity setting, int viewId, String key) {
		// Expects the switch off at the start; a flag already stored as true would fail the first
		// check.
		setting.findViewById(viewId).performClick();
		assertTrue(FSharePreferences.getBoolean(key));
		assertIcon(setting, viewId, R.drawable.setting_but2);
		setting.findViewById(viewId).performClick();
		assertFalse(FSharePreferences.getBoolean(key));
		assertIcon(setting, viewId, R.drawable.setting_but1);
	}

	@Test
	public void settingsShowUserFlipSwitchesContactServiceAndClose() {
		// Fields absent from the JSON stay null, so only the three shown ones are given.
		setUser("{\"username\":\"张三\",\"usernumber\":\"1001\",\"limit_time\":\"2027-12-31\"}");
		SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
		assertEquals("张三", ((TextView) setting.findViewById(R.id.setting_username)).getText().toString());
		assertEquals("1001", ((TextView) setting.findViewById(R.id.setting_usernumber)).getText().toString());
		assertEquals("2027-12-31", ((TextView) setting.findViewById(R.id.setting_time)).getText().toString());

		assertSwitchFlips(setting, R.id.setting_add_img, "addDialog");
		// Each flip pair ends off, so both flags are false again for the checks below.
		assertSwitchFlips(setting, R.id.setting_delete_img, "deleteDialog");

		setting.findViewById(R.id.setting_service).performClick();
		Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The service button must start a VIEW intent whose data is the chat address checked next.
		assertEquals(Intent.ACTION_VIEW, chat.getAction());
		assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=100000000", chat.getDataString());

		setting.findViewById(R.id.layout_back).performClick();
		assertTrue(setting.isFinishing());
	}

	@Test
	public void reopenedSettingsShowStoredSwitchesOn() {
		setUser("{\"username\":\"张三\"}");
		// Stored flags must set the icons as the screen opens, without any tap.
		FSharePreferences.putBoolean("addDialog", true);
		FSharePreferences.putBoolean("deleteDialog", true);
		SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
		assertIcon(setting, R.id.setting_add_img, R.drawable.setting_but2);
		assertIcon(setting, R.id.setting_delete_img, R.drawable.setting_but2);
	}

	@Test
	public void restoredWithoutUserOpensAndSupportWithoutChatAppToasts() {
		// No user set at all: the screen must still open, with empty fields.
		SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
		assertEquals("", ((TextView) setting.findViewById(R.id.setting_username)).getText().toString());

		// Makes Robolectric check that some activity handles each started intent, so the chat
		// intent, which nothing handles here, fails and the screen must show its toast instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		setting.findViewById(R.id.setting_service).performClick();
		assertEquals("无法打开客服会话", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void menuOpensSettingsOnlyWithUser() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// Without a user the menu leads to login.
		main.findViewById(R.id.main_menu).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted());

		setUser("{\"username\":\"张三\"}");
		main.findViewById(R.id.main_menu).performClick();
		// With any user set, even one holding only a name, the menu opens settings.
		assertEquals(SettingActivity.class.getName(), nextStarted());
	}

	@Test
	public void logoutClearsUserPasswordAndTokenAndStopsAutoLogin() throws Exception {
		loggedIn();
		// Drops the MainActivity start left by loggedIn, so nextStarted reads the start made by
		// logout.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
		setting.findViewById(R.id.setting_back).performClick();

		assertNull(MyApplication.getUserDTO());
		assertEquals("", FSharePreferences.getString("password"));
		assertEquals("", FSharePreferences.getString("hexdata"));
		assertEquals(LoginActivity.class.getName(), nextStarted());
		assertTrue(setting.isFinishing());

		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// Gives MainActivity time to try a login; with token and password cleared no user may
		// appear.
		settle();
		assertNull(MyApplication.getUserDTO());
		// The statistics label stays empty while there is no user.
		assertEquals("", ((TextView) main.findViewById(R.id.main_statistics)).getText().toString());
	}
}
