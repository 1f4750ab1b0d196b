// Stand-in for Baidu's GeoCodeResult: the answer to a forward geocode (the app only reads error).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
