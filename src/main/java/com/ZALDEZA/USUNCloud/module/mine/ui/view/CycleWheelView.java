/*
 * Exposes the older wheel picker under this package without adding anything. Both constructors
 * pass straight to the parent, so all behaviour lives there.
 */
package com.ZALDEZA.USUNCloud.module.mine.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 滚轮选择器（新版界面使用）。与旧版的 com.ZALDEZA.USUNCloud.view.CycleWheelView 是同一个控件，
 * 这里直接沿用它；两代代码共用的布局（如 dialog_heaith）声明本类，两边的类型转换都能成立。
 * WheelItemSelectedListener 与 CycleWheelViewException 继承自父类。
 */
public class CycleWheelView extends com.ZALDEZA.USUNCloud.view.CycleWheelView {

    public CycleWheelView(Context context) {
        super(context);
    }

    public CycleWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
