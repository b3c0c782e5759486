/*
 * Returns today's date in the device's default time zone as yyyy-MM-dd text.
 */
package com.evralix.tqb.hy.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    public static String getDateToday() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date());
    }
}
