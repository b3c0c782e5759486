/*
 * Shows a reward after a two-second countdown, which the user takes with Okay or, for coins, may
 * double by watching a rewarded video. Cash amounts are held in hundredths and shown with two
 * decimals; coin amounts are shown as whole numbers. Tapping double registers the dialog on the
 * default EventBus and loads the video. When the video plays to its end, its listener posts an
 * AdCompleteEvent. onAdCompleted receives that event on the main thread, credits twice the amount,
 * posts a CoinEvent and animates the figure. Closing the video dismisses the dialog, and onStop
 * then unregisters it.
 */
package com.evralix.tqb.hy.ui.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlenex.hyadassemblexopensdk.hyadassemblexopenad.HyAdAssembleXOpenMotivateVideo;
import com.dorlenex.hyadassemblexopensdk.interfoot.HyAdAssembleXOpenMotivateVideoListener;
import com.dorlenex.hygamexopensdk.hygamexopengame.HyGameXOpenAdslotInfo;
import com.tencent.stat.StatService;
import com.tendcloud.tenddata.TCAgent;
import com.evralix.tqb.hy.R;
import com.evralix.tqb.hy.event.AdCompleteEvent;
import com.evralix.tqb.hy.event.CoinEvent;
import com.evralix.tqb.hy.manager.OpenReadCoinHy;
import com.evralix.tqb.hy.ui.view.CountDownProgressBar;
import com.evralix.tqb.hy.utils.CommonUtil;

import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookkeepingRewardDialogA extends AppCompatDialog {

    @BindView(R.id.scratch_result_bonus)
    TextView scratchBonus;

    @BindView(R.id.scratch_result_double)
    TextView scratchDouble;

    @BindView(R.id.scratch_result_double_mark)
    TextView scratchDoubleMark;

    @BindView(R.id.scratch_result_okay)
    TextView scratchOkay;

    @BindView(R.id.scratch_result_banner)
    ConstraintLayout scratchResultBanner;

    @BindView(R.id.pro_rlv)
    RelativeLayout proRlv;

    @BindView(R.id.coun_pro)
    CountDownProgressBar counPro;

    @BindView(R.id.dialog_money)
    TextView dialogMoney;

    private Timer mTimer = new Timer();

    //现金
    public static final int TYPE_CASH = 1;
    //金币
    public static final int TYPE_GOLD = 2;

    private HyAdAssembleXOpenMotivateVideo hyAdAssembleXOpenMotivateVideo;

    /**
     * Kept as an Activity because the banner and the video are created with it, and the video is
     * sized from its display.
     */
    private Activity ownerActivity;
    /**
     * Reused for both slots: it holds the banner slot id after onCreate and is overwritten with
     * the video slot id on the double tap.
     */
    private String adslotId=null;


    private OnBookkeepingRewardListener mListener;

    /**
     * onCreate reads this to pick the display, and any value other than TYPE_CASH is shown as
     * coins. The double tap sets it to 9.
     */
    private int _type = TYPE_GOLD;


    /**
     * Cash in hundredths or a coin count. doubleTaskBonus doubles it when its count-up ends, so
     * any later read sees the doubled value.
     */
    private int _amount = 0;

    /**
     * Kept so onStop can cancel the endless animation. It stays null when showDoubleBonus never
     * ran.
     */
    private ObjectAnimator tadaAnimator;

    /**
     * No views exist yet; the bound fields stay null until onCreate has inflated and bound the
     * layout.
     */
    public BookkeepingRewardDialogA(@NonNull Activity context, int type, int amount) {
        super(context, R.style.DialogTheme);
        ownerActivity = context;
        _type = type;
        _amount = amount;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_bookkeeping_reward_dialog);
        // Back presses do not close it. Within this class it closes only through Okay or through
        // the video's close callback.
        setCancelable(false);
        // Must follow setContentView, because the views are looked up in the inflated layout.
        ButterKnife.bind(this);
        // The current attributes are copied so that only width and gravity change. On a
        // 1080-pixel-wide screen the width becomes 972.
        WindowManager.LayoutParams attributes = new WindowManager.LayoutParams();
        attributes.copyFrom(getWindow().getAttributes());
        attributes.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels*0.9);
        attributes.gravity = Gravity.CENTER;
        getWindow().setAttributes(attributes);
        // Only the coin branch shows the double button and starts its animation. Example: a cash
        // amount of 250 is shown as 2.50.
        if (_type == TYPE_CASH) {
            scratchBonus.setText(String.format("%.2f",((float)_amount)/100));
            dialogMoney.setText("元");
        } else {
            scratchBonus.setText(String.valueOf(_amount));
            dialogMoney.setText("金币");
            loadDoubleAd();
        }
        // Any exception from the banner lookup or load only prints a stack trace, so the countdown
        // below is still set up. An empty id loads no banner.
        try {
            adslotId = HyGameXOpenAdslotInfo.getAdslotId("横幅");
            if (!adslotId.equals("")){
                loadTTExpressAd(adslotId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Once counPro calls back after its 2000 ms, the progress row is hidden and the Okay
        // button and the banner area appear.
        counPro.setDuration(2 * 1000, () -> {
            scratchOkay.setVisibility(View.VISIBLE);
            proRlv.setVisibility(View.GONE);
            scratchResultBanner.setVisibility(View.VISIBLE);
            mTimer.cancel();
        });
    }

    /**
     * This is reached only after the double tap has registered the dialog. MAIN mode delivers the
     * event on the main thread, so the view changes in doubleTaskBonus run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdCompleted(AdCompleteEvent event) {
        //翻倍事件完成
        // With an amount of 50, this adds 100 coins, once the video has played to its end.
        OpenReadCoinHy.addCoin(_amount * 2);
        // Other subscribers learn of the credit through this event; nothing in this class listens
        // for it.
        EventBus.getDefault().post(new CoinEvent());
        doubleTaskBonus();
    }

    /**
     * Unregistering here stops an AdCompleteEvent from reaching views of a dialog that is gone.
     * The check allows stopping when the dialog never registered. The mark's endless animation
     * ends with the dialog.
     */
    @Override
    protected void onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (tadaAnimator != null) {
            tadaAnimator.cancel();
        }
        super.onStop();
    }

    /**
     * Okay credits the current amount and closes. Double loads the video; twice the amount is
     * credited when it has played to its end.
     */
    @OnClick({R.id.scratch_result_double, R.id.scratch_result_okay})
    public void onAction(View view) {
        // The raw _amount is passed for either type, so a cash reward reaches addCoin in
        // hundredths.
        if (view.getId() == R.id.scratch_result_okay) {
            //领取金币
            OpenReadCoinHy.addCoin(_amount);
            EventBus.getDefault().post(new CoinEvent());

            if (_type == TYPE_CASH) {

            } else {

            }
            // The listener runs before dismiss, while the dialog is still showing.
            if (mListener != null) {
                mListener.onComplete();
            }
            dismiss();
        } else if (view.getId() == R.id.scratch_result_double) {
            _type = 9;
            // Hidden at once, so the reward is not doubled again while the video loads.
            scratchDouble.setVisibility(View.GONE);
            // Registering before the video loads lets the event posted at the video's end find
            // this subscriber. The check avoids a second registration, which EventBus rejects.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // If the id is empty or the lookup throws, no video loads and the shown reward stays
            // undoubled. The two analytics events below are sent either way.
            try {
                adslotId = HyGameXOpenAdslotInfo.getAdslotId("视频");
                if (!adslotId.equals("")){
                    loadRewardVideo(adslotId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            //处理任务翻倍奖励
            TCAgent.onEvent(getContext(), "GGK_REWARD_TT_VIDEO");
            StatService.trackCustomEvent(getContext(), "GGK_REWARD_TT_VIDEO");
            // Unlike the Okay path, the listener runs right after the tap, before any video has
            // loaded or played.
            if (mListener != null) {
                mListener.onComplete();
            }

        }
    }

    /**
     * The video is sized to the activity's full display in pixels. Its callbacks drive the rest of
     * the double path: a fill shows the video, the play end posts the event and the close
     * dismisses this dialog.
     */
    private void loadRewardVideo(String slotId) {
        hyAdAssembleXOpenMotivateVideo = new HyAdAssembleXOpenMotivateVideo(ownerActivity, slotId, ownerActivity.getWindowManager().getDefaultDisplay().getWidth(), ownerActivity.getWindowManager().getDefaultDisplay().getHeight(), new HyAdAssembleXOpenMotivateVideoListener() {
            @Override
            public void onAdClose(int i, String s) {
                // Dismissing runs onStop, which unregisters the dialog. A video closed before its
                // end therefore credits nothing extra, because no event was posted.
                BookkeepingRewardDialogA.this.dismiss();
            }

            @Override
            public void onAdShow(int i, String s) {

            }

            @Override
            public void onAdFill(int i, String s,View view) {
                // Showing waits for the fill callback, since load only requests the video.
                if (hyAdAssembleXOpenMotivateVideo != null) {
                    hyAdAssembleXOpenMotivateVideo.show();
                }
            }

            @Override
            public void onAdClick(int i, String s) {

            }

            @Override
            public void onAdFailed(int i, String s) {

            }

            @Override
            public void onVideoPlayStart(int i, String s) {

            }

            @Override
            public void onVideoPlayEnd(int i, String s) {
                // Posting rather than calling onAdCompleted directly moves the credit and the
                // animation onto the main thread through the subscriber's MAIN mode.
                EventBus.getDefault().post(new AdCompleteEvent());
            }

            @Override
            public void onVideoDownloadSuccess(int i, String s) {

            }

            @Override
            public void onVideoDownloadFailed(int i, String s) {

            }

        });
        // load is called only after the field is assigned, so onAdFill can reach the instance
        // through it.
        hyAdAssembleXOpenMotivateVideo.load();
        // The download listener is attached after load is requested, and every one of its
        // callbacks is empty.
        hyAdAssembleXOpenMotivateVideo.setMotivateDownloadListener(new HyAdAssembleXOpenMotivateVideo.MotivateDownloadListener() {
            @Override
            public void onDownloadActive(long l, long l1, String s, String s1) {

            }

            @Override
            public void onDownloadPaused(long l, long l1, String s, String s1) {

            }

            @Override
            public void onDownloadFailed(long l, long l1, String s, String s1) {

            }

            @Override
            public void onDownloadFinished(long l, String s, String s1) {

            }

            @Override
            public void onInstalled(String s, String s1) {

            }
        });
    }

    /**
     * CommonUtil.tada builds the mark's animator. Because it repeats without end, only the cancel
     * in onStop stops it.
     */
    private void showDoubleBonus() {
        scratchDouble.setVisibility(View.VISIBLE);
        scratchDoubleMark.setVisibility(View.VISIBLE);
        tadaAnimator = CommonUtil.tada(scratchDoubleMark, 1.0f);
        tadaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        tadaAnimator.start();
    }

    /**
     * Only reveals the double offer. The video is requested later, when the button is tapped.
     */
    private void loadDoubleAd() {
        showDoubleBonus();
    }

    /**
     * Example: with _amount 30, the figure counts from 30 to 60 over one second, then a scale
     * animation plays and _amount becomes 60. Both double views are hidden first so the offer
     * cannot be taken again.
     */
    private void doubleTaskBonus() {
        scratchDoubleMark.setVisibility(View.GONE);
        scratchDouble.setVisibility(View.GONE);
        ValueAnimator animator = ValueAnimator.ofInt(_amount, _amount * 2);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scratchBonus.setText(String.valueOf(animation.getAnimatedValue()));
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                scratchBonus.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.scratch_obj_win_scale));
                // _amount changes only here, so an Okay tapped afterwards passes the doubled
                // figure to addCoin.
                _amount += _amount;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    private void loadTTExpressAd(String slotId) {
        // Loads the banner into scratchResultBanner, which stays hidden until the countdown calls
        // back.
        OpenReadCoinHy.loadBanner(ownerActivity, slotId, scratchResultBanner);
    }

    /**
     * In this class it is called on each Okay tap and on each double tap.
     */
    public interface OnBookkeepingRewardListener {
        void onComplete();
    }

    /**
     * Replaces any earlier listener, since only one is held.
     */
    public void addOnBookkeepingRewardListener(OnBookkeepingRewardListener l) {
        mListener = l;
    }
}
