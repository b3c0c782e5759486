package com.evralix.tqb.hy.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evralix.tqb.hy.R;
import com.evralix.tqb.hy.model.domain.idiom.IdiomItem;
import com.evralix.tqb.hy.ui.dialog.BookkeepingRewardDialogA;
import com.evralix.tqb.hy.utils.GameUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stub.server.StubServers;

@RunWith(RobolectricTestRunner.class)
public class IdiomActivityTest {

    @Before
    public void setUp() {
        StubServers.startAll();
    }

    /** A wrong pick marks the blank, right picks fill it in, the last one pays and deals level 2. */
    @Test
    public void fillingTheBoardFinishesTheLevel() {
        IdiomActivity activity = Robolectric.buildActivity(IdiomActivity.class).setup().get();
        ViewGroup board = activity.findViewById(R.id.idiom_board);
        ViewGroup candidates = activity.findViewById(R.id.idiom_candidates);

        View first = blank(board, IdiomItem.IDIOM_TYPE_CURRENT_PENDING);
        IdiomItem firstCell = (IdiomItem) first.getTag();
        for (int i = 0; i < candidates.getChildCount(); i++) {
            TextView c = (TextView) candidates.getChildAt(i);
            if (!c.getText().toString().equals(firstCell.getIdiom())) {
                c.performClick();
                break;
            }
        }
        assertEquals(IdiomItem.IDIOM_TYPE_ERROR, firstCell.getIdiomType());

        int blanks = 0;
        for (int i = 0; i < board.getChildCount(); i++) {
            if (((IdiomItem) board.getChildAt(i).getTag()).isPending()) {
                blanks++;
            }
        }
        for (int n = 0; n < blanks; n++) {
            View cellView = n == 0 ? first : blank(board, IdiomItem.IDIOM_TYPE_CURRENT_PENDING);
            IdiomItem cell = (IdiomItem) cellView.getTag();
            cellView.performClick();
            pick(candidates, cell.getIdiom()).performClick();
            assertEquals(IdiomItem.IDIOM_TYPE_FILLED_IN, cell.getIdiomType());
        }
        ShadowLooper.idleMainLooper();

        assertEquals(2, GameUtil.getIdiomLevel());
        assertEquals(activity.getString(R.string.idiom_level, 2),
                ((TextView) activity.findViewById(R.id.idiom_level)).getText().toString());
        assertEquals(BookkeepingRewardDialogA.class, ShadowDialog.getLatestDialog().getClass());
    }

    private static View blank(ViewGroup board, int type) {
        for (int i = 0; i < board.getChildCount(); i++) {
            if (((IdiomItem) board.getChildAt(i).getTag()).getIdiomType() == type) {
                return board.getChildAt(i);
            }
        }
        throw new AssertionError("no cell of type " + type);
    }

    private static View pick(ViewGroup candidates, String text) {
        for (int i = 0; i < candidates.getChildCount(); i++) {
            TextView c = (TextView) candidates.getChildAt(i);
            if (c.getVisibility() == View.VISIBLE && c.getText().toString().equals(text)) {
                return c;
            }
        }
        throw new AssertionError("no candidate " + text);
    }
}
