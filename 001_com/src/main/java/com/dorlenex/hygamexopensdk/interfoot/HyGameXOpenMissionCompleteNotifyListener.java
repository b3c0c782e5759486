package com.dorlenex.hygamexopensdk.interfoot;

/**
 * Success carries only the code; no payload is forwarded from the core listener.
 */
public interface HyGameXOpenMissionCompleteNotifyListener {
    /**
     * callback: mission complete notify success
     * @param errno code,0 success
     * */
    void onMissionCompleteNotifySuccess(int errno);

    /**
     * callback: mission complete notify error
     * @param errno code
     * @param e exception msg
     * */
    void onMissionCompleteNotifyError(int errno, String e);

}
