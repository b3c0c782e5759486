/*
 * Shows the result of a scratch round as either cash or gold, and for gold it offers a way to
 * double the amount. onCreate registers the dialog with the default EventBus, binds the views,
 * sizes the window and fills in the bonus text. For gold it also shows the double controls with a
 * repeating animation. When an AdCompleteEvent arrives on the main thread, doubleTaskBonus hides
 * those controls and counts the shown amount up to twice its value. onStop unregisters from the
 * EventBus and cancels that animation, and the okay button notifies the listener before
 * dismissing.
 */
package com.evralix.tqb.hy.ui.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.dorlenex.hyadassemblexopensdk.TTAdManagerHolder;
import com.tencent.stat.StatService;
import com.tendcloud.tenddata.TCAgent;
import com.evralix.tqb.hy.R;
import com.evralix.tqb.hy.event.AdCompleteEvent;
import com.evralix.tqb.hy.utils.CommonUtil;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScratchResultPopup extends AppCompatDialog {
    private static final String TAG = ScratchResultPopup.class.getSimpleName();

    @BindView(R.id.scratch_result_bonus)
    TextView scratchBonus;
    @BindView(R.id.scratch_result_double)
    TextView scratchDouble;
    @BindView(R.id.scratch_result_double_mark)
    TextView scratchDoubleMark;
    @BindView(R.id.scratch_result_okay)
    TextView scratchOkay;
    @BindView(R.id.scratch_result_banner)
    ViewGroup scratchResultBanner;

    /**
     * Only TYPE_CASH selects the cash display; any other value, including TYPE_GOLD, takes the
     * gold branch.
     */
    public static final int TYPE_CASH = 1;
    public static final int TYPE_GOLD = 2;

    private int _type = TYPE_GOLD;
    /**
     * Cash amounts are hundredths, while gold amounts are whole counts shown as they are.
     */
    private int _amount = 0;
    private Activity ownerActivity;

    /**
     * Stays null when no listener is passed in; onAction checks for this before calling it.
     */
    private ScratchResultListener _listener;

    /**
     * Set only by showDoubleBonus, so it is null for cash popups, and onStop checks for null
     * before cancelling.
     */
    private ObjectAnimator tadaAnimator;

    public ScratchResultPopup(Activity context, int type, int amount, ScratchResultListener listener) {
        super(context, R.style.DialogTheme);
        ownerActivity = context;
        _type = type;
        _amount = amount;

        if (listener != null) {
            _listener = listener;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The isRegistered check makes a repeated registration a no-op, because EventBus throws if
        // the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        setContentView(R.layout.scratch_result_dlg);
        // With cancelling turned off, the back key and outside touches do not close the dialog.
        // The okay button is therefore the path that runs the listener callback.
        setCancelable(false);
        ButterKnife.bind(this);

        // 90% of screen width, centred
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(this.getWindow().getAttributes());
        lp.width = (int)(this.getContext().getResources().getDisplayMetrics().widthPixels * 0.9);
        lp.gravity = Gravity.CENTER;
        this.getWindow().setAttributes(lp);

        if (_type == TYPE_CASH) {
            final Drawable titleIcon = getContext().getResources().getDrawable(R.drawable.ic_rmb44);
            // setCompoundDrawables draws nothing without bounds, so the drawable is given its own
            // minimum size first.
            titleIcon.setBounds(0, 0, titleIcon.getMinimumWidth(), titleIcon.getMinimumHeight());
            scratchBonus.setCompoundDrawables(titleIcon, null, null, null);
            // For example, 250 is shown as 2.50.
            scratchBonus.setText(String.format("%.2f", (float)_amount / 100));
        } else {
            final Drawable titleIcon = getContext().getResources().getDrawable(R.drawable.icon_xingyunbi);
            titleIcon.setBounds(0, 0, titleIcon.getMinimumWidth(), titleIcon.getMinimumHeight());
            scratchBonus.setCompoundDrawables(titleIcon, null, null, null);
            scratchBonus.setText(String.valueOf(_amount));

            loadDoubleAd();
        }

        // nextInt(2) returns 0 or 1, so the permission request runs on roughly half of the popups.
        int num = new Random().nextInt(2);
        if (num % 2 == 0) {
            TTAdManagerHolder.get().requestPermissionIfNecessary(getContext());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdCompleted(AdCompleteEvent event) {
        doubleTaskBonus();
    }

    @Override
    protected void onStop() {
        // Unregistering first means no event can start the doubling animation after the dialog has
        // stopped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (tadaAnimator != null) {
            tadaAnimator.cancel();
        }

        super.onStop();
    }

    @OnClick({R.id.scratch_result_double, R.id.scratch_result_okay})
    public void onAction(View view) {
        int id = view.getId();
        // Okay calls the listener first and then dismisses. The double view only records the same
        // event with two analytics services; the doubling itself comes from onAdCompleted.
        if (id == R.id.scratch_result_okay) {
            if (_listener != null) {
                _listener.onResultPopupClose();
            }
            dismiss();
        } else if (id == R.id.scratch_result_double) {
            TCAgent.onEvent(getContext(), "SCRATCH_RESULT_DOUBLE");
            StatService.trackCustomEvent(getContext(), "SCRATCH_RESULT_DOUBLE");
        }
    }

    private void showDoubleBonus() {
        scratchDouble.setVisibility(View.VISIBLE);
        scratchDoubleMark.setVisibility(View.VISIBLE);

        // Repeats until the dialog stops. doubleTaskBonus hides the mark but does not stop this
        // animator.
        tadaAnimator = CommonUtil.tada(scratchDoubleMark, 1.0f);
        tadaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        tadaAnimator.start();
    }

    /**
     * In the shown code this only reveals the double controls and starts their animation.
     */
    private void loadDoubleAd() {
        showDoubleBonus();
    }

    private void doubleTaskBonus() {
        scratchDoubleMark.setVisibility(View.GONE);
        scratchDouble.setVisibility(View.GONE);

        // The on-screen value runs from _amount to twice _amount over 1000 ms; for example, 40
        // counts up to 80. The field itself changes only when the animation ends.
        ValueAnimator digitalAnim = ValueAnimator.ofInt(_amount, _amount * 2);
        digitalAnim.setDuration(1000);
        digitalAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animateValue = (int) animation.getAnimatedValue();
                scratchBonus.setText(String.valueOf(animateValue));
            }
        });
        digitalAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                scratchBonus.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.scratch_obj_win_scale));
                // Doubling happens here rather than at the start. A second event that arrives
                // before this point therefore starts again from the undoubled value.
                _amount = _amount + _amount;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        digitalAnim.start();
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onRenderSuccess(View view, float v, float v1) {
                // The banner's old content is removed first, so only the newly rendered ad view is
                // shown.
                scratchResultBanner.removeAllViews();
                scratchResultBanner.addView(view);
                scratchResultBanner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onRenderFail(View view, String s, int i) {
            }

            @Override
            public void onAdClicked(View view, int i) {
            }

            @Override
            public void onAdShow(View view, int i) {
            }
        });
    }

    /**
     * Callback that runs when the okay button closes the popup.
     */
    public interface ScratchResultListener {
        public abstract void onResultPopupClose();
    }
}
