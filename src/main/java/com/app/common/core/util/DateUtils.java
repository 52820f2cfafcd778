package com.app.common.core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Dates as the server writes them ("yyyy-MM-dd"); today's date is kept until resetCache. */
public class DateUtils {
    public static final String DATE = "yyyy-MM-dd";
    private static String currentDate;

    public static String getCurrentDate() {
        if (currentDate == null) {
            currentDate = new SimpleDateFormat(DATE, Locale.US).format(new Date());
        }
        return currentDate;
    }

    public static void resetCache() {
        currentDate = null;
    }

    /** The time in milliseconds, or 0 when the text does not fit the pattern. */
    public static long parseToMillis(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(text).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** The month's last day (month 1 to 12). */
    public static String getLastDayOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return new SimpleDateFormat(DATE, Locale.US).format(calendar.getTime());
    }
}
