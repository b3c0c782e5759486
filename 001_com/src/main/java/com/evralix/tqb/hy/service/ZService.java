/*
 * Runs as a foreground service that binds to AService and, when that connection drops, starts
 * AService and binds to it again. It also exposes an AZBoundInterface binder that reports this
 * service's name. The binding starts in onStartCommand and is released in onDestroy. START_STICKY
 * asks the system to recreate this service after it is killed.
 */
package com.evralix.tqb.hy.service;

import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.evralix.tqb.hy.AZBoundInterface;
import com.evralix.tqb.hy.base.BaseService;

public class ZService extends Service {
    private static final String TAG = ZService.class.getSimpleName();

    private MyBinder mBinder;
    @Override
    public void onCreate() {
        super.onCreate();
        Notification notification = BaseService.foregroundNotification(this);
        // Assigning rather than OR-ing drops any flags the shared notification already had, before
        // the ongoing, no-clear and foreground flags are added.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notification.flags |= Notification.FLAG_NO_CLEAR;
        notification.flags |= Notification.FLAG_FOREGROUND_SERVICE;
        startForeground( 250, notification );
        Log.i(TAG, "onCreate...");
        Log.i(TAG, String.format("uid:%s, pid:%s", android.os.Process.myUid(), android.os.Process.myPid()));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind creates a fresh binder, whose getStartTime always returns 0.
        mBinder = new MyBinder();
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command binds again with BIND_IMPORTANT, using the same connection object
        // each time.
        bindService(new Intent(this, AService.class), connection, BIND_IMPORTANT);
        return START_STICKY;
    }

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            AZBoundInterface azbi = AZBoundInterface.Stub.asInterface(service);
            try {
                Log.i(TAG, "connected with " + azbi.getServiceName());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i(TAG, "conn disconnected, restart AService");
            Toast.makeText(ZService.this, "链接断开，重新启动 AService", Toast.LENGTH_LONG).show();
            startService(new Intent(ZService.this, AService.class));
            bindService(new Intent(ZService.this, AService.class), connection, BIND_IMPORTANT);
        }
    };

    @Override
    public void onDestroy() {
        unbindService(connection);
        super.onDestroy();
    }

    private class MyBinder extends AZBoundInterface.Stub {

        @Override
        public String getServiceName() {
            return ZService.class.getSimpleName();
        }

        @Override
        public long getStartTime() {
            return 0;
        }
    }
}
