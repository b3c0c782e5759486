/*
 * Runs the home screen for a user who is already registered and signed in on the game server.
 * Tests check the task tab, the mine tab, the back-key dialog, the daily summary and the reward
 * dialogs against the coin balance the server holds. Setup registers, logs in and reads user info
 * through the game SDK in nested callbacks, storing the results in shared preferences before
 * HomeActivity is built. Tests then drive views through click, follow intents through open, and
 * compare what the screen shows with serverCoins formatted by coins. Tests that change ad delays
 * reset them in finally, so later tests see normal ads.
 */
package com.evralix.tqb.hy.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dorlenex.hygamexopensdk.entity.UserInfoBean;
import com.dorlenex.hygamexopensdk.hygamexopengame.HyGameXOpenGetUserInfo;
import com.dorlenex.hygamexopensdk.hygamexopengame.HyGameXOpenLogin;
import com.dorlenex.hygamexopensdk.hygamexopengame.HyGameXOpenReadCoin;
import com.dorlenex.hygamexopensdk.hygamexopengame.HyGameXOpenRegister;
import com.dorlenex.hygamexopensdk.interfoot.HyGameXOpenGetUserInfoListener;
import com.dorlenex.hygamexopensdk.interfoot.HyGameXOpenLoginListener;
import com.dorlenex.hygamexopensdk.interfoot.HyGameXOpenReadCoinListener;
import com.dorlenex.hygamexopensdk.interfoot.HyGameXOpenRegisterListener;
import com.dorlenex.hygamexsdk.activity.HyGameXActivityWebView;
import com.evralix.tqb.hy.R;
import com.evralix.tqb.hy.Wait;
import com.evralix.tqb.hy.manager.OpenReadCoinHy;
import com.evralix.tqb.hy.model.domain.ScratchCard;
import com.evralix.tqb.hy.ui.activity.AboutActivity;
import com.evralix.tqb.hy.ui.activity.CMGameActivity;
import com.evralix.tqb.hy.ui.activity.HomeActivity;
import com.evralix.tqb.hy.ui.activity.IdiomActivity;
import com.evralix.tqb.hy.ui.activity.NineTabLotteryActivity;
import com.evralix.tqb.hy.ui.activity.RotateLotteryActivity;
import com.evralix.tqb.hy.ui.activity.ScratchActivity;
import com.evralix.tqb.hy.ui.activity.SetWeightActivity;
import com.evralix.tqb.hy.ui.activity.StartWXActivity;
import com.evralix.tqb.hy.ui.activity.WebActivity;
import com.evralix.tqb.hy.ui.widget.LcWidget;
import com.evralix.tqb.hy.utils.GameUtil;
import com.evralix.tqb.hy.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.DecimalFormat;

import stub.ads.StandInAds;
import stub.server.StubServers;

/** The task tab, the mine tab and the home screen's own dialogs, for a user who has logged in before. */
@RunWith(RobolectricTestRunner.class)
public class TaskMineTest {

    /**
     * Kept as a controller rather than only the activity, so a test can pause and resume the home
     * screen as a covering video would.
     */
    private ActivityController<HomeActivity> home;
    private HomeActivity act;
    /**
     * Written from the user-info callback and left at 0 until sign-in completes; the setup wait,
     * the nickname check and the invite-code check read it.
     */
    private int uid;

    /** As the launch and the WeChat login leave a returning user: on the game server, name and uid stored. */
    @Before
    public void startAsReturningUser() throws Exception {
        StubServers.startAll();
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
        // Each step starts only from the previous step's success: register, then login, whose desc
        // is stored as LOGIN_MAIN, then user info. The error callbacks do nothing, so any failure
        // leaves uid at 0 and the wait below never sees sign-in.
        new HyGameXOpenRegister(new HyGameXOpenRegisterListener() {
            public void onRegisterSuccess(int errno, String data) {
                new HyGameXOpenLogin(new HyGameXOpenLoginListener() {
                    public void onLoginSuccess(int errno, String desc) {
                        prefs.putString("LOGIN_MAIN", desc);
                        new HyGameXOpenGetUserInfo(new HyGameXOpenGetUserInfoListener() {
                            public void onGetUserInfoSuccess(int errno, UserInfoBean user) {
                                prefs.putString("LOGIN_NAME", user.getUsername());
                                prefs.putString("LOGIN_HAND", user.getHead_img());
                                prefs.putInt("LOGIN_UID", user.getUid());
                                uid = user.getUid();
                            }

                            public void onGetUserInfoError(int errno, String e) {
                            }
                        });
                    }

                    public void onLoginError(int errno, String e) {
                    }

                    public void onNotRegister() {
                    }
                });
            }

            public void onRegisterError(int errno, String e) {
            }
        });
        Wait.until("signed in", () -> uid != 0);
        // Built only after prefs hold the ticket, name, head image and uid.
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        act = home.get();
    }

    @Test
    public void dailySummaryLeadsToTheScratchCards() {
        Dialog summary = ShadowDialog.getLatestDialog();
        assertTrue(summary.isShowing());
        click(summary.findViewById(R.id.ssj_confirm_tv));
        assertFalse(summary.isShowing());
        View cards = act.findViewById(R.id.scratch_cards_rv);
        assertTrue(cards.isShown());
        // Once the summary is confirmed, the scratch card list shows and the weather tab is no
        // longer checked.
        assertFalse(((CompoundButton) act.findViewById(R.id.rb_current)).isChecked());
    }

    @Test
    public void backKeyOffersALotteryOrLeaves() {
        closeSummary();
        // Two rounds of the same back dialog: the first accepts the lottery offer, the second
        // leaves the app.
        for (int i = 0; i < 2; i++) {
            act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            Dialog back = ShadowDialog.getLatestDialog();
            assertTrue(back.isShowing());
            assertFalse(act.isFinishing());
            if (i == 0) {
                click(back.findViewById(R.id.play_gmg));
                // Either of the two lottery activities passes.
                String game = shadowOf(act).getNextStartedActivity().getComponent().getClassName();
                assertTrue(game, game.equals(NineTabLotteryActivity.class.getName())
                        || game.equals(RotateLotteryActivity.class.getName()));
            } else {
                // exitApp ends the process: the test stops it there.
                SecurityManager saved = System.getSecurityManager();
                // Turns System.exit into a SecurityException carrying the status, so the exit can
                // be caught and checked. checkPermission is left empty so that no other operation
                // is refused while this manager is installed.
                System.setSecurityManager(new SecurityManager() {
                    public void checkExit(int status) {
                        throw new SecurityException("exit " + status);
                    }

                    public void checkPermission(java.security.Permission perm) {
                    }
                });
                try {
                    click(back.findViewById(R.id.text_dims));
                    // Reached only if tapping text_dims made no exit attempt.
                    throw new AssertionError("the app did not exit");
                } catch (SecurityException e) {
                    assertEquals("exit 0", e.getMessage());
                } finally {
                    // Restored in finally so later tests run under the previous security manager
                    // even if an assertion fails.
                    System.setSecurityManager(saved);
                }
                assertTrue(act.isFinishing());
            }
            assertFalse(back.isShowing());
        }
    }

    @Test
    public void taskTabShowsBalancesAndOpensTheGames() {
        closeSummary();
        click(act.findViewById(R.id.rb_task));
        TextView amount = act.findViewById(R.id.task_amount);
        // Balances load asynchronously, so the test waits for the money text; this user starts at
        // 0.00 money and 0 coins.
        Wait.until("money balance", () -> amount.getText().toString().equals("0.00"));
        assertEquals("0", text(R.id.task_coin_fg));
        open(act, R.id.tm_task_action, RotateLotteryActivity.class);
        open(act, R.id.tm_task_action_zp, NineTabLotteryActivity.class);
        open(act, R.id.tm_task_action_n, IdiomActivity.class);
        open(act, R.id.tm_task_action_r, CMGameActivity.class);
    }

    @Test
    public void videoTaskCountsDownAndItsClaimAdds1000() {
        closeSummary();
        click(act.findViewById(R.id.rb_task));
        assertEquals("10/10", text(R.id.video_num));
        long before = serverCoins();
        click(act.findViewById(R.id.tm_task_action_cj_zp));
        // The video's screen covers the home screen while it plays.
        home.pause().resume();
        // Resuming after the pause counts the watched video, so 10/10 becomes 9/10.
        assertEquals("9/10", text(R.id.video_num));
        claim(R.id.tm_task_action_zp_cj_lq, R.id.scratch_result_okay);
        // The claim pays 1000; e.g. a balance of 5000 before must show 6,000 on screen and 6000 on
        // the server.
        Wait.until("coins shown", () -> text(R.id.task_coin_fg).equals(coins(before + 1000)));
        assertEquals(before + 1000, serverCoins());
        assertTrue(act.findViewById(R.id.tm_task_action_cj_zp).isShown());
    }

    @Test
    public void noVideoLeftGivesNoClaim() {
        // Ten completed videos recorded before the summary closes use up the day's count, so the
        // task shows 0/10 and clicking it reveals no claim.
        for (int i = 0; i < 10; i++) {
            GameUtil.setCompletedTASKVideoCountToday();
        }
        closeSummary();
        click(act.findViewById(R.id.rb_task));
        assertEquals("0/10", text(R.id.video_num));
        click(act.findViewById(R.id.tm_task_action_cj_zp));
        assertFalse(act.findViewById(R.id.tm_task_action_zp_cj_lq).isShown());
    }

    @Test
    public void widgetTaskAdds10000Once() {
        closeSummary();
        click(act.findViewById(R.id.rb_task));
        click(act.findViewById(R.id.tm_task_action_video_zp));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.set_new_txt));
        Intent guide = shadowOf(act).getNextStartedActivity();
        assertEquals(SetWeightActivity.class.getName(), guide.getComponent().getClassName());
        // The guide page is started and built, but the claim must stay hidden until a widget is
        // actually placed.
        Robolectric.buildActivity(SetWeightActivity.class, guide).setup();
        View claim = act.findViewById(R.id.tm_task_action_zp_video_lq);
        assertFalse(claim.isShown());

        long before = serverCoins();
        placeWidget();
        assertTrue(claim.isShown());
        assertEquals("插件设置成功", ShadowToast.getTextOfLatestToast());
        claim(R.id.tm_task_action_zp_video_lq, R.id.scratch_result_okay);
        Wait.until("coins shown", () -> text(R.id.task_coin_fg).equals(coins(before + 10000)));
        assertEquals("已完成", text(R.id.tm_task_action_video_zp));

        // A second placement shows no claim and pays nothing, so the 10000 is given only once.
        placeWidget();
        assertFalse(claim.isShown());
        assertEquals(before + 10000, serverCoins());
    }

    @Test
    public void mineTabShowsTheUserAndOpensEachPage() {
        // Adds 12399 coins on the server and waits until the balance holds them, so the mine tab
        // reads the new total.
        long coins = serverCoins() + 12399;
        OpenReadCoinHy.addCoin(12399);
        Wait.until("coins saved", () -> serverCoins() == coins);
        closeSummary();
        click(act.findViewById(R.id.rb_mine));
        // The integer division by 100 drops the last two digits before dividing by 100.0; e.g.
        // 12399 coins give 123, then 1.23.
        String money = String.format("%.2f", coins / 100 / 100.0);
        Wait.until("money balance", () -> text(R.id.yue_amount).equals(money));
        Wait.until("coin balance", () -> text(R.id.profile_cash).equals(coins(coins)));
        assertEquals("游客" + uid, text(R.id.user_nick));
        assertTrue(act.findViewById(R.id.user_head).isShown());

        open(act, R.id.profile_invite_friend, CMGameActivity.class);
        click(act.findViewById(R.id.profile_invite_f2f));
        // The face-to-face invite code shown is the uid.
        assertEquals(String.valueOf(uid), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.f2f_code)).getText());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.f2f_close));
        open(act, R.id.profile_exchange_my, StartWXActivity.class);
        click(act.findViewById(R.id.profile_cash_withdraw));
        Intent[] next = new Intent[1];
        // The withdrawal page starts asynchronously, so the next intent is polled until one
        // exists; the one-element array lets the lambda store it.
        Wait.until("withdrawal page", () -> (next[0] = shadowOf(act).getNextStartedActivity()) != null);
        assertEquals(HyGameXActivityWebView.class.getName(), next[0].getComponent().getClassName());
        assertEquals("提现记录", webTitle(act, R.id.profile_exchange_record));
        assertEquals("问题反馈", webTitle(act, R.id.tv_feedback));
        click(act.findViewById(R.id.tv_upgrades));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("已是最新版本", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        Activity about = open(act, R.id.tv_about, AboutActivity.class);
        assertEquals("隐私政策", webTitle(about, R.id.set_left_txt));
        assertEquals("用户协议", webTitle(about, R.id.set_right_txt));
    }

    @Test
    public void rewardDialogADoublesWithAVideo() {
        closeSummary();
        click(act.findViewById(R.id.rb_task));
        click(act.findViewById(R.id.tm_task_action_cj_zp));
        click(act.findViewById(R.id.tm_task_action_zp_cj_lq));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Waits out the reward dialog's countdown before its buttons are used.
        Wait.forMillis(2000);
        View banner = dialog.findViewById(R.id.scratch_result_banner);
        Wait.until("banner", () -> banner.isShown() && ((ViewGroup) banner).getChildCount() > 0);
        long before = serverCoins();
        // Holds the CSJ video back 5000 ms so the dialog's state while it loads can be checked;
        // the reset in finally runs even when an assertion fails.
        StandInAds.setDelay("CSJ", 5000);
        try {
            click(dialog.findViewById(R.id.scratch_result_double));
            // While the video loads, the double button cannot be tapped again.
            assertFalse(dialog.findViewById(R.id.scratch_result_double).isShown());
            assertTrue(dialog.isShowing());
            Wait.forMillis(5000);
        } finally {
            StandInAds.reset();
        }
        // Once the video ends the dialog is gone, its double mark is hidden, and 1000 doubled to
        // 2000 has been paid.
        assertFalse(dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.scratch_result_double_mark).getVisibility());
        Wait.until("coins shown", () -> text(R.id.task_coin_fg).equals(coins(before + 2000)));
        assertEquals(before + 2000, serverCoins());
    }

    @Test
    public void rewardDialogBOfAScratchCardDoublesWithAVideo() {
        ScratchActivity card = scratchCard();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Wait.forMillis(2000);
        // The bonus text is the card's amount, and doubling must pay twice that; e.g. 300 adds
        // 600.
        int amount = Integer.parseInt(((TextView) dialog.findViewById(R.id.scratch_result_bonus)).getText().toString());
        long before = serverCoins();
        click(dialog.findViewById(R.id.scratch_result_double));
        assertFalse(dialog.isShowing());
        // Doubling from a card's dialog also finishes the scratch activity behind it.
        assertTrue(card.isFinishing());
        assertEquals(View.GONE, dialog.findViewById(R.id.scratch_result_double_mark).getVisibility());
        Wait.until("coins saved", () -> serverCoins() == before + 2 * amount);
    }

    /** Double, then okay before the video comes: each reward dialog pays its amount once, and nothing when the video ends. */
    @Test
    public void okayWhileTheDoublingVideoLoadsPaysTheAmountOnce() {
        closeSummary();
        click(act.findViewById(R.id.rb_task));
        click(act.findViewById(R.id.tm_task_action_cj_zp));
        long before = serverCoins();
        int amount;
        StandInAds.setDelay("CSJ", 5000);
        try {
            click(act.findViewById(R.id.tm_task_action_zp_cj_lq));
            Dialog a = ShadowDialog.getLatestDialog();
            Wait.forMillis(2000);
            // Okay is tapped while the doubling video is still held back by the delay.
            click(a.findViewById(R.id.scratch_result_double));
            click(a.findViewById(R.id.scratch_result_okay));
            scratchCard();
            Dialog b = ShadowDialog.getLatestDialog();
            Wait.forMillis(2000);
            amount = Integer.parseInt(((TextView) b.findViewById(R.id.scratch_result_bonus)).getText().toString());
            click(b.findViewById(R.id.scratch_result_double));
            click(b.findViewById(R.id.scratch_result_okay));
            Wait.forMillis(5000);
        } finally {
            StandInAds.reset();
        }
        // Each dialog pays its plain amount once, 1000 for the video task plus the card's bonus,
        // and nothing is added when the delayed videos end.
        Wait.until("coins saved", () -> serverCoins() == before + 1000 + amount);
        assertEquals(before + 1000 + amount, serverCoins());
    }

    /** A scratch card scratched clean, which shows its reward dialog. */
    private ScratchActivity scratchCard() {
        // Builds ScratchActivity directly with a ScratchCard(246) extra instead of going through
        // the card list.
        Intent intent = new Intent(act, ScratchActivity.class).putExtra("EXTRA_CARD", new ScratchCard(246));
        ScratchActivity card = Robolectric.buildActivity(ScratchActivity.class, intent).setup().get();
        View cover = card.findViewById(R.id.scratch_view_top);
        int w = cover.getWidth();
        // Rows 4 px apart from y 0, each swiped from x 0 through the middle to the full width; the
        // loop stops as soon as the cover is no longer shown.
        for (int y = 0; y < cover.getHeight() && cover.isShown(); y += 4) {
            long t = SystemClock.uptimeMillis();
            cover.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
            cover.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, w / 2f, y, 0));
            cover.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, w, y, 0));
        }
        return card;
    }

    /** Opens the claim's reward dialog and, once its countdown is over, taps the given button. */
    private void claim(int claimId, int buttonId) {
        click(act.findViewById(claimId));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Two seconds covers the dialog's countdown, after which its buttons respond.
        Wait.forMillis(2000);
        click(dialog.findViewById(buttonId));
        assertFalse(dialog.isShowing());
    }

    private void placeWidget() {
        AppWidgetManager manager = AppWidgetManager.getInstance(act);
        shadowOf(manager).createWidget(LcWidget.class, R.layout.lc_widget_service);
        // The condition holds at once, so this wait makes no check of its own.
        Wait.until("widget placed", () -> true);
    }

    private void closeSummary() {
        // new_dimess dismisses the daily summary that setup leaves showing, and most tests start
        // with this.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.new_dimess));
    }

    /**
     * Clicks the view, asserts that the next started intent names exactly page, so a subclass
     * fails here, and builds that page with setup.
     */
    private static Activity open(Activity from, int id, Class<? extends Activity> page) {
        click(from.findViewById(id));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    private static String webTitle(Activity from, int id) {
        return ((TextView) open(from, id, WebActivity.class).findViewById(R.id.wb_title)).getText().toString();
    }

    private String text(int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private static String coins(long n) {
        // Groups thousands with commas, e.g. 12399 gives 12,399 and 0 gives 0.
        return new DecimalFormat("#,###").format(n);
    }

    private static void click(View v) {
        // A hidden view fails the test instead of firing a handler a user could not reach.
        assertTrue(v.isShown());
        v.performClick();
        // The condition holds at once, so this wait makes no check of its own.
        Wait.until("click handled", () -> true);
    }

    /** The balance as the game server's stand-in holds it, read through the SDK. */
    private static long serverCoins() {
        // The one-element array lets the callbacks hand back the value; an error stores -1, which
        // ends the wait with a balance no test expects.
        String[] coin = new String[1];
        new HyGameXOpenReadCoin(new HyGameXOpenReadCoinListener() {
            public void onReadCoinSuccess(int errno, String value) {
                coin[0] = value;
            }

            public void onReadCoinError(int errno, String e) {
                coin[0] = "-1";
            }
        });
        Wait.until("coin read", () -> coin[0] != null);
        // The value is parsed as a double and rounded, e.g. 1000.0 becomes 1000.
        return Math.round(Double.parseDouble(coin[0]));
    }
}
