/*
 * String helpers for a null-or-empty check and a Chinese weekday label.
 */
package com.evralix.tqb.hy.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class StringUtil {

    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Weekday label of a date; the format defaults to "yyyy-MM-dd" when none is given.
     * An unreadable date gives "".
     */
    public static String getWeek(String date, SimpleDateFormat format) {
        if (isEmpty(date)) {
            return "";
        }
        // A format passed in is used as it is, so its pattern must match the date text.
        SimpleDateFormat fmt = format != null ? format : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(fmt.parse(date));
            // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), so subtracting 1 indexes WEEK with
            // Sunday at 0.
            return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException e) {
            return "";
        }
    }
}
