/*
 * One process-wide list of live activities, added by BaseActivity's onCreate and removed by its
 * onDestroy, so screens can be closed by class or all at once.
 */
package com.zennedor.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开的界面，用于按类关闭或全部关闭
 */
public class ActivityStack {
	private static final ActivityStack instance = new ActivityStack();

	private final List<Activity> activities = new ArrayList<Activity>();

	public static ActivityStack getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * 关闭该类的所有界面
	 */
	public void finishActivity(Class<?> cls) {
		// Walks a copy because matches are removed inside the loop; removing from the list being
		// iterated would throw ConcurrentModificationException.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			// Exact class equality, so an instance of a subclass is not closed.
			if (activity.getClass().equals(cls)) {
				activities.remove(activity);
				activity.finish();
			}
		}
	}

	/**
	 * 关闭所有界面
	 */
	public void finishAllActivity() {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}
}
