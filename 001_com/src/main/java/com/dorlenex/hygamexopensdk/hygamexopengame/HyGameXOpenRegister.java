/*
 * Starts registration by constructing HyGameXRegister with the converted listener; nothing is
 * returned, so the outcome reaches the caller only through it.
 */
package com.dorlenex.hygamexopensdk.hygamexopengame;

import com.dorlenex.hygamexopensdk.interfoot.HyGameXOpenRegisterListener;
import com.dorlenex.hygamexopensdk.utils.HyGameXOpenConvertListenerTools;
import com.dorlenex.hygamexsdk.hygamexgame.HyGameXRegister;

public class HyGameXOpenRegister {

    public HyGameXOpenRegister(HyGameXOpenRegisterListener hyGameXOpenRegisterListener) {
        new HyGameXRegister(HyGameXOpenConvertListenerTools.convert(hyGameXOpenRegisterListener));
    }
}
