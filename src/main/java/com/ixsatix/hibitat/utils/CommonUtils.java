/*
 * Reads the screen height in pixels from the activity's default display metrics.
 */
package com.ixsatix.hibitat.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 通用工具
 */
public class CommonUtils {

	/**
	 * 获取屏幕高度(像素)
	 */
	public static int getDisplayHeight(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}
}
