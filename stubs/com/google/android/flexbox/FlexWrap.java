// Stand-in for Google Flexbox (support-library line): whether items break onto new lines.
package com.google.android.flexbox;

public final class FlexWrap {
    public static final int WRAP = 1;

    private FlexWrap() {
    }
}
