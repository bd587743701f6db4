/*
 * Gson model for one page of weight records, shaped like the temperature list. records, page and
 * total hold the record count, current page and page count as strings. rows holds that page's
 * entries, each a date paired with a weight text.
 */
package com.ZALDEZA.USUNCloud.module.menstrualculation.api.response;

import com.ZALDEZA.USUNCloud.net.NonProguard;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 体重记录分页列表
 * records : 总条数, page : 当前页, total : 总页数, rows : 当前页的记录
 */
public class GetGridWeightListResponse implements NonProguard {

    private String records;
    private String page;
    private String total;
    /**
     * Left null by Gson when the key is absent, so an empty page may arrive as null rather than as
     * an empty list.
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
     * DateStr : 记录日期, WeightStr : 体重（带单位的文字）
     */
    public static class RowsBean implements NonProguard {
        /**
         * SerializedName binds the JSON key DateStr to this field despite its X suffix.
         */
        @SerializedName("DateStr")
        private String DateStrX;
        private String WeightStr;

        public String getDateStrX() {
            return DateStrX;
        }

        public void setDateStrX(String DateStrX) {
            this.DateStrX = DateStrX;
        }

        public String getWeightStr() {
            return WeightStr;
        }

        public void setWeightStr(String WeightStr) {
            this.WeightStr = WeightStr;
        }
    }
}
