/*
 * Declares an empty public class with no fields, methods or constructors beyond the default one.
 */
package com.ZALDEZA.USUNCloud.module.web.ui.utils;

public class ShareViewUtils {
}
