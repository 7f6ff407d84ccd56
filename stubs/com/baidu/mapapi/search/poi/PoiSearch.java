// Stand-in for the Baidu Map and Search SDK (not served by any registry): only the members this app calls.
package com.baidu.mapapi.search.poi;

/** Created and kept by the app; no search is made with it. */
public class PoiSearch {
    public static PoiSearch newInstance() {
        return new PoiSearch();
    }
}
