package com.evralix.tqb.hy.presenter.constraint;

/**
 * 红包次数处理接口
 */

public interface RewardCountHandler {

    /**
     * 处理接口
     * @param status 状态码
     * @param message 消息
     */
    void execute(int status, String message);
}
