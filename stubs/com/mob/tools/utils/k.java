// Stand-in for MobTools' obfuscated com.mob.tools.utils.k (value conversion).
package com.mob.tools.utils;

public class k {
    /** The value as an int (numbers and numeric text); 0 when it is neither. */
    public static int g(Object value) {
        if (value instanceof Number) return ((Number) value).intValue();
        try {
            return (int) Double.parseDouble(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
