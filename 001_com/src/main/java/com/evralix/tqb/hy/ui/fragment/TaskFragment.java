/*
 * Runs the task tab: coin and money balances, a row of sign-in days, a video-task counter and
 * several reward and navigation buttons. onCreateView binds the views with ButterKnife, registers
 * on EventBus and reads saved progress from the SIGN_TASK and CJ_TASK preference keys. The
 * lifecycle callbacks refresh balances and the video count. onViewClicked handles clicks by view
 * id, opening activities, swapping button pairs or showing reward dialogs. Two EventBus
 * subscribers update the reward button and the coin text. onDestroyView releases the binding and
 * the EventBus registration.
 */
package com.evralix.tqb.hy.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evralix.tqb.hy.R;
import com.evralix.tqb.hy.event.CoinEvent;
import com.evralix.tqb.hy.event.DialogEvent;
import com.evralix.tqb.hy.manager.OpenReadCoinHy;
import com.evralix.tqb.hy.ui.activity.CMGameActivity;
import com.evralix.tqb.hy.ui.activity.IdiomActivity;
import com.evralix.tqb.hy.ui.activity.NineTabLotteryActivity;
import com.evralix.tqb.hy.ui.activity.RotateLotteryActivity;
import com.evralix.tqb.hy.ui.dialog.BookkeepingRewardDialogA;
import com.evralix.tqb.hy.ui.dialog.NewUserPopup;
import com.evralix.tqb.hy.utils.GameUtil;
import com.evralix.tqb.hy.utils.SharedPreferencesUtil;
import com.evralix.tqb.hy.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskFragment extends BaseFragments {

    TextView tmTaskAction;

    TextView taskAmount;

    TextView taskCoin;

    TextView tmTaskActionZp;
    TextView tmTaskActionR;
    TextView tmTaskActionN;
    TextView signDay;
    TextView signDay1;
    TextView signDay2;
    TextView signDay3;

    TextView signDay4;
    TextView signDay5;
    TextView signDay6;
    ImageView signDay7;
    ImageView signDay1Done;
    ImageView signDay2Done;
    ImageView signDay3Done;
    ImageView signDay4Done;
    ImageView signDay5Done;
    ImageView signDay6Done;
    ImageView signDay7Done;
    TextView signLabelDay1;
    TextView signLabelDay2;
    TextView signLabelDay3;
    TextView signLabelDay4;
    TextView signLabelDay5;
    TextView signLabelDay6;
    TextView signLabelDay7;
    TextView tmTaskActionSignZp;
    TextView tmTaskActionZpSignLq;
    TextView tmTaskActionZpCjLq;

    TextView tmTaskActionCjZp;
    TextView updataSign;
    TextView topSign1;
    TextView topSign2;
    TextView topSign3;
    TextView topSign4;
    TextView topSign5;
    TextView topSign6;
    TextView topSign7;
    TextView taskLeftText;


    TextView tmTaskActionZpVideoLq;
    TextView videoNum;
    TextView tmTaskActionVideoZp;
    RecyclerView tqbRlv;
    TextView cjTitle;
    TextView videoTitle;
    Unbinder unbinder;
    /**
     * These arrays hold days 1 to 6 only; the seventh day is an ImageView field outside them.
     */
    private TextView[] signDays = new TextView[6];
    private TextView[] signLabels = new TextView[6];
    private ImageView[] signDayDone = new ImageView[6];
    private TextView[] signDayTitle = new TextView[6];
    /**
     * 2 marks the video reward as claimed and is saved under CJ_TASK; onCreateView reads the saved
     * value into a local variable, so this field changes only in the claim branch.
     */
    private int cjTask = 1;

    /**
     * Number of days signed so far; initView marks array indices below this count as done.
     */
    private int signTask = 0;
    private int videoTask = 0;
    /**
     * onCreateView already reads the coin balance and SIGN_TASK, so the first onResume skips those
     * reads and later resumes refresh them.
     */
    private boolean isFirstLoading = true;

    @Override
    public void onResume() {
        super.onResume();
        if (!isFirstLoading) {
            OpenReadCoinHy.openReadCoin(taskCoin);
            signTask = SharedPreferencesUtil.getInstance(getActivity()).getInt("SIGN_TASK");
        }
        OpenReadCoinHy.openReadCoinAsMoney(taskAmount);
        isFirstLoading = false;
        videoTask = GameUtil.getCompletedTASKVideoCountToday();
        // Shows the count against a limit of 10, for example 3 completed videos gives "3/10".
        videoNum.setText(videoTask + "/10");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to come before any of the view fields below are used, and the Unbinder is
        // kept for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        // EventBus throws if the same subscriber registers twice, so the check lets this run again
        // when the view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        OpenReadCoinHy.openReadCoin(taskCoin);
        signTask = SharedPreferencesUtil.getInstance(getActivity()).getInt("SIGN_TASK");
        int cjTask = SharedPreferencesUtil.getInstance(getActivity()).getInt("CJ_TASK");
        // A saved value of 2 means the reward was already claimed, so the claim button is hidden
        // and the other button shows the completed label and is made unclickable.
        if (cjTask == 2) {
            tmTaskActionZpVideoLq.setVisibility(View.GONE);
            tmTaskActionVideoZp.setText("已完成");
            tmTaskActionVideoZp.setVisibility(View.VISIBLE);
            tmTaskActionVideoZp.setClickable(false);
        }
        return rootView;
    }

    @Override
    protected void initData() {
        videoTask = GameUtil.getCompletedTASKVideoCountToday();
        // Shows the bare count here, for example "3"; onResume writes it with the "/10" suffix.
        videoNum.setText(videoTask + "");
    }

    @Override
    protected void initView(View view) {
        signDays[0] = signDay1;
        signDays[1] = signDay2;
        signDays[2] = signDay3;
        signDays[3] = signDay4;
        signDays[4] = signDay5;
        signDays[5] = signDay6;
        signLabels[0] = signLabelDay1;
        signLabels[1] = signLabelDay2;
        signLabels[2] = signLabelDay3;
        signLabels[3] = signLabelDay4;
        signLabels[4] = signLabelDay5;
        signLabels[5] = signLabelDay6;
        signDayDone[0] = signDay1Done;
        signDayDone[1] = signDay2Done;
        signDayDone[2] = signDay3Done;
        signDayDone[3] = signDay4Done;
        signDayDone[4] = signDay5Done;
        signDayDone[5] = signDay6Done;
        signDayTitle[0] = topSign1;
        signDayTitle[1] = topSign2;
        signDayTitle[2] = topSign3;
        signDayTitle[3] = topSign4;
        signDayTitle[4] = topSign5;
        signDayTitle[5] = topSign6;
        // With signTask 2, indices 0 and 1 get the plain rectangle background, empty text, a
        // visible done icon and the "可翻倍" label. Indices 2 to 5 get the coin icon, the text "28"
        // and a hidden done icon. The else branch leaves the labels unchanged.
        for (int i = 0; i < 6; i++) {
            if (i < signTask) {
                signDays[i].setBackgroundResource(R.drawable.rectangle);
                signDays[i].setText("");
                signDayDone[i].setVisibility(View.VISIBLE);
                signLabels[i].setText("可翻倍");
            } else {
                signDays[i].setBackgroundResource(R.drawable.icon_weather_jinbi);
                signDays[i].setText("28");
                signDayDone[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * 视图销毁
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields, and ButterKnife's Unbinder throws if it is called a
        // second time.
        unbinder.unbind();
        // Unregistering stops events from reaching this fragment after its views are cleared.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 操作隐藏
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Both balances are reread only when the fragment becomes visible again, not when it is
        // hidden.
        if (!hidden) {
            OpenReadCoinHy.openReadCoin(taskCoin);
            OpenReadCoinHy.openReadCoinAsMoney(taskAmount);
        }
    }

    /**
     * An id not listed in the switch does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tm_task_action:
                startActivity(new Intent(getActivity(), RotateLotteryActivity.class));
                break;
            case R.id.to_withdrawal:
                OpenReadCoinHy.toWithdrawal(getActivity());
                break;
            case R.id.tm_task_action_n:
                startActivity(new Intent(getActivity(), IdiomActivity.class));
                break;
            case R.id.tm_task_action_r:
                startActivity(new Intent(getActivity(), CMGameActivity.class));
                break;
            // These two cases make the two buttons toggle each other between visible and gone.
            case R.id.tm_task_action_sign_zp:
                tmTaskActionSignZp.setVisibility(View.GONE);
                tmTaskActionZpSignLq.setVisibility(View.VISIBLE);
                break;
            case R.id.tm_task_action_zp_sign_lq:
                tmTaskActionSignZp.setVisibility(View.VISIBLE);
                tmTaskActionZpSignLq.setVisibility(View.GONE);
                break;
            case R.id.tm_task_action_zp_cj_lq:
                // Shows a 1000-gold reward dialog whose listener does nothing, then swaps the
                // claim button back for the action button and shows the video title.
                BookkeepingRewardDialogA rewardDialog = new BookkeepingRewardDialogA(getActivity(), BookkeepingRewardDialogA.TYPE_GOLD, 1000);
                rewardDialog.show();
                rewardDialog.addOnBookkeepingRewardListener(() -> {
                });
                tmTaskActionZpCjLq.setVisibility(View.GONE);
                tmTaskActionCjZp.setVisibility(View.VISIBLE);
                videoTitle.setVisibility(View.VISIBLE);
                break;
            case R.id.tm_task_action_cj_zp:
                // With no completed videos the button is only made unclickable. Otherwise the
                // buttons swap, a video loads and the daily count is updated through GameUtil; the
                // videoTask field keeps its old value until onResume reads it again.
                if (videoTask <= 0) {
                    tmTaskActionCjZp.setClickable(false);
                } else {
                    tmTaskActionZpCjLq.setVisibility(View.VISIBLE);
                    tmTaskActionCjZp.setVisibility(View.GONE);
                    videoTitle.setVisibility(View.GONE);
                    OpenReadCoinHy.loadVideo(getActivity());
                    tmTaskActionCjZp.setClickable(true);
                    GameUtil.setCompletedTASKVideoCountToday();
                }
                break;
            case R.id.tm_task_action_video_zp:
                //弹框
                NewUserPopup newUserPopup = new NewUserPopup(getContext());
                newUserPopup.show();
                break;
                case R.id.tm_task_action_zp:
                    startActivity(new Intent(getActivity(), NineTabLotteryActivity.class));
                    break;
            case R.id.tm_task_action_zp_video_lq:
                // Shows a 10000-gold dialog and saves CJ_TASK as 2, so that onCreateView and
                // onDialogWeight keep the task shown as completed on later visits.
                BookkeepingRewardDialogA dialog = new BookkeepingRewardDialogA(getActivity(), BookkeepingRewardDialogA.TYPE_GOLD, 10000);
                dialog.show();
                dialog.addOnBookkeepingRewardListener(() -> {
                });
                cjTask = 2;
                SharedPreferencesUtil.getInstance(getActivity()).putInt("CJ_TASK", cjTask);
                tmTaskActionZpVideoLq.setVisibility(View.GONE);
                cjTitle.setVisibility(View.GONE);
                tmTaskActionVideoZp.setText("已完成");
                tmTaskActionVideoZp.setVisibility(View.VISIBLE);
                tmTaskActionVideoZp.setClickable(false);
                break;
        }
    }

    /**
     * Because it is sticky, a DialogEvent posted before registration is still delivered. The event
     * is not removed here, so every new registration receives it again; once claimed (CJ_TASK 2)
     * it shows nothing. Runs on the main thread because it changes views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDialogWeight(DialogEvent dialogEvent) {
        // A saved 2 means the reward has been claimed, so the event leaves the views as they are.
        if (SharedPreferencesUtil.getInstance(getActivity()).getInt("CJ_TASK") == 2) {
            return;
        }
        tmTaskActionZpVideoLq.setVisibility(View.VISIBLE);
        tmTaskActionVideoZp.setVisibility(View.GONE);
        ToastUtil.showShort("插件设置成功");
    }


    /**
     * Not sticky, so only CoinEvents posted while the fragment is registered refresh the coin
     * text, and they do so on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCoin(CoinEvent event) {
        OpenReadCoinHy.openReadCoin(taskCoin);
    }
}
