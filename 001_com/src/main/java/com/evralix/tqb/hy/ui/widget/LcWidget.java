/*
 * Keeps WidgetHandleService running for as long as the widget is on the home screen. The service
 * is started on the first placement and on every update, and stopped when the last instance goes.
 */
package com.evralix.tqb.hy.ui.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.evralix.tqb.hy.event.DialogEvent;
import com.evralix.tqb.hy.service.WidgetHandleService;

import org.greenrobot.eventbus.EventBus;

/**
 * Home-screen weather widget. Its views are filled by WidgetHandleService, which this provider
 * starts while at least one widget is placed and stops when the last one is removed.
 */
public class LcWidget extends AppWidgetProvider {

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        // onEnabled runs once, when the first instance is placed.
        startService(context);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The sticky post stays with EventBus, so a subscriber that registers later still receives
        // the last DialogEvent.
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Each start command makes the service push the current weather at once.
        startService(context);
        // A widget is placed (each placement brings an update): the task tab's widget task is done.
        EventBus.getDefault().postSticky(new DialogEvent());
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        // A plain stop works for either start path.
        context.stopService(new Intent(context, WidgetHandleService.class));
    }

    /**
     * The service calls startForeground from O on, so it is started as a foreground service there.
     */
    private void startService(Context context) {
        Intent intent = new Intent(context, WidgetHandleService.class);
        // From O on, a service started from the background must be started this way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
