/*
 * Declares an empty class that has no fields, constructors or methods.
 */
package com.ZALDEZA.USUNCloud.module.menstrualculation.ui.utils;

public class LineChartManager {
}
