package com.evralix.tqb.hy.service;

import android.app.Notification;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Process;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.evralix.tqb.hy.AZBoundInterface;
import com.evralix.tqb.hy.base.BaseService;
import com.evralix.tqb.hy.receiver.ScreenOnOffReceiver;

public class AService extends Service {
    private static final String TAG = AService.class.getSimpleName();

    private ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            AZBoundInterface bound = AZBoundInterface.Stub.asInterface(iBinder);
            try {
                Log.i(TAG, "connected with " + bound.getServiceName());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Toast.makeText(AService.this, "链接断开，重新启动 ZService", Toast.LENGTH_SHORT).show();
            Log.i(TAG, "conn disconnected, restart ZService");
            // 一个链接断开后，拉起另一个，反之亦然
            startService(new Intent(AService.this, ZService.class));
            bindService(new Intent(AService.this, ZService.class), this, Context.BIND_IMPORTANT);
        }
    };

    private static long startTime = 0L;
    private ScreenOnOffReceiver screenOnOffReceiver;

    public static long getStartTime() {
        return startTime;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // 前台服务，通知一直存在
        Notification notification = BaseService.foregroundNotification(this);
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notification.flags |= Notification.FLAG_NO_CLEAR;
        notification.flags |= Notification.FLAG_FOREGROUND_SERVICE;

        startForeground(0xfa, notification);

        Log.i(TAG, "onCreate...");
        Log.i(TAG, String.format("uid:%s, pid:%s", Process.myUid(), Process.myPid()));

        // 动态注册广播，监听屏幕变化
        screenOnOffReceiver = new ScreenOnOffReceiver();
        IntentFilter screenOnOffFilter = new IntentFilter();
        screenOnOffFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenOnOffFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenOnOffReceiver, screenOnOffFilter);

        // 定时任务: 应用被杀死时重新拉起
        ((JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE)).schedule(new JobInfo.Builder(1,
                new ComponentName(this, KeepLiveJobService.class)).setPeriodic(15 * 60 * 1000).build());
    }

    private MyBinder myBinder;
    @Override
    public IBinder onBind(Intent intent) {
        myBinder = new MyBinder();
        return myBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startTime = System.currentTimeMillis();
        Toast.makeText(this, "AService started..." + startTime, Toast.LENGTH_SHORT).show();

        startService(new Intent(this, ZService.class));
        bindService(new Intent(this, ZService.class), connection, Context.BIND_IMPORTANT);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        sendBroadcast(new Intent("action_start_aservice"));
        unregisterReceiver(screenOnOffReceiver);
        unbindService(connection);
        super.onDestroy();
    }

    private static class MyBinder extends AZBoundInterface.Stub {

        @Override
        public String getServiceName() throws RemoteException {
            return AService.class.getSimpleName();
        }

        @Override
        public long getStartTime() throws RemoteException {
            return AService.getStartTime();
        }
    }
}
