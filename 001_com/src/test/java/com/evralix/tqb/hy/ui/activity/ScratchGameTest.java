/*
 * Tests the scratch-card page shown inside HomeActivity and the ScratchActivity each card opens,
 * with StubServers running. setUp logs in, opens the page and keeps the card list for the tests.
 * open() taps a card and returns the intent it started, which tests build into the next screen.
 * swipe() drags across the cover row by row. coins() reads the balance from the game server.
 * Paying a card is followed from the reward dialog to the server balance, through the result
 * handed back to home, and on to the page's list and balance.
 */
package com.evralix.tqb.hy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlenex.hygamexopensdk.hygamexopengame.HyGameXOpenReadCoin;
import com.dorlenex.hygamexopensdk.interfoot.HyGameXOpenReadCoinListener;
import com.evralix.tqb.hy.R;
import com.evralix.tqb.hy.Wait;
import com.evralix.tqb.hy.model.domain.ScratchCard;
import com.evralix.tqb.hy.ui.dialog.BookkeepingRewardDialogB;
import com.evralix.tqb.hy.ui.dialog.RefreshTipsPopup;
import com.evralix.tqb.hy.ui.dialog.ScratchHelpPopup;
import com.evralix.tqb.hy.ui.fragment.ScratchCardFragments;
import com.evralix.tqb.hy.utils.GameUtil;
import com.evralix.tqb.hy.utils.ScratchUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.text.DecimalFormat;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import stub.server.StubServers;

/** The scratch-card page of HomeActivity and the ScratchActivity it opens, against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
// Instrumented so that the round countdown runs on Robolectric's clock, which a test moves on.
@Config(instrumentedPackages = {"com.evralix.tqb.hy.ui.fragment", "com.evralix.tqb.hy.ui.view"})
public class ScratchGameTest {

    // The controller is kept so that a test can pause and resume home later and make the page
    // refresh.
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;
    // The page's card list, set in setUp once the page is visible.
    private RecyclerView cards;

    @Before
    public void setUp() {
        StubServers.startAll();
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        // Login is over when the stored session key is no longer empty; the clicks below need a
        // logged-in session.
        Wait.until("login", () -> !RuntimeEnvironment.getApplication()
                .getSharedPreferences("LOGIN_SESSIONKEY", Context.MODE_PRIVATE).getString("sessionKey", "").isEmpty());
        assertEquals(View.VISIBLE, home.findViewById(R.id.imgimg).getVisibility());
        home.findViewById(R.id.imgimg).performClick();
        // The fragment is added, given a view and made visible in separate steps, so all three are
        // waited for.
        Wait.until("scratch page", () -> page() != null && page().getView() != null && page().isVisible());
        cards = page().getView().findViewById(R.id.scratch_cards_rv);
    }

    /** The page lists the day's cards, counts down to the next round, and opens each kind of card. */
    @Test
    public void pageListsTheDaysCardsAndOpensThem() {
        // The list always holds five more items than ScratchUtil.calculateCards() reports for the
        // day.
        assertEquals(ScratchUtil.calculateCards() + 5, cards.getAdapter().getItemCount());
        TextView countdown = page().getView().findViewById(R.id.scratch_countdown);
        assertFalse(countdown.getText().toString().isEmpty());

        countdown.performClick();
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips instanceof RefreshTipsPopup && tips.isShowing());
        // The tips popup lists six rounds.
        assertEquals(6, ((ListView) tips.findViewById(R.id.refresh_tips_rounds)).getAdapter().getCount());
        tips.findViewById(R.id.refresh_tips_okay).performClick();

        ScratchCard first = (ScratchCard) open(0).getSerializableExtra("EXTRA_CARD");
        // Position 0 opens a card of type 246; the loop checks that every other card opens as type
        // 245.
        assertEquals(246, first.getType());

        Set<String> games = new HashSet<>();
        for (int i = 1; i < cards.getAdapter().getItemCount(); i++) {
            Intent next = open(i);
            // Items past the first either open a web game or a card, and each branch is checked in
            // its own way.
            if (next.getComponent().getClassName().equals(IADWebviewActivity.class.getName())) {
                String url = next.getStringExtra("EXTRA_URL");
                games.add(url);
                IADWebviewActivity iad = Robolectric.buildActivity(IADWebviewActivity.class, next).setup().get();
                // The web screen must load exactly the URL it was given in its extra.
                assertEquals(url, shadowOf((WebView) iad.findViewById(R.id.iad_webview)).getLastLoadedUrl());
            } else {
                assertEquals(ScratchActivity.class.getName(), next.getComponent().getClassName());
                assertEquals(245, ((ScratchCard) next.getSerializableExtra("EXTRA_CARD")).getType());
            }
        }
        // A set collapses repeated URLs, so four means four different games.
        assertEquals(4, games.size());

        // At the end of the countdown the new round is dealt: the day's cards, less one played meanwhile.
        GameUtil.addCompletedScratchToday();
        // Playing one card first means the new round must leave it out; the clock moves 600 s past
        // the countdown, and the instrumented packages let the page's timer see that move.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(ScratchUtil.getRefreshCountdown() + 600));
        Wait.until("next round's cards", () -> cards.getAdapter().getItemCount() == ScratchUtil.calculateCards() + 5);
        // After the refresh the countdown has restarted instead of resting at zero.
        assertFalse(countdown.getText().toString().equals("00:00:00"));
    }

    /** Scratching clears the cover, shows the win, pays its coins to the game server and takes the card off the page. */
    @Test
    public void scratchedCardPaysAndLeavesThePage() {
        // Taken before the card is played, so the list can later be checked to have shrunk by
        // exactly one.
        int listed = cards.getAdapter().getItemCount();
        Intent request = open(0);
        ScratchCard card = (ScratchCard) request.getSerializableExtra("EXTRA_CARD");
        ScratchActivity scratch = Robolectric.buildActivity(ScratchActivity.class, request).setup().get();
        ViewGroup banner = scratch.findViewById(R.id.tqb_bottom_banner_sa_cl);
        Wait.until("image ad", () -> banner.getVisibility() == View.VISIBLE && banner.getChildCount() > 0);
        // The top bonus shows the cover bonus divided by 100 as an integer, while the help shows
        // it with two decimals: 2599 gives "25" here and "25.99" in the help.
        assertEquals(String.valueOf(card.getBonusCover() / 100), text(scratch, R.id.scratch_bonus_top));

        scratch.findViewById(R.id.scratch_help).performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help instanceof ScratchHelpPopup && help.isShowing());
        assertEquals(String.format("%.2f", card.getBonusCover() / 100f), text(help, R.id.scratch_help_amount));
        help.findViewById(R.id.scratch_help_okay).performClick();

        // The payout is read before scratching so it can be matched against the reward dialog and
        // the server.
        int pay = Integer.parseInt(text(scratch, R.id.scratch_bonus_bottom));
        long before = coins();
        // The day's card count before this card is played; it must fall by one once the card is
        // paid.
        int left = ScratchUtil.calculateCards();

        View cover = scratch.findViewById(R.id.scratch_view_top);
        // Rows 20 px apart, starting at y 5, are swiped until the cover goes or its bottom is
        // reached: a 400 px cover takes at most 20 swipes, at 5, 25 and so on up to 385.
        for (int y = 5; cover.getVisibility() == View.VISIBLE && y < cover.getHeight(); y += 20) {
            swipe(cover, y);
        }
        assertEquals(View.GONE, cover.getVisibility());
        GridView grid = scratch.findViewById(R.id.scratch_card_grid);
        // The winning symbol is identified by the resource its drawable was created from, and grid
        // cells are compared by that id.
        int win = shadowOf(((ImageView) scratch.findViewById(R.id.scratch_obj_win)).getDrawable()).getCreatedFromResId();
        // The grid is laid out again after the reveal, so cells are read only when no layout is
        // pending.
        Wait.until("grid shown again", () -> !grid.isLayoutRequested());
        Set<Integer> others = new HashSet<>();
        int lucky = 0;
        // Cells showing the winning symbol must be animated, and every other symbol may appear
        // only once, or add() returns false.
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView cell = grid.getChildAt(i).findViewById(R.id.scratch_item_obj);
            int res = shadowOf(cell.getDrawable()).getCreatedFromResId();
            if (res == win) {
                lucky++;
                assertFalse(shadowOf(cell).getAnimations().isEmpty());
            } else {
                assertTrue(others.add(res));
            }
        }
        // All six cells are accounted for: one or two winning cells and four or five different
        // other symbols.
        assertEquals(6, lucky + others.size());
        assertTrue(lucky == 1 || lucky == 2);
        assertTrue(pay >= 20 && pay <= 100);
        Dialog reward = ShadowDialog.getLatestDialog();
        assertTrue(reward instanceof BookkeepingRewardDialogB && reward.isShowing());
        assertEquals(String.valueOf(pay), text(reward, R.id.scratch_result_bonus));
        // 2.1 s of looper time passes before the okay button is clicked.
        Wait.forMillis(2100);
        reward.findViewById(R.id.scratch_result_okay).performClick();
        Wait.until("coins on the game server", () -> coins() == before + pay);
        // A paid card comes off the day's count.
        assertEquals(left - 1, ScratchUtil.calculateCards());

        assertTrue(scratch.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scratch).getResultCode());
        // The result is handed to home through its shadow, because the scratch screen was built
        // separately from the activity that started it.
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, shadowOf(scratch).getResultIntent());
        Wait.until("card off the page", () -> cards.getAdapter().getItemCount() == listed - 1);
        // Pausing and resuming home makes the page reload the balance, which is shown with
        // thousands separators: 12345 appears as "12,345".
        controller.pause().resume();
        TextView balance = page().getView().findViewById(R.id.scratch_withdraw);
        Wait.until("balance on the page", () -> balance.getText().toString().equals(new DecimalFormat("#,###").format(before + pay)));
    }

    /** A card can't be left before enough of it is scratched: back is refused and no reward is offered. */
    @Test
    public void cardIsKeptUntilScratched() {
        ScratchActivity scratch = Robolectric.buildActivity(ScratchActivity.class, open(0)).setup().get();
        // The back view is refused with a toast while the cover is still on.
        scratch.findViewById(R.id.page_back).performClick();
        assertEquals("还有刮刮卡未刮完", ShadowToast.getTextOfLatestToast());
        assertFalse(scratch.isFinishing());

        View cover = scratch.findViewById(R.id.scratch_view_top);
        // Only the upper half is swiped, which is too little to clear the cover.
        for (int y = 5; y < cover.getHeight() / 2; y += 20) {
            swipe(cover, y);
        }
        assertEquals(View.VISIBLE, cover.getVisibility());
        assertFalse(ShadowDialog.getLatestDialog() instanceof BookkeepingRewardDialogB);
        // The system back is refused as well.
        scratch.onBackPressed();
        assertFalse(scratch.isFinishing());
    }

    private ScratchCardFragments page() {
        // Returns null until the page fragment has been added, which the wait in setUp allows for.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ScratchCardFragments) {
                return (ScratchCardFragments) f;
            }
        }
        return null;
    }

    /** Taps the card at the position and returns what it started. */
    private Intent open(int position) {
        // The list recycles views, so the position is scrolled into view and the test waits until
        // it has a view holder before clicking.
        cards.scrollToPosition(position);
        Wait.until("card " + position, () -> cards.findViewHolderForAdapterPosition(position) != null);
        cards.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The next started intent is consumed here, so each call sees only the start made by its
        // own tap.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static void swipe(View view, float y) {
        // Drags from the left edge to the right edge at one height, with events 10 ms apart,
        // starting from the current uptime.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, view.getWidth(), y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, view.getWidth(), y, 0));
    }

    /** The player's balance as the game server holds it, read through the SDK's read-coin call. */
    private static long coins() {
        // An error is stored as text instead of thrown; it ends the wait, and parseDouble then
        // fails on it.
        String[] coin = new String[1];
        new HyGameXOpenReadCoin(new HyGameXOpenReadCoinListener() {
            @Override
            public void onReadCoinSuccess(int errno, String value) {
                coin[0] = value;
            }

            @Override
            public void onReadCoinError(int errno, String e) {
                coin[0] = "error " + e;
            }
        });
        Wait.until("read coin", () -> coin[0] != null);
        // The decimal balance is rounded to whole coins, so "120.6" becomes 121.
        return Math.round(Double.parseDouble(coin[0]));
    }
}
