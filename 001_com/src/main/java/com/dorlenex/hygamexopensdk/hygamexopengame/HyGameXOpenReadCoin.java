/*
 * Starts a coin read by constructing HyGameXReadCoin with the converted listener; the result comes
 * back only through that listener.
 */
package com.dorlenex.hygamexopensdk.hygamexopengame;

import com.dorlenex.hygamexopensdk.interfoot.HyGameXOpenReadCoinListener;
import com.dorlenex.hygamexopensdk.utils.HyGameXOpenConvertListenerTools;
import com.dorlenex.hygamexsdk.hygamexgame.HyGameXReadCoin;

public class HyGameXOpenReadCoin {


    public HyGameXOpenReadCoin(HyGameXOpenReadCoinListener hyGameXOpenReadCoinListener) {
        new HyGameXReadCoin(HyGameXOpenConvertListenerTools.convert(hyGameXOpenReadCoinListener));

    }
}
