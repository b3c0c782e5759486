/*
 * Converts dp to pixels using the screen density, rounding half up for positive values: 3 dp at
 * density 1.5 gives 4.5 + 0.5, so 5.
 */
package com.evralix.tqb.hy.utils;

import android.content.Context;

public class PixelUtil {

    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
