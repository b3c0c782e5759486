package stub.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Shared part of the ad network stand-ins (ByteDance CSJ, Kuaishou): which slots have no fill, how long
 * each network takes to answer, and the placeholder creative (one solid shape with the word 广告).
 */
public final class StandInAds {

    /** Slots that answer "no ad", as "NETWORK:slotId" (NETWORK is CSJ or KS). */
    private static final Set<String> NO_FILL = new HashSet<>();
    /** Slots that answer with an empty ad list, as "NETWORK:slotId". */
    private static final Set<String> EMPTY = new HashSet<>();
    /** Answer delay in ms per network; 0 when not set. */
    private static final Map<String, Long> DELAY = new HashMap<>();
    /** Channels the maker's ad SDK names per code id in place of its own; a null array names a null list. */
    private static final Map<String, String[]> CHANNELS = new HashMap<>();

    private StandInAds() {
    }

    public static synchronized void setNoFill(String network, String slotId, boolean noFill) {
        mark(NO_FILL, network, slotId, noFill);
    }

    public static synchronized boolean hasFill(String network, String slotId) {
        return !NO_FILL.contains(network + ":" + slotId);
    }

    public static synchronized void setEmpty(String network, String slotId, boolean empty) {
        mark(EMPTY, network, slotId, empty);
    }

    private static void mark(Set<String> slots, String network, String slotId, boolean on) {
        if (on) {
            slots.add(network + ":" + slotId);
        } else {
            slots.remove(network + ":" + slotId);
        }
    }

    public static synchronized boolean answersEmpty(String network, String slotId) {
        return EMPTY.contains(network + ":" + slotId);
    }

    /** Makes the maker's ad SDK name these networks (e.g. "KS", "GDT") for the code id; null for a null list. */
    public static synchronized void setChannels(String codeId, String... networks) {
        CHANNELS.put(codeId, networks);
    }

    public static synchronized String[] channels(String codeId, String[] otherwise) {
        return CHANNELS.containsKey(codeId) ? CHANNELS.get(codeId) : otherwise;
    }

    public static synchronized void setDelay(String network, long ms) {
        DELAY.put(network, ms);
    }

    public static synchronized void reset() {
        NO_FILL.clear();
        EMPTY.clear();
        DELAY.clear();
        CHANNELS.clear();
    }

    /** Runs the network's answer on the main thread after its delay, as a network round trip would. */
    public static void answer(String network, Runnable r) {
        Long ms;
        synchronized (StandInAds.class) {
            ms = DELAY.get(network);
        }
        new Handler(Looper.getMainLooper()).postDelayed(r, ms == null ? 0 : ms);
    }

    public static void post(Runnable r, long ms) {
        new Handler(Looper.getMainLooper()).postDelayed(r, ms);
    }

    /**
     * The creative: a solid block with 广告 in the middle; when corner is given, a small button with
     * that word in the top right corner (跳过 or ×), whose click goes to onCorner.
     */
    public static FrameLayout placeholder(Context ctx, int color, String corner, View.OnClickListener onCorner) {
        FrameLayout box = new Creative(ctx);
        box.setBackgroundColor(color);
        TextView word = new TextView(ctx);
        word.setText("广告");
        word.setTextColor(Color.WHITE);
        word.setTextSize(24);
        box.addView(word, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        if (corner != null) {
            TextView button = new TextView(ctx);
            button.setText(corner);
            button.setTextColor(Color.BLACK);
            button.setBackgroundColor(Color.WHITE);
            button.setPadding(16, 8, 16, 8);
            button.setOnClickListener(onCorner);
            box.addView(button, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        return box;
    }

    /**
     * Gives the creative the size its slot asked for, in dp, scaled down to its container's width where
     * that is narrower; without one, the container's width and the creative's own height.
     */
    public static void size(View view, float widthDp, float heightDp) {
        Creative box = (Creative) view;
        float density = box.getResources().getDisplayMetrics().density;
        box.askedWidth = Math.round(widthDp * density);
        box.askedHeight = Math.round(heightDp * density);
        box.setLayoutParams(new ViewGroup.LayoutParams(box.askedWidth > 0 && box.askedHeight > 0
                ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** The creative's box: the size asked for (px, 0 when none), no wider than what its container gives. */
    private static final class Creative extends FrameLayout {
        int askedWidth;
        int askedHeight;

        Creative(Context ctx) {
            super(ctx);
        }

        @Override
        protected void onMeasure(int widthSpec, int heightSpec) {
            if (askedWidth > 0 && askedHeight > 0) {
                int width = MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED ? askedWidth
                        : Math.min(askedWidth, MeasureSpec.getSize(widthSpec));
                widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                heightSpec = MeasureSpec.makeMeasureSpec(askedHeight * width / askedWidth, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthSpec, heightSpec);
        }
    }

    /** Calls onShow once, after the view is first attached to a window (when a person can see it). */
    public static void onFirstShow(final View view, final Runnable onShow) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                view.removeOnAttachStateChangeListener(this);
                post(onShow, 0);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
