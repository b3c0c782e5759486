/*
 * Shows a nine-tile lottery with today's draw count, a bottom banner ad and a back control. A
 * start tap picks one of the lucky positions at random and starts the tile animation; it is
 * allowed only while the count is above zero and no draw is running. When the animation ends, the
 * callback shows a gold reward dialog for red-packet results, updates the stored count, and loads
 * a reward video whenever the new count is a multiple of five. mCompletedNineLotteryCountToday is
 * a cached copy of GameUtil's value, re-read after each draw for the start check and the display.
 */
package com.evralix.tqb.hy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.jaeger.library.StatusBarUtil;
import com.tencent.stat.StatService;
import com.tendcloud.tenddata.TCAgent;
import com.evralix.tqb.hy.R;
import com.evralix.tqb.hy.app.AppApplication;
import com.evralix.tqb.hy.manager.OpenReadCoinHy;
import com.evralix.tqb.hy.manager.TaskRewardManager;
import com.evralix.tqb.hy.ui.dialog.BookkeepingRewardDialogA;
import com.evralix.tqb.hy.ui.view.lottery.LotteryEntity;
import com.evralix.tqb.hy.ui.view.lottery.NineTabLotteryFrameLayout;
import com.evralix.tqb.hy.ui.view.lottery.OnNineTabLotteryListener;
import com.evralix.tqb.hy.utils.GameUtil;
import com.evralix.tqb.hy.utils.ToastUtil;

import java.util.Random;

public class NineTabLotteryActivity extends com.evralix.tqb.hy.base.BaseActivity {
    private TextView vLotteryNumberTv;
    private NineTabLotteryFrameLayout vNineTabLotteryLayoutFl;
    private int mCompletedNineLotteryCountToday;
    /**
     * 哪几个是大奖，支持多个。
     */
    private final static int[] mLuckyPositions = new int[]{0,2,4,6};
    /**
     * 底部广告
     */
    private ConstraintLayout vBottomBannerAdCl;

    private String TAG = "hq";

    private String adslotId = null;

    /**
     * Amount shown in the gold dialog. It is drawn once per screen from randomInt(20, 50), so
     * every win on this screen shows the same amount.
     */
    private int mAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nine_tab_lottery);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtil.setTransparent(this);
        // Binding first sets up the click on black_nl. initView must run before initData, which
        // writes to the count text view and fills the banner container.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
        //加载抽奖次数
        setCompletedCountToday();
        //加载抽奖工具底部内容
        loadTTExpressAd();
        mAmount = TaskRewardManager.randomInt(20, 50);
    }

    private void initView() {
        vLotteryNumberTv = this.findViewById(R.id.lottery_number_tv);
        vNineTabLotteryLayoutFl = this.findViewById(R.id.tqb_nine_tab_lottery_view_layout);
        vBottomBannerAdCl = this.findViewById(R.id.tqb_bottom_banner_ad_cl);

        vBottomBannerAdCl.setVisibility(View.VISIBLE);
        vNineTabLotteryLayoutFl.addOnNineTabLotteryListener(new OnNineTabLotteryListener() {

            @Override
            public void onLotteryEnd(int position, LotteryEntity lotteryEntity) {
                // A null entity ends the draw without updating the count or loading a video.
                if (lotteryEntity == null){
                    return;
                }
                if (lotteryEntity.getLotteryType() == LotteryEntity.TYPE_RED_PACKET) {
                    AppApplication.getMtaAdWeightConfig("ADW_BONUS_POPUP_BANNER",
                            "[{\"key\":1,\"weight\":5},{\"key\":2,\"weight\":5},{\"key\":3,\"weight\":0}]");
                    BookkeepingRewardDialogA bookkeepingRewardDialogA = new BookkeepingRewardDialogA(NineTabLotteryActivity.this, BookkeepingRewardDialogA.TYPE_GOLD,mAmount);
                    bookkeepingRewardDialogA.show();
                }
                // The stored count is updated first and then re-read, so the modulo check below
                // sees the new value.
                GameUtil.setCompletedNineLotteryCountToday();
                setCompletedCountToday();
                // 0 % 5 is also 0, so a count of zero loads a reward video too. For example, 5, 10
                // and 0 trigger it, while 4 does not.
                if (mCompletedNineLotteryCountToday % 5 == 0) {
                    loadRewardVideo();
                }
            }

            @Override
            public void onLotteryStart() {
                // A tap during a running draw is ignored, so one draw cannot overlap another.
                if (vNineTabLotteryLayoutFl.isLotteryRunning()) {
                    return;
                }
                if (mCompletedNineLotteryCountToday > 0) {
                    // Seeded with the current time. nextInt(4) gives an index from 0 to 3, so an
                    // index of 2 sets the lucky tile to position 4.
                    Random rand = new Random(System.currentTimeMillis());
                    int temp = rand.nextInt(mLuckyPositions.length);
                    int luckNum = mLuckyPositions[temp];
                    vNineTabLotteryLayoutFl.setLuckNum(luckNum);
                    vNineTabLotteryLayoutFl.startAnim();
                    // Both analytics services record the same start event.
                    TCAgent.onEvent(NineTabLotteryActivity.this,"LOTTERY_MARQUEE_START");
                    StatService.trackCustomEvent(NineTabLotteryActivity.this, "LOTTERY_MARQUEE_START");
                    return;
                }
                ToastUtil.showShort(getApplicationContext(), "今日抽奖抽奖次数已用完,请明日再来！");
            }
        });

    }

    private void setCompletedCountToday() {
        mCompletedNineLotteryCountToday = GameUtil.getCompletedNineLotteryCountToday();
        String text = getString(R.string.tqb_completed_nine_lottery_count_today, mCompletedNineLotteryCountToday);
        SpannableString spannableString = new SpannableString(text);
        // Opaque yellow, applied over the same range that is enlarged to twice the size.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFFFFFF00);
        // The styled range skips the first two and last three characters; a 10-character text gets
        // indices 2 to 6 styled. The formatted text needs at least five characters, or the end
        // falls below the start and setSpan throws.
        spannableString.setSpan(foregroundColorSpan, 2, spannableString.length() - 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(2.0f);
        spannableString.setSpan(relativeSizeSpan, 2, spannableString.length() - 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        vLotteryNumberTv.setText(spannableString);
    }

    private void loadTTExpressAd() {
        // The banner helper fills vBottomBannerAdCl directly, with this screen as context.
        OpenReadCoinHy.loadImage(this, vBottomBannerAdCl);
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Replaces whatever the container held with the rendered ad view.
                vBottomBannerAdCl.removeAllViews();
                vBottomBannerAdCl.addView(view);
                vBottomBannerAdCl.setVisibility(View.VISIBLE);
            }
        });
    }

    private void loadRewardVideo() {
        // Called from onLotteryEnd whenever the refreshed count is a multiple of five.
        OpenReadCoinHy.loadVideo(NineTabLotteryActivity.this);
    }

    @OnClick(R.id.black_nl)
    public void onViewClicked() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens HomeActivity and closes this screen, and the event still goes on to the
        // superclass. The black_nl control only finishes, without opening HomeActivity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(NineTabLotteryActivity.this, HomeActivity.class));
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
