/*
 * Loads a page into a WebView under a title bar with a back button. onCreate reads the LOGURL,
 * LOG_NAME and M_TYPE extras, sets the title and configures the WebView. It installs a client that
 * keeps http and https navigation inside the view and hands other schemes to the system, and a
 * chrome client that updates the title as pages report theirs. For the fankui type the page opens
 * with a POST carrying the stored user's nickname, avatar and uid; every other type uses a plain
 * GET.
 */
package com.evralix.tqb.hy.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evralix.tqb.hy.R;
import com.evralix.tqb.hy.base.BaseActivity;
import com.evralix.tqb.hy.utils.SharedPreferencesUtil;
import com.evralix.tqb.hy.utils.StatusBarUtils;

public class WebActivity extends BaseActivity {

    @BindView(R.id.wb_title)
    TextView wbTitle;

    @BindView(R.id.status_bar)
    RelativeLayout statusBar;

    @BindView(R.id.web_view)
    WebView webView;

    /**
     * Taken from the LOGURL extra and used once, at the end of onCreate.
     */
    String webUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(WebActivity.this, getResources().getColor(R.color.sevenAdapterColor));
        // If dark status-bar text cannot be applied, the bar gets a semi-transparent dark color
        // instead.
        if (!StatusBarUtils.setStatusBarDarkTheme(WebActivity.this, true)) {
            StatusBarUtils.setStatusBarColor(WebActivity.this, 0x55000000);
        }
        Bundle bundle = getIntent().getExtras();
        webUrl = bundle.getString("LOGURL");
        String bundleString = bundle.getString("LOG_NAME");
        // LOG_NAME sets the title when present, but the M_TYPE check that follows overrides it for
        // fankui and tixian.
        if (bundleString != null) {
            wbTitle.setText(bundleString);
        }
        String mType = bundle.getString("M_TYPE");
        if (mType != null) {
            if (mType.equals("fankui")) {
                wbTitle.setText("问题反馈");
            } else if (mType.equals("tixian")) {
                wbTitle.setText("提现记录");
            }
        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.supportMultipleWindows();
        webSettings.setAllowContentAccess(true);
        //使用NARROW_COLUMNS适应屏幕，SINGLE_COLUMN适应内容
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);//设置站点支持JavaScript
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);//设置保存表单数据
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//允许开启网页窗口
        webSettings.setLoadsImagesAutomatically(true);  //支持自动加载图片

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap facIcon) {
                super.onPageStarted(view, url, facIcon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                try {
                    // Only http and https URLs load inside this WebView; other schemes are opened
                    // through an ACTION_VIEW intent.
                    if (request.getUrl().toString().startsWith("http:")
                            || request.getUrl().toString().startsWith("https:")) {
                        view.loadUrl(request.getUrl().toString());
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString()));
                        startActivity(intent);


                    }
                    // Returning true on every path means the WebView never performs the navigation
                    // itself. If startActivity throws because no app handles the scheme, the
                    // exception is caught and the navigation is simply dropped.
                    return true;
                } catch (Exception e) {
                }
                return true;

            }

        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A title starting with http is treated as a URL rather than a real page title, so
                // the fixed detail string is shown instead.
                if (title.startsWith("http")) {
                    wbTitle.setText(R.string.detail);
                } else {
                    wbTitle.setText(title);
                }

            }
        });


        // Builds a form body. For example, a nickname "A B", a stored avatar "//h/x.png" and uid
        // 42 give "nickname=A%20B&avatar=http%3A%2F%2Fh%2Fx.png&openid=42", because Uri.encode
        // also escapes the colon and slashes.
        if ("fankui".equals(mType)) {
            int uid = SharedPreferencesUtil.getInstance(this).getInt("LOGIN_UID");
            String postData = "nickname=" + Uri.encode(SharedPreferencesUtil.getInstance(this).getString("LOGIN_NAME"))
                    + "&avatar=" + Uri.encode(String.format("http:%s", SharedPreferencesUtil.getInstance(this).getString("LOGIN_HAND")))
                    + "&openid=" + uid;
            // After encoding, the body contains only ASCII, so the default charset used by
            // getBytes does not change the bytes.
            webView.postUrl(webUrl, postData.getBytes());
        } else {
            webView.loadUrl(webUrl);
        }
    }

    @OnClick(R.id.web_black)
    public void onViewClicked(View view) {
        // web_black is the only id bound to this handler, and it closes the page.
        switch (view.getId()) {
            case R.id.web_black:
                finish();
                break;
        }
    }
}
