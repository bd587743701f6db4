/*
 * Pairs a list of strings with an int index, and nothing here checks that the index lies within
 * the list.
 */
package com.ZALDEZA.USUNCloud.bean;

import java.util.List;

public class WebImageZoomInfo {
    public List<String> list;
    public int index;
}
