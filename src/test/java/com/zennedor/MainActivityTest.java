/*
 * Tests the main screen: with a saved token a fresh MainActivity logs in quietly and shows the
 * counters, the explain button opens WebActivity on the help page whose back arrow closes it, and
 * two back presses within two seconds close every screen in ActivityStack and clear the user.
 */
package com.zennedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.zennedor.activity.MainActivity;
import com.zennedor.activity.SettingActivity;
import com.zennedor.activity.WebActivity;
import com.zennedor.application.MyApplication;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestBase {

	private static void pressBack(MainActivity main) {
		// Calls onKeyDown directly, as key dispatch would, with a down event for the back key.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void startLogsInQuietlyWithSavedToken() throws Exception {
		loggedIn();
		// Keeps the saved token but drops the user, so only the start-up login can set it again.
		MyApplication.setUserDTO(null);

		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		waitForToast("登录成功");
		assertNotNull(MyApplication.getUserDTO());
		// Login gives 3 today and 40 this month; the label keeps its spaces and two tab
		// characters.
		assertEquals("今日已取：3 \t\t 本月已取：40",
				((TextView) main.findViewById(R.id.main_statistics)).getText().toString());
	}

	@Test
	public void explainOpensHelpPageThatBackArrowCloses() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.main_explain).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());

		// Built from the recorded intent so the url extra reaches initParams.
		WebActivity web = Robolectric.buildActivity(WebActivity.class, next).setup().get();
		WebView webView = (WebView) web.findViewById(R.id.webView);
		assertEquals("http://sync-service.example/web/index/phonehelp", shadowOf(webView).getLastLoadedUrl());
		web.findViewById(R.id.layout_back).performClick();
		assertTrue(web.isFinishing());
	}

	@Test
	public void backTwiceWithinTwoSecondsClosesEveryScreenAndForgetsUser() {
		setUser("{\"username\":\"张三\"}");
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);

		pressBack(main);
		assertEquals("再按一次后退键退出程序", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		pressBack(main); // the window has closed: this is a first press again
		assertFalse(main.isFinishing());
		assertNotNull(MyApplication.getUserDTO());

		pressBack(main);
		assertTrue(main.isFinishing());
		// SettingActivity closes too, since both screens are in ActivityStack.
		assertTrue(setting.isFinishing());
		assertNull(MyApplication.getUserDTO());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}
}
