package com.dorlenex.hygamexopensdk.interfoot;

import com.dorlenex.hygamexopensdk.entity.WithdrawLog;

import java.util.ArrayList;

/**
 * A null or empty array calls onNoWithdrawLog; items that fail to parse call onWithdrawLogError.
 */
public interface HyGameXOpenWithdrawLogListener {
    /**
     * callback: get withdraw log success
     * @param errno code,0 success
     * @param log array
     * */
    void onWithdrawLogSuccess(int errno, ArrayList<WithdrawLog> log);

    /**
     * callback: get withdraw log error
     * @param errno code
     * @param e exception msg
     * */
    void onWithdrawLogError(int errno, String e);

    /**
     * callback: no withdraw log
     * */
    void onNoWithdrawLog();
}
