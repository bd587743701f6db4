// Stand-in for Baidu Map SDK (com.baidu.mapapi.map): creates map status updates.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdateFactory {
    public static MapStatusUpdate newLatLng(LatLng target) {
        return new MapStatusUpdate(target, 0f);
    }

    public static MapStatusUpdate zoomBy(float amount) {
        return new MapStatusUpdate(null, amount);
    }
}
