/*
 * Holds a version number and name, a detail text and a Url.
 */
package com.ZALDEZA.USUNCloud.bean;

public class VersonCodeInfo {
    public int VersionCode ;
    public String VersionName;
    public String Detail ;
    public String Url;
}
