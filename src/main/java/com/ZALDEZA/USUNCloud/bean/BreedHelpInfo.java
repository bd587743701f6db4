/*
 * Nests two levels of lists: each DataBean groups a time and an isGrp value with its own
 * YimiaoBean entries.
 */
package com.ZALDEZA.USUNCloud.bean;

import java.io.Serializable;
import java.util.List;

public class BreedHelpInfo {

    public List<DataBean> data;

    public static class DataBean {
        public String isGrp;
        public String time;
        public List<YimiaoBean> yimiao;

        /**
         * Only this innermost type implements Serializable; every field, including count and cash,
         * is a String.
         */
        public static class YimiaoBean implements Serializable{
            public String name;
            public String count;
            public String time;
            public String url;
            public String cash;
            public String effect;
        }
    }
}
