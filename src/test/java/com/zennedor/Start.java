/*
 * Reads the launcher intent from the package manager, builds and sets up that activity through
 * Robolectric, waits with settle for start-up requests, then walks the window's view tree printing
 * each visible TextView's class and text, and last the latest toast if there is one.
 */
package com.zennedor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, not a test: `mvn -q test -Dtest=Start` starts the sync server's stand-in, registers
 * the contacts stand-in (both as AppTestBase does), opens the activity that the app's launcher
 * intent resolves to, lets it settle and prints what the screen shows.
 */
public class Start extends AppTestBase {
	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		settle();
		System.out.println("Screen: " + activity.getClass().getName() + " (" + app.getPackageName() + ")");
		print(activity.getWindow().getDecorView());
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	private static void print(View view) {
		// Buttons and edit fields extend TextView, so their text prints too; isShown skips views
		// hidden themselves or by a parent.
		if (view instanceof TextView && view.isShown()) {
			System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
