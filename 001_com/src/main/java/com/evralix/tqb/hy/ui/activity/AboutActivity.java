/*
 * Shows the about page: it styles the status bar, shows the app version, and has buttons that
 * close the page or open the privacy policy and user agreement in WebActivity.
 * AboutActivity_ViewBinding fills setTxt and setIcon and routes taps to onViewClicked.
 */
package com.evralix.tqb.hy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evralix.tqb.hy.R;
import com.evralix.tqb.hy.utils.ApkResources;
import com.evralix.tqb.hy.utils.StatusBarUtils;

public class AboutActivity extends BaseActivity {
    ImageView setIcon;
    TextView setTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.sevenAdapterColor));
        // If the dark status-bar style cannot be applied, the bar falls back to a semi-transparent
        // black colour.
        if (!StatusBarUtils.setStatusBarDarkTheme(this, true)) {
            StatusBarUtils.setStatusBarColor(this, 0x55000000);
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initData() {
        String versionName = ApkResources.getClientVerName();
        // setTxt is assigned by the view binding, so this line needs that binding to have run
        // first. The label is a fixed prefix followed by the version name from ApkResources.
        setTxt.setText("当前版本号" + versionName);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.set_black:
                finish();
                break;
            case R.id.set_left_txt:
                // Both text buttons send WebActivity a page address and a title under the keys
                // LOGURL and LOG_NAME; only the values differ.
                Bundle priBundle = new Bundle();
                priBundle.putString("LOGURL", "http://static.example/privacy.html");
                priBundle.putString("LOG_NAME", "隐私政策");
                Intent intentHtml = new Intent(this, WebActivity.class);
                intentHtml.putExtras(priBundle);
                startActivity(intentHtml);
                break;
            case R.id.set_right_txt:
                Bundle serBundle = new Bundle();
                serBundle.putString("LOGURL", "http://static.example/agreement.html");
                serBundle.putString("LOG_NAME", "用户协议");
                Intent intentSer = new Intent(this, WebActivity.class);
                intentSer.putExtras(serBundle);
                startActivity(intentSer);
                break;
        }
    }
}
