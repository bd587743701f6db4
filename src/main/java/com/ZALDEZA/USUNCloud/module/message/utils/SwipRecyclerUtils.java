/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.ZALDEZA.USUNCloud.module.message.utils;

public class SwipRecyclerUtils {
}
