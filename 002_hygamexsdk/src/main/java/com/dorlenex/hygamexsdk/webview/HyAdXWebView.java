/*
 * Configures a web view for the SDK's H5 pages and lets page script ask native code to send
 * requests. A page calls request with a URL, JSON text and a callback name. The bridge parses the
 * JSON and hands it to HyGameXJsBridgeRequest. Both the success and the error listener pass a JSON
 * string to callJs. callJs posts to the main thread and evaluates callback(json) in the page.
 */
package com.dorlenex.hygamexsdk.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorlenex.hygamexsdk.hygamexgame.HyGameXJsBridgeRequest;
import com.dorlenex.hygamexsdk.interfoot.HyGameXMissionCenterListener;
import com.dorlenex.hygamexsdk.utils.HyGameXErrorHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebView of the SDK's H5 pages, with JavaScript on and the bridge object "HyGameX" (see JsBridge).
 */
public class HyAdXWebView extends WebView {

    public HyAdXWebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        // Without DOM storage the pages would have no localStorage or sessionStorage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links stay in this view instead of opening a browser.
        setWebViewClient(new WebViewClient());
        // Exposed to page script as window.HyGameX; only methods marked @JavascriptInterface can
        // be called from the page.
        addJavascriptInterface(new JsBridge(), "HyGameX");
    }

    /**
     * 页面调用 HyGameX.request(url, paramsJson, callback)：请求由HyGameXJsBridgeRequest带上sessionkey发出，
     * 结果以 callback(json) 回传页面，成功时是服务器的整个应答，失败时是 {"error_code":..,"error_msg":..}。
     */
    public class JsBridge {
        /**
         * Called by WebView on a background thread, not the main thread, which is why the answer
         * goes back through callJs.
         */
        @JavascriptInterface
        public void request(String url, String params, final String callback) {
            JSONObject paramJSONObject = null;
            try {
                // Null or empty params, and text that is not valid JSON, all leave paramJSONObject
                // null; the request is still sent.
                if (!TextUtils.isEmpty(params)) {
                    paramJSONObject = new JSONObject(params);
                }
            } catch (JSONException e) {
                HyGameXErrorHandler.handler(e);
            }
            new HyGameXJsBridgeRequest(url, paramJSONObject, new HyGameXMissionCenterListener() {
                @Override
                public void onMissionCenterDataSuccess(int code, JSONObject data) {
                    callJs(callback, data.toString());
                }

                @Override
                public void onMissionCenterDataError(int code, String info) {
                    // quote turns info into a JSON string literal with escapes (a"b becomes
                    // "a\"b"), so the callback's argument stays valid JSON.
                    callJs(callback, "{\"error_code\":" + code + ",\"error_msg\":" + JSONObject.quote(info) + "}");
                }
            });
        }
    }

    private void callJs(final String callback, final String json) {
        // evaluateJavascript must run on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The callback name is spliced in as code, not as a string, so it must be a
                // function the page defines: callback done with {"a":1} runs done({"a":1}).
                evaluateJavascript(callback + "(" + json + ")", null);
            }
        });
    }
}
