// Stand-in for Baidu's GeoCoder: reverse geocoding handed on to Android's Geocoder, asked on a
// background thread and answered on the main thread. Needs the context kept by SDKInitializer.
package com.baidu.mapapi.search.geocode;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.io.IOException;
import java.util.List;

public class GeoCoder {
	private OnGetGeoCoderResultListener listener;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public void reverseGeoCode(ReverseGeoCodeOption option) {
		final LatLng at = option.location;
		new Thread(() -> {
			String address = findAddress(at);
			// Only the address text and the error are filled in, while Baidu's result also carries
			// the address parts and nearby points.
			final ReverseGeoCodeResult result = new ReverseGeoCodeResult(address,
					address == null ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR);
			new Handler(Looper.getMainLooper()).post(() -> {
				if (listener != null)
					listener.onGetReverseGeoCodeResult(result);
			});
		}).start();
	}

	private static String findAddress(LatLng at) {
		Context context = SDKInitializer.getContext();
		if (context == null || at == null)
			return null;
		try {
			List<Address> found = new Geocoder(context).getFromLocation(at.latitude, at.longitude, 1);
			if (found == null || found.isEmpty())
				return null;
			Address a = found.get(0);
			StringBuilder text = new StringBuilder();
			for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
				if (a.getAddressLine(i) == null)
					continue;
				if (text.length() > 0)
					text.append(' ');
				text.append(a.getAddressLine(i));
			}
			return text.length() > 0 ? text.toString() : null;
		} catch (IOException | IllegalArgumentException e) {
			return null;
		}
	}

	public void destroy() {
		listener = null;
	}
}
