/*
 * Declares an empty class with no fields, methods or constructors.
 */
package com.ZALDEZA.USUNCloud.module.genetic.api.utils;

public class RFreeUtils {

}
