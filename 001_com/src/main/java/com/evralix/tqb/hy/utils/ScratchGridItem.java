/*
 * Immutable cell value holding the symbol key (0..5 as ScratchUtil draws it) that ScratchUtil
 * later maps to an image.
 */
package com.evralix.tqb.hy.utils;

/**
 * One cell of a scratch card's grid: the key of the symbol it shows (see ScratchUtil).
 */
public class ScratchGridItem {
    private final int res;

    public ScratchGridItem(int res) {
        this.res = res;
    }

    public int getRes() {
        return res;
    }
}
