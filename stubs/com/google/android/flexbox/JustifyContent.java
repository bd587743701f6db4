// Stand-in for Google Flexbox (support-library line): how a line's items are spread along it.
package com.google.android.flexbox;

public final class JustifyContent {
    public static final int FLEX_START = 0;

    private JustifyContent() {
    }
}
