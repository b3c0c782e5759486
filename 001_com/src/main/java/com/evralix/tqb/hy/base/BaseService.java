package com.evralix.tqb.hy.base;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Service base: keeps the subscriptions of its work and disposes them when it ends. It asks to
 * be restarted when killed (START_STICKY); with an alarm duration set, an alarm also starts it
 * again that long after it was destroyed.
 */
public class BaseService extends Service {

    protected CompositeDisposable compositeSubscription = new CompositeDisposable();
    private long alarmDuration;

    @Override
    public void onCreate() {
        super.onCreate();
        cancelAlarm();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Milliseconds after which a destroyed service is started again; 0 for none. */
    protected void setAlarmDuration(long millis) {
        this.alarmDuration = millis;
    }

    /** Keeps the subscription; a container that was disposed is replaced first. */
    protected void addSubscription(Disposable disposable) {
        if (compositeSubscription == null || compositeSubscription.isDisposed()) {
            compositeSubscription = new CompositeDisposable();
        }
        compositeSubscription.add(disposable);
    }

    @Override
    public void onDestroy() {
        compositeSubscription.dispose();
        if (alarmDuration > 0) {
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + alarmDuration, restartIntent());
        }
        super.onDestroy();
    }

    private void cancelAlarm() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(restartIntent());
        }
    }

    private PendingIntent restartIntent() {
        return PendingIntent.getService(this, 0, new Intent(this, getClass()),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
