package com.evralix.tqb.hy.presenter.constraint;

/**
 * 红包次数处理接口
 */

public interface RewardCountHandler {

    /**
     * 处理接口
     * @param round 轮次(从 1 起)
     * @param timeLeft 本轮剩余时间 HH:mm:ss
     */
    void execute(int round, String timeLeft);
}
