/*
 * Plays the idiom puzzle screen from the task tab against StubServers. The test makes one wrong
 * pick, then fills every open cell with its right candidate, then checks that the level goes up,
 * that a reward is paid through GamesTest.takeReward, and that the new level survives reopening
 * the screen. blank() finds a board cell by its IdiomItem state, and pick() finds a visible
 * candidate by its text; both fail the test when nothing matches.
 */
package com.evralix.tqb.hy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evralix.tqb.hy.R;
import com.evralix.tqb.hy.Wait;
import com.evralix.tqb.hy.model.domain.idiom.IdiomItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServers;

@RunWith(RobolectricTestRunner.class)
public class IdiomActivityTest {

    @Before
    public void setUp() {
        // The screen and the reward both talk to the servers, so they start before each test.
        StubServers.startAll();
    }

    /**
     * Opened from the task tab: a wrong pick marks the blank, right picks fill it in, the last one
     * pays (on the game server too) and deals level 2, which a restarted screen still shows.
     */
    @Test
    public void fillingTheBoardFinishesTheLevel() {
        HomeActivity home = GamesTest.home();
        IdiomActivity activity = GamesTest.open(home, R.id.tm_task_action_n, IdiomActivity.class);
        ViewGroup board = activity.findViewById(R.id.idiom_board);
        ViewGroup candidates = activity.findViewById(R.id.idiom_candidates);

        // Cells carry their IdiomItem as the view tag; the current pending cell is the one a
        // candidate pick fills.
        View first = blank(board, IdiomItem.IDIOM_TYPE_CURRENT_PENDING);
        IdiomItem firstCell = (IdiomItem) first.getTag();
        // The first candidate whose text differs from the cell's answer is clicked, so the pick is
        // certainly wrong.
        for (int i = 0; i < candidates.getChildCount(); i++) {
            TextView c = (TextView) candidates.getChildAt(i);
            if (!c.getText().toString().equals(firstCell.getIdiom())) {
                c.performClick();
                break;
            }
        }
        assertEquals(IdiomItem.IDIOM_TYPE_ERROR, firstCell.getIdiomType());
        String wrong = ((TextView) first).getText().toString();
        // The wrong text stays visible in the cell, so the cell is neither left empty nor silently
        // corrected.
        assertFalse(wrong.isEmpty() || wrong.equals(firstCell.getIdiom()));

        // Counted after the wrong pick, over every cell whose item reports itself pending.
        int blanks = 0;
        for (int i = 0; i < board.getChildCount(); i++) {
            if (((IdiomItem) board.getChildAt(i).getTag()).isPending()) {
                blanks++;
            }
        }
        for (int n = 0; n < blanks; n++) {
            // The first pass reuses the cell marked wrong, because blank() matches only
            // CURRENT_PENDING and would skip it.
            View cellView = n == 0 ? first : blank(board, IdiomItem.IDIOM_TYPE_CURRENT_PENDING);
            IdiomItem cell = (IdiomItem) cellView.getTag();
            // The cell is clicked first to select it, then its right candidate is picked.
            cellView.performClick();
            pick(candidates, cell.getIdiom()).performClick();
            assertEquals(IdiomItem.IDIOM_TYPE_FILLED_IN, cell.getIdiomType());
        }
        // Filling the last cell deals the next level at once, so the label reads level 2 before
        // the reward is taken.
        assertEquals(activity.getString(R.string.idiom_level, 2),
                ((TextView) activity.findViewById(R.id.idiom_level)).getText().toString());
        // takeReward is given the balance read now and waits until the server holds it plus the
        // paid amount.
        assertTrue(GamesTest.takeReward(GamesTest.coins()) > 0);

        // The first screen is finished and a new one opened from the same home, so level 2 must
        // come from saved state and not from the old activity.
        activity.finish();
        IdiomActivity again = GamesTest.open(home, R.id.tm_task_action_n, IdiomActivity.class);
        assertEquals(activity.getString(R.string.idiom_level, 2),
                ((TextView) again.findViewById(R.id.idiom_level)).getText().toString());
    }

    @After
    public void tearDown() {
        Wait.forMillis(0);
    }

    private static View blank(ViewGroup board, int type) {
        for (int i = 0; i < board.getChildCount(); i++) {
            // Cells are searched in board order and the first match wins.
            if (((IdiomItem) board.getChildAt(i).getTag()).getIdiomType() == type) {
                return board.getChildAt(i);
            }
        }
        throw new AssertionError("no cell of type " + type);
    }

    private static View pick(ViewGroup candidates, String text) {
        for (int i = 0; i < candidates.getChildCount(); i++) {
            TextView c = (TextView) candidates.getChildAt(i);
            // Hidden candidates are skipped, so only a candidate that can still be picked matches.
            if (c.getVisibility() == View.VISIBLE && c.getText().toString().equals(text)) {
                return c;
            }
        }
        throw new AssertionError("no candidate " + text);
    }
}
