// Stand-in for the Baidu Map and Search SDK (not served by any registry): only the members this app calls.
package com.baidu.mapapi.map;

/** An image for the map; no map is drawn, so it holds nothing. */
public class BitmapDescriptor {
}
