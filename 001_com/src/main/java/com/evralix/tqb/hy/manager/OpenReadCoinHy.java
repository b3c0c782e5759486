package com.evralix.tqb.hy.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlenex.hyadassemblexopensdk.hyadassemblexopenad.HyAdAssembleXOpenBanner;
import com.dorlenex.hyadassemblexopensdk.hyadassemblexopenad.HyAdAssembleXOpenImage;
import com.dorlenex.hyadassemblexopensdk.hyadassemblexopenad.HyAdAssembleXOpenMotivateVideo;
import com.dorlenex.hyadassemblexopensdk.interfoot.HyAdAssembleXOpenBannerListener;
import com.dorlenex.hyadassemblexopensdk.interfoot.HyAdAssembleXOpenImageListener;
import com.dorlenex.hyadassemblexopensdk.interfoot.HyAdAssembleXOpenMotivateVideoListener;
import com.dorlenex.hygamexopensdk.hygamexopengame.HyGameXOpenAdslotInfo;
import com.dorlenex.hygamexopensdk.hygamexopengame.HyGameXOpenReadCoin;
import com.dorlenex.hygamexopensdk.hygamexopengame.HyGameXOpenSaveCoin;
import com.dorlenex.hygamexopensdk.hygamexopengame.HyGameXOpenWithdrawPage;
import com.dorlenex.hygamexopensdk.interfoot.HyGameXOpenReadCoinListener;
import com.dorlenex.hygamexopensdk.interfoot.HyGameXOpenSaveCoinListener;
import com.dorlenex.hygamexopensdk.interfoot.HyGameXOpenWithdrawPageListener;
import com.evralix.tqb.hy.event.CoinEvent;

import org.greenrobot.eventbus.EventBus;

import java.text.DecimalFormat;

/**
 * The app's calls into the game SDK (coins, withdrawal page) and the ad assembly (banner, image
 * ad, rewarded video). Results that change a view are posted to the main thread, whatever thread
 * the SDK answers on.
 */
public class OpenReadCoinHy {
    private static final String TAG = "OpenReadCoinHy";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Coins worth one yuan, for showing the balance as money.
     */
    public static final int COINS_PER_YUAN = 10000;

    /**
     * Ad slot names as the game server lists them.
     */
    private static final String SLOT_BANNER = "横幅";
    private static final String SLOT_VIDEO = "视频";

    /**
     * Reads the coin balance into the view, e.g. "12,345". A failed read leaves the view as it is.
     */
    public static void openReadCoin(final TextView view) {
        readCoin(view, false);
    }

    /**
     * Reads the coin balance into the view as yuan with two decimals, cut (not rounded) to whole
     * fen, e.g. 12399 coins give "1.23".
     */
    public static void openReadCoinAsMoney(final TextView view) {
        readCoin(view, true);
    }

    private static void readCoin(final TextView view, final boolean asMoney) {
        if (view == null) {
            return;
        }
        new HyGameXOpenReadCoin(new HyGameXOpenReadCoinListener() {
            @Override
            public void onReadCoinSuccess(int errno, String coinValue) {
                final String text;
                try {
                    long coin = Math.round(Double.parseDouble(coinValue));
                    text = asMoney ? String.format("%.2f", (coin * 100 / COINS_PER_YUAN) / 100.0)
                            : new DecimalFormat("#,###").format(coin);
                } catch (NumberFormatException | NullPointerException e) {
                    Log.w(TAG, "coin value: " + coinValue);
                    return;
                }
                MAIN.post(() -> view.setText(text));
            }

            @Override
            public void onReadCoinError(int errno, String e) {
                Log.w(TAG, "read coin: " + errno + " " + e);
            }
        });
    }

    /**
     * Adds coins to the player's balance on the game server; once it holds them, a CoinEvent lets
     * the shown balances read it again.
     */
    public static void addCoin(int coin) {
        new HyGameXOpenSaveCoin(String.valueOf(coin), new HyGameXOpenSaveCoinListener() {
            @Override
            public void onSaveCoinSuccess(int errno, String data, String msg) {
                Log.i(TAG, "save coin " + coin + ": " + data);
                EventBus.getDefault().post(new CoinEvent());
            }

            @Override
            public void onSaveCoinError(int errno, String e) {
                Log.w(TAG, "save coin " + coin + ": " + errno + " " + e);
            }
        });
    }

    /**
     * Opens the SDK's withdrawal page on the activity.
     */
    public static void toWithdrawal(Activity activity) {
        if (activity == null) {
            return;
        }
        new HyGameXOpenWithdrawPage(activity, true, new HyGameXOpenWithdrawPageListener() {
            @Override
            public void onWithdrawPageSuccess(int errno, String data) {
                Log.i(TAG, "withdraw page: " + data);
            }

            @Override
            public void onWithdrawPageError(int errno, String e) {
                Log.w(TAG, "withdraw page: " + errno + " " + e);
            }
        });
    }

    /**
     * Loads a banner of the given slot into the container, as wide as the screen.
     */
    public static void loadBanner(Activity activity, String adslotId, final ViewGroup container) {
        if (activity == null || container == null || adslotId == null || adslotId.isEmpty()) {
            return;
        }
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        final HyAdAssembleXOpenBanner[] banner = new HyAdAssembleXOpenBanner[1];
        banner[0] = new HyAdAssembleXOpenBanner(activity, adslotId, width, width / 4,
                new HyAdAssembleXOpenBannerListener() {
                    @Override
                    public void onAdFill(int code, String adSearchId, View view) {
                        fill(container, view);
                        banner[0].show();
                    }

                    @Override
                    public void onAdShow(int code, String adSearchId) {
                    }

                    @Override
                    public void onAdClick(int code, String adSearchId) {
                    }

                    @Override
                    public void onAdFailed(int code, String msg) {
                        Log.w(TAG, "banner: " + code + " " + msg);
                    }

                    @Override
                    public void onAdClose(int code, String adSearchId) {
                        MAIN.post(container::removeAllViews);
                    }
                });
        banner[0].load();
    }

    /**
     * Loads one image ad of the banner slot into the container (the bottom banner of a screen).
     */
    public static void loadImage(Activity activity, final ViewGroup container) {
        String adslotId = slot(SLOT_BANNER);
        if (activity == null || container == null || adslotId.isEmpty()) {
            return;
        }
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        final HyAdAssembleXOpenImage[] image = new HyAdAssembleXOpenImage[1];
        // One ad, request type 1, portrait (1), as wide as the screen.
        image[0] = new HyAdAssembleXOpenImage(activity, adslotId, 1, 1, 1,
                dm.widthPixels, dm.widthPixels / 4, new HyAdAssembleXOpenImageListener() {
            @Override
            public void onAdFill(int code, String adSearchId, View view) {
                fill(container, view);
                image[0].show();
            }

            @Override
            public void onAdShow(int code, String adSearchId) {
            }

            @Override
            public void onAdClick(int code, String adSearchId) {
            }

            @Override
            public void onAdClose(int code, String adSearchId) {
                MAIN.post(container::removeAllViews);
            }

            @Override
            public void onAdFailed(int code, String msg) {
                Log.w(TAG, "image: " + code + " " + msg);
            }

            @Override
            public void onVideoDownloadSuccess(int code, String msg) {
            }

            @Override
            public void onVideoDownloadFailed(int code, String msg) {
            }

            @Override
            public void onVideoPlayStart(int code, String msg) {
            }

            @Override
            public void onVideoPlayEnd(int code, String msg) {
            }
        });
        image[0].load();
    }

    /**
     * Loads a rewarded video of the video slot and plays it as soon as it is filled.
     */
    public static void loadVideo(Activity activity) {
        String adslotId = slot(SLOT_VIDEO);
        if (activity == null || adslotId.isEmpty()) {
            return;
        }
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        final HyAdAssembleXOpenMotivateVideo[] video = new HyAdAssembleXOpenMotivateVideo[1];
        video[0] = new HyAdAssembleXOpenMotivateVideo(activity, adslotId, dm.widthPixels, dm.heightPixels,
                new HyAdAssembleXOpenMotivateVideoListener() {
                    @Override
                    public void onAdFill(int code, String adSearchId, View view) {
                        video[0].show();
                    }

                    @Override
                    public void onAdShow(int code, String adSearchId) {
                    }

                    @Override
                    public void onAdClick(int code, String adSearchId) {
                    }

                    @Override
                    public void onAdClose(int code, String adSearchId) {
                    }

                    @Override
                    public void onAdFailed(int code, String msg) {
                        Log.w(TAG, "video: " + code + " " + msg);
                    }

                    @Override
                    public void onVideoDownloadSuccess(int code, String msg) {
                    }

                    @Override
                    public void onVideoDownloadFailed(int code, String msg) {
                    }

                    @Override
                    public void onVideoPlayStart(int code, String msg) {
                    }

                    @Override
                    public void onVideoPlayEnd(int code, String msg) {
                    }
                });
        video[0].load();
    }

    /**
     * The slot id for a slot name, or "" when the SDK has none (e.g. before login).
     */
    private static String slot(String name) {
        try {
            String id = HyGameXOpenAdslotInfo.getAdslotId(name);
            return id == null ? "" : id;
        } catch (Exception e) {
            Log.w(TAG, "no ad slot " + name + ": " + e);
            return "";
        }
    }

    private static void fill(final ViewGroup container, final View ad) {
        MAIN.post(() -> {
            if (ad.getParent() instanceof ViewGroup) {
                ((ViewGroup) ad.getParent()).removeView(ad);
            }
            container.removeAllViews();
            container.addView(ad);
            container.setVisibility(View.VISIBLE);
        });
    }
}
