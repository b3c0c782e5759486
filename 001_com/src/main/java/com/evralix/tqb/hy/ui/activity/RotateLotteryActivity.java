/*
 * Runs a daily rotating card lottery screen. A tap on start picks one of three lucky slots at
 * random and tells RotateLotteryLayout to spin to it. When the layout reports the end of a spin, a
 * red-packet result shows a gold reward dialog. The count persisted in GameUtil is then re-read,
 * the label and progress bar are updated, and every fifth count starts a rewarded video load. The
 * cached count field is the shared state: a draw is refused when it is zero or less, and progress
 * and milestone claims use 100 minus it.
 */
package com.evralix.tqb.hy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.jaeger.library.StatusBarUtil;
import com.tencent.stat.StatService;
import com.tendcloud.tenddata.TCAgent;
import com.evralix.tqb.hy.R;
import com.evralix.tqb.hy.app.AppApplication;
import com.evralix.tqb.hy.manager.OpenReadCoinHy;
import com.evralix.tqb.hy.manager.TaskRewardManager;
import com.evralix.tqb.hy.ui.dialog.BookkeepingRewardDialogA;
import com.evralix.tqb.hy.ui.view.lottery.LotteryCompleteProgressView;
import com.evralix.tqb.hy.ui.view.lottery.LotteryEntity;
import com.evralix.tqb.hy.ui.view.lottery.OnNineTabLotteryListener;
import com.evralix.tqb.hy.ui.view.lottery.RotateLotteryLayout;
import com.evralix.tqb.hy.utils.GameUtil;
import com.evralix.tqb.hy.utils.ToastUtil;

import java.util.Random;

/**
 * 轮牌抽奖
 */
public class RotateLotteryActivity extends com.evralix.tqb.hy.base.BaseActivity implements View.OnClickListener,
        OnNineTabLotteryListener, LotteryCompleteProgressView.OnLotteryCompleteProgressListener {
    /**
     * Gold paid for the four milestone slots, indexed by the position passed to onRewardClick:
     * position 0 pays 1000 and position 3 pays 4000.
     */
    private int[] mRewardGold = {1000, 2000, 3000, 4000};//金币奖励数量
    private TextView vOpenAutoRotate;
    /**
     * Wheel positions a spin may stop on; onLotteryStart picks one of the three with equal chance.
     */
    private static final int[] mLuckyPositions = {1, 3, 5};
    private RotateLotteryLayout vRotateLotteryRl;
    private LotteryCompleteProgressView vLotteryCompleteProgressView;
    /**
     * Cached copy of the count read from GameUtil, refreshed only by setOverLotteryCountToday, so
     * it lags after GameUtil changes until that method runs.
     */
    private int mCompletedRotateLotteryCountToday;
    private TextView vOverLotteryCount;
    private ConstraintLayout vBottomBannerAdCl;
/**
 * Red-packet gold amount, drawn once in initData, so every red-packet result during this activity
 * instance shows the same amount.
 */
private int mAmount;
    private String TAG="hq";
    private String TASK_CODE="6003";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rotate_lottery);
        // Clears fullscreen so the status bar is shown, then makes it transparent over the layout.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtil.setTransparent(RotateLotteryActivity.this);
        ButterKnife.bind(this);
        // initView must run before initData, because initData writes into the views that initView
        // looks up.
        initView();
        initData();
    }


    private void initData() {
        setOverLotteryCountToday();
        setOpenAutoRotate();
        //红包
        mAmount = TaskRewardManager.randomInt(20,50);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the bottom banner weight config, a JSON list of key/weight pairs, and requests the
        // banner on every resume rather than only on create.
        AppApplication.getMtaAdWeightConfig("ADW_BANNER_BOTTOM","[{\"key\":1,\"weight\":5},{\"key\":2,\"weight\":5}]");
        loadTTExpressAd();
    }

    private void initView() {
        vOverLotteryCount = findViewById(R.id.tqb_over_lottery_count);
        vOpenAutoRotate =  findViewById(R.id.tqb_open_auto_rotate);
        vOpenAutoRotate.setOnClickListener(this);
        vRotateLotteryRl =  findViewById(R.id.tqb_rotate_lottery_layout_rl);
        vRotateLotteryRl.addOnNineTabLotteryListener(this);
        vLotteryCompleteProgressView = findViewById(R.id.tqb_lottery_progress_view);
        vLotteryCompleteProgressView.addOnLotteryCompleteProgressListener(this);
        vBottomBannerAdCl = findViewById(R.id.tqb_bottom_banner_ad_cl);
    }

    private void setLotteryRewardProgress() {
        // Progress is 100 minus the cached count, so a count of 70 gives 30; onSizeChanged calls
        // this again when the progress view reports a size change.
        int progress = 100 - mCompletedRotateLotteryCountToday;
        vLotteryCompleteProgressView.setProgress(progress);
    }


    //抽奖结束监听
    @Override
    public void onLotteryEnd(int index,LotteryEntity lotteryEntity) {
        // Ignores null results and results that arrive after the activity started finishing, so no
        // dialog opens on a closing window.
        if(lotteryEntity!=null &&!isFinishing()){
            int lotteryType = lotteryEntity.getLotteryType();
            if(lotteryType == LotteryEntity.TYPE_RED_PACKET){
                AppApplication.getMtaAdWeightConfig("ADW_BONUS_POPUP_BANNER","[{\"key\":1,\"weight\":5},{\"key\":2,\"weight\":5},{\"key\":3,\"weight\":0}]");
                //红包弹窗
                BookkeepingRewardDialogA dialog_a = new BookkeepingRewardDialogA(this, BookkeepingRewardDialogA.TYPE_GOLD, mAmount);
                // When auto-rotate is on, completing the dialog calls setPoiinterperformClick on
                // the layout after 1000 ms; posting on the view runs it on the UI thread.
                dialog_a.addOnBookkeepingRewardListener(new BookkeepingRewardDialogA.OnBookkeepingRewardListener() {
                    @Override
                    public void onComplete() {
                        //判断是否自动抽奖
                        boolean rotateLotteryAutoOpen = GameUtil.isRotateLotteryAutoOpen();
                        if(rotateLotteryAutoOpen){
                            vRotateLotteryRl.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    vRotateLotteryRl.setPoiinterperformClick();//自动点击抽奖
                                }
                            }, 1000);
                        }

                    }
                });
                dialog_a.show();
            }

            // The count is updated in GameUtil and then re-read into the field, so the progress
            // and the modulo below both use the new value.
            GameUtil.setCompletedRotateLotteryCountToday();
            setOverLotteryCountToday();
            setLotteryRewardProgress();
            // Uses the refreshed count: if GameUtil now reports 95, then 95 % 5 is 0 and a
            // rewarded video is loaded; 94 would not load one.
            int mod = mCompletedRotateLotteryCountToday % 5;
            //每5次拉取一次视频
            if(mod == 0){
                loadRewardVideo();
            }

        }
    }


    //抽奖开始监听
    @Override
    public void onLotteryStart() {
        // A tap while the wheel is spinning is ignored, so a second target is never sent
        // mid-rotation.
        if (vRotateLotteryRl.isLotteryRunning()) {
            return;
        }
        // A count of zero or below blocks the draw with a toast and no spin.
        if(mCompletedRotateLotteryCountToday <= 0){
            ToastUtil.showShort(getApplicationContext(), "今日抽奖抽奖次数已用完,请明日再来！");
            return;
        }
        // Seeded from the clock; nextInt(3) gives 0 to 2, so a result of 2 selects position 5 from
        // mLuckyPositions.
        Random random = new Random(System.currentTimeMillis());
        int index = random.nextInt(3);
        int index_lucky = mLuckyPositions[index];
        vRotateLotteryRl.startRotate(index_lucky);


        // Analytics are logged only for draws that actually started.
        TCAgent.onEvent(this, "LOTTERY_WHEEL_START");
        StatService.trackCustomEvent(this, "LOTTERY_WHEEL_START");

    }

    private void setOpenAutoRotate(){
        // The switch icon is drawn at the right end of the text and reflects the persisted
        // GameUtil flag, not a local field.
        int openAutoRotate = GameUtil.isRotateLotteryAutoOpen() ? R.drawable.lotter_switch_button_open : R.drawable.lotter_switch_button_close;
        vOpenAutoRotate.setCompoundDrawablesWithIntrinsicBounds(null,null,getDrawable(openAutoRotate),null);
    }

    private void setOverLotteryCountToday() {
        int completedRotateLotteryCountToday = GameUtil.getCompletedRotateLotteryCountToday();
        mCompletedRotateLotteryCountToday = completedRotateLotteryCountToday;
        String overLotteryCount = getString(R.string.tqb_completed_Rotate_lottery_count_today,completedRotateLotteryCountToday);
        vOverLotteryCount.setText(overLotteryCount);
    }


    private void loadTTExpressAd() {
        OpenReadCoinHy.loadImage(this, vBottomBannerAdCl);

    }

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
            }

            @Override
            public void onAdShow(View view, int i) {
            }

            @Override
            public void onRenderFail(View view, String s, int i) {
            }

            // On a successful render the old children are removed, so the container holds only the
            // newest ad view, and then it is made visible.
            @Override
            public void onRenderSuccess(View view, float v, float v1) {
                vBottomBannerAdCl.removeAllViews();
                vBottomBannerAdCl.addView(view);
                vBottomBannerAdCl.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Toggles the persisted flag and redraws the icon; onLotteryEnd reads the same flag, so
        // the change applies from the next red-packet dialog.
        if(id == R.id.tqb_open_auto_rotate){
            //判断是否自动拉霸是否开启
            boolean rotateLotteryAutoOpen = GameUtil.isRotateLotteryAutoOpen();
            //设置自动拉霸开关的状态
            GameUtil.setRotateLotteryAutoOpen(!rotateLotteryAutoOpen);
            //展示        设置自动拉霸开关的图标
            setOpenAutoRotate();
        }
    }

    @Override
    public void onRewardClick(int position) {
        // Milestones are checked against 100 minus the cached count; with a count of 70 this is
        // 30, so positions 0 (needs 5) and 1 (needs 30) pay, while 2 and 3 show a toast.
        int overCompletedCount = 100 - mCompletedRotateLotteryCountToday;
        //奖励金币 数量
        int rewardCoin = 0;
        // Each branch pays only if its claimed flag in GameUtil is false and the threshold is met,
        // then sets the flag so a second tap shows the already-claimed toast.
        if(position == 0){//5次
            if(!GameUtil.isRotateLotteryRewardCount5()){
                if(overCompletedCount >= 5){
                    rewardCoin = mRewardGold[position];
                    GameUtil.setRotateLotteryRewardCount5(true);
                }else {
                    ToastUtil.showShort(getApplicationContext(),"未完成抽奖奖励次数");
                }
            }else {
                ToastUtil.showShort(getApplicationContext(),"已领取");
            }


            // The analytics event is sent on every tap of this slot, whether or not gold was paid.
            TCAgent.onEvent(this, "LOTTERY_WHEEL_BONUS_1");
            StatService.trackCustomEvent(this, "LOTTERY_WHEEL_BONUS_1");
        }else if(position == 1){//30次
            if(!GameUtil.isRotateLotteryRewardCount30()){
                if(overCompletedCount >= 30){
                    rewardCoin = mRewardGold[position];
                    GameUtil.setRotateLotteryRewardCount30(true);
                }else {
                    ToastUtil.showShort(getApplicationContext(),"未完成抽奖奖励次数");
                }
            }else {
                ToastUtil.showShort(getApplicationContext(),"已领取");
            }


            TCAgent.onEvent(this, "LOTTERY_WHEEL_BONUS_2");
            StatService.trackCustomEvent(this, "LOTTERY_WHEEL_BONUS_2");
        }else if(position == 2){//60次
            if(!GameUtil.isRotateLotteryRewardCount60()){
                if(overCompletedCount >= 60){
                    rewardCoin = mRewardGold[position];
                    GameUtil.setRotateLotteryRewardCount60(true);
                }else {
                    ToastUtil.showShort(getApplicationContext(),"未完成抽奖奖励次数");
                }
            }else {
                ToastUtil.showShort(getApplicationContext(),"已领取");
            }



            TCAgent.onEvent(this, "LOTTERY_WHEEL_BONUS_3");
            StatService.trackCustomEvent(this, "LOTTERY_WHEEL_BONUS_3");

        }else if(position == 3){//100次
            if(!GameUtil.isRotateLotteryRewardCount100()){
                if(overCompletedCount >= 100){
                    rewardCoin = mRewardGold[position];
                    GameUtil.setRotateLotteryRewardCount100(true);
                }else {
                    ToastUtil.showShort(getApplicationContext(),"未完成抽奖奖励次数");
                }
            }else {
                ToastUtil.showShort(getApplicationContext(),"已领取");
            }

            TCAgent.onEvent(this, "LOTTERY_WHEEL_BONUS_4");
            StatService.trackCustomEvent(this, "LOTTERY_WHEEL_BONUS_4");
        }

        // rewardCoin stays 0 for unmet, already claimed or unknown positions, so no dialog
        // appears.
        if(rewardCoin <= 0){
            return;
        }
        AppApplication.getMtaAdWeightConfig("ADW_BONUS_POPUP_BANNER","[{\"key\":1,\"weight\":5},{\"key\":2,\"weight\":5},{\"key\":3,\"weight\":0}]");
        new BookkeepingRewardDialogA(this,BookkeepingRewardDialogA.TYPE_GOLD,rewardCoin).show();
    }

    @Override
    public void onSizeChanged() {
        setLotteryRewardProgress();
    }

    private void loadRewardVideo() {
        OpenReadCoinHy.loadVideo(this);
    }
    /**
     * Called by the view binding when the back area is clicked; it only finishes, without opening
     * the home screen as the back key does.
     */
    public void onViewClicked() {
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key opens HomeActivity before finishing, and the event still goes on to the
        // superclass handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 跳转到首页
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
