// Stand-in for MobTools' com.mob.tools.utils.ResHelper (value conversion).
package com.mob.tools.utils;

public class ResHelper {
    /** The value as an int (numbers and numeric text); 0 when it is neither. */
    public static int toInt(Object value) {
        if (value instanceof Number) return ((Number) value).intValue();
        try {
            return (int) Double.parseDouble(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
