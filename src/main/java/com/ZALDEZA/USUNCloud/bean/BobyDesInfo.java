/*
 * Wraps a list of BabycycDetailBean records, each built through a single three-argument
 * constructor.
 */
package com.ZALDEZA.USUNCloud.bean;

import java.util.List;

public class BobyDesInfo {

    public List<BabycycDetailBean> BabycycDetail;

    public static class BabycycDetailBean {
        public int Id;
        public String height;
        public String weights;
        public String FetalDailyDescription;
        public String PregnantDailyDescription;
        public String ExpectantNotice;
        public String images;
        public String CreateTime;
        public int RStatus;
        public int postnatalday;
        public int introduceType;
        public int periodicityday;
        public String remark;

        /**
         * Declaring this constructor removes the implicit no-argument one, so every instance needs
         * height, weights and postnatalday; all other fields start as null or 0.
         */
        public BabycycDetailBean(String height, String weights, int postnatalday) {
            this.height = height;
            this.weights = weights;
            this.postnatalday = postnatalday;
        }

    }
}
