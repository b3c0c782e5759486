/*
 * Shows a web page in a WebView under a toolbar and forwards links and downloads it can't show to
 * other apps. enter starts the activity with the URL in an extra; initData loads that URL, or a
 * fixed default page if the extra is null or empty. initView turns on JavaScript and DOM storage
 * and installs three handlers: page titles go to the activity title, downloads open as ACTION_VIEW
 * intents, and non-http(s) links are parsed into intents. webContent and tb are filled in by
 * IADWebviewActivity_ViewBinding. Pause and resume are passed on to the WebView.
 */
package com.evralix.tqb.hy.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evralix.tqb.hy.R;

import java.net.URISyntaxException;

public class IADWebviewActivity extends BaseToolBarActivity {
    WebView webContent;

    Toolbar tb;

    private String strUrl = "";

    /**
     * A null context makes this a no-op. FLAG_ACTIVITY_NEW_TASK lets a context that is not an
     * Activity start the screen.
     */
    public static void enter(Context context, String url) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, IADWebviewActivity.class);
        intent.putExtra("EXTRA_URL", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        strUrl = getIntent().getStringExtra("EXTRA_URL");
        // A missing extra gives null and an empty one gives ""; both fall through to the default
        // page.
        if (strUrl != null && !"".equals(strUrl)) {
            webContent.loadUrl(strUrl);
        } else {
            webContent.loadUrl("https://interaction.clotfun.online/gameHtml?appkey=YOUR_APP_KEY&adSpaceKey=YOUR_AD_SPACE_KEY&from=H5&1=1");
        }
    }

    @Override
    protected void initView() {
        WebSettings webSettings = webContent.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置支持Js
        webSettings.setJavaScriptEnabled(true);

        webSettings.setLoadsImagesAutomatically(true);//支持自动加载图片
        webSettings.setDomStorageEnabled(true);//DOM storage API 功能
        webSettings.setBlockNetworkImage(false);//解决图片不显示
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setLoadWithOverviewMode(true);

        webContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A title beginning with "http" is replaced by the fixed detail string; any other
                // title is shown as given.
                if (title.startsWith("http")) {
                    setTitle(R.string.detail);
                } else {
                    setTitle(title);
                }
            }
        });
        webContent.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                // Downloads are not saved in the app; the URL is handed to whatever app handles
                // ACTION_VIEW. This startActivity has no catch, so if no app takes the URL it
                // throws ActivityNotFoundException.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.addCategory(Intent.CATEGORY_BROWSABLE);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        // Non-http(s) links are handed to other apps as intents
        webContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only http and https links stay in the WebView; any other scheme goes on to be
                // parsed as an intent.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);

                    return false;
                }

                Intent intent;
                try {
                    // URI_INTENT_SCHEME parses the link into an Intent; a malformed link is logged
                    // and false is returned to the WebView.
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                } catch (URISyntaxException e) {
                    Log.e(TAG, "URISyntaxException: " + e.getLocalizedMessage());
                    return false;
                }
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing the component and selector means the intent is resolved only by action,
                // data and the BROWSABLE category, not sent to a class named in the link.
                intent.setComponent(null);
                intent.setSelector(null);

                try {
                    startActivity(intent);

                    // true tells the WebView the link was handled, so it doesn't load it.
                    return true;
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "ActivityNotFoundException: " + e.getLocalizedMessage());

                    return false;
                }
            }
        });

        // The toolbar's navigation icon closes the screen.
        tb.setNavigationOnClickListener(view -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The WebView is paused and resumed with the activity so page activity follows the
        // screen's lifecycle.
        webContent.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webContent.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back always closes the screen with RESULT_OK and never steps back through the page
        // history.
        setResult(RESULT_OK);

        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_iad;
    }
}
