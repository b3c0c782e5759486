package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for TalkingData analytics (TCAgent): sends nothing; it records the events it is given
 * (in memory, and in the log) so they can be looked at.
 */
public final class TCAgent {

    private static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    private TCAgent() {
    }

    public static void onEvent(Context context, String eventId) {
        EVENTS.add(eventId);
        Log.i("TCAgent", "event " + eventId);
    }

    /** The event ids recorded so far, oldest first. */
    public static List<String> getEvents() {
        return new ArrayList<>(EVENTS);
    }
}
