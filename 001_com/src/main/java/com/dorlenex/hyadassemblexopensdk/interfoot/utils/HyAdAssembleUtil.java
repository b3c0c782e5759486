/*
 * Static helpers used by the ad classes. Unit conversions and app lookups read the context
 * returned by HyAdAssembleXOpenSdk.getContext(). report() sends GET pings for tracking URLs off
 * the main thread through one shared pool, and it runs inline when the caller is already on a
 * background thread.
 */
package com.dorlenex.hyadassemblexopensdk.interfoot.utils;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.dorlenex.hyadassemblexopensdk.HyAdAssembleXOpenSdk;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

public class HyAdAssembleUtil {

    /**
     * 复用线程池
     */

    private static final ScheduledThreadPoolExecutor backgroundPool = new ScheduledThreadPoolExecutor(17, HyAdAssembleUtil.ThreadFactory("Background Tasks"));

    public static int dip2px(float dpValue) {
        final float scale = HyAdAssembleXOpenSdk.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10 dp at density 1.5
        // gives 15.5, which becomes 15.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(float pxValue) {
        final float scale = HyAdAssembleXOpenSdk.getContext().getResources().getDisplayMetrics().density;
        // The same rounding applies here, e.g. 1080 px at density 3 gives 360.5, which becomes
        // 360.
        return (int) (pxValue / scale + 0.5f);
    }

    public static void showToast(String content) {
        Toast.makeText(HyAdAssembleXOpenSdk.getContext(), content, Toast.LENGTH_SHORT).show();
    }


    public static String getAppName() {
        PackageManager packageManager = HyAdAssembleXOpenSdk.getContext().getPackageManager();
        String appName = null;
        try {
            // loadLabel reads the label resource, or the literal label when there is none.
            appName = packageManager.getPackageInfo(HyAdAssembleXOpenSdk.getContext().getPackageName(), 0).applicationInfo.loadLabel(packageManager).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Returns null when the package lookup throws.
        return appName;
    }


    /**
     * 创建线程工厂
     * @param prefix 线程名
     * @return 线程工厂
     */
    public static ThreadFactory ThreadFactory(final String prefix) {
        return new ThreadFactory() {
            @Override public Thread newThread(Runnable runnable) {
                // Threads are not numbered, so all pool threads share the prefix name.
                return new Thread(runnable, prefix);
            }
        };
    }

    public static boolean IsUIThread() {
        // myLooper() is null on a thread without a looper, which compares unequal and counts as
        // background.
        return Looper.getMainLooper().equals(Looper.myLooper());
    }

    public static void RunBackgroundIfNotBackground(Runnable task) {
        // Stay on background thread if you're already in
        if (!IsUIThread()) {
            // On a background thread the task runs synchronously on the caller.
            task.run();
        } else {
            backgroundPool.submit(task);
        }
    }

    public static boolean report(final ArrayList<String> pingUrls) {
        if (pingUrls == null) {
            // The method always returns true, so the result never indicates whether a ping
            // succeeded.
            return true;
        }

        RunBackgroundIfNotBackground(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < pingUrls.size(); ++i) {
                    try {
                        // URLs are pinged in list order; getResponseCode sends the request, and a
                        // failure is logged before the loop moves on to the next URL.
                        HttpURLConnection connection = (HttpURLConnection) new URL(pingUrls.get(i)).openConnection();
                        connection.setRequestMethod("GET");
                        connection.setConnectTimeout(5000);
                        Log.i("tan", "AdUtil.pingHttp: status=" + connection.getResponseCode());
                        connection.disconnect();
                    } catch (Exception ex) {
                        Log.i("tan", "AdUtil.pingHttp: exception" + ex);
                    }
                }
            }
        });

        return true;
    }
}
