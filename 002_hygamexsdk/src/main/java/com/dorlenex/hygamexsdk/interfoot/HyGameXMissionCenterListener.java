/*
 * Callback pair for mission-center data: a JSONObject on success, or a code and message.
 */
package com.dorlenex.hygamexsdk.interfoot;

import org.json.JSONObject;

public interface HyGameXMissionCenterListener {
    void onMissionCenterDataSuccess(int code, JSONObject data);

    void onMissionCenterDataError(int code, String info);
}
