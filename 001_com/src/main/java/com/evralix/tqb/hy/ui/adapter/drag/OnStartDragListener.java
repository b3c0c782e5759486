/*
 * A one-method callback: the implementer receives the pressed row's view holder and starts its
 * drag from there.
 */
package com.evralix.tqb.hy.ui.adapter.drag;

import android.support.v7.widget.RecyclerView;

/**
 * Told when a row's drag handle is pressed, so the row can be dragged.
 */
public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
