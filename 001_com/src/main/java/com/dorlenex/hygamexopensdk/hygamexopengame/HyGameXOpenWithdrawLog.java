/*
 * Fetches withdrawal records by constructing HyGameXWithdrawLog with the converted listener; the
 * records reach the caller only through that listener.
 */
package com.dorlenex.hygamexopensdk.hygamexopengame;

import com.dorlenex.hygamexopensdk.interfoot.HyGameXOpenWithdrawLogListener;
import com.dorlenex.hygamexopensdk.utils.HyGameXOpenConvertListenerTools;
import com.dorlenex.hygamexsdk.hygamexgame.HyGameXWithdrawLog;

/**
 * 获取提现记录
 */
public class HyGameXOpenWithdrawLog {
    public HyGameXOpenWithdrawLog(HyGameXOpenWithdrawLogListener hyGameXOpenWithdrawLogListener) {
        new HyGameXWithdrawLog(HyGameXOpenConvertListenerTools.convert(hyGameXOpenWithdrawLogListener));
    }
}
