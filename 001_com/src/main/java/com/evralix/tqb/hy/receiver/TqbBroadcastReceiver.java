package com.evralix.tqb.hy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public abstract class TqbBroadcastReceiver extends BroadcastReceiver {

    protected IntentFilter mIntentFilter;

    protected boolean isRegistered = false;

    /**
     * 获取具体的IntentFilter，必须实现
     * */
    protected abstract IntentFilter getIntentFilter();

    /**
     * 注册广播接收器
     * */
    public void register(Context context) {
        // 是否已经注册，避免重复注册导致的异常
        if (!isRegistered) {
            // 子类必须重写此方法
            mIntentFilter = getIntentFilter();
            // 有IntentFilter才注册
            if (mIntentFilter != null) {
                context.registerReceiver(this, mIntentFilter);
                isRegistered = true;
            }
        }
    }

    public void unregister(Context context) {
        // 已经注册才反注册，禁止反注册一个没有注册过的广播接收器
        if (isRegistered && mIntentFilter != null) {
            context.unregisterReceiver(this);
            isRegistered = false;
        }
    }
}
