/*
 * Listens for the screen turning on and off and only logs each change; it does nothing else with
 * the broadcast.
 */
package com.evralix.tqb.hy.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

/**
 * Registered by AService while it runs, to follow the screen going on and off.
 */
public class ScreenOnOffReceiver extends TqbBroadcastReceiver {
    private static final String TAG = ScreenOnOffReceiver.class.getSimpleName();

    @Override
    protected IntentFilter getIntentFilter() {
        // The filter holds both screen actions, so onReceive is called for each of them.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action falls through both branches and is ignored.
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            Log.i(TAG, "screen on");
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            Log.i(TAG, "screen off");
        }
    }
}
