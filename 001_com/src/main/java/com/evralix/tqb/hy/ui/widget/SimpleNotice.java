/*
 * Shows a short toast centred on screen, made with the application context so the toast keeps no
 * activity.
 */
package com.evralix.tqb.hy.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * A short notice in the middle of the screen; call on the UI thread.
 */
public class SimpleNotice {

    public static void show(Context context, String message) {
        Toast toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
