/*
 * Holds one page of a group's notifications as Gson reads it from the response. The top level
 * carries the paging counters, and each RowsBean is one message carrying its redirect target and
 * the nested parameters the chat page needs. The fields have no SerializedName, so each Java field
 * name must match its JSON key exactly, including the capitalised names in the nested classes.
 */
package com.ZALDEZA.USUNCloud.module.message.api.response;

import com.ZALDEZA.USUNCloud.net.NonProguard;

import java.util.List;

/**
 * 某一分组的消息分页列表
 * records : 总条数, page : 当前页, total : 总页数, rows : 当前页的消息
 */
public class MessageTypeResponse implements NonProguard {

    /**
     * The counters arrive as strings, so compare them only after parsing. For example, page "3"
     * with total "3" means the last page has been reached.
     */
    private String records;
    private String page;
    private String total;
    /**
     * Gson leaves this null when the response has no rows key, so check it before iterating.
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
     * 一条消息。RedirectModuleName 为 "ConsultChattingPage" 时点击进入咨询聊天，
     * 所需参数在 RedirectParameter 中；为空串时不跳转；其它值打开消息详情。
     */
    public static class RowsBean implements NonProguard {
        /**
         * Capitalised names mirror the JSON keys. Changing the case of a field, for example to
         * notificationId, would stop Gson from filling it.
         */
        private String NotificationId;
        private String Title;
        private String ContentBody;
        private String CreateTimeStr;
        /**
         * A boolean, so a response without IsRead leaves it false and the message looks unread.
         */
        private boolean IsRead;
        private String RedirectModuleName;
        /**
         * Gson leaves this null when the response carries no redirect data, so read it only after
         * RedirectModuleName has been checked.
         */
        private RedirectParameterBean RedirectParameter;

        public String getNotificationId() {
            return NotificationId;
        }

        public void setNotificationId(String NotificationId) {
            this.NotificationId = NotificationId;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getContentBody() {
            return ContentBody;
        }

        public void setContentBody(String ContentBody) {
            this.ContentBody = ContentBody;
        }

        public String getCreateTimeStr() {
            return CreateTimeStr;
        }

        public void setCreateTimeStr(String CreateTimeStr) {
            this.CreateTimeStr = CreateTimeStr;
        }

        /**
         * The getter is named isIsRead because the property itself is IsRead. Gson reads fields
         * directly, so the getter's name does not affect parsing.
         */
        public boolean isIsRead() {
            return IsRead;
        }

        public void setIsRead(boolean IsRead) {
            this.IsRead = IsRead;
        }

        public String getRedirectModuleName() {
            return RedirectModuleName;
        }

        public void setRedirectModuleName(String RedirectModuleName) {
            this.RedirectModuleName = RedirectModuleName;
        }

        public RedirectParameterBean getRedirectParameter() {
            return RedirectParameter;
        }

        public void setRedirectParameter(RedirectParameterBean RedirectParameter) {
            this.RedirectParameter = RedirectParameter;
        }

        /**
         * ConsultOrderId : 咨询订单id, DoctorShowInfo : 聊天页标题（医生姓名 职称）
         */
        public static class RedirectParameterBean implements NonProguard {
            /**
             * These values are used only for the chat redirect. Either may be null if the server
             * leaves it out.
             */
            private String ConsultOrderId;
            private String DoctorShowInfo;

            public String getConsultOrderId() {
                return ConsultOrderId;
            }

            public void setConsultOrderId(String ConsultOrderId) {
                this.ConsultOrderId = ConsultOrderId;
            }

            public String getDoctorShowInfo() {
                return DoctorShowInfo;
            }

            public void setDoctorShowInfo(String DoctorShowInfo) {
                this.DoctorShowInfo = DoctorShowInfo;
            }
        }
    }
}
