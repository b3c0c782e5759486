package com.evralix.tqb.hy.base;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.os.SystemClock;

import com.evralix.tqb.hy.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Service base: keeps the subscriptions of its work and disposes them when it ends, and asks to
 * be restarted when killed (START_STICKY). With an alarm duration set, a started service also
 * keeps an alarm that many milliseconds ahead and pushes it on while it lives, so the alarm only
 * fires (and starts the service again) when the process was killed. Stopping the service drops
 * the alarm.
 */
public class BaseService extends Service {

    protected CompositeDisposable compositeSubscription = new CompositeDisposable();
    private long alarmDuration;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable rearm = new Runnable() {
        @Override
        public void run() {
            alarmManager().set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + alarmDuration, restartIntent());
            handler.postDelayed(this, alarmDuration / 2);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (alarmDuration > 0) {
            handler.removeCallbacks(rearm);
            rearm.run();
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Milliseconds of the restart alarm; 0 (the default) for none. */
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
        handler.removeCallbacks(rearm);
        alarmManager().cancel(restartIntent());
        compositeSubscription.dispose();
        super.onDestroy();
    }

    /** A quiet notification on its own channel, as startForeground needs from Android O on. */
    public static Notification foregroundNotification(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel("lc_service", "service", NotificationManager.IMPORTANCE_MIN));
        }
        return new NotificationCompat.Builder(context, "lc_service").setSmallIcon(R.mipmap.ic_launcher).build();
    }

    private AlarmManager alarmManager() {
        return (AlarmManager) getSystemService(Context.ALARM_SERVICE);
    }

    private PendingIntent restartIntent() {
        return PendingIntent.getService(this, 0, new Intent(this, getClass()),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
