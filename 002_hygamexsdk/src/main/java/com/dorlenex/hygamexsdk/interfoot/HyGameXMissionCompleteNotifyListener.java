/*
 * Callback for a mission-complete notification: a bare success code, or a code with a message.
 */
package com.dorlenex.hygamexsdk.interfoot;

public interface HyGameXMissionCompleteNotifyListener {
    void onMissionCompleteNotifySuccess(int code);

    void onMissionCompleteNotifyError(int code, String info);
}
