// Stand-in for Baidu's MapStatusUpdateFactory: makes map status changes.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdateFactory {
    public static MapStatusUpdate zoomTo(float zoom) {
        return new MapStatusUpdate(zoom, null);
    }

    public static MapStatusUpdate newLatLng(LatLng target) {
        return new MapStatusUpdate(null, target);
    }

    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
        // Only recentres the map, whereas Baidu also zooms it to fit the bounds.
        return new MapStatusUpdate(null, bounds.getCenter());
    }
}
