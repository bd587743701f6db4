/*
 * Holds a list of report records and String constants named after their FileType field.
 */
package com.ZALDEZA.USUNCloud.bean;

import java.io.Serializable;
import java.util.List;

public class DetectionReportInfo {


    public List<InspectionOrderListBean> InspectionReportList;

    /**
     * Named InspectionOrderListBean but stored in InspectionReportList; it implements
     * Serializable.
     */
    public static class InspectionOrderListBean implements Serializable {
        public String OrderNo;
        public String ReportName;
        public String ReportPath;
        public String FileType;
        public int AdminId;
        public int RStatus;
        public String CreateTime;
    }

    /**
     * The values are lowercase, and String.equals is case-sensitive, so "PDF" would not match
     * FileType_pdf.
     */
    public static final String FileType_pdf = "pdf";
    public static final String FileType_word = "word";
    public static final String FileType_image = "image";
    public static final String FileType_excel = "excel";

}
