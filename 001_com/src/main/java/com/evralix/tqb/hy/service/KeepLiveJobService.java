package com.evralix.tqb.hy.service;

import android.app.Service;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.evralix.tqb.hy.ui.activity.MainActivity;
import com.evralix.tqb.hy.utils.ApplicationUtil;

public class KeepLiveJobService extends JobService {

    public static  boolean isJobServiceAlive() {
        return mKeepAliveService != null;
    }


     private Handler mHandler = new Handler(new Handler.Callback() {

         @Override
         public boolean handleMessage(Message msg) {

             if (ApplicationUtil.isAppaLive(getApplicationContext(), getPackageName())){
                 Toast.makeText(getApplicationContext(), "APP活着的", Toast.LENGTH_SHORT).show();

             }else{

                 // APP不在运行时重新拉起主界面
                 Intent launchIntent = new Intent(getApplicationContext(), MainActivity.class);
                 launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                 startActivity(launchIntent);
                 Toast.makeText(getApplicationContext(), "APP被杀死，重启...", Toast.LENGTH_SHORT).show();


             }
             jobFinished((JobParameters) msg.obj, false);

             return true;
         }
     });

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Log.d(TAG, "onStartJob----->JobService服务被启动...");
        mKeepAliveService = this;
        Message m = Message.obtain(mHandler, MESSAGE_ID_TASK, jobParameters);
        mHandler.sendMessage(m);
        return true;
    }



    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        mHandler.removeMessages(MESSAGE_ID_TASK);
        Log.d(TAG, "onStopJob----->JobService服务被关闭");
        return false;
    }


    @Override
    public void onDestroy() {
        mKeepAliveService = null;
        super.onDestroy();
    }

    private static volatile Service mKeepAliveService = null;
    private final  static  int MESSAGE_ID_TASK = 0x01;
    private final static String TAG = KeepLiveJobService.class.getSimpleName();
}
