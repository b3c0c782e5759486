package com.evralix.tqb.hy.base;

import com.evralix.tqb.hy.utils.ScratchUtil;

/**
 * One of the day's scratch-card rounds (0..5), as listed in the refresh tips: its start time,
 * what it brings, and whether it is the one coming next.
 */
public class RefreshRoundItem {
    private final int round;

    public RefreshRoundItem(int round) {
        this.round = round;
    }

    public String getTime() {
        return String.format("%02d:00", ScratchUtil.ROUND_HOURS[round]);
    }

    public String getDesc() {
        return "刷新" + ScratchUtil.CARDS_PER_ROUND + "张刮刮卡";
    }

    /** True for the round the countdown runs to (after the last round: round 0, tomorrow). */
    public boolean isNext() {
        return round == (ScratchUtil.getCurrentRound() + 1) % ScratchUtil.ROUND_HOURS.length;
    }
}
