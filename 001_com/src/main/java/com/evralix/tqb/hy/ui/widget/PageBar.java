/*
 * Keeps a row of page dots in a LinearLayout. setView gives the container, setPageCount rebuilds
 * one dot per page and setPageIndex recolours them. Without a container, both setters do nothing
 * visible.
 */
package com.evralix.tqb.hy.ui.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots in a given container, one per page, with the current page's dot highlighted.
 */
public class PageBar {

    private static final int COLOR_ON = 0xFFFFFFFF;
    private static final int COLOR_OFF = 0x66FFFFFF;

    private final Context context;
    private LinearLayout container;
    /**
     * Remembered even without a container, so a later setPageCount highlights it.
     */
    private int pageIndex;

    public PageBar(Context context) {
        this.context = context;
    }

    /** The container the dots go in. */
    public void setView(LinearLayout container) {
        this.container = container;
    }

    /** Puts one dot per page in the container. */
    public void setPageCount(int count) {
        if (container == null) {
            return;
        }
        // Earlier dots are dropped, so repeated calls never stack rows.
        container.removeAllViews();
        // Dots are 6dp, with 3dp on each side.
        int size = (int) (6 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            container.addView(dot, lp);
        }
        // New dots have no background until this runs.
        setPageIndex(pageIndex);
    }

    /** Highlights the dot of this page. */
    public void setPageIndex(int index) {
        pageIndex = index;
        if (container == null) {
            return;
        }
        for (int i = 0; i < container.getChildCount(); i++) {
            // Each dot gets its own drawable. An index outside 0..count-1 leaves every dot dim.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == index ? COLOR_ON : COLOR_OFF);
            container.getChildAt(i).setBackground(dot);
        }
    }
}
