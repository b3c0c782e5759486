/*
 * Shows the mission center page, either by starting HyGameXActivityWebView or as a view the caller
 * places itself. Both paths load the same task.html under the resource URL. Only
 * obtainMissionCenterWebPageView sets the web view field, so getWebView returns null until it has
 * been called.
 */
package com.dorlenex.hygamexsdk.hygamexgame;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.dorlenex.hygamexsdk.activity.HyGameXActivityWebView;
import com.dorlenex.hygamexsdk.context.HyGameXConst;
import com.dorlenex.hygamexsdk.utils.HyGameXUtils;
import com.dorlenex.hygamexsdk.webview.HyAdXWebView;
import com.dorlenex.hygamexsdk.webview.HyAdXWebViewLayout;

public class HyGameXMissionCenter {

    private Activity activity;
    /**
     * Set by the latest obtainMissionCenterWebPageView call; each call replaces the previous
     * reference.
     */
    public WebView webView;

    public HyGameXMissionCenter(Activity activity) {
        this.activity = activity;
    }

    /**
     * 跳转到任务中心HyGameXActivityWebView页面
     */
    public void jumpToMissionCenterWebPage() {

        Intent intent = new Intent(activity, HyGameXActivityWebView.class);
        // The activity reads the page address from the "loadUrl" extra.
        intent.putExtra("loadUrl", HyGameXConst.getResourceUrl() + "game-h5/mission-center/dist/task.html");
        HyGameXUtils.gotoActivity(this.activity, intent);
    }

    /**获取任务中心WebView,自定义展示方式
     * @return 任务中心webPage View
     */
    public View obtainMissionCenterWebPageView() {
        // The title bar and progress bar are hidden so the caller's own layout frames the page.
        HyAdXWebViewLayout hyAdXWebViewLayout = new HyAdXWebViewLayout(this.activity);
        //隐藏标题
        hyAdXWebViewLayout.titleBar.setVisibility(View.GONE);
        //隐藏进度条
        hyAdXWebViewLayout.progressBar.setVisibility(View.GONE);

        HyAdXWebView webView = hyAdXWebViewLayout.webView;
        this.webView = webView;

        webView.loadUrl(HyGameXConst.getResourceUrl() + "game-h5/mission-center/dist/task.html");

        // Returns the whole layout wrapper, not the bare WebView; use getWebView for the WebView
        // itself.
        return hyAdXWebViewLayout;
    }

    /**
     *
     * @return 任务中心WebPage WebView
     */
    public WebView getWebView(){
        return webView;
    }

}
