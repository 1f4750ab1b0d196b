// Stand-in for Baidu's MapView: a ViewGroup holding a BaiduMap. It draws no map tiles; markers are
// child ImageViews laid out with their icon's bottom centre at their projected position.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class MapView extends ViewGroup {
	private final BaiduMap map = new BaiduMap(this);
	private boolean loaded;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	/**
	 * Empty here: Baidu's MapView shows or hides its zoom buttons in this method, and pauses and
	 * resumes its map rendering in the two methods below.
	 */
	public void showZoomControls(boolean show) {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
		map.clear();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).measure(unspecified, unspecified);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			Point p = map.getProjection().toScreenLocation(((Marker) child.getTag()).position);
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			child.layout(p.x - w / 2, p.y - h, p.x - w / 2 + w, p.y);
		}
		if (!loaded && getWidth() > 0 && getHeight() > 0) {
			loaded = true;
			post(map::mapLoaded);
		}
	}
}
