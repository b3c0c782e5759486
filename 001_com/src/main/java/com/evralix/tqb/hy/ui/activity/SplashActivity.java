/*
 * Acts as a pass-through launcher. It opens HomeActivity, starts three background services and
 * finishes itself, so the splash layout is visible only while start runs and the activity never
 * stays on the back stack.
 */
package com.evralix.tqb.hy.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.evralix.tqb.hy.R;
import com.evralix.tqb.hy.base.BaseActivity;
import com.evralix.tqb.hy.service.AService;
import com.evralix.tqb.hy.service.NotificationHandleService;
import com.evralix.tqb.hy.service.WeatherService;

public class SplashActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        start();
    }

    private void start( ){
        startActivity(new Intent(getContext(), HomeActivity.class));
        startService(new Intent(getContext(), NotificationHandleService.class));
        startService(new Intent(getContext(), WeatherService.class));
        startService(new Intent(getContext(), AService.class));
        finish();
        // Called right after finish so the push_enter and push_exit animations replace the default
        // exit transition.
        overridePendingTransition(R.anim.push_enter, R.anim.push_exit);
    }

}
