/*
 * Maps a weather code string to an icon in two stages: kind parses the code and sorts it into one
 * of eleven kinds, and that kind indexes a drawable array of the wanted style.
 */
package com.evralix.tqb.hy.utils;

import com.evralix.tqb.hy.R;

/**
 * Weather code ("0".."38", "99" for unknown) to its icon. Codes: 0-3 sunny/clear, 4-8 cloudy,
 * 9 overcast, 10 and 13-18 rain, 11-12 thunder, 19-20 ice rain/sleet, 21-25 snow, 26-29 dust and
 * sand, 30-31 fog/haze, 32-36 wind and storms; 37 (cold), 38 (hot), 99 and anything else: other.
 */
public class WeatherResUtil {

    /**
     * The kind constants are array indexes, so SMALL_WHITE and BIG_BLACK must list their drawables
     * in this order, with one entry per kind and OTHER last.
     */
    private static final int SUNNY = 0, CLOUDY = 1, OVERCAST = 2, RAIN = 3, THUNDER = 4, SLEET = 5,
            SNOW = 6, DUST = 7, FOG = 8, WIND = 9, OTHER = 10;

    private static final int[] SMALL_WHITE = {R.drawable.wea_small_sunny, R.drawable.wea_small_cloudy,
            R.drawable.wea_small_overcast, R.drawable.wea_small_rain, R.drawable.wea_small_thunder,
            R.drawable.wea_small_sleet, R.drawable.wea_small_snow, R.drawable.wea_small_dust,
            R.drawable.wea_small_fog, R.drawable.wea_small_wind, R.drawable.wea_small_other};

    private static final int[] BIG_BLACK = {R.drawable.wea_big_sunny, R.drawable.wea_big_cloudy,
            R.drawable.wea_big_overcast, R.drawable.wea_big_rain, R.drawable.wea_big_thunder,
            R.drawable.wea_big_sleet, R.drawable.wea_big_snow, R.drawable.wea_big_dust,
            R.drawable.wea_big_fog, R.drawable.wea_big_wind, R.drawable.wea_big_other};

    /** Light icon for dark backgrounds (status bar, widget). */
    public static int getWhiteSmallIcon(String code) {
        return SMALL_WHITE[kind(code)];
    }

    /** Icon for light backgrounds (notification content, weather pages). */
    public static int getBlackBigIcon(String code) {
        return BIG_BLACK[kind(code)];
    }

    private static int kind(String code) {
        int c;
        try {
            // null, blanks and non-numbers fail to parse and give OTHER; trim lets " 7 " read as
            // 7, which is cloudy.
            c = Integer.parseInt(code == null ? "" : code.trim());
        } catch (NumberFormatException e) {
            return OTHER;
        }
        if (c >= 0 && c <= 3) return SUNNY;
        if (c >= 4 && c <= 8) return CLOUDY;
        if (c == 9) return OVERCAST;
        // Thunder is tested before the 10..18 rain range, which also holds 11 and 12; swapping the
        // two lines would show rain icons for thunder codes.
        if (c == 11 || c == 12) return THUNDER;
        if (c >= 10 && c <= 18) return RAIN;
        if (c == 19 || c == 20) return SLEET;
        if (c >= 21 && c <= 25) return SNOW;
        if (c >= 26 && c <= 29) return DUST;
        if (c == 30 || c == 31) return FOG;
        if (c >= 32 && c <= 36) return WIND;
        // Negative codes, 37, 38, 99 and anything above 36 fall through to OTHER.
        return OTHER;
    }
}
