/*
 * Declares the app's custom JPush message permission name as a constant.
 */
package com.ZALDEZA.USUNCloud;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.ZALDEZA.USUNCloud.permission.JPUSH_MESSAGE";
  }
}
