/*
 * Both lottery views report through this interface: RotateLotteryLayout as well as
 * NineTabLotteryFrameLayout.
 */
package com.evralix.tqb.hy.ui.view.lottery;

/**
 * Callbacks of the lotteries: the start button was tapped, and a run stopped on a cell.
 */
public interface OnNineTabLotteryListener {

    void onLotteryEnd(int position, LotteryEntity entity);

    void onLotteryStart();
}
