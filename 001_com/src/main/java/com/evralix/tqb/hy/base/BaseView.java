package com.evralix.tqb.hy.base;

/**
 * Marker of an MVP view.
 */
public interface BaseView {
}
