/*
 * String checks and number parsing. A missing, malformed or out-of-range value gives false or the
 * caller's default, never an exception.
 */
package com.calsalia.app.maia.core.util;

import android.text.TextUtils;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isNotEmpty(String s) {
        return !TextUtils.isEmpty(s);
    }

    public static boolean isIntegerNumber(String s) {
        try {
            Integer.parseInt(s);
            return true;
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }

    public static boolean isLongNumber(String s) {
        try {
            Long.parseLong(s);
            return true;
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }

    public static boolean isFloatNumber(String s) {
        try {
            // The text "NaN" parses but counts as not a number; "Infinity" counts.
            return !Float.isNaN(Float.parseFloat(s));
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }

    public static float str2Float(String s, float defValue) {
        return isFloatNumber(s) ? Float.parseFloat(s) : defValue;
    }

    public static int str2Int(String s, int defValue) {
        // Example: "12a" gives the default, and so does "2147483648", which is past the int range.
        return isIntegerNumber(s) ? Integer.parseInt(s) : defValue;
    }

    public static long str2Long(String s, long defValue) {
        return isLongNumber(s) ? Long.parseLong(s) : defValue;
    }

    public static int compareTo(double a, double b) {
        return Double.compare(a, b);
    }
}
