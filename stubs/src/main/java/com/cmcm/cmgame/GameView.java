package com.cmcm.cmgame;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Stand-in for the CM game centre SDK's game list view: one button per hosted game. A tap starts the game
 * (reported through the click callback) and a second tap, or leaving the screen, ends it (the seconds played
 * are reported through the play-time callback).
 */
public class GameView extends LinearLayout {

    private String playingId;
    private Button playingButton;
    private long startedAt;

    public GameView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Fills the view with the hosted games. */
    public void inflate(Activity activity) {
        removeAllViews();
        for (final String id : CmGameSdk.gameIds()) {
            final Button button = new Button(activity);
            button.setText(CmGameSdk.gameName(id));
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean same = id.equals(playingId);
                    stopGame();
                    if (!same) {
                        playingId = id;
                        playingButton = button;
                        startedAt = SystemClock.elapsedRealtime();
                        button.setText(CmGameSdk.gameName(id) + " ▶");
                        CmGameSdk.reportClick(id);
                    }
                }
            });
            addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void stopGame() {
        if (playingId == null) {
            return;
        }
        int seconds = (int) ((SystemClock.elapsedRealtime() - startedAt) / 1000);
        playingButton.setText(CmGameSdk.gameName(playingId));
        String id = playingId;
        playingId = null;
        playingButton = null;
        CmGameSdk.reportPlayTime(id, seconds);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility != VISIBLE) {
            stopGame();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopGame();
        super.onDetachedFromWindow();
    }
}
