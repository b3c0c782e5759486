/*
 * levels is read once in onCreate. loadLevel builds the cell model, the blank list and the
 * candidate views for the stored level. The click handlers change cell types and wrongPicks, and
 * then showCells redraws every board view from that state. The board's child views are added in
 * the same order as cells, so a cell's index in cells is also its view's child index, and
 * wrongPicks relies on that.
 */
package com.evralix.tqb.hy.ui.activity;

import android.os.Bundle;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.evralix.tqb.hy.R;
import com.evralix.tqb.hy.base.BaseActivity;
import com.evralix.tqb.hy.manager.TaskRewardManager;
import com.evralix.tqb.hy.model.domain.idiom.IdiomItem;
import com.evralix.tqb.hy.ui.dialog.BookkeepingRewardDialogA;
import com.evralix.tqb.hy.utils.FileUtil;
import com.evralix.tqb.hy.utils.GameUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Idiom game: a crossword of four-character idioms with some characters blanked out. The player
 * picks a blank, then a character from the candidates below. A right pick fills the blank in, a
 * wrong one marks it as an error until the right character goes in. A board with every blank
 * filled pays a reward and moves on to the next level (GameUtil's idiom level, from 1). The levels
 * come from assets/idiom_levels.json and start over after the last one.
 */
public class IdiomActivity extends BaseActivity {

    /**
     * Read from the app's assets in onCreate.
     */
    private static final String LEVELS_FILE = "idiom_levels.json";

    private TextView levelView;
    private GridLayout boardView;
    private GridLayout candidatesView;

    private JSONArray levels;
    /**
     * The level as GameUtil stores it, counted from 1.
     */
    private int level;
    /**
     * Board width in cells; cellAt depends on it to turn x and y into an index.
     */
    private int columns;
    /**
     * Row by row, columns * rows cells; cells no idiom passes through stay placeholders.
     */
    private final List<IdiomItem> cells = new ArrayList<>();
    /**
     * The blanks in pendingIndex order.
     */
    private final List<IdiomItem> blanks = new ArrayList<>();
    /**
     * The wrong character shown in an error cell, by cell index.
     */
    private final SparseArray<String> wrongPicks = new SparseArray<>();
    /**
     * The blank that the next candidate goes into, or null once the board is complete; candidate
     * clicks are ignored while it is null.
     */
    private IdiomItem current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idiom);
        levelView = findViewById(R.id.idiom_level);
        boardView = findViewById(R.id.idiom_board);
        candidatesView = findViewById(R.id.idiom_candidates);
        findViewById(R.id.idiom_back).setOnClickListener(v -> finish());
        // A missing or unparsable levels file ends screen creation with an IllegalStateException.
        try {
            levels = new JSONArray(readAsset(LEVELS_FILE));
            loadLevel();
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("bad " + LEVELS_FILE, e);
        }
    }

    /**
     * Reads the asset in 4 KB chunks until read returns no more bytes, then decodes the bytes as
     * UTF-8; the stream is closed even when reading fails.
     */
    private String readAsset(String name) throws IOException {
        InputStream in = getAssets().open(name);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            FileUtil.closeIO(in);
        }
    }

    /**
     * Builds the board and the candidates of the stored level.
     */
    private void loadLevel() throws JSONException {
        level = GameUtil.getIdiomLevel();
        // Levels repeat: with 3 entries, level 4 gives (4 - 1) % 3 = 0, the first entry again. An
        // empty array makes the modulo divide by zero.
        JSONObject data = levels.getJSONObject((level - 1) % levels.length());
        JSONArray idioms = data.getJSONArray("idioms");
        columns = 0;
        int rows = 0;
        // The board is the bounding box of all the idioms: a 4-character idiom across at x = 2
        // needs 6 columns, and one down at y = 0 needs 4 rows.
        for (int i = 0; i < idioms.length(); i++) {
            JSONObject idiom = idioms.getJSONObject(i);
            int len = idiom.getString("word").length();
            boolean across = idiom.getBoolean("across");
            columns = Math.max(columns, idiom.getInt("x") + (across ? len : 1));
            rows = Math.max(rows, idiom.getInt("y") + (across ? 1 : len));
        }
        // Cleared because loadLevel runs again on the same activity after each finished level.
        cells.clear();
        blanks.clear();
        wrongPicks.clear();
        // Row by row: with 6 columns, index 14 is x = 2, y = 2.
        for (int i = 0; i < columns * rows; i++) {
            IdiomItem cell = new IdiomItem();
            cell.setPosX(i % columns);
            cell.setPosY(i / columns);
            cells.add(cell);
        }
        // A cell where two idioms cross is written by both, keeps the later idiom's character and
        // lists both words.
        for (int i = 0; i < idioms.length(); i++) {
            JSONObject idiom = idioms.getJSONObject(i);
            String word = idiom.getString("word");
            boolean across = idiom.getBoolean("across");
            for (int k = 0; k < word.length(); k++) {
                IdiomItem cell = cellAt(idiom.getInt("x") + (across ? k : 0), idiom.getInt("y") + (across ? 0 : k));
                cell.setIdiom(word.substring(k, k + 1));
                cell.setIdiomType(IdiomItem.IDIOM_TYPE_NORMAL);
                if (cell.getIdioms() == null) {
                    cell.setIdioms(new ArrayList<>());
                }
                cell.getIdioms().add(word);
            }
        }
        List<String> candidates = new ArrayList<>();
        JSONArray blankPositions = data.getJSONArray("blanks");
        // Each blank adds its own right character, so every blank's answer is among the
        // candidates. Its position in the JSON array becomes its pendingIndex.
        for (int i = 0; i < blankPositions.length(); i++) {
            JSONArray pos = blankPositions.getJSONArray(i);
            IdiomItem cell = cellAt(pos.getInt(0), pos.getInt(1));
            cell.setPending(true);
            cell.setPendingIndex(i);
            cell.setIdiomType(IdiomItem.IDIOM_TYPE_PENDING);
            blanks.add(cell);
            candidates.add(cell.getIdiom());
        }
        // optString returns an empty string when "extra" is absent, which adds no decoys; each
        // character of extra becomes one decoy.
        String extra = data.optString("extra");
        for (int i = 0; i < extra.length(); i++) {
            candidates.add(extra.substring(i, i + 1));
        }
        // The same level always deals its candidates in the same order.
        Collections.shuffle(candidates, new Random(level));
        current = null;
        // Starts on the first blank. A level with no blanks makes this get throw.
        select(blanks.get(0));

        levelView.setText(getString(R.string.idiom_level, level));
        boardView.removeAllViews();
        boardView.setColumnCount(columns);
        // Cells share 90% of the screen width and are capped at 48 dp: a 1080 px wide screen with
        // 6 columns gives 162 px, cut to 144 px at density 3. The view gets size minus 4 dp to
        // leave room for its 2 dp margins.
        int size = Math.min(getResources().getDisplayMetrics().widthPixels * 9 / 10 / columns, dp(48));
        for (IdiomItem cell : cells) {
            TextView view = cellView(size - dp(4));
            // The tag links each view to its cell; the click handler and showCells read it back.
            view.setTag(cell);
            view.setOnClickListener(v -> onCellClicked((IdiomItem) v.getTag()));
            boardView.addView(view);
        }
        candidatesView.removeAllViews();
        for (String candidate : candidates) {
            TextView view = cellView(dp(44));
            view.setText(candidate);
            view.setBackgroundColor(getResources().getColor(R.color.idiom_candidate));
            view.setTextColor(getResources().getColor(R.color.idiom_candidate_text));
            view.setOnClickListener(v -> onCandidateClicked((TextView) v));
            candidatesView.addView(view);
        }
        showCells();
    }

    /**
     * An x or y outside the computed board throws or lands on the wrong cell.
     */
    private IdiomItem cellAt(int x, int y) {
        return cells.get(y * columns + x);
    }

    /**
     * The converted pixel value is truncated to an int.
     */
    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private TextView cellView(int size) {
        TextView view = new TextView(this);
        GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
        lp.width = size;
        lp.height = size;
        lp.setMargins(dp(2), dp(2), dp(2), dp(2));
        view.setLayoutParams(lp);
        view.setGravity(Gravity.CENTER);
        // The text fills 55% of the cell so one character fits.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * 0.55f);
        return view;
    }

    /**
     * A blank (empty, or holding a wrong pick) becomes the one the next candidate goes into.
     */
    private void onCellClicked(IdiomItem cell) {
        if (cell.isPending() && cell.getIdiomType() != IdiomItem.IDIOM_TYPE_FILLED_IN) {
            select(cell);
            showCells();
        }
    }

    private void select(IdiomItem cell) {
        // Only a selection still in its plain selected state goes back to pending; an error cell
        // keeps its type and its wrong pick, and a filled cell stays filled.
        if (current != null && current.getIdiomType() == IdiomItem.IDIOM_TYPE_CURRENT_PENDING) {
            current.setIdiomType(IdiomItem.IDIOM_TYPE_PENDING);
        }
        current = cell;
        if (cell != null) {
            // Reselecting an error cell drops its wrong pick, so it shows empty again.
            wrongPicks.remove(cells.indexOf(cell));
            cell.setIdiomType(IdiomItem.IDIOM_TYPE_CURRENT_PENDING);
        }
    }

    /**
     * Puts the candidate into the selected blank. A right character fills it in, takes the
     * candidate away and selects the next open blank; a wrong one marks the blank as an error and
     * leaves it selected. The last blank filled finishes the level.
     */
    private void onCandidateClicked(TextView candidate) {
        if (current == null) {
            return;
        }
        String text = candidate.getText().toString();
        // A wrong pick stays selected and its candidate stays visible, so the player can try again
        // straight away.
        if (!text.equals(current.getIdiom())) {
            current.setIdiomType(IdiomItem.IDIOM_TYPE_ERROR);
            wrongPicks.put(cells.indexOf(current), text);
            showCells();
            return;
        }
        current.setIdiomType(IdiomItem.IDIOM_TYPE_FILLED_IN);
        wrongPicks.remove(cells.indexOf(current));
        // INVISIBLE keeps the candidate's slot in the grid, so the other candidates do not shift.
        candidate.setVisibility(View.INVISIBLE);
        IdiomItem next = null;
        // Searches forward from the filled blank and wraps around: with 4 blanks and pendingIndex
        // 2 it checks 3, 0, 1 and then 2, which is already filled and so is skipped.
        for (int i = 1; i <= blanks.size() && next == null; i++) {
            IdiomItem blank = blanks.get((current.getPendingIndex() + i) % blanks.size());
            if (blank.getIdiomType() != IdiomItem.IDIOM_TYPE_FILLED_IN) {
                next = blank;
            }
        }
        if (next == null) {
            current = null;
            showCells();
            onLevelDone();
        } else {
            select(next);
            showCells();
        }
    }

    /**
     * Pays the level's reward (the dialog credits the coins) and deals the next level.
     */
    private void onLevelDone() {
        // Stored first, because loadLevel reads the level back from GameUtil.
        GameUtil.setIdiomLevel(level + 1);
        // The dialog opens over the screen while the next board is built behind it.
        new BookkeepingRewardDialogA(this, BookkeepingRewardDialogA.TYPE_GOLD, TaskRewardManager.getNormalReward()).show();
        try {
            loadLevel();
        } catch (JSONException e) {
            throw new IllegalStateException("bad " + LEVELS_FILE, e);
        }
    }

    private void showCells() {
        // Child index i equals the cell's index, which is why wrongPicks.get(i) finds the right
        // wrong pick.
        for (int i = 0; i < boardView.getChildCount(); i++) {
            TextView view = (TextView) boardView.getChildAt(i);
            IdiomItem cell = (IdiomItem) view.getTag();
            int colour;
            String text = cell.getIdiom();
            switch (cell.getIdiomType()) {
                case IdiomItem.IDIOM_TYPE_PLACEHOLDER:
                    view.setText("");
                    view.setBackgroundColor(0);
                    // Placeholders are blanked and skip the shared text colour below.
                    continue;
                case IdiomItem.IDIOM_TYPE_PENDING:
                    colour = R.color.idiom_cell_pending;
                    // Blanks hide their character until it is filled in.
                    text = "";
                    break;
                case IdiomItem.IDIOM_TYPE_CURRENT_PENDING:
                    colour = R.color.idiom_cell_current;
                    text = "";
                    break;
                case IdiomItem.IDIOM_TYPE_FILLED_IN:
                    colour = R.color.idiom_cell_filled;
                    break;
                case IdiomItem.IDIOM_TYPE_ERROR:
                    colour = R.color.idiom_cell_error;
                    text = wrongPicks.get(i);
                    break;
                default:
                    // Ordinary idiom cells show their character on the normal colour.
                    colour = R.color.idiom_cell_normal;
                    break;
            }
            view.setText(text);
            view.setTextColor(getResources().getColor(R.color.idiom_text));
            view.setBackgroundColor(getResources().getColor(colour));
        }
    }
}
