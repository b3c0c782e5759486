/*
 * Holds an immutable prize cell, made of a type code and a label, and builds the alternating cell
 * sets that the two lotteries use.
 */
package com.evralix.tqb.hy.ui.view.lottery;

/**
 * One prize cell of a lottery: its type and the word shown on it.
 */
public class LotteryEntity {

    /** A red packet; the screens open a reward dialog for it. */
    public static final int TYPE_RED_PACKET = 17;
    /** Nothing won. */
    public static final int TYPE_THANKS = 0;

    private final int lotteryType;
    private final String name;

    public LotteryEntity(int lotteryType, String name) {
        this.lotteryType = lotteryType;
        this.name = name;
    }

    public int getLotteryType() {
        return lotteryType;
    }

    public String getName() {
        return name;
    }

    /** count cells, red packets at the even positions and "thanks" at the odd ones, or the other way round. */
    static LotteryEntity[] alternate(int count, boolean redPacketsEven) {
        LotteryEntity[] cells = new LotteryEntity[count];
        for (int i = 0; i < count; i++) {
            // A cell is a red packet when its index parity matches the flag: with count 6 and
            // false, cells 1, 3 and 5 are red packets and 0, 2 and 4 are thanks.
            cells[i] = (i % 2 == 0) == redPacketsEven
                    ? new LotteryEntity(TYPE_RED_PACKET, "红包") : new LotteryEntity(TYPE_THANKS, "谢谢参与");
        }
        return cells;
    }
}
