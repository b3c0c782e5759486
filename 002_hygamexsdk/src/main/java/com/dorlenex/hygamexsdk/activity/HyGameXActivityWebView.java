/*
 * Shows one web page full screen. onCreate builds the web view layout and loads the URL passed in
 * the intent, and the back key walks back through the page's history before closing the activity.
 */
package com.dorlenex.hygamexsdk.activity;

import android.app.Activity;
import android.os.Bundle;

import com.dorlenex.hygamexsdk.webview.HyAdXWebViewLayout;

/**
 * Full-screen page of the SDK: loads the "loadUrl" extra in a HyAdXWebViewLayout.
 */
public class HyGameXActivityWebView extends Activity {

    private HyAdXWebViewLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = new HyAdXWebViewLayout(this);
        setContentView(layout);
        layout.webView.loadUrl(getIntent().getStringExtra("loadUrl"));
    }

    @Override
    public void onBackPressed() {
        if (layout.webView.canGoBack()) {
            layout.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
