package com.evralix.tqb.hy.wxapi;

import android.os.Bundle;

import com.dorlenex.hygamexopensdk.activity.HyGameXOpenWXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

// 微信绑定回调入口
// 注意WXEntryActivity类名不能修改
public class WXEntryActivity extends HyGameXOpenWXEntryActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android throws if an activity skips the super call.
        super.onCreate(savedInstanceState);
    }

    // 玩家在游戏内进行绑定微信功能的请求回调
    @Override
    public void onBindWechatRequest(BaseReq baseReq) {

    }

    // 玩家在游戏内进行绑定微信功能的响应回调，关闭页面
    @Override
    public void onBindWechatResponse(BaseResp baseResp) {
        // This page has no view of its own: it closes on every answer, a cancel or a denial too.
        finish();
    }
}
