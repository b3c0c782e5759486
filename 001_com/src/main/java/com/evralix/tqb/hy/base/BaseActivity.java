package com.evralix.tqb.hy.base;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;

/**
 * Plain base of the screens that call setContentView themselves. The views are bound as soon as
 * the content view is set. It declares no initView/initData: subclasses keep their own private ones.
 */
public class BaseActivity extends AppCompatActivity {
    protected String TAG = getClass().getSimpleName();
    private Unbinder unbinder;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        unbinder = ButterKnife.bind(this);
    }

    public Context getContext() {
        return this;
    }

    public void fire(Object event) {
        EventBus.getDefault().post(event);
    }

    public void showNotice(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void logInfo(String msg) {
        Log.i(TAG, msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
