/*
 * Holds one page of inspection records, as the Chinese class comment says: paging strings and a
 * list of rows. Each row links a family member and a record id to an int gestational week and day,
 * and carries a list of images with an id, thumbnail URL, original URL and file name. Only the
 * innermost image bean also implements Serializable, so image entries can go through Java
 * serialization without their row or page.
 */
package com.ZALDEZA.USUNCloud.module.genetic.api.response;

import com.ZALDEZA.USUNCloud.net.NonProguard;

import java.io.Serializable;
import java.util.List;

/**
 * 产检项目
 */
public class InspectionManuaResponse implements NonProguard {

    /**
     * Paging values are strings and must be parsed before any arithmetic; records and page follow
     * the same rule.
     */
    private String total;
    private String records;
    private String page;
    /**
     * Null until set; nothing checks its size against records.
     */
    private List<RowsBean> rows;

    public String getRecords() {
        return records;
    }

    public void setRecords(String records) {
        this.records = records;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * Static nested bean for one inspection record of one family member.
     */
    public static class RowsBean implements NonProguard {
        private String PatientFamilyMemberId;
        private String PatientFamilyMemberProductionInspectionRecordId;
        /**
         * Week and day are separate ints that default to 0, for example week 12 and day 3 stored
         * as 12 and 3; nothing checks or combines them.
         */
        private int GestationalWeek;
        private int GestationalDay;
        /**
         * Null until set; the list reference is stored and returned as is.
         */
        private List<ImageListBean> ImageList;

        public String getPatientFamilyMemberProductionInspectionRecordId() {
            return PatientFamilyMemberProductionInspectionRecordId;
        }

        public void setPatientFamilyMemberProductionInspectionRecordId(String patientFamilyMemberProductionInspectionRecordId) {
            PatientFamilyMemberProductionInspectionRecordId = patientFamilyMemberProductionInspectionRecordId;
        }

        public String getPatientFamilyMemberId() {
            return PatientFamilyMemberId;
        }

        public void setPatientFamilyMemberId(String PatientFamilyMemberId) {
            this.PatientFamilyMemberId = PatientFamilyMemberId;
        }

        public int getGestationalWeek() {
            return GestationalWeek;
        }

        public void setGestationalWeek(int GestationalWeek) {
            this.GestationalWeek = GestationalWeek;
        }

        public int getGestationalDay() {
            return GestationalDay;
        }

        public void setGestationalDay(int GestationalDay) {
            this.GestationalDay = GestationalDay;
        }

        public List<ImageListBean> getImageList() {
            return ImageList;
        }

        public void setImageList(List<ImageListBean> ImageList) {
            this.ImageList = ImageList;
        }

        /**
         * Serializable as well as NonProguard; being a static nested class, it holds no reference
         * to an enclosing RowsBean, so serializing it does not require the row or page classes to
         * be Serializable.
         */
        public static class ImageListBean implements NonProguard,Serializable {
            private String ImageId;
            private String ImageThumbnailUrl;
            private String ImageOriginalUrl;
            private String ImageFileName;

            public String getImageId() {
                return ImageId;
            }

            public void setImageId(String imageId) {
                ImageId = imageId;
            }

            public String getImageThumbnailUrl() {
                return ImageThumbnailUrl;
            }

            public void setImageThumbnailUrl(String ImageThumbnailUrl) {
                this.ImageThumbnailUrl = ImageThumbnailUrl;
            }

            public String getImageOriginalUrl() {
                return ImageOriginalUrl;
            }

            public void setImageOriginalUrl(String ImageOriginalUrl) {
                this.ImageOriginalUrl = ImageOriginalUrl;
            }

            public String getImageFileName() {
                return ImageFileName;
            }

            public void setImageFileName(String ImageFileName) {
                this.ImageFileName = ImageFileName;
            }
        }
    }
}
