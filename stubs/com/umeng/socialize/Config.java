// Stand-in for Umeng Share (com.umeng.socialize): global debug switch.
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG = false;
}
