/*
 * Holds a list of entries, each with three String fields: id, days and bb_desc.
 */
package com.ZALDEZA.USUNCloud.bean;

import java.util.List;

public class BeiYunDesInfo {

    public List<ListBean> list;

    public static class ListBean {
        public String id;
        public String days;
        public String bb_desc;
    }
}
