/*
 * Runs the app's opening flow: on Android 6.0 and above it checks four runtime permissions and
 * asks for any that are missing. Once all are held, it registers, logs in, looks up the splash
 * slot and loads a full-screen splash ad into the container view. Below 6.0 it makes no SDK call
 * and only schedules the AD_TIME_OUT fallback. Each move on to SplashActivity goes through
 * gotoHomeActivity. mHasLoaded and isAdClicked are shared by the ad callbacks, the delayed
 * fallback and onResume, and all delayed work sits on mHandler, which onDestroy clears.
 */
package com.evralix.tqb.hy.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dorlenex.hyadassemblexopensdk.hyadassemblexopenad.HyAdAssembleXOpenSplash;
import com.dorlenex.hyadassemblexopensdk.interfoot.HyAdAssembleXOpenSplashListener;
import com.dorlenex.hygamexopensdk.hygamexopengame.HyGameXOpenAdslotInfo;
import com.dorlenex.hygamexopensdk.hygamexopengame.HyGameXOpenLogin;
import com.dorlenex.hygamexopensdk.hygamexopengame.HyGameXOpenRegister;
import com.dorlenex.hygamexopensdk.interfoot.HyGameXOpenLoginListener;
import com.dorlenex.hygamexopensdk.interfoot.HyGameXOpenRegisterListener;
import com.evralix.tqb.hy.R;
import com.evralix.tqb.hy.app.AppApplication;
import com.evralix.tqb.hy.utils.SharedPreferencesUtil;
import com.evralix.tqb.hy.utils.StatusBarUtils;
import com.evralix.tqb.hy.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Splash screen. It registers and logs in through the game SDK, then loads an opening ad. It moves
 * on to SplashActivity when the ad is skipped, fails or times over, when register, login or the
 * slot lookup fails, or when no ad has filled after AD_TIME_OUT on the paths that start that timer.
 */
public class MainActivity extends BaseActivity {

    /**
     * Fallback delay in milliseconds: 5 * 1000 = 5000, so the delayed check runs five seconds
     * after it is posted.
     */
    private static final int AD_TIME_OUT = 5 * 1000;
    private static final int MSG_GO_MAIN = 1;
    private ViewGroup vSplashContainerFl;
    /**
     * Set to true only in onAdFill. Each delayed fallback reads it and moves on only while it is
     * still false, so a filled ad keeps this screen until the ad's own callbacks end it.
     */
    private boolean mHasLoaded;
    private boolean mMtaAdRateConfig;
    private int mAdConfig;
    private String adslotId = null;
    /**
     * Created when the activity is constructed on the main thread, so posted runnables run on the
     * UI thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Set when the ad is clicked. While it is true, onAdTimeOver leaves this screen in place, and
     * onResume moves on.
     */
    private boolean isAdClicked = false;
    /**
     * Kept so that onAdFill can call show() on the same instance that loaded the ad.
     */
    private HyAdAssembleXOpenSplash hyAdAssembleXOpenSplash;

    /**
     * Starts this screen from any context; a null context is ignored silently.
     */
    public static void enter(Context context) {
        if (null == context) {
            return;
        }

        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // The full-screen flag hides the status bar for the whole splash.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mAdConfig = AppApplication.getMtaAdWeightConfig("ADW_SPLASH",
                "[{\"key\":1,\"weight\":5},{\"key\":2,\"weight\":5}]");
        // From 6.0 on, the permission check drives the flow, and the fallback timer is posted only
        // from onRequestPermissionsResult. Below 6.0, no register or login call is made here; only
        // the timer runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission();
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!mHasLoaded) {
                        gotoHomeActivity();
                    }
                }
            }, AD_TIME_OUT);
        }
    }

    @Override
    protected void initView() {
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setTranslucentStatus(this);
        vSplashContainerFl = findViewById(R.id.splash_container);
        mMtaAdRateConfig = AppApplication.getMtaPageState("CHANNEL_VERSION_AUDIT",
                "[{\"channel\":\"vivo\",\"version_audit\":[\"1.0.0\"]},{\"channel\":\"tencent\",\"version_audit\":[\"1.0.0\"]},{\"channel\":\"baidu\",\"version_audit\":[\"1.0.0\"]},{\"channel\":\"oppo\",\"version_audit\":[\"1.0.0\"]},{\"channel\":\"xiaomi\",\"version_audit\":[\"1.0.0\"]},{\"channel\":\"huawei\",\"version_audit\":[\"1.0.0\"]}]");
    }

    /**
     * finish() takes this screen off the back stack, so going back from SplashActivity does not
     * land here again. The transition uses the push animations.
     */
    private void gotoHomeActivity() {
        startActivity(new Intent(this, SplashActivity.class));
        overridePendingTransition(R.anim.push_enter, R.anim.push_exit);
        finish();
    }

    /************* Android 6.0 权限申请 ********************/
    private void checkAndRequestPermission() {
        // Collects each of the four permissions not yet granted; an empty list means the SDK flow
        // can start at once.
        List<String> lackedPermission = new ArrayList<String>();
        if (!(checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!(checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (lackedPermission.size() == 0) {
            // 权限都已经有了，那么直接调用SDK
            new HyGameXOpenRegister(new HyGameXOpenRegisterListener() {
                @Override
                public void onRegisterSuccess(int hy_code, String desc) {
                    new HyGameXOpenLogin(new HyGameXOpenLoginListener() {
                        @Override
                        public void onLoginSuccess(int hy_code, String desc) {
                            // The login description is stored under LOGIN_MAIN before the slot
                            // lookup, so it is saved even when no ad follows.
                            SharedPreferencesUtil.getInstance(MainActivity.this).putString("LOGIN_MAIN", desc);

                            // A null slot id makes equals throw. That exception, like any from the
                            // lookup, is caught: no ad is loaded and the app moves on.
                            try {
                                adslotId = HyGameXOpenAdslotInfo.getAdslotId("开屏");
                                // An empty slot id means there is no ad to load, so the app moves
                                // on at once.
                                if(!adslotId.equals("")) {
                                    loadSplshVideo(adslotId);
                                } else {
                                    gotoHomeActivity();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                gotoHomeActivity();
                            }

                        }

                        @Override
                        public void onNotRegister() {
                            gotoHomeActivity();
                        }

                        @Override
                        public void onLoginError(int hy_code, String desc) {
                            gotoHomeActivity();
                        }
                    });

                }
                @Override
                public void onRegisterError(int hy_code, String desc) {
                    gotoHomeActivity();
                }
            });
        } else {
            // 请求权限方法
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            // onRequestPermissionsResult checks for request code 1024; the same code is reused for
            // the settings page in startActivityForResult.
            requestPermissions(requestPermissions, 1024);
        }
    }

    /**
     * Returns false at the first denied entry. An empty array has no denied entry and returns
     * true. Example: {GRANTED, DENIED} gives false, and {} gives true.
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 1024 with every permission granted starts the SDK login (not after an
        // interrupted request, whose arrays are empty) and the fallback timer. Any denial opens
        // the app's settings page; coming back from it checks again.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            if (grantResults.length > 0) {
                checkAndRequestPermission();
            }
            // Posted on every granted result. If no ad has filled five seconds later, the app
            // moves on to SplashActivity.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!mHasLoaded) {
                        gotoHomeActivity();
                    }
                }
            }, AD_TIME_OUT);
        } else {
            /**
             * 如果用户没有授权，那么应该说明意图，引导用户去设置里面授权。
             */
            ToastUtil.showShortToast("请授予获取手机信息权限。");
            // Opens this app's details page in the system settings, where the package: URI selects
            // this app. Coming back arrives in onActivityResult.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 1024);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the app's settings page: checks the permissions again.
        checkAndRequestPermission();
    }

    /**
     * Coming back after a click on the ad, whose time-over left this screen in place, moves on.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isAdClicked) {
            gotoHomeActivity();
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes these keys so they skip the default handling. onBackPressed is
        // also empty, so Back does nothing on this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Removes every pending runnable, including the fallback timer, so it cannot start
        // SplashActivity after this screen is destroyed.
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * 加载开屏广告
     */
    private void loadSplshVideo(String adslotId) {
        // The ad is sized to the full screen width and height in pixels, taken from the display
        // metrics.
        hyAdAssembleXOpenSplash = new HyAdAssembleXOpenSplash(this, adslotId, getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels, new HyAdAssembleXOpenSplashListener() {

            @Override
            public void onAdFill(int hy_code, String desc, View view) {
                Log.i(TAG, "onAdFill and set mHasLoad to true");
                // The flag is set before the view check, so even a fill with a null view stops the
                // fallback timer from moving on.
                mHasLoaded = true;
                if (null != view) {
                    if (null != hyAdAssembleXOpenSplash) {
                        hyAdAssembleXOpenSplash.show();
                    }
                    // Index 0 places the ad view beneath any children the container already holds.
                    vSplashContainerFl.addView(view, 0);
                }
            }

            @Override
            public void onAdShow(int hy_code, String desc) {
                Log.i(TAG, "onAdShow");
            }

            @Override
            public void onAdClick(int hy_code, String desc) {
                Log.i(TAG, "onAdClick");
                isAdClicked = true;
            }

            @Override
            public void onAdSkip(int hy_code, String desc) {
                gotoHomeActivity();
            }

            @Override
            public void onAdFailed(int hy_code, String desc) {
                Log.e(TAG, "onAdFailed" + desc);
                gotoHomeActivity();
            }

            @Override
            public void onAdTimeOver(int hy_code, String desc) {
                Log.i(TAG, "onAdTimeOver");
                if (!isAdClicked) {
                    gotoHomeActivity();
                }
            }
        });
        hyAdAssembleXOpenSplash.load();

        // Download progress and install events arrive here, but every callback is empty.
        hyAdAssembleXOpenSplash.setSplashDownloadListener(new HyAdAssembleXOpenSplash.SplashDownloadListener() {
            @Override
            public void onDownloadActive(long hy_totalBytes, long hy_currBytes, String hy_fileName, String hy_appName) {}

            @Override
            public void onDownloadPaused(long hy_totalBytes, long hy_currBytes, String hy_fileName, String hy_appName) {}

            @Override
            public void onDownloadFailed(long hy_totalBytes, long hy_currBytes, String hy_fileName, String hy_appName) {}

            @Override
            public void onDownloadFinished(long hy_totalBytes, String hy_fileName, String hy_appName) {}

            @Override
            public void onInstalled(String hy_fileName, String hy_appName) {}
        });
    }
}
