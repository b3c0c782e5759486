/*
 * Saves a coin value, given as a string, by constructing HyGameXSaveCoin with it and the converted
 * listener; the outcome comes back only through that listener.
 */
package com.dorlenex.hygamexopensdk.hygamexopengame;

import com.dorlenex.hygamexopensdk.interfoot.HyGameXOpenSaveCoinListener;
import com.dorlenex.hygamexopensdk.utils.HyGameXOpenConvertListenerTools;
import com.dorlenex.hygamexsdk.hygamexgame.HyGameXSaveCoin;

public class HyGameXOpenSaveCoin {


    public HyGameXOpenSaveCoin(String coinStr, HyGameXOpenSaveCoinListener hyGameXOpenSaveCoinListener) {

        new HyGameXSaveCoin(coinStr, HyGameXOpenConvertListenerTools.convert(hyGameXOpenSaveCoinListener));
    }
}
