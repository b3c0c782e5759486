/*
 * Requests the user's info by constructing HyGameXGetUserInfo with the listener converted to the
 * inner SDK's type; the object is not kept, so results come back only through that listener.
 */
package com.dorlenex.hygamexopensdk.hygamexopengame;

import com.dorlenex.hygamexopensdk.interfoot.HyGameXOpenGetUserInfoListener;
import com.dorlenex.hygamexopensdk.utils.HyGameXOpenConvertListenerTools;
import com.dorlenex.hygamexsdk.hygamexgame.HyGameXGetUserInfo;

public class HyGameXOpenGetUserInfo {


    public HyGameXOpenGetUserInfo(HyGameXOpenGetUserInfoListener hyGameXOpenGetUserInfoListener) {
        new HyGameXGetUserInfo(HyGameXOpenConvertListenerTools.convert(hyGameXOpenGetUserInfoListener));
    }
}
