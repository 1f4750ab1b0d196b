package com.ixsatix.hibitat;

import android.location.Address;
import android.location.Geocoder;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Answers every reverse geocoding with one address naming the point asked for: "深圳市 (lat, lon)". */
@Implements(Geocoder.class)
public class GeocoderShadow {

	@Implementation
	protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
		Address address = new Address(Locale.CHINA);
		address.setLatitude(latitude);
		address.setLongitude(longitude);
		address.setAddressLine(0, "深圳市 (" + latitude + ", " + longitude + ")");
		return Collections.singletonList(address);
	}
}
