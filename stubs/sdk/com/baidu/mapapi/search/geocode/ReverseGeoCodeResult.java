// Stand-in for Baidu's ReverseGeoCodeResult: the address found for a position.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
	private final String address;

	ReverseGeoCodeResult(String address, ERRORNO error) {
		this.address = address;
		this.error = error;
	}

	public String getAddress() {
		return address;
	}
}
