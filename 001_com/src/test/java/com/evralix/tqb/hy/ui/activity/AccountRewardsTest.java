/*
 * Plays the weather tab's account and reward flows through HomeActivity under Robolectric: the
 * WeChat login prompt, the new-user red packet, the coin bubbles and the video rewards. WeChat's
 * side is played by launching WXEntryActivity with a reply intent. Balances are checked on the
 * game server through HyGameXOpenReadCoin and on the mine tab. Dialogs are found as the latest
 * shown dialog holding a given view, and timed steps are passed by moving the main looper's clock.
 * Every Home opened is kept so teardown can destroy it, after which the DB's static connection is
 * cleared.
 */
package com.evralix.tqb.hy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.dorlenex.hygamexopensdk.hygamexopengame.HyGameXOpenReadCoin;
import com.dorlenex.hygamexopensdk.interfoot.HyGameXOpenReadCoinListener;
import com.dorlenex.hygamexsdk.activity.HyGameXActivityWebView;
import com.evralix.tqb.hy.R;
import com.evralix.tqb.hy.Wait;
import com.evralix.tqb.hy.manager.TaskRewardManager;
import com.evralix.tqb.hy.ui.view.WaterView;
import com.evralix.tqb.hy.utils.GameUtil;
import com.evralix.tqb.hy.utils.SharedPreferencesUtil;
import com.evralix.tqb.hy.wxapi.WXEntryActivity;
import com.kongzue.dbv3.DB;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServers;

/** The account and rewards of the weather tab, from Home's start against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
// the countdown view (utils) runs on Robolectric's clock, which the tests move on
@Config(instrumentedPackages = "com.evralix.tqb.hy.utils")
public class AccountRewardsTest {

    @Before
    public void setUp() {
        // Sticky events left by an earlier test would otherwise reach subscribers registered by
        // this one.
        EventBus.getDefault().removeAllStickyEvents();
        StubServers.startAll();
    }

    private final List<ActivityController<HomeActivity>> homes = new ArrayList<>();

    @After
    public void closeHomes() throws Exception {
        for (ActivityController<HomeActivity> home : homes) {
            // Some tests destroy their Homes themselves, and those are skipped here.
            if (!home.get().isDestroyed()) {
                home.pause().stop().destroy();
            }
        }
        // the next test is a new install: the DB replacement keeps its connection in a static
        Field database = DB.class.getDeclaredField("database");
        database.setAccessible(true);
        database.set(null, null);
    }

    /**
     * setup runs Home through create, start and resume, and the controller is kept for teardown.
     */
    private ActivityController<HomeActivity> openHome() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        homes.add(home);
        return home;
    }

    /**
     * Only the latest dialog is looked at, so an older dialog still holding the view does not
     * count.
     */
    private static Dialog dialogWith(int id) {
        Wait.until("a dialog with " + id, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** WeChat's answer to the auth request, handed to the app's entry activity as WeChat sends it. */
    private static WXEntryActivity wechatAnswers(int errCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        // nanoTime gives each answer its own code, so two binds in one test never send the same
        // one.
        resp.code = "code" + System.nanoTime();
        Bundle reply = new Bundle();
        resp.toBundle(reply);
        // The content and version go both into the extras and into the checksum call, so a change
        // to one must also be made to the other.
        String content = "weixin://sendresp";
        int version = 0x27000d00;
        Intent intent = new Intent().putExtras(reply)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", version)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, version, "com.tencent.mm"));
        // Returned so a test can see whether the entry page finished after handling the answer.
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    /** Home started; the login prompt it shows is answered by binding WeChat. */
    private ActivityController<HomeActivity> startBound() {
        ActivityController<HomeActivity> home = openHome();
        dialogWith(R.id.login_dialog).findViewById(R.id.login_dialog).performClick();
        wechatAnswers(BaseResp.ErrCode.ERR_OK);
        // The bind is done once the red packet dialog is up.
        dialogWith(R.id.ggk_hongbao_okay);
        return home;
    }

    private static long serverCoins() {
        String[] coin = new String[1];
        new HyGameXOpenReadCoin(new HyGameXOpenReadCoinListener() {
            @Override
            public void onReadCoinSuccess(int errno, String value) {
                coin[0] = value;
            }

            @Override
            public void onReadCoinError(int errno, String e) {
                // An error still ends the wait, as -1, which then fails any balance comparison.
                coin[0] = "-1";
            }
        });
        Wait.until("the coin balance", () -> coin[0] != null);
        return Long.parseLong(coin[0]);
    }

    private static long mineTabCoins(HomeActivity home, long expected) {
        home.findViewById(R.id.rb_mine).performClick();
        // The mine tab shows the balance with separators, and these are dropped before comparing.
        Wait.until("the mine tab's balance", () -> home.findViewById(R.id.profile_cash) != null
                && ((TextView) home.findViewById(R.id.profile_cash)).getText().toString().replace(",", "").equals(String.valueOf(expected)));
        home.findViewById(R.id.rb_current).performClick();
        // Returns expected unchanged, so a caller can check the mine tab and keep the number in
        // one step.
        return expected;
    }

    /** Claims the reward dialog now showing (okay shows after its 2 s countdown) and returns its amount. */
    private static int claim() {
        Dialog reward = dialogWith(R.id.scratch_result_okay);
        // Read from the dialog's bonus text, which must be a plain integer.
        int amount = Integer.parseInt(((TextView) reward.findViewById(R.id.scratch_result_bonus)).getText().toString());
        Wait.forMillis(2100);
        reward.findViewById(R.id.scratch_result_okay).performClick();
        // Waiting for dismissal keeps the next dialogWith from finding this dialog again.
        Wait.until("the dialog gone", () -> !reward.isShowing());
        return amount;
    }

    @SuppressWarnings("unchecked")
    private static List<Integer> bubbles(HomeActivity home) throws Exception {
        Field prices = WaterView.class.getDeclaredField("prices");
        prices.setAccessible(true);
        // The prices list holds the amounts of the bubbles still shown, in order.
        return (List<Integer>) prices.get(home.findViewById(R.id.ww_water));
    }

    /** A finger on bubble i of n, where the view draws it. */
    private static void tapBubble(HomeActivity home, int i, int n) {
        View water = home.findViewById(R.id.ww_water);
        // Bubble i sits at the middle of the i-th of n equal columns, even ones at 38% of the
        // height and odd ones at 62%; on a 400×300 view, bubble 1 of 4 is at (150, 186).
        float x = water.getWidth() * (i + 0.5f) / n;
        float y = water.getHeight() * (i % 2 == 0 ? 0.38f : 0.62f);
        long t = SystemClock.uptimeMillis();
        // A down and an up at one spot, 50 ms apart, make a tap.
        water.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        water.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A reward feature asks for WeChat; binding shows the user's name and picture on the mine tab. */
    @Test
    public void rewardBeforeBindingAsksForWechatAndTheBoundUserShowsOnTheMineTab() {
        HomeActivity home = openHome().get();
        // The first prompt shows by itself on start and is closed here, so the later prompt must
        // come from the bubble.
        dialogWith(R.id.login_dialog).findViewById(R.id.dialog_close).performClick();
        Wait.until("prompt closed", () -> !ShadowDialog.getLatestDialog().isShowing());

        tapBubble(home, 0, 4);
        Dialog prompt = dialogWith(R.id.login_dialog);
        prompt.findViewById(R.id.login_dialog).performClick();
        // There is no WeChat app under Robolectric, so the click only shows this toast; the answer
        // is then delivered by hand.
        assertEquals("用户未安装微信", ShadowToast.getTextOfLatestToast());

        wechatAnswers(BaseResp.ErrCode.ERR_OK);
        dialogWith(R.id.ggk_hongbao_okay);
        // Binding closes the prompt that asked for it.
        assertFalse(prompt.isShowing());
        home.findViewById(R.id.rb_mine).performClick();
        Wait.until("the name on the mine tab", () -> home.findViewById(R.id.user_nick) != null
                && ((TextView) home.findViewById(R.id.user_nick)).getText().toString().startsWith("微信用户"));
        ImageView head = home.findViewById(R.id.user_head);
        // A GlideDrawable shows the picture was loaded through Glide.
        Wait.until("the picture on the mine tab", () -> head.getDrawable() instanceof GlideDrawable);
    }

    /** Cancelled at WeChat: its entry page closes, nothing is bound and the prompt stays. */
    @Test
    public void cancelAtWechatClosesItsPageAndBindsNothing() {
        HomeActivity home = openHome().get();
        Dialog prompt = dialogWith(R.id.login_dialog);
        prompt.findViewById(R.id.login_dialog).performClick();
        // ERR_USER_CANCEL makes the entry activity finish at once.
        assertTrue(wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL).isFinishing());
        // A second of app time lets any posted work run before the checks.
        Wait.forMillis(1000);
        assertTrue(prompt.isShowing());
        // No login name is saved, so nothing was bound.
        assertEquals("", SharedPreferencesUtil.getInstance(home).getString("LOGIN_NAME"));
    }

    /** The new user's red packet pays 8000 coins and leads to the withdrawal page. */
    @Test
    public void newUserRedPacketPaysAndLeadsToWithdrawal() {
        HomeActivity home = openHome().get();
        dialogWith(R.id.login_dialog).findViewById(R.id.login_dialog).performClick();
        // Read before WeChat answers, so the 8000 is measured from the balance before the packet.
        long before = serverCoins();
        wechatAnswers(BaseResp.ErrCode.ERR_OK);
        Dialog packet = dialogWith(R.id.ggk_hongbao_okay);
        // Paying is asynchronous, so the balance is polled.
        Wait.until("8000 coins paid", () -> serverCoins() == before + 8000);
        // wide enough to read, and 去提现 can be tapped
        View okay = packet.findViewById(R.id.ggk_hongbao_okay);
        assertTrue(okay.getWidth() > home.getResources().getDisplayMetrics().widthPixels / 2 && okay.getHeight() > 0);

        packet.findViewById(R.id.ggk_hongbao_okay).performClick();
        // Peeked, not taken, so the next line can still take the intent.
        Wait.until("the withdrawal page", () -> shadowOf(home).peekNextStartedActivity() != null);
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(HyGameXActivityWebView.class.getName(), page.getComponent().getClassName());
        // The withdrawal page carries the saved session key in its URL.
        assertTrue(page.getStringExtra("loadUrl").contains("sessionkey=" + SharedPreferencesUtil.getInstance(home).getString("SESSION_KEY")));
    }

    /** From the first start a bubble pays its amount and goes; it stays gone that day and comes back the next, or after a gap of days. */
    @Test
    public void bubblePaysItsAmountAndComesBackTheNextDay() throws Exception {
        ActivityController<HomeActivity> controller = startBound();
        HomeActivity home = controller.get();
        // Taps dialog_login_icon on the red packet dialog that startBound left showing.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_login_icon).performClick();
        // The mine tab must show the server's balance, which becomes the baseline.
        long before = mineTabCoins(home, serverCoins());
        assertEquals(Arrays.asList(100, 200, 300, 500), bubbles(home));

        // Bubble 1 of 4 is the 200 one, so claim returns 200 and the list loses it.
        tapBubble(home, 1, 4);
        assertEquals(200, claim());
        Wait.until("200 coins paid", () -> serverCoins() == before + 200);
        mineTabCoins(home, before + 200);
        assertEquals(Arrays.asList(100, 300, 500), bubbles(home));

        controller.pause().stop().destroy();
        // A fresh Home on the same day keeps the bubble gone.
        controller = openHome();
        assertEquals(Arrays.asList(100, 300, 500), bubbles(controller.get()));
        controller.pause().stop().destroy();
        // the bubbles were last given out a day ago
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance(home);
        // Moving the stored give-out time back one day makes the next Home treat the day as new.
        prefs.putLong("currentTime", prefs.getLong("currentTime") - 24 * 3600 * 1000L);
        controller = openHome();
        assertEquals(Arrays.asList(100, 200, 300, 500), bubbles(controller.get()));
        // claimed again, then two days without a start
        tapBubble(controller.get(), 1, 4);
        claim();
        controller.pause().stop().destroy();
        // Moving it back two days covers a gap with no start in between.
        prefs.putLong("currentTime", prefs.getLong("currentTime") - 2 * 24 * 3600 * 1000L);
        assertEquals(Arrays.asList(100, 200, 300, 500), bubbles(openHome().get()));
    }

    /** The video button and the red packet each play a video, then pay; the day's ten videos run out. */
    @Test
    public void videoRewardsPayUntilTheDaysVideosRunOut() {
        HomeActivity home = startBound().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_login_icon).performClick();
        long before = serverCoins();
        View gif = home.findViewById(R.id.home_gif);
        TextView countdown = home.findViewById(R.id.count_view);

        // The video button swaps itself for a five-minute countdown, and its reward is claimed.
        gif.performClick();
        assertEquals(View.VISIBLE, countdown.getVisibility());
        assertEquals(View.GONE, gif.getVisibility());
        assertEquals("05:00", countdown.getText().toString());
        assertEquals(TaskRewardManager.getNormalReward(), claim());
        Wait.until("the red packet's coins paid", () -> serverCoins() == before + TaskRewardManager.getNormalReward());
        // This count falls by one per video: 9 after the first and 0 after the tenth.
        assertEquals(9, GameUtil.getCompletedVideoCountToday());
        // 300000 ms is the five minutes of the countdown, after which the button is back.
        Wait.forMillis(300_000);
        assertEquals(View.VISIBLE, gif.getVisibility());
        assertEquals(View.GONE, countdown.getVisibility());

        // Nine more videos through the red packet button bring the day's total to ten.
        for (int left = 8; left >= 0; left--) {
            home.findViewById(R.id.btn_reward).performClick();
            claim();
            assertEquals(left, GameUtil.getCompletedVideoCountToday());
        }
        Wait.until("all videos paid", () -> serverCoins() == before + 10L * TaskRewardManager.getNormalReward());
        // Kept to show that the taps below open no new dialog.
        Dialog last = ShadowDialog.getLatestDialog();
        // With no videos left, neither tap changes the count or shows the countdown.
        home.findViewById(R.id.btn_reward).performClick();
        gif.performClick();
        assertEquals(0, GameUtil.getCompletedVideoCountToday());
        assertEquals(View.GONE, countdown.getVisibility());
        // Past the 2-second countdown a new reward dialog would have appeared, yet the latest is
        // still the last one.
        Wait.forMillis(2100);
        assertEquals(last, ShadowDialog.getLatestDialog());
    }
}
