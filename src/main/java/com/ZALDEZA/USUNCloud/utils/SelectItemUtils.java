/*
 * Finds the first selected entry in a list of select-item beans.
 */
package com.ZALDEZA.USUNCloud.utils;

import com.ZALDEZA.USUNCloud.ui.bean.SelectItemBean;

import java.util.List;

/**
 * 下拉选项工具
 */
public class SelectItemUtils {

    /**
     * 返回列表中第一个被选中的选项，没有时返回 null
     */
    public static SelectItemBean getSelectItem(List<SelectItemBean> list) {
        if (list == null) {
            return null;
        }
        for (SelectItemBean item : list) {
            // Null entries are skipped; when several are selected, the earliest in the list wins.
            if (item != null && item.isSelected()) {
                return item;
            }
        }
        return null;
    }
}
