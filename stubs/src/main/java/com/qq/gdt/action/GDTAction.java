/* Stand-in for Tencent's GDT user-action SDK, not rebuilt: records the actions it is given (no upload). */
package com.qq.gdt.action;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GDTAction {
    private static final List<String> ACTIONS = Collections.synchronizedList(new ArrayList<String>());
    private static volatile String userActionSetId;

    private GDTAction() {
    }

    /**
     * Context and secret key are ignored here; the real SDK uses them to start reporting.
     */
    public static void init(Context ctx, String actionSetId, String appSecretKey) {
        userActionSetId = actionSetId;
    }

    /** Recorded only once init has run, as the real SDK drops actions before it. */
    public static void logAction(String actionType) {
        if (userActionSetId != null) {
            ACTIONS.add(actionType);
        }
    }

    /** The actions recorded so far, oldest first. */
    public static List<String> recordedActions() {
        synchronized (ACTIONS) {
            return new ArrayList<>(ACTIONS);
        }
    }
}
