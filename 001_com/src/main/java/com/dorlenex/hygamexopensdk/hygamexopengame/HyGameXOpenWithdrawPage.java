/*
 * Opens the withdrawal page for the given activity by constructing HyGameXWithdrawPage with it,
 * the needUploadUserInfo flag and the converted listener.
 */
package com.dorlenex.hygamexopensdk.hygamexopengame;

import android.app.Activity;

import com.dorlenex.hygamexopensdk.interfoot.HyGameXOpenWithdrawPageListener;
import com.dorlenex.hygamexopensdk.utils.HyGameXOpenConvertListenerTools;
import com.dorlenex.hygamexsdk.hygamexgame.HyGameXWithdrawPage;

/**
 * 提现页面
 */
public class HyGameXOpenWithdrawPage {
    public HyGameXOpenWithdrawPage(Activity activity, boolean needUploadUserInfo,
                                   HyGameXOpenWithdrawPageListener hyGameXOpenWithdrawPageListener) {
        // The flag is passed through unchanged, and the page object is not kept, so page events
        // return only through the listener.
        new HyGameXWithdrawPage(activity, needUploadUserInfo,
                HyGameXOpenConvertListenerTools.convert(hyGameXOpenWithdrawPageListener));
    }
}
