// Stand-in for the Baidu Map and Search SDK (not served by any registry): only the members this app calls.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/** Never produced: the app only reverse-geocodes. */
public class GeoCodeResult extends SearchResult {
}
