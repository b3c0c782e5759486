/*
 * Runs each SDK job end to end under Robolectric against StubServers. The jobs are register and
 * login, ad-slot lookup, reports, coins and missions, WeChat binding, the mission centre and
 * withdrawal pages, the JS bridge, and server and network failures. Each job gets a fresh Rec as
 * its listener, and the test waits on it while idling the main looper so posted callbacks run.
 * setUp starts the servers, remembers the URL in the "hygamex.server.url" property, clears cached
 * ad slots and initialises the SDK again. tearDown restores that URL, which one test redirects.
 */
package com.dorlenex.hygamexsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.dorlenex.hygamexsdk.activity.HyGameXActivityWebView;
import com.dorlenex.hygamexsdk.context.HyGameXConst;
import com.dorlenex.hygamexsdk.global.Global;
import com.dorlenex.hygamexsdk.hygamexgame.*;
import com.dorlenex.hygamexsdk.interfoot.*;
import com.dorlenex.hygamexsdk.request.HyGameXRequest;
import com.dorlenex.hygamexsdk.sdk.HyGameXSdk;
import com.dorlenex.hygamexsdk.webview.HyAdXWebView;
import com.dorlenex.hygamexsdk.webview.HyAdXWebViewLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

import stub.server.StubServers;

/** Each job of the game SDK from its public call, through the stand-in game server and back. */
@RunWith(RobolectricTestRunner.class)
public class HyGameXJobsTest {

    /**
     * Base URL ending in a slash, since paths such as "api/withdraw" are appended directly;
     * tearDown puts it back.
     */
    private String server;

    @Before
    public void setUp() {
        StubServers.startAll();
        server = System.getProperty("hygamex.server.url");
        // Without this, slots cached by an earlier test's login would still be found in a test
        // that has not logged in.
        Global.adslotMap.clear();
        HyGameXSdk.init(RuntimeEnvironment.getApplication(), "1.2.7", 100020007, "app1", "secret1", "key1");
    }

    @After
    public void tearDown() {
        System.setProperty("hygamex.server.url", server);
    }

    @Test
    public void registerLoginFindAdSlotsAndReport() {
        // rec = new Rec() both creates the listener and stores it in the field, so the await on
        // the next line reads that same listener.
        new HyGameXRegister(rec = new Rec());
        // awaitData strips "ok 0 ", leaving the passport the register job reported.
        String passport = rec.awaitData("ok 0");
        // a saved passport is given back without registering again
        new HyGameXRegister(rec = new Rec());
        // Read without await: a saved passport must be reported synchronously, inside the
        // constructor.
        assertEquals("ok 0 " + passport, rec.result);
        new HyGameXLogin(rec = new Rec());
        rec.awaitData("ok 0");
        // Slot ids come from the login answer, so lookups only work after the login above.
        assertEquals("7270477", slot("开屏"));
        assertTrue(!slot("横幅").isEmpty() && !slot("视频").isEmpty());
        // A name that the login gave no slot for yields an empty id, not an exception.
        assertEquals("", slot("插屏"));
        new HyGameXReport(2, rec = new Rec());
        JSONObject data = json(rec.awaitData("ok 0"));
        // The report answer echoes the event type and counts this as the first report of it.
        assertEquals(2, data.optInt("event_type"));
        assertEquals(1, data.optInt("count"));
    }

    @Test
    public void coinsFollowSaveCoinAndFinishedMissions() {
        login();
        new HyGameXReadCoin(rec = new Rec());
        // A fresh user starts at 0 coins.
        assertEquals("ok 0 0", rec.await());
        new HyGameXSaveCoin("50", rec = new Rec());
        assertEquals(50, json(rec.awaitData("ok 0")).optInt("coin"));
        new HyGameXMissionCompleteNotify(7, rec = new Rec());
        assertEquals("ok 0", rec.await());
        // The second notify for mission 7 is refused with -1, so a mission pays once.
        new HyGameXMissionCompleteNotify(7, rec = new Rec());
        assertEquals("err -1 任务已完成", rec.await());
        new HyGameXReadCoin(rec = new Rec());
        // 150 is the 50 saved plus 100 from the one accepted mission.
        assertEquals("ok 0 150", rec.await());
    }

    @Test
    public void bindWechatNamesTheUser() {
        String session = login();
        new HyGameXGetUserInfo(rec = new Rec());
        JSONObject before = json(rec.awaitData("ok 0"));
        // Before binding, the name starts with the guest prefix 游客.
        assertTrue(before.optString("username").startsWith("游客"));
        HyGameXBindWechat bind = new HyGameXBindWechat("wxapp", "wxsecret", rec = new Rec());
        // The success data is an id starting with "o"; the three-argument onSuccess stores the
        // session key in extra.
        bind.getAccess_token("code1");
        assertTrue(rec.await().matches("ok 0 o\\w+"));
        assertEquals(session, rec.extra);
        new HyGameXGetUserInfo(rec = new Rec());
        JSONObject after = json(rec.awaitData("ok 0"));
        // Same uid after binding: the existing user is renamed, not replaced.
        assertEquals(before.optInt("uid"), after.optInt("uid"));
        assertTrue(after.optString("username").startsWith("微信用户"));
        // WeChat refuses a used code; the game server refuses a second binding with -1
        new HyGameXBindWechat("wxapp", "wxsecret", rec = new Rec()).getAccess_token("code1");
        assertEquals("err 40163 code been used", rec.await());
        // code2 is unused, so WeChat accepts it and the refusal comes from the game server.
        new HyGameXBindWechat("wxapp", "wxsecret", rec = new Rec()).getAccess_token("code2");
        assertEquals("err -1 已绑定微信", rec.await());
    }

    @Test
    public void missionCentreAndWithdrawalPageOpen() {
        String session = login();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HyGameXMissionCenter center = new HyGameXMissionCenter(activity);
        center.jumpToMissionCenterWebPage();
        // getNextStartedActivity takes the intent that jumpToMissionCenterWebPage started; its
        // loadUrl extra is the page address.
        String page = shadowOf(activity).getNextStartedActivity().getStringExtra("loadUrl");
        assertTrue(page.endsWith("game-h5/mission-center/dist/task.html"));
        // The embeddable view must load the same page the mission-centre activity is given.
        center.obtainMissionCenterWebPageView();
        assertEquals(page, shadowOf(center.getWebView()).getLastLoadedUrl());

        new HyGameXSaveCoin("50000", rec = new Rec());
        rec.await();
        new HyGameXWithdrawPage(activity, true, rec = new Rec());
        // 50000 coins show as 5.0 money, i.e. 10000 coins per unit.
        assertEquals(5.0, json(rec.awaitData("ok 0")).optDouble("money"), 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The true argument is sent as needUploadUserInfo=1, right after the session key in the
        // page address.
        assertTrue(intent.getStringExtra("loadUrl").contains("sessionkey=" + session + "&needUploadUserInfo=1"));
        HyGameXActivityWebView page2 = Robolectric.buildActivity(HyGameXActivityWebView.class, intent).setup().get();
        // The page activity must put an HyAdXWebViewLayout as the first child of its content view
        // and load the intent's URL in it.
        HyAdXWebViewLayout layout = (HyAdXWebViewLayout) ((ViewGroup) page2.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(intent.getStringExtra("loadUrl"), shadowOf(layout.webView).getLastLoadedUrl());
    }

    @Test
    public void withdrawingThroughThePageBridgeShowsInTheLog() throws Exception {
        login();
        new HyGameXSaveCoin("50000", rec = new Rec());
        rec.await();
        new HyGameXWithdrawLog(rec = new Rec());
        // The log is an empty array before any withdrawal.
        assertEquals("ok 0 []", rec.await());
        new HyGameXBindWechat("wxapp", "wxsecret", rec = new Rec()).getAccess_token("code3");
        rec.await();

        HyAdXWebView webView = new HyAdXWebView(RuntimeEnvironment.getApplication());
        // Robolectric's shadow returns the object registered as "HyGameX", so request is called
        // directly, as page script would call it.
        HyAdXWebView.JsBridge bridge = (HyAdXWebView.JsBridge) shadowOf(webView).getJavascriptInterface("HyGameX");
        bridge.request(server + "api/withdraw", "{\"amount\":2}", "done");
        // awaitJs is needed because callJs posts to the main looper; the script appears only once
        // that looper is idled.
        String js = awaitJs(webView);
        // Withdrawing 2 from 50000 coins leaves 30000, which matches 10000 coins per unit; the
        // page gets the server's whole answer.
        assertTrue(js, js.startsWith("done({") && js.contains("\"error_code\":0") && js.contains("\"coin\":30000"));
        // After that withdrawal the 30000 coins are worth only 3.0, so 100 is refused and the page
        // gets error_code -1.
        bridge.request(server + "api/withdraw", "{\"amount\":100}", "done2");
        js = awaitJs(webView);
        assertTrue(js, js.startsWith("done2({\"error_code\":-1"));
        // an expired session reaches the page as its error too
        bridge.request(server + "api/withdraw", "{\"sessionkey\":\"expired\",\"amount\":2}", "done3");
        assertEquals("done3({\"error_code\":-2,\"error_msg\":\"登录已失效，请重新登录\"})", awaitJs(webView));

        new HyGameXWithdrawLog(rec = new Rec());
        // Only the withdrawal of 2 is logged; the two refused requests add nothing.
        JSONArray log = new JSONArray(rec.awaitData("ok 0"));
        assertEquals(1, log.length());
        assertEquals(2.0, log.optJSONObject(0).optDouble("amount"), 0);
    }

    @Test
    public void notRegisteredAndServerErrorCodes() {
        new HyGameXLogin(rec = new Rec());
        // Read without await: with no saved passport, login reports notRegister at once.
        assertEquals("notRegister", rec.result);
        // commit writes synchronously, so the next login reads the unknown passport immediately.
        prefs("REGISTER_PASSPORT").edit().putString("passport", "unknown").commit();
        new HyGameXLogin(rec = new Rec());
        assertEquals("err -3 您尚未注册，请先注册", rec.await());
        new HyGameXLogin(rec = new Rec());
        // notRegister again, synchronously: after the -3 answer no passport is saved any more.
        assertEquals("notRegister", rec.result);
        // no session key: the server's error_code and error_msg reach the listener
        new HyGameXReadCoin(rec = new Rec());
        assertEquals("err -2 登录已失效，请重新登录", rec.await());
    }

    @Test
    public void non200AndNoServerReachTheListenerAsErrors() throws Exception {
        login();
        // Every path now lies under a folder the server lacks, so each job's listener gets 404 and
        // "请求失败".
        System.setProperty("hygamex.server.url", server + "nosuch/");
        new HyGameXGetUserInfo(rec = new Rec());
        assertEquals("err 404 请求失败", rec.await());
        new HyGameXMissionCompleteNotify(1, rec = new Rec());
        assertEquals("err 404 请求失败", rec.await());
        new HyGameXLogin(rec = new Rec());
        assertEquals("err 404 请求失败", rec.await());

        int port;
        // Port 0 picks a free port, and closing the socket leaves nothing listening, so the next
        // connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("hygamex.server.url", "http://127.0.0.1:" + port + "/");
        new HyGameXReadCoin(rec = new Rec());
        // A refused connection reaches onError as EXCEPTION_CODE followed by the exception's text.
        assertTrue(rec.await().startsWith("err " + HyGameXConst.EXCEPTION_CODE + " java.net.ConnectException"));

        // a 404 that comes in before the caller has set its listener still reaches it
        final Rec late = rec = new Rec();
        HyGameXRequest request = new HyGameXRequest(server + "nosuch", "POST", new JSONObject());
        // The sleep lets the 404 arrive before a listener exists; the request must keep the answer
        // and deliver it when the listener is set.
        Thread.sleep(1000);
        request.setHyGameXResponseListener(new HyGameXRequest.HyGameXResponseListener() {
            public void onResponse(int code, JSONObject json) { late.onError(code, String.valueOf(json)); }
            public void onRequestException(Exception e) { late.onError(HyGameXConst.EXCEPTION_CODE, e.toString()); }
        });
        // A 404 carries no JSON body here, and String.valueOf of the null json gives "null".
        assertEquals("err 404 null", late.await());
    }

    // ---- helpers ----

    private Rec rec;

    /**
     * Any exception from getAdslotId becomes a test failure, so tests can use the id inline.
     */
    private static String slot(String name) {
        try {
            return HyGameXAdslotInfo.getAdslotId(name);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Registers, then logs in; returns the login data, which is the session key that later tests
     * find in URLs and extras.
     */
    private String login() {
        new HyGameXRegister(rec = new Rec());
        rec.awaitData("ok 0");
        new HyGameXLogin(rec = new Rec());
        return rec.awaitData("ok 0");
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static android.content.SharedPreferences prefs(String name) {
        return app().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static JSONObject json(String text) {
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            throw new AssertionError(text, e);
        }
    }

    /**
     * Remembers the last evaluated script, then idles the main looper every 10 ms for up to 10 s
     * until a different script appears; an answer identical to the previous one is not told apart.
     */
    private static String awaitJs(HyAdXWebView webView) {
        String last = shadowOf(webView).getLastEvaluatedJavascript();
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            String js = shadowOf(webView).getLastEvaluatedJavascript();
            if (js != null && !js.equals(last)) {
                return js;
            }
            sleep();
        }
        throw new AssertionError("no answer to the page");
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Records the first callback as "ok code data...", "err code msg" or "notRegister". */
    private static class Rec implements HyGameXRegisterListener, HyGameXLoginListener, HyGameXReadCoinListener,
            HyGameXReportListener, HyGameXSaveCoinListener, HyGameXWithdrawLogListener, HyGameXWithdrawPageListener,
            HyGameXBindWechatListener, HyGameXGetUserInfoListener, HyGameXMissionCompleteNotifyListener {
        /**
         * volatile because callbacks may run on threads other than the waiting test thread.
         */
        volatile String result;
        volatile String extra;

        /**
         * Only the first callback counts and later ones are dropped, which is why each job gets a
         * fresh Rec.
         */
        private void set(String s) {
            if (result == null) {
                result = s;
            }
        }

        /**
         * Idles the main looper so posted callbacks run, rechecking every 10 ms for up to 10 s;
         * fails with "no callback" if none came.
         */
        String await() {
            for (long end = System.currentTimeMillis() + 10000; result == null && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                if (result == null) {
                    sleep();
                }
            }
            assertNotNull("no callback", result);
            return result;
        }

        /** Waits for the callback, checks its start, and gives the data after it. */
        String awaitData(String prefix) {
            String r = await();
            assertTrue(r, r.startsWith(prefix + " "));
            // Skips the prefix and its space: "ok 0 abc" with prefix "ok 0" gives "abc".
            return r.substring(prefix.length() + 1);
        }

        public void onSuccess(int code, String data) { set("ok " + code + " " + data); }
        /**
         * The bind test reads the session key from the msg kept here.
         */
        public void onSuccess(int code, String data, String msg) { extra = msg; set("ok " + code + " " + data); }
        public void onSuccess(int code, JSONArray data) { set("ok " + code + " " + data); }
        public void onError(int code, String msg) { set("err " + code + " " + msg); }
        public void onNotRegister() { set("notRegister"); }
        public void onGetUserInfoSuccess(int code, JSONObject data) { set("ok " + code + " " + data); }
        public void onGetUserInfoError(int code, String msg) { set("err " + code + " " + msg); }
        public void onMissionCompleteNotifySuccess(int code) { set("ok " + code); }
        public void onMissionCompleteNotifyError(int code, String msg) { set("err " + code + " " + msg); }
    }
}
