/*
 * Drives the game SDK's public request classes end to end under Robolectric, against the servers
 * that StubServers starts, and checks each request through the listener it calls back. Every test
 * calls init first, and most then register and log in through login(); later requests reuse the
 * session key that the login returned. Listeners are dynamic proxies from rec, and each proxy
 * appends every call to the shared calls list. next pumps the main looper until a call past the
 * taken cursor appears, so callbacks are consumed strictly in arrival order. GDTAction's recorded
 * actions are counted before and after a step to check that exactly one event was logged.
 */
package com.dorlenex.hygamexopensdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.dorlenex.hyadassemblexopensdk.HyAdAssembleXOpenSdk;
import com.dorlenex.hygamexopensdk.activity.HyGameXOpenWXEntryActivity;
import com.dorlenex.hygamexopensdk.entity.UserInfoBean;
import com.dorlenex.hygamexopensdk.entity.WithdrawLog;
import com.dorlenex.hygamexopensdk.hygamexopengame.*;
import com.dorlenex.hygamexopensdk.interfoot.*;
import com.dorlenex.hygamexsdk.global.Global;
import com.dorlenex.hygamexsdk.sdk.HyGameXSdk;
import com.dorlenex.hygamexsdk.webview.HyAdXWebView;
import com.qq.gdt.action.GDTAction;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stub.server.StubServers;

/** Each job of the game SDK facade, from its init and Open classes through 002 and the stand-in servers and back. */
@RunWith(RobolectricTestRunner.class)
public class HyGameXOpenSdkTest {

    /**
     * The servers read this folder through the stub.update.dir property; a jar dropped here is
     * what init should find as a newer inner SDK.
     */
    @Rule
    public TemporaryFolder updates = new TemporaryFolder();

    /** The calls a listener got, each as its arguments (method name first). */
    private final List<Object[]> calls = new ArrayList<>();

    /**
     * Runs before every test: servers up, the update folder pointed at this test's fresh temporary
     * folder, and the static ad-slot map emptied so that a slot lookup can't be answered by an
     * earlier test's data.
     */
    @Before
    public void setUp() {
        StubServers.startAll();
        System.setProperty("stub.update.dir", updates.getRoot().getPath());
        Global.adslotMap.clear();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The channel and app id set here are asserted against HyGameXSdk's static fields in the first
     * test, so changing one means changing both.
     */
    private static void init() {
        HyGameXOpenSdk.getInstance().init(app(), new HyGameXConfig.Builder()
                .appId("app1").appKey("key1").appSecret("secret1").mediaId("m1").csjAppId("csj1")
                .ksAppId("ks1").ksAppName("天气宝").logLevel(4).buglyAppId("bugly1").channelId("ch1")
                .gdtUserActionSetId("1110").gdtAppSecretKey("gdtkey").build());
    }

    /**
     * Builds a listener of the given interface that records each invocation as [method name,
     * arguments...] and returns null. That null only suits methods returning void or an object; a
     * primitive return type would fail when the proxy unboxes it.
     */
    private <T> T rec(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            // A method without parameters reaches the handler with args == null, so the record
            // then holds only the name.
            Object[] call = new Object[args == null ? 1 : args.length + 1];
            call[0] = m.getName();
            if (args != null) {
                System.arraycopy(args, 0, call, 1, args.length);
            }
            calls.add(call);
            return null;
        }));
    }

    /** Waits for the next listener call and returns it. */
    private Object[] next() {
        // Callbacks recorded but not yet consumed stay in the list, so a test that skips a next()
        // reads a stale callback on the following one. Each poll round idles the main looper,
        // where the SDK delivers its callbacks, and sleeps 10 ms; after 10 s it fails.
        int seen = taken;
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (calls.size() > seen) {
                return calls.get(taken++);
            }
            sleep(10);
        }
        throw new AssertionError("no callback");
    }

    /**
     * Index of the next recorded call that next() hands out; everything before it has been
     * consumed. It starts at 0 because JUnit makes a new instance per test.
     */
    private int taken;

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Counts how often the action appears among GDTAction's recorded actions; callers compare a
     * count taken before a step with one taken after, never an absolute value.
     */
    private static int logged(String action) {
        return java.util.Collections.frequency(GDTAction.recordedActions(), action);
    }

    /**
     * Both steps must succeed in order. The returned value is the login callback's second
     * argument, which the withdraw-page test finds in its URL as sessionkey.
     */
    private String login() {
        new HyGameXOpenRegister(rec(HyGameXOpenRegisterListener.class));
        assertEquals("onRegisterSuccess", next()[0]);
        new HyGameXOpenLogin(rec(HyGameXOpenLoginListener.class));
        Object[] login = next();
        assertEquals("onLoginSuccess", login[0]);
        return (String) login[2];
    }

    /**
     * The download runs in the background, so the loop polls up to 200 × 50 ms = 10 s until the
     * jar has the expected length, then compares the bytes.
     */
    @Test
    public void initStartsEveryPartAndFetchesANewerInnerSdk() throws Exception {
        byte[] newer = "newer inner sdk".getBytes(StandardCharsets.UTF_8);
        // The name carries one above the bundled version code, so if VERSION_CODE is 5 the file is
        // hy_gamex_sdk-6.jar and counts as newer.
        Files.write(new File(updates.getRoot(), "hy_gamex_sdk-" + (com.dorlenex.hygamexsdk.BuildConfig.VERSION_CODE + 1) + ".jar").toPath(), newer);
        init();
        assertNotNull(HyGameXSdk.getContext());
        assertNotNull(HyAdAssembleXOpenSdk.getContext());
        assertTrue(TTAdSdk.isInitSuccess());
        assertEquals("ch1", HyGameXSdk.mChannelId);
        assertEquals("app1", HyGameXSdk.mAppId);
        assertTrue(Global.isGDTInit);
        // The fetched jar is stored under the app's files folder in a directory named after this
        // SDK's version name.
        File jar = new File(app().getFilesDir(), BuildConfig.VERSION_NAME + "/hy_gamex_sdk.jar");
        for (int i = 0; i < 200 && !(jar.length() == newer.length); i++) {
            sleep(50);
        }
        assertArrayEquals(newer, Files.readAllBytes(jar.toPath()));
    }

    @Test
    public void registerLoginAndAdSlotByName() throws Exception {
        init();
        // ACTIVATE_APP is counted after init but before login, so the later assert pins the one
        // extra event to the register and login pair.
        int activations = logged("ACTIVATE_APP");
        login();
        assertEquals("7270477", HyGameXOpenAdslotInfo.getAdslotId("开屏"));
        assertEquals(activations + 1, logged("ACTIVATE_APP"));
    }

    @Test
    public void userInfoCoinsMissionAndReport() {
        init();
        login();
        // All four requests below need the session set by login(), so login() must come first.
        new HyGameXOpenGetUserInfo(rec(HyGameXOpenGetUserInfoListener.class));
        Object[] info = next();
        assertEquals("onGetUserInfoSuccess", info[0]);
        // The bean is the callback's second argument; a new user's name starts with the prefix
        // that the servers give a guest account.
        UserInfoBean user = (UserInfoBean) info[2];
        assertTrue(user.getUid() > 0);
        assertTrue(user.getUsername().startsWith("游客"));
        new HyGameXOpenSaveCoin("50", rec(HyGameXOpenSaveCoinListener.class));
        assertEquals("onSaveCoinSuccess", next()[0]);
        new HyGameXOpenMissionCompleteNotify(3, rec(HyGameXOpenMissionCompleteNotifyListener.class));
        assertEquals("onMissionCompleteNotifySuccess", next()[0]);
        new HyGameXOpenReadCoin(rec(HyGameXOpenReadCoinListener.class));
        Object[] coin = next();
        assertEquals("onReadCoinSuccess", coin[0]);
        // The expected balance depends on how the servers credit the save and the mission above,
        // so those calls must stay in this order with these amounts.
        assertEquals("150", coin[2]);
        new HyGameXOpenReport(HyGameXOpenReport.EVENTTYPE_PAY, rec(HyGameXOpenReportListener.class));
        assertEquals("onReportSuccess", next()[0]);
    }

    @Test
    public void withdrawalLogPageAndMissionCentre() {
        init();
        String session = login();
        new HyGameXOpenWithdrawLog(rec(HyGameXOpenWithdrawLogListener.class));
        // A fresh user has no withdrawals, and the SDK reports that through its own callback
        // rather than an empty list.
        assertEquals("onNoWithdrawLog", next()[0]);
        new HyGameXOpenSaveCoin("50000", rec(HyGameXOpenSaveCoinListener.class));
        // Consumes the save result unchecked so that it can't be mistaken for the bind callback.
        next();
        // The withdrawal below goes through only after a WeChat bind, so the bind must come before
        // the bridge call.
        bindWechat("code9");
        // The request goes through the page's HyGameX JavaScript bridge with "done" as the
        // callback name; the loop then waits up to 200 × 10 ms for the reply to be evaluated as
        // JavaScript.
        HyAdXWebView page = new HyAdXWebView(app());
        ((HyAdXWebView.JsBridge) shadowOf(page).getJavascriptInterface("HyGameX"))
                .request(System.getProperty("hygamex.server.url") + "api/withdraw", "{\"amount\":2}", "done");
        for (int i = 0; i < 200 && shadowOf(page).getLastEvaluatedJavascript() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(10);
        }
        new HyGameXOpenWithdrawLog(rec(HyGameXOpenWithdrawLogListener.class));
        Object[] log = next();
        assertEquals("onWithdrawLogSuccess", log[0]);
        @SuppressWarnings("unchecked") ArrayList<WithdrawLog> items = (ArrayList<WithdrawLog>) log[2];
        assertEquals(1, items.size());
        // The logged amount equals the 2 sent in the bridge request body.
        assertEquals(2.0, items.get(0).amount, 0);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new HyGameXOpenWithdrawPage(activity, false, rec(HyGameXOpenWithdrawPageListener.class));
        assertEquals("onWithdrawPageSuccess", next()[0]);
        // The page is opened as a new activity whose loadUrl extra must carry the session key from
        // login().
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("loadUrl").contains("sessionkey=" + session));
        HyGameXOpenMissionCenter centre = new HyGameXOpenMissionCenter(activity);
        centre.jumpToMissionCenterWebPage();
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("loadUrl").endsWith("task.html"));
        assertNotNull(centre.obtainMissionCenterWebPageView());
        assertNotNull(centre.getWebView());
    }

    /** Starts the bind (WeChat is not installed here) and answers it as WeChat would, through the entry activity. */
    private Object[] bindWechat(String code) {
        new HyGameXOpenBindWechat("wxapp", "wxsecret", rec(HyGameXOpenBindWechatListener.class));
        assertEquals("onWechatNotInstalled", next()[0]);
        WXEntry entry = Robolectric.buildActivity(WXEntry.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        entry.onResp(resp);
        assertEquals(resp, entry.response);
        return next();
    }

    @Test
    public void bindWechatFromTheAuthReply() {
        init();
        String session = login();
        int registers = logged("REGISTER");
        Object[] bound = bindWechat("code8");
        assertEquals("onBindWechatSuccess", bound[0]);
        // The bind callback's third argument is the same session key that login() returned.
        assertEquals(session, bound[3]);
        assertEquals(registers + 1, logged("REGISTER"));
    }

    /** The app's WeChat entry activity in shape: it only watches the hooks. */
    public static class WXEntry extends HyGameXOpenWXEntryActivity {
        /**
         * The last reply handed to the hook; it stays null until onResp forwards one.
         */
        BaseResp response;

        @Override
        public void onBindWechatRequest(BaseReq req) {
        }

        @Override
        public void onBindWechatResponse(BaseResp resp) {
            response = resp;
        }
    }
}
