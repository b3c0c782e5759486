/*
 * Wraps one HyGameXMissionCenter bound to the given activity and forwards each call to it. The
 * calls open the mission center as an external page, return it as an embedded view, or return its
 * WebView.
 */
package com.dorlenex.hygamexopensdk.hygamexopengame;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.dorlenex.hygamexsdk.hygamexgame.HyGameXMissionCenter;

/**
 * 任务中心
 */
public class HyGameXOpenMissionCenter {

    /**
     * Created once per wrapper, so all three methods act on the same mission center.
     */
    private final HyGameXMissionCenter hyGameXMissionCenter;

    public HyGameXOpenMissionCenter(Activity activity) {
        hyGameXMissionCenter = new HyGameXMissionCenter(activity);
    }

    /**
     * 外链
     */
    public void jumpToMissionCenterWebPage() {
        hyGameXMissionCenter.jumpToMissionCenterWebPage();
    }

    /**
     * 打开内嵌H5页面
     */
    public View obtainMissionCenterWebPageView() {
        return hyGameXMissionCenter.obtainMissionCenterWebPageView();
    }

    /**
     * 获取WebView
     */
    public WebView getWebView() {
        return hyGameXMissionCenter.getWebView();
    }
}
