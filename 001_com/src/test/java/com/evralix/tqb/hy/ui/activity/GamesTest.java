/*
 * Drives the task-tab lotteries and the game centre end to end through HomeActivity, with
 * StubServers started before every test. home() logs in and selects the task tab. open() clicks a
 * view and builds the activity from the start it recorded. coins() reads the balance back from the
 * game server. takeReward() confirms the reward dialog and waits until the balance has grown by
 * the shown amount. Tests move looper time with Wait.forMillis so animations can finish, and they
 * preset draws through GameUtil keys that are tied to today's date.
 */
package com.evralix.tqb.hy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlenex.hygamexopensdk.hygamexopengame.HyGameXOpenReadCoin;
import com.dorlenex.hygamexopensdk.interfoot.HyGameXOpenReadCoinListener;
import com.evralix.tqb.hy.R;
import com.evralix.tqb.hy.Wait;
import com.evralix.tqb.hy.ui.dialog.BookkeepingRewardDialogA;
import com.evralix.tqb.hy.ui.view.lottery.LotteryCompleteProgressView;
import com.evralix.tqb.hy.ui.view.lottery.NineTabLotteryFrameLayout;
import com.evralix.tqb.hy.ui.view.lottery.RotateLotteryLayout;
import com.evralix.tqb.hy.utils.DateUtil;
import com.evralix.tqb.hy.utils.GameUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServers;

/** The games as the app opens them (the task tab), against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    @Before
    public void setUp() {
        // home() and coins() both need the servers answering, so they are started before each test
        // rather than inside the helpers.
        StubServers.startAll();
    }

    /** ButterKnife takes clicks again only once the main looper has run (its flag outlives the test). */
    @After
    public void tearDown() {
        Wait.forMillis(0);
    }

    /** Home, logged in to the game server (the login prompt shows), on the task tab. */
    static HomeActivity home() {
        // setup() takes the activity through create, start and resume; the login prompt appears
        // later, so the helper waits for the loginDialog field to be set instead of reading it at
        // once.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Wait.until("login", () -> home.loginDialog != null);
        // The prompt is dismissed so that the tab click below reaches the tab bar.
        home.loginDialog.dismiss();
        home.findViewById(R.id.rb_task).performClick();
        // The task tab's content appears only after the click; waiting for the tm_task_action_zp
        // view means the action views that open() clicks exist by the time home() returns.
        Wait.until("task tab", () -> home.findViewById(R.id.tm_task_action_zp) != null);
        return home;
    }

    /** The screen a view of the given activity opens. */
    static <T extends Activity> T open(Activity from, int viewId, Class<T> type) {
        // The click only records the start on the activity's shadow; nothing is launched until the
        // intent is built below.
        from.findViewById(viewId).performClick();
        // If the click started nothing, intent is null and the next line throws, which fails the
        // test as clearly as an assertion would.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The activity is built from the recorded intent so that any extras the caller put on it
        // reach the new screen.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The balance the game server holds. */
    static long coins() {
        // A one-element array lets the anonymous listener write the result; -1 means unread, and
        // the wait ends at the first value of zero or more.
        long[] coin = {-1};
        new HyGameXOpenReadCoin(new HyGameXOpenReadCoinListener() {
            @Override
            public void onReadCoinSuccess(int errno, String value) {
                // The server sends the balance as a decimal string, so it is rounded: "120.6"
                // becomes 121.
                coin[0] = Math.round(Double.parseDouble(value));
            }

            @Override
            public void onReadCoinError(int errno, String e) {
                // A failed read ends the test with the server's message rather than leaving the
                // wait to run until it times out.
                throw new AssertionError(e);
            }
        });
        // Each call makes a fresh request, so repeated calls, as in takeReward's wait, see the
        // balance as it changes.
        Wait.until("coins", () -> coin[0] >= 0);
        return coin[0];
    }

    /** Takes the reward dialog on screen (its banner ad shown) and returns what it paid, once the server holds it. */
    static int takeReward(long before) {
        // Precondition: a draw or chest tap has just put the reward dialog on screen; the latest
        // dialog is taken to be that one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(BookkeepingRewardDialogA.class, dialog.getClass());
        assertTrue(dialog.isShowing());
        // The bonus text must be plain digits or parseInt throws; this amount is the value later
        // expected on the server.
        int amount = Integer.parseInt(((TextView) dialog.findViewById(R.id.scratch_result_bonus)).getText().toString());
        // The okay button is only expected after 2.1 s of looper time, so the check allows for it
        // appearing late.
        Wait.forMillis(2100);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.scratch_result_okay).getVisibility());
        ViewGroup banner = dialog.findViewById(R.id.scratch_result_banner);
        assertTrue(banner.getVisibility() == View.VISIBLE && banner.getChildCount() > 0);
        assertShowsWhole(banner);
        dialog.findViewById(R.id.scratch_result_okay).performClick();
        // Polls until the server holds exactly the old balance plus the amount: with 500 before
        // and 35 paid, the wait ends at 535, and any other total keeps it waiting.
        Wait.until("coins paid", () -> coins() == before + amount);
        return amount;
    }

    /** The ad in the container shows whole: within its width, as wide as it fits, with 广告 inside it. */
    static void assertShowsWhole(ViewGroup container) {
        // Width checks mean nothing before layout, so they wait for a height; callers have already
        // made sure the container has a child.
        Wait.until("the ad laid out", () -> container.getChildAt(0).getHeight() > 0);
        ViewGroup ad = (ViewGroup) container.getChildAt(0);
        View word = ad.getChildAt(0);
        // With a container 1080 px wide, the ad must be wider than 540 px and its right edge must
        // stay at or below 1080.
        assertTrue(ad.getWidth() > container.getWidth() / 2 && ad.getRight() <= container.getWidth());
        // The ad's first child is taken as the word, which must lie wholly inside the ad's height.
        assertTrue(word.getTop() >= 0 && word.getBottom() <= ad.getHeight());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Today's count of a lottery (what is left), as GameUtil keeps it. */
    private static void setLeft(String key, int left) {
        // The key is the lottery's key with today's date appended, so the value holds only for
        // today; a value of 1 leaves a single draw, as dailyLimitsStopTheLotteries shows.
        GameUtil.set(key + DateUtil.getDateToday(), left);
    }

    private static int videosPlayed() {
        int n = 0;
        // Only completion messages under the loadRewardVideoAd tag are counted, so a video that
        // starts but never completes does not count.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("loadRewardVideoAd")) {
            n += item.msg.equals("onVideoComplete") ? 1 : 0;
        }
        return n;
    }

    /** A draw runs the lights, stops on a red packet, pays it and counts the day's draws; the bottom ad shows. */
    @Test
    public void nineCellLotteryDrawPays() {
        HomeActivity home = home();
        NineTabLotteryActivity nine = open(home, R.id.tm_task_action_zp, NineTabLotteryActivity.class);
        // A fresh day starts the nine-cell board at 50 draws.
        assertEquals("还有50次机会", text(nine, R.id.lottery_number_tv));
        ViewGroup banner = nine.findViewById(R.id.tqb_bottom_banner_ad_cl);
        Wait.until("bottom ad", () -> banner.getChildCount() > 0);
        assertShowsWhole(banner);

        long before = coins();
        nine.findViewById(R.id.tqb_nine_tab_lottery_view_layout).performClick();
        // 3.1 s of looper time lets the lights run and stop before the reward dialog is read.
        Wait.forMillis(3100);
        assertTrue(takeReward(before) >= 20);
        assertEquals("还有49次机会", text(nine, R.id.lottery_number_tv));
        // A draw that is not the day's last plays no video.
        assertEquals(0, videosPlayed());
    }

    /** A spin stops on a red packet and pays it; the day's spins count down; the bottom ad shows. */
    @Test
    public void wheelSpinPays() {
        RotateLotteryActivity wheel = open(home(), R.id.tm_task_action, RotateLotteryActivity.class);
        // A fresh day starts the wheel at 100 spins.
        assertEquals("今日剩余次数：100", text(wheel, R.id.tqb_over_lottery_count));
        ViewGroup banner = wheel.findViewById(R.id.tqb_bottom_banner_ad_cl);
        Wait.until("bottom ad", () -> banner.getVisibility() == View.VISIBLE && banner.getChildCount() > 0);

        long before = coins();
        wheel.findViewById(R.id.tqb_rotate_lottery_layout_rl).performClick();
        // The wheel needs a longer wait than the board (4.1 s against 3.1 s) before its dialog is
        // read.
        Wait.forMillis(4100);
        assertTrue(takeReward(before) >= 20);
        assertEquals("今日剩余次数：99", text(wheel, R.id.tqb_over_lottery_count));
    }

    /** The last draw of the day plays a video; after it a tap draws nothing. The same for the wheel. */
    @Test
    public void dailyLimitsStopTheLotteries() {
        HomeActivity home = home();
        // Only one draw left, so the next draw is the day's last.
        setLeft(GameUtil.KEY_COMPLETED_NINE_LOTTERY_COUNT_TODAY, 1);
        NineTabLotteryActivity nine = open(home, R.id.tm_task_action_zp, NineTabLotteryActivity.class);
        NineTabLotteryFrameLayout board = nine.findViewById(R.id.tqb_nine_tab_lottery_view_layout);
        board.performClick();
        Wait.forMillis(3100);
        assertEquals("还有0次机会", text(nine, R.id.lottery_number_tv));
        // The video comes on its own after the last draw, so the test waits for its completion to
        // be logged.
        Wait.until("video", () -> videosPlayed() == 1);
        // The refusal is shown by the board not starting its run and by the toast.
        board.performClick();
        assertFalse(board.isLotteryRunning());
        assertEquals("今日抽奖抽奖次数已用完,请明日再来！", ShadowToast.getTextOfLatestToast());

        setLeft(GameUtil.KEY_COMPLETED_ROTATE_LOTTERY_COUNT_TODAY, 1);
        RotateLotteryActivity wheel = open(home, R.id.tm_task_action, RotateLotteryActivity.class);
        RotateLotteryLayout rl = wheel.findViewById(R.id.tqb_rotate_lottery_layout_rl);
        rl.performClick();
        Wait.forMillis(4100);
        assertEquals("今日剩余次数：0", text(wheel, R.id.tqb_over_lottery_count));
        Wait.until("video", () -> videosPlayed() == 2);
        // Both refusals use the same text, so the toast is reset to be sure the one checked next
        // comes from the wheel.
        ShadowToast.reset();
        rl.performClick();
        assertFalse(rl.isLotteryRunning());
        assertEquals("今日抽奖抽奖次数已用完,请明日再来！", ShadowToast.getTextOfLatestToast());
    }

    /** A cell with nothing on it pays nothing, yet counts as a draw. */
    @Test
    public void nineCellLossPaysNothing() {
        NineTabLotteryActivity nine = open(home(), R.id.tm_task_action_zp, NineTabLotteryActivity.class);
        Dialog before = ShadowDialog.getLatestDialog();
        NineTabLotteryFrameLayout board = nine.findViewById(R.id.tqb_nine_tab_lottery_view_layout);
        // The luck number is set and the animation started directly, bypassing the click, so the
        // draw stops on cell 1, which holds no prize.
        board.setLuckNum(1);
        board.startAnim();
        Wait.forMillis(3100);
        // The same latest dialog as before means no reward dialog was opened by this draw.
        assertSame(before, ShadowDialog.getLatestDialog());
        assertEquals("还有49次机会", text(nine, R.id.lottery_number_tv));
    }

    /** The bar shows the day's spins; its 5-spin chest opens only after 5 spins and pays 1000 coins once. */
    @Test
    public void wheelMilestonePaysOnceWhenReached() throws Exception {
        HomeActivity home = home();
        // 96 left means 100 - 96 = 4 spins done, so one more spin brings the bar to the 5-spin
        // node.
        setLeft(GameUtil.KEY_COMPLETED_ROTATE_LOTTERY_COUNT_TODAY, 96);
        RotateLotteryActivity wheel = open(home, R.id.tm_task_action, RotateLotteryActivity.class);
        LotteryCompleteProgressView bar = wheel.findViewById(R.id.tqb_lottery_progress_view);
        // nodeX is private, so it is called by reflection to get the x of node 0, the first chest.
        Method nodeX = LotteryCompleteProgressView.class.getDeclaredMethod("nodeX", int.class);
        nodeX.setAccessible(true);
        float x = (float) nodeX.invoke(bar, 0);
        Runnable tapChest = () -> {
            // A down and an up at the same point, 5 px from the top, make a tap on that node.
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5, 0));
        };
        tapChest.run();
        // At 4 spins the chest is not yet reached, so the tap only raises a toast.
        assertEquals("未完成抽奖奖励次数", ShadowToast.getTextOfLatestToast());

        wheel.findViewById(R.id.tqb_rotate_lottery_layout_rl).performClick();
        Wait.forMillis(4100);
        takeReward(coins());
        Field progress = LotteryCompleteProgressView.class.getDeclaredField("progress");
        progress.setAccessible(true);
        // The private progress field, read by reflection, confirms 5 spins after the single spin.
        assertEquals(5, progress.get(bar));
        tapChest.run();
        // The second tap opens a reward dialog, and takeReward checks that the 1000 coins reach
        // the server.
        assertEquals(1000, takeReward(coins()));
        tapChest.run();
        // A third tap pays nothing and only reports that the chest has been claimed.
        assertEquals("已领取", ShadowToast.getTextOfLatestToast());
    }

    /** The game centre lists the stand-in's games; a game's click and play time reach the app; back closes it. */
    @Test
    public void gameCentrePlaysAndGoesBack() {
        CMGameActivity centre = open(home(), R.id.tm_task_action_r, CMGameActivity.class);
        ViewGroup games = centre.findViewById(R.id.gameView);
        // The game list holds one view per game; the servers started in setUp offer three.
        assertEquals(3, games.getChildCount());
        TextView game = (TextView) games.getChildAt(0);
        assertEquals("Game 1", game.getText().toString());
        game.performClick();
        // While a game is playing, its label carries the play mark; the second click, 7 s of
        // looper time later, ends the session and restores the label.
        assertEquals("Game 1 ▶", game.getText().toString());
        Wait.forMillis(7000);
        game.performClick();
        assertEquals("Game 1", game.getText().toString());
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("hq")) {
            // The or-assignment keeps the flag once any entry matches, and the message shows the 7
            // s of play reported in whole seconds.
            logged |= item.msg.equals("play game_1 of 7 seconds");
        }
        assertTrue(logged);

        centre.findViewById(R.id.page_back).performClick();
        // The back view finishes the activity rather than opening anything else.
        assertTrue(centre.isFinishing());
    }
}
