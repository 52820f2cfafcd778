package app.util;

import java.util.Calendar;
import java.util.Date;

public final class TimeUtils {

    /**
     * Time elapsed since midnight of the given timestamp
     *
     * @param edgeTime the timestamp in millis
     * @return millis since the beginning of that day
     */
    public static long stripDayOffset(final long edgeTime) {
        return (edgeTime - startOfDay(edgeTime));
    }

    public static long adjustForDst(final long edgeTime, final long rightNow) {
        // time of day of edgeTime placed on the date of rightNow
        long edgeAtDate = stripDayOffset(edgeTime) + startOfDay(rightNow);

        long diff = Math.abs(edgeAtDate - rightNow);

        int h;
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(edgeAtDate));
        h = c.get(Calendar.HOUR_OF_DAY);

        // shift by one day when the result is almost a day away at the edge of midnight
        long tm;
        if (h == 23 && diff >= 23 * 60 * 60 * 1000) {
            tm = edgeAtDate - 24 * 60 * 60 * 1000;
        } else {
            if (h == 0 && diff >= 23 * 60 * 60 * 1000) {
                tm = edgeAtDate + 24 * 60 * 60 * 1000;
            } else {
                tm = edgeAtDate;
            }
        }

        return tm;
    }

    public static long correctClock(long msg, long now, int yearRange) {
        try {
            if (yearRange > 0) {
                long diff = Math.abs(msg - now);
                long year = 365 * 24 * 60 * 60 * 1000L;
                if (diff > (year * (long) yearRange)) {
                    return adjustForDst(msg, now);
                }
            }
        } catch (Throwable ignored) {
        }
        return msg;
    }

    public static long startOfDay(long millis) {
        Calendar tm = Calendar.getInstance();
        tm.setTime(new Date(millis));
        tm.set(Calendar.HOUR_OF_DAY, 0);
        tm.set(Calendar.MINUTE, 0);
        tm.set(Calendar.SECOND, 0);
        tm.set(Calendar.MILLISECOND, 0);
        return tm.getTimeInMillis();
    }
}
