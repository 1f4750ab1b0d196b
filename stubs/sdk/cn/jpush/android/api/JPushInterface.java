// Stand-in for JPush's JPushInterface: no push server is reachable, so these calls do nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	public static void setDebugMode(boolean debug) {
	}

	/**
	 * Does nothing here, unlike JPush, which registers the device.
	 */
	public static void init(Context context) {
	}
}
