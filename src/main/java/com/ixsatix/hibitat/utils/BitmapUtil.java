/*
 * Draws a view that is not attached to a window into an ARGB_8888 bitmap. It measures the view at
 * the size its content asks for, lays it out at the origin, then draws it.
 */
package com.ixsatix.hibitat.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 图片工具
 */
public class BitmapUtil {

	/**
	 * 把未加入界面的View测量、布局后画成Bitmap
	 */
	public static Bitmap getBitmapFromView(View view) {
		// UNSPECIFIED puts no limit on the size; a view that measures 0 wide or high makes
		// createBitmap throw.
		int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(spec, spec);
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);
		return bitmap;
	}
}
