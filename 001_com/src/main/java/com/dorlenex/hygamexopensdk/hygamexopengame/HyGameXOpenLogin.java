/*
 * Starts a login by constructing HyGameXLogin with the converted listener; the object is
 * discarded, so the listener is the only path for the result.
 */
package com.dorlenex.hygamexopensdk.hygamexopengame;

import com.dorlenex.hygamexopensdk.interfoot.HyGameXOpenLoginListener;
import com.dorlenex.hygamexopensdk.utils.HyGameXOpenConvertListenerTools;
import com.dorlenex.hygamexsdk.hygamexgame.HyGameXLogin;

public class HyGameXOpenLogin {


    public HyGameXOpenLogin(HyGameXOpenLoginListener hyGameXOpenLoginListener) {
        new HyGameXLogin(HyGameXOpenConvertListenerTools.convert(hyGameXOpenLoginListener));
    }
}
