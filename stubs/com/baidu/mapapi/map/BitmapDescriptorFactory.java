// Stand-in for Baidu Map SDK (com.baidu.mapapi.map): creates marker icons.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
