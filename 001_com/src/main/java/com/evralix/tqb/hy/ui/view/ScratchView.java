/*
 * onSizeChanged paints a fresh grey cover bitmap with its caption and resets the grid. onDraw
 * shows that bitmap, and onTouchEvent turns finger motion into erase calls. Each erase cuts
 * through the cover with a CLEAR stroke and marks grid cells. erase reports progress after every
 * stroke piece, while checkCompleted runs only when the finger lifts or the gesture is cancelled.
 * Once completed is set nothing resets it, so touches are ignored from then on.
 */
package com.evralix.tqb.hy.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;

/**
 * A scratch-off cover: a finger drawn over it clears a wide stroke. The cleared share is measured on a
 * 20 x 20 grid (a cell counts once the stroke covers its centre); each change is reported as a percent,
 * and once {@link #COMPLETE_PERCENT} is reached the card counts as scratched (reported once).
 */
public class ScratchView extends View {

    public interface EraseStatusListener {
        void onProgress(int percent);

        void onCompleted(View view);
    }

    /** Share of the cover (percent) that must be cleared for the card to count as scratched. */
    public static final int COMPLETE_PERCENT = 60;
    private static final int GRID = 20;

    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One entry per grid cell, row-major: index = row * 20 + col. clearedCount counts the true
     * entries.
     */
    private final boolean[] cleared = new boolean[GRID * GRID];
    private final float brush;
    private Bitmap cover;
    private Canvas coverCanvas;
    private EraseStatusListener listener;
    private int clearedCount;
    /**
     * Starts at -1 so the first erase always reports, even at 0 percent.
     */
    private int lastPercent = -1;
    private boolean completed;
    private float lastX;
    private float lastY;

    public ScratchView(Context context) {
        this(context, null);
    }

    public ScratchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScratchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The brush is 24 dp wide. A cell counts once its centre lies within half of that, 12 dp,
        // of the stroke's centre line.
        brush = 24 * getResources().getDisplayMetrics().density;
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeWidth(brush);
        textPaint.setColor(0xFF757575);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(18 * getResources().getDisplayMetrics().density);
    }

    public void setEraseStatusListener(EraseStatusListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero size would make createBitmap throw, so the old cover is kept.
        if (w <= 0 || h <= 0) {
            return;
        }
        cover = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        coverCanvas = new Canvas(cover);
        // Opaque grey fill; CLEAR strokes make these pixels transparent, so whatever lies under
        // the view shows through.
        coverCanvas.drawColor(0xFFC0C0C0);
        coverCanvas.drawText("刮开涂层", w / 2f, h / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        // A resize starts the count over because the cell sizes change; lastPercent and completed
        // keep their values.
        Arrays.fill(cleared, false);
        clearedCount = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cover != null) {
            canvas.drawBitmap(cover, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false for ACTION_DOWN means no later events of that gesture come here.
        if (completed || cover == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the gesture once scratching
                    // starts.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // A zero-length segment clears a round dot at the touch point.
                erase(x, y, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Joins to the previous point, so fast moves leave a continuous stroke.
                erase(lastX, lastY, x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                erase(lastX, lastY, x, y);
                checkCompleted();
                // Returns before lastX and lastY are updated; the next ACTION_DOWN sets its own
                // start point.
                return true;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    /** Clears the stroke from (x0, y0) to (x1, y1) and marks the grid cells it covers. */
    private void erase(float x0, float y0, float x1, float y1) {
        coverCanvas.drawLine(x0, y0, x1, y1, erasePaint);
        float cellW = getWidth() / (float) GRID;
        float cellH = getHeight() / (float) GRID;
        float r = brush / 2;
        for (int row = 0; row < GRID; row++) {
            for (int col = 0; col < GRID; col++) {
                int i = row * GRID + col;
                // All 400 cells are tested on each event; cells already cleared are skipped before
                // the distance test.
                if (!cleared[i] && distance((col + 0.5f) * cellW, (row + 0.5f) * cellH, x0, y0, x1, y1) <= r) {
                    cleared[i] = true;
                    clearedCount++;
                }
            }
        }
        invalidate();
        // Integer percent of 400 cells, rounded down: 241 cells give 60.
        int percent = clearedCount * 100 / cleared.length;
        if (percent != lastPercent) {
            lastPercent = percent;
            if (listener != null) {
                listener.onProgress(percent);
            }
        }
    }

    private void checkCompleted() {
        // Uses the last reported percent, so reaching 60 mid-stroke completes the card only when
        // the finger lifts.
        if (!completed && lastPercent >= COMPLETE_PERCENT) {
            completed = true;
            if (listener != null) {
                listener.onCompleted(this);
            }
        }
    }

    /** Distance from point (px, py) to the segment (x0, y0)-(x1, y1). */
    private static float distance(float px, float py, float x0, float y0, float x1, float y1) {
        float dx = x1 - x0;
        float dy = y1 - y0;
        float len2 = dx * dx + dy * dy;
        // t is the point's projection onto the segment, clamped to 0..1 so the nearest point stays
        // on the segment. A zero-length segment uses its start. Example: segment (0,0)-(10,0) and
        // point (15,3): t clamps to 1, and the distance to (10,0) is sqrt(34), about 5.83.
        float t = len2 == 0 ? 0 : Math.max(0, Math.min(1, ((px - x0) * dx + (py - y0) * dy) / len2));
        float ex = x0 + t * dx - px;
        float ey = y0 + t * dy - py;
        return (float) Math.sqrt(ex * ex + ey * ey);
    }
}
