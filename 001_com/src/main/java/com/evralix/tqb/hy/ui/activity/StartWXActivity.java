/*
 * Lets the user either dismiss the screen or share a webpage link into a WeChat chat through the
 * Tencent open SDK. Both clickable views go to onViewClicked. The image path calls gotoWx and then
 * finishes, whether or not a share request was actually sent.
 */
package com.evralix.tqb.hy.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.evralix.tqb.hy.R;

public class StartWXActivity extends AppCompatActivity {

    /**
     * The page link placed into the shared message as webpageUrl.
     */
    private String webUrl = "https://downloads.example/app/weather.apk";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_wx);
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        StatusBarUtil.setTransparent(this);
    }

    /**
     * The text view only closes the screen; the image view tries to share and then closes. Any
     * other id does nothing.
     */
    @OnClick({R.id.wx_login_txt, R.id.wx_login_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wx_login_txt:
                this.finish();
                break;
            case R.id.wx_login_img:
                gotoWx();
                this.finish();
                break;
        }
    }

    private void gotoWx() {
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        boolean wxAppInstalled = iwxapi.isWXAppInstalled();
        // When WeChat is missing, the method shows a toast and builds no request, but
        // onViewClicked still finishes the screen afterward.
        if (!wxAppInstalled) {
            Toast.makeText(this, "您还没有安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        wxWebpageObject.webpageUrl = webUrl;
        WXMediaMessage wxMediaMessage = new WXMediaMessage(wxWebpageObject);
        wxMediaMessage.title = "天天看天气-随时看天气～";
        wxMediaMessage.description = "玩热门小游戏，兑换精致好礼";
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.spl);
        wxMediaMessage.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction label is fixed, so every share sent from this screen carries the same
        // value.
        req.transaction = "webpage";
        req.message = wxMediaMessage;
        // WXSceneSession sends the link to a single chat rather than to another share target.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        iwxapi.sendReq(req);
    }
}
