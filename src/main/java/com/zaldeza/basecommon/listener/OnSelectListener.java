package com.zaldeza.basecommon.listener;

import java.util.List;

/**
 * Reports an operation on one item of an adapter's list. controllType tells which operation.
 */
public interface OnSelectListener<T> {

    void onOperation(List<T> list, T select, int position, int controllType);
}
