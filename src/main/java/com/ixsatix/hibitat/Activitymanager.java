/*
 * Keeps a static list of live activities so that exit can finish all of them at once.
 */
package com.ixsatix.hibitat;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理存活的界面，用于退出应用
 */
public class Activitymanager {

	private static List<Activity> activities = new ArrayList<Activity>();

	public static void add(Activity activity) {
		activities.add(activity);
	}

	public static void remove(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * 关闭所有界面
	 */
	public static void exit() {
		// Loops over a copy, so changes to the list while activities finish cannot break the loop.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}
}
