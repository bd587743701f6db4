/*
 * Models one page of a note list reply: page counters at the top and a list of rows. Each row
 * holds one note's date parts, text, ID and attached images. Fields use the same capitalized names
 * as the keys in the sample, so renaming a field breaks name-based JSON mapping. Every getter
 * hands out the stored reference and no list is copied, so edits made through a returned list
 * change this object.
 */
package com.ZALDEZA.USUNCloud.module.menstrualculation.api.response;

import com.ZALDEZA.USUNCloud.net.NonProguard;

import java.io.Serializable;
import java.util.List;

public class GetGridPregnantNoteListResponse implements NonProguard {

    /**
     * records : 2
     * page : 1
     * total : 1
     * rows : [{"Month":12,"Day":8,"Week":"星期日","ContentBody":"nihao！！","PregnantNoteId":"18eefcba-cc52-491f-ba40-8c34--5fb7c905bed8","ImageList":[],"Resume":"nihao","TimeStr":"2017/12/17","Year":2017},{"Month":12,"Day":8,"Week":"星期日","ContentBody":"nihao！！","PregnantNoteId":"18eefcba-cc52-491f-ba40-8c345fb7c905","ImageList":[],"Resume":"nihao","TimeStr":"2017/12/17","Year":2017}]
     */

    private String records;
    /**
     * records, page and total are kept as String even though the sample shows numbers. Callers
     * must parse them before any arithmetic, and each stays null until set.
     */
    private String page;
    private String total;
    /**
     * Rows of the current page. The field stays null unless set, which is different from an empty
     * list, so callers check both cases before iterating.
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
     * One note on the grid. Month, Day and Year are ints, so a missing value reads as 0. Week and
     * TimeStr arrive as ready-made display text and are not derived from the ints.
     */
    public static class RowsBean implements NonProguard {

        /**
         * Month : 12
         * Day : 8
         * Week : 星期日
         * ContentBody : nihao！！
         * PregnantNoteId : 18eefcba-cc52-491f-ba40-8c34--5fb7c905bed8
         * ImageList : []
         * Resume : nihao
         * TimeStr : 2017/12/17
         * Year : 2017
         */

        private int Month;
        private int Day;
        private String Week;
        private String ContentBody;
        private String PregnantNoteId;
        private String Resume;
        private String TimeStr;
        /**
         * DateStr does not appear in the sample row, so it stays null unless the reply or a caller
         * sets it.
         */
        private String DateStr;
        private int Year;
        /**
         * Image attachments of this note. As the sample shows, this list may be empty rather than
         * null.
         */
        private List<ImageListBean> ImageList;

        public void setTimeStr(String timeStr) {
            TimeStr = timeStr;
        }

        public String getTimeStr() {
            return TimeStr;
        }

        public String getResume() {
            return Resume;
        }

        public void setResume(String resume) {
            Resume = resume;
        }

        public String getDateStr() {
            return DateStr;
        }

        public void setDateStr(String dateStr) {
            DateStr = dateStr;
        }

        public int getYear() {
            return Year;
        }

        public void setYear(int year) {
            Year = year;
        }

        public int getMonth() {
            return Month;
        }

        public void setMonth(int month) {
            Month = month;
        }

        public int getDay() {
            return Day;
        }

        public void setDay(int day) {
            Day = day;
        }

        public String getWeek() {
            return Week;
        }

        public void setWeek(String week) {
            Week = week;
        }

        public String getContentBody() {
            return ContentBody;
        }

        public void setContentBody(String contentBody) {
            ContentBody = contentBody;
        }

        public String getPregnantNoteId() {
            return PregnantNoteId;
        }

        public void setPregnantNoteId(String pregnantNoteId) {
            PregnantNoteId = pregnantNoteId;
        }

        public List<ImageListBean> getImageList() {
            return ImageList;
        }

        public void setImageList(List<ImageListBean> imageList) {
            ImageList = imageList;
        }

        /**
         * Also implements Serializable, so a single image entry can go through Java serialization
         * even though neither RowsBean nor the page class can.
         */
        public static class ImageListBean implements NonProguard, Serializable {
            /**
             * ImageThumbnailUrl : string
             * ImageOriginalUrl : string
             * ImageFileName : string
             */

            private String ImageThumbnailUrl;
            /**
             * The thumbnail URL, original URL and file name are independent strings, and nothing
             * here checks that any of them is present.
             */
            private String ImageOriginalUrl;
            private String ImageFileName;

            public String getImageThumbnailUrl() {
                return ImageThumbnailUrl;
            }

            public void setImageThumbnailUrl(String imageThumbnailUrl) {
                ImageThumbnailUrl = imageThumbnailUrl;
            }

            public String getImageOriginalUrl() {
                return ImageOriginalUrl;
            }

            public void setImageOriginalUrl(String imageOriginalUrl) {
                ImageOriginalUrl = imageOriginalUrl;
            }

            public String getImageFileName() {
                return ImageFileName;
            }

            public void setImageFileName(String imageFileName) {
                ImageFileName = imageFileName;
            }
        }
    }
}
