// Stand-in for Baidu's MapStatus: the map's centre (target) and zoom level. A status made by the
// Builder leaves unset parts as null target / NaN zoom, meaning "keep the current one".
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {
	public final LatLng target;
	public final float zoom;

	MapStatus(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	/**
	 * Sets only zoom, unlike Baidu's Builder.
	 */
	public static class Builder {
		private LatLng target;
		private float zoom = Float.NaN;

		public Builder zoom(float zoom) {
			this.zoom = zoom;
			return this;
		}

		public MapStatus build() {
			return new MapStatus(target, zoom);
		}
	}
}
