/*
 * Forwards an ad slot id lookup to HyGameXAdslotInfo and rethrows any exception it raises.
 */
package com.dorlenex.hygamexopensdk.hygamexopengame;

import com.dorlenex.hygamexsdk.hygamexgame.HyGameXAdslotInfo;

public class HyGameXOpenAdslotInfo {


    public static String getAdslotId(String adslotId) throws Exception {
        return HyGameXAdslotInfo.getAdslotId(adslotId);
    }

}
