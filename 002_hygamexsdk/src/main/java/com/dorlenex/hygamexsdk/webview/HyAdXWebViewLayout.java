/*
 * Builds a vertical screen in code. A 48dp title bar holds a back label and the page title, a 3dp
 * horizontal progress bar sits under it, and the HyAdXWebView fills the remaining height. A
 * WebChromeClient links the web view to the other two by feeding load progress into the bar and
 * the page title into the title text. The back label walks the web history before closing the
 * hosting activity.
 */
package com.dorlenex.hygamexsdk.webview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Title bar (back + page title), progress bar of the page load, and the web view below them.
 */
public class HyAdXWebViewLayout extends LinearLayout {

    public LinearLayout titleBar;
    public ProgressBar progressBar;
    public HyAdXWebView webView;

    public HyAdXWebViewLayout(final Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Density is truncated to an int, so on a 1.5 screen dp is 1 and the title bar is 48 px
        // instead of 72.
        int dp = (int) context.getResources().getDisplayMetrics().density;

        titleBar = new LinearLayout(context);
        titleBar.setBackgroundColor(Color.parseColor("#FF5A3C"));
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView back = new TextView(context);
        back.setText("返回");
        back.setTextColor(Color.WHITE);
        back.setPadding(16 * dp, 0, 16 * dp, 0);
        final TextView title = new TextView(context);
        title.setTextColor(Color.WHITE);
        // setTextSize takes scaled pixels, so the title follows the user's font scale, unlike the
        // dp-based sizes.
        title.setTextSize(17);
        titleBar.addView(back);
        titleBar.addView(title);
        addView(titleBar, LayoutParams.MATCH_PARENT, 48 * dp);

        // The horizontal style gives a determinate bar; with max 100 it takes the 0–100 progress
        // that onProgressChanged reports without any scaling.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        addView(progressBar, LayoutParams.MATCH_PARENT, 3 * dp);

        webView = new HyAdXWebView(context);
        // Height 0 with weight 1 gives the web view all the height left after the title bar and
        // progress bar.
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar stays at 100 after a load completes; nothing here hides it.
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String text) {
                title.setText(text);
            }
        });

        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // History comes first. The activity finishes only when the web view cannot go
                // back, and a context that is not an Activity makes the tap do nothing.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }
}
