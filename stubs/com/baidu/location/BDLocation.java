// Stand-in for the Baidu Location SDK (not served by any registry): only the members this app calls.
package com.baidu.location;

/** A fix: coordinates, accuracy radius (m), direction (degrees) and city; city is null when unknown. */
public class BDLocation {
    double latitude;
    double longitude;
    float radius;
    float direction;
    String city;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public float getDirection() {
        return direction;
    }

    public String getCity() {
        return city;
    }
}
