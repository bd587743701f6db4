/*
 * Holds one page of consult orders for a grid: three paging values kept as strings and a list of
 * rows, one per order. Each row joins doctor display fields, an unread chat count, pay status and
 * fee, a text preview, a time string, order status code and name, and a business category code and
 * name. There is no logic, so callers must parse the paging strings and null-check the list
 * themselves.
 */
package com.ZALDEZA.USUNCloud.module.genetic.api.response;

import com.ZALDEZA.USUNCloud.net.NonProguard;

import java.util.List;

public class GetGridDoctorConsultOrderListResponse implements NonProguard {

    /**
     * Paging values are all strings; code that compares them or does arithmetic must parse them
     * first, for example total "3" and page "1" when showing the first of three pages.
     */
    private String total;
    private String page;
    private String records;
    /**
     * Null until set; when it is set, the row count can be anything, and this class checks nothing
     * against records or total.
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
     * Static nested bean for one order row; every field except UnreadChattingCount is a string.
     */
    public static class RowsBean implements NonProguard{
        private String Id;
        private String DoctorId;
        private String DoctorName;
        private String DoctorTitleTypeCNName;
        private String DoctorHeadImageUrl;
        /**
         * The only numeric field in a row; it reads 0 when never set, which cannot be told apart
         * from no unread messages.
         */
        private int UnreadChattingCount;
        /**
         * Raw pay status string, kept apart from ConsultOrderPayTotalFee; neither is checked
         * against the other.
         */
        private String ConsultOrderPayStatus;
        /**
         * Fee kept as text, so amounts such as "0.00" are not parsed or rounded here.
         */
        private String ConsultOrderPayTotalFee;
        /**
         * One string used either for the question description or for the last chat message, as its
         * name says; nothing here marks which one it holds.
         */
        private String QuestionDescritionOrLastConsultChattingMsgResume;
        /**
         * Time already formatted as text, so sorting rows by this field compares strings, not
         * times.
         */
        private String CreateOrLastChattingTimeStr;
        /**
         * Status code and its display name (the next field) are separate values set one by one;
         * nothing here keeps them in step.
         */
        private String ConsultOrderStatus;
        private String ConsultOrderStatusName;
        /**
         * Category code with a matching display name in BusinessCategoryName; the two are set
         * separately.
         */
        private String BusinessCategoryCode;
        private String BusinessCategoryName;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getDoctorId() {
            return DoctorId;
        }

        public void setDoctorId(String doctorId) {
            DoctorId = doctorId;
        }

        public String getDoctorName() {
            return DoctorName;
        }

        public void setDoctorName(String doctorName) {
            DoctorName = doctorName;
        }

        public String getDoctorTitleTypeCNName() {
            return DoctorTitleTypeCNName;
        }

        public void setDoctorTitleTypeCNName(String doctorTitleTypeCNName) {
            DoctorTitleTypeCNName = doctorTitleTypeCNName;
        }

        public String getDoctorHeadImageUrl() {
            return DoctorHeadImageUrl;
        }

        public void setDoctorHeadImageUrl(String doctorHeadImageUrl) {
            DoctorHeadImageUrl = doctorHeadImageUrl;
        }

        public int getUnreadChattingCount() {
            return UnreadChattingCount;
        }

        public void setUnreadChattingCount(int unreadChattingCount) {
            UnreadChattingCount = unreadChattingCount;
        }

        public String getConsultOrderPayStatus() {
            return ConsultOrderPayStatus;
        }

        public void setConsultOrderPayStatus(String consultOrderPayStatus) {
            ConsultOrderPayStatus = consultOrderPayStatus;
        }

        public String getConsultOrderPayTotalFee() {
            return ConsultOrderPayTotalFee;
        }

        public void setConsultOrderPayTotalFee(String consultOrderPayTotalFee) {
            ConsultOrderPayTotalFee = consultOrderPayTotalFee;
        }

        public String getQuestionDescritionOrLastConsultChattingMsgResume() {
            return QuestionDescritionOrLastConsultChattingMsgResume;
        }

        public void setQuestionDescritionOrLastConsultChattingMsgResume(String questionDescritionOrLastConsultChattingMsgResume) {
            QuestionDescritionOrLastConsultChattingMsgResume = questionDescritionOrLastConsultChattingMsgResume;
        }

        public String getCreateOrLastChattingTimeStr() {
            return CreateOrLastChattingTimeStr;
        }

        public void setCreateOrLastChattingTimeStr(String createOrLastChattingTimeStr) {
            CreateOrLastChattingTimeStr = createOrLastChattingTimeStr;
        }

        public String getConsultOrderStatus() {
            return ConsultOrderStatus;
        }

        public void setConsultOrderStatus(String consultOrderStatus) {
            ConsultOrderStatus = consultOrderStatus;
        }

        public String getConsultOrderStatusName() {
            return ConsultOrderStatusName;
        }

        public void setConsultOrderStatusName(String consultOrderStatusName) {
            ConsultOrderStatusName = consultOrderStatusName;
        }

        public String getBusinessCategoryCode() {
            return BusinessCategoryCode;
        }

        public void setBusinessCategoryCode(String businessCategoryCode) {
            BusinessCategoryCode = businessCategoryCode;
        }

        public String getBusinessCategoryName() {
            return BusinessCategoryName;
        }

        public void setBusinessCategoryName(String businessCategoryName) {
            BusinessCategoryName = businessCategoryName;
        }
    }
}
