package com.evralix.tqb.hy.service;

import android.content.Intent;

import com.evralix.tqb.hy.utils.SubscribeUtil;

import java.util.concurrent.TimeUnit;

/**
 * 服务负责更新通知消息
 */

public class NotificationHandleService extends BaseWeatherService {
    private static final long NOTIFICATION_UPDATE_INTERNAL = 300000L; // 5分钟

    @Override
    public void onCreate() {
        super.onCreate();
        setAlarmDuration(NOTIFICATION_UPDATE_INTERNAL);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            startNotificationAlarm();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private void startNotificationAlarm() {
        updateWeatherNotification();

        addSubscription(SubscribeUtil.interval(tick -> updateWeatherNotification(), NOTIFICATION_UPDATE_INTERNAL, TimeUnit.MILLISECONDS));
    }
}
