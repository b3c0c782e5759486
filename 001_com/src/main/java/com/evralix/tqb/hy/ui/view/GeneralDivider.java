/*
 * getItemOffsets reserves size pixels after each item: below it in vertical lists, to its right
 * otherwise. onDraw paints that reserved strip for every visible child. Both methods use the same
 * orientation test, so the paint lands exactly in the gap.
 */
package com.evralix.tqb.hy.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A gap of a given size between the rows (vertical) or columns (horizontal) of a RecyclerView, filled
 * with a colour; colour 0 leaves the gap see-through.
 */
public class GeneralDivider extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int size;
    private final Paint paint = new Paint();

    public GeneralDivider(Context context, int orientation, int size, int color) {
        this.orientation = orientation;
        this.size = size;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any orientation other than LinearLayoutManager.VERTICAL counts as horizontal. The gap
        // follows every item, the last one included.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Colour 0 is fully transparent, so drawing is skipped. Other colours with zero alpha are
        // still drawn, though invisibly.
        if (paint.getColor() == 0) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Uses the child's layout bounds, so the strip does not follow a child's
                // translation during animations.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
            } else {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            }
        }
    }
}
