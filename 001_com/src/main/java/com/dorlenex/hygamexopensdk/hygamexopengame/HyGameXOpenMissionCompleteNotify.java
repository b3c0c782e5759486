/*
 * Reports a finished mission by constructing HyGameXMissionCompleteNotify with the mission id and
 * the converted listener. The wrapper returns nothing, and the outcome reaches the caller only
 * through that listener.
 */
package com.dorlenex.hygamexopensdk.hygamexopengame;

import com.dorlenex.hygamexopensdk.interfoot.HyGameXOpenMissionCompleteNotifyListener;
import com.dorlenex.hygamexopensdk.utils.HyGameXOpenConvertListenerTools;
import com.dorlenex.hygamexsdk.hygamexgame.HyGameXMissionCompleteNotify;

public class HyGameXOpenMissionCompleteNotify {


    public HyGameXOpenMissionCompleteNotify(int missionId, HyGameXOpenMissionCompleteNotifyListener hyGameXOpenMissionCompleteNotifyListener) {

        new HyGameXMissionCompleteNotify(missionId, HyGameXOpenConvertListenerTools.convert(hyGameXOpenMissionCompleteNotifyListener));
    }
}
