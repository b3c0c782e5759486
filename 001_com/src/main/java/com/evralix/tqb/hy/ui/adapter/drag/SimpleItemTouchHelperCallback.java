/*
 * Bridges ItemTouchHelper gestures to CityMgrAdapter. The helper asks getMovementFlags which
 * directions apply, then reports each drag step to onMove and each finished swipe to onSwiped,
 * which pass adapter positions on to the adapter. The helper reads the two flags through the
 * overridden getters, so the flags can be flipped at any time.
 */
package com.evralix.tqb.hy.ui.adapter.drag;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.evralix.tqb.hy.ui.adapter.CityMgrAdapter;

/**
 * Moves a city row up or down when dragged, removes it when swiped aside; each can be switched off.
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private final CityMgrAdapter adapter;
    /**
     * Both flags default to true. With long-press drag off, a drag can still be started explicitly
     * through the helper's startDrag.
     */
    private boolean longPressDragEnabled = true;
    private boolean swipEnabled = true;

    public SimpleItemTouchHelperCallback(CityMgrAdapter adapter) {
        this.adapter = adapter;
    }

    public void setLongPressDragEnabled(boolean enabled) {
        longPressDragEnabled = enabled;
    }

    public void setSwipEnabled(boolean enabled) {
        swipEnabled = enabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipEnabled;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Every row gets the same directions: vertical drag, and swipe toward start or end. The
        // flags above switch whole gestures off rather than these directions.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells the helper the move took place, so dragging continues from the new
        // position.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }
}
