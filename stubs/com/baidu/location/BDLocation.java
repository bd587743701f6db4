// Stand-in for Baidu Location SDK (com.baidu.location): a location fix (never produced here, as there is no location service).
package com.baidu.location;

public class BDLocation {
    public static final int TypeServerError = 167;

    private int locType;
    private String city;
    private String province;
    private float radius;
    private double latitude;
    private double longitude;

    public int getLocType() {
        return locType;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public float getRadius() {
        return radius;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
