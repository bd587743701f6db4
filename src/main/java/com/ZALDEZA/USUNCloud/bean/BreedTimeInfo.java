/*
 * Holds a list of Serializable records with text fields plus int Sort, flag and RemindWeeks
 * values.
 */
package com.ZALDEZA.USUNCloud.bean;

import java.io.Serializable;
import java.util.List;

public class BreedTimeInfo {

    public List<InspectionTimeListBean> InspectionTimeList;

    public static class InspectionTimeListBean  implements Serializable {
        public int Id;
        public int Sort;
        public String AntenatalCareName;
        public String InspectionItems;
        public String InspectionTime;
        public String InspectionInstructions;
        public String InspectionContent;
        public String InspectionTimeDate;
        public int IsEmptyStomach;
        public int RemindWeeks;
        public int Enableds;
        public int RStatus;
        public String UpdateTime;
        /**
         * UserId is a String here, while several other classes in this package keep UserId as an
         * int.
         */
        public String UserId;
        public String Url;
    }
}
