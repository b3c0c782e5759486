package com.tencent.stat;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Tencent MTA analytics (StatService): sends nothing; it records the custom events it is given
 * (in memory, and in the log) so they can be looked at.
 */
public final class StatService {

    private static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    private StatService() {
    }

    /**
     * Only the id is kept; the real service also sends args.
     */
    public static void trackCustomEvent(Context context, String eventId, String... args) {
        EVENTS.add(eventId);
        Log.i("StatService", "event " + eventId);
    }

    /** The event ids recorded so far, oldest first. */
    public static List<String> getTrackedEvents() {
        return new ArrayList<>(EVENTS);
    }
}
