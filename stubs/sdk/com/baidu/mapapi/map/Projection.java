// Stand-in for Baidu's Projection: a plain linear mapping between view pixels and LatLng around
// the map's centre, at 360 / (256 * 2^zoom) degrees per pixel.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
	private final BaiduMap map;

	Projection(BaiduMap map) {
		this.map = map;
	}

	/**
	 * Linear in latitude, unlike Baidu's Mercator projection.
	 */
	private double degreesPerPixel() {
		return 360.0 / (256.0 * Math.pow(2, map.zoom));
	}

	public LatLng fromScreenLocation(Point point) {
		double d = degreesPerPixel();
		LatLng c = map.center;
		return new LatLng(c.latitude - (point.y - map.view.getHeight() / 2.0) * d,
				c.longitude + (point.x - map.view.getWidth() / 2.0) * d);
	}

	Point toScreenLocation(LatLng latLng) {
		double d = degreesPerPixel();
		LatLng c = map.center;
		return new Point((int) Math.round(map.view.getWidth() / 2.0 + (latLng.longitude - c.longitude) / d),
				(int) Math.round(map.view.getHeight() / 2.0 - (latLng.latitude - c.latitude) / d));
	}
}
