// Stand-in for Baidu's BaiduMap: keeps the centre and zoom of its MapView (no tiles are drawn)
// and the markers, which the MapView shows as child views.
package com.baidu.mapapi.map;

import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
	final MapView view;
	LatLng center = new LatLng(39.915, 116.404);
	float zoom = 12;
	private final Projection projection = new Projection(this);
	private OnMapLoadedCallback loadedCallback;
	private OnMapStatusChangeListener statusListener;
	private OnMarkerClickListener markerListener;
	private boolean myLocationEnabled;
	private MyLocationData myLocationData;

	BaiduMap(MapView view) {
		this.view = view;
	}

	public interface OnMapLoadedCallback {
		void onMapLoaded();
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public void setMapStatus(MapStatusUpdate update) {
		if (update.target != null)
			center = update.target;
		if (!Float.isNaN(update.zoom))
			zoom = update.zoom;
		view.requestLayout();
		MapStatus status = new MapStatus(center, zoom);
		// No touch gesture moves this map, so these calls are its only status changes, unlike
		// Baidu's map, which also reports the user's pans and zooms.
		if (statusListener != null) {
			statusListener.onMapStatusChangeStart(status);
			statusListener.onMapStatusChange(status);
			statusListener.onMapStatusChangeFinish(status);
		}
	}

	/** No animation is drawn: the change is applied at once, as setMapStatus does. */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public Projection getProjection() {
		return projection;
	}

	public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
		loadedCallback = callback;
	}

	void mapLoaded() {
		if (loadedCallback != null)
			loadedCallback.onMapLoaded();
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		statusListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerListener = listener;
	}

	public Marker addOverlay(OverlayOptions options) {
		// Any OverlayOptions other than MarkerOptions fails this cast, whereas Baidu's map also
		// takes other overlay kinds.
		MarkerOptions o = (MarkerOptions) options;
		ImageView icon = new ImageView(view.getContext());
		if (o.icon != null)
			icon.setImageBitmap(o.icon.bitmap);
		icon.setZ(o.zIndex);
		final Marker marker = new Marker(o.position);
		icon.setTag(marker);
		icon.setOnClickListener(v -> {
			if (markerListener != null)
				markerListener.onMarkerClick(marker);
		});
		view.addView(icon);
		return marker;
	}

	public void clear() {
		view.removeAllViews();
	}

	/**
	 * Only stored: unlike Baidu's map, no location layer is drawn for this flag or for the data
	 * set below.
	 */
	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
	}
}
