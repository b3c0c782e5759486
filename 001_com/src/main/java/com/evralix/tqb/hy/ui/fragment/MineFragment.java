/*
 * Profile tab that fills the user name and avatar from stored preferences and shows or hides the
 * balance and invite sections according to a flag from AppApplication.getMtaPageState. The flag is
 * read in onCreateView, onResume and onHiddenChanged, and whenever it is true, OpenReadCoinHy
 * fills the cash and balance labels. Clicks arrive through MineFragment_ViewBinding, which
 * ButterKnife attaches in onCreateView. onUserAction opens the game, invite, exchange, withdrawal
 * and record pages, and onViewClicked opens feedback, a version notice and the about page. The
 * stored session key is re-read on each show, so the record page URL carries the value current at
 * that time.
 */
package com.evralix.tqb.hy.ui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.text.emoji.widget.EmojiTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.evralix.tqb.hy.R;
import com.evralix.tqb.hy.app.AppApplication;
import com.evralix.tqb.hy.base.BaseFragment;
import com.evralix.tqb.hy.manager.OpenReadCoinHy;
import com.evralix.tqb.hy.ui.activity.AboutActivity;
import com.evralix.tqb.hy.ui.activity.CMGameActivity;
import com.evralix.tqb.hy.ui.activity.StartWXActivity;
import com.evralix.tqb.hy.ui.activity.WebActivity;
import com.evralix.tqb.hy.ui.dialog.F2FInvitePopup;
import com.evralix.tqb.hy.utils.SharedPreferencesUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

public class MineFragment extends BaseFragment {

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; the binding
     * throws if unbind is called a second time.
     */
    Unbinder unbinder;
    LinearLayout statusBarView;
    TextView userDec, vProfileGoldTv, vProfileCashTv;
    private CircleImageView imageHead;
    EmojiTextView userNick;

    private TextView yueAmountTv;
    private F2FInvitePopup f2FInvitePopup;
    private DecimalFormat df = new DecimalFormat("#,###");

    /**
     * Session key from preferences, re-read in initView, onResume and onHiddenChanged and appended
     * to the exchange-record page URL in onUserAction.
     */
    private String mSessionKey;

    /**
     * Decides whether the balance and invite sections and the coin amounts are shown; onCreateView
     * sets it before initView, which reads it to choose visibility.
     */
    private boolean mMtaAdRateConfig;

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the flag on every resume so the coin labels are filled only while it holds; the
        // label views exist by now because onCreateView ran earlier in the lifecycle.
        mMtaAdRateConfig = AppApplication.getMtaPageState("CHANNEL_VERSION_AUDIT",
                "[{\"channel\":\"vivo\",\"version_audit\":[\"1.0.0\"]},{\"channel\":\"tencent\",\"version_audit\":[\"1.0.0\"]},{\"channel\":\"baidu\",\"version_audit\":[\"1.0.0\"]},{\"channel\":\"oppo\",\"version_audit\":[\"1.0.0\"]},{\"channel\":\"xiaomi\",\"version_audit\":[\"1.0.0\"]},{\"channel\":\"huawei\",\"version_audit\":[\"1.0.0\"]}]");

        if (mMtaAdRateConfig) {
            OpenReadCoinHy.openReadCoin(vProfileCashTv);
            OpenReadCoinHy.openReadCoinAsMoney(yueAmountTv);
        }
        mSessionKey = SharedPreferencesUtil.getInstance(getActivity()).getString("SESSION_KEY");


    }

    /**
     * Looks up views by id, sizes the status-bar spacer and fills name and avatar; it needs
     * mMtaAdRateConfig set first, as onCreateView does.
     */
    protected void initView(View view) {
        vProfileCashTv = view.findViewById(R.id.profile_cash);
        vProfileGoldTv = view.findViewById(R.id.profile_gold);
        userDec = view.findViewById(R.id.user_desc);
        imageHead = view.findViewById(R.id.user_head);
        userNick = view.findViewById(R.id.user_nick);
        statusBarView = view.findViewById(R.id.status_bar);
        setStatusBar(statusBarView);
        yueAmountTv = view.findViewById(R.id.yue_amount);

        LinearLayout balanceLayout = view.findViewById(R.id.profile_group_balance);
        LinearLayout inviteLayout = view.findViewById(R.id.tqb_profile_invite_layout_ll);

        String loginName = SharedPreferencesUtil.getInstance(getActivity()).getString("LOGIN_NAME");
        String loginHand = SharedPreferencesUtil.getInstance(getActivity()).getString("LOGIN_HAND");
        if (!"".equals(loginHand)) {
            Glide.with(getActivity()).load(String.format("http:%s", loginHand)).into(imageHead);
        }
        // An empty stored name falls back to a fixed nickname.
        if (!loginName.equals("")) {
            userNick.setText(loginName);
        } else {
            userNick.setText("天气宝");
        }

        // With the flag false, both sections become GONE so they take no space, and the
        // description text is replaced; with it true, the description keeps its layout text.
        if (mMtaAdRateConfig) {
            balanceLayout.setVisibility(View.VISIBLE);
            inviteLayout.setVisibility(View.VISIBLE);
        } else {
            userDec.setText("实时看天气");
            balanceLayout.setVisibility(View.GONE);
            inviteLayout.setVisibility(View.GONE);
        }

        mSessionKey = SharedPreferencesUtil.getInstance(getActivity()).getString("SESSION_KEY");
    }

    /**
     * Handles the five profile views bound to it; an id not listed falls through without action.
     */
    public void onUserAction(View view) {
        switch (view.getId()) {
            case R.id.profile_invite_friend:
                startActivity(new Intent(getActivity(), CMGameActivity.class));
                break;
            case R.id.profile_invite_f2f:
                // The invite popup is built on first use and reused on later taps.
                if (f2FInvitePopup == null) {
                    f2FInvitePopup = new F2FInvitePopup(getContext());
                }
                f2FInvitePopup.show();
                break;
            case R.id.profile_exchange_my:
                startActivity(new Intent(getActivity(), StartWXActivity.class));
                break;
            case R.id.profile_cash_withdraw:
                OpenReadCoinHy.toWithdrawal(getActivity());
                break;
            case R.id.profile_exchange_record:
                Bundle b = new Bundle();
                // Uses the session key as last read in initView, onResume or onHiddenChanged, so a
                // key stored after that read is picked up only on the next show.
                b.putString("LOGURL", "https://game-resource.example/game-h5/money/dist/record.html?appKey=YOUR_APP_KEY&appSecret=YOUR_APP_SECRET&sessionkey=" + mSessionKey);
                b.putString("M_TYPE", "tixian");
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtras(b);
                startActivity(intent);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding and setting the flag both happen before initView, so clicks reach the handlers
        // and initView sees the current flag when choosing visibility.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, v);

        mMtaAdRateConfig = AppApplication.getMtaPageState("CHANNEL_VERSION_AUDIT",
                "[{\"channel\":\"vivo\",\"version_audit\":[\"1.0.0\"]},{\"channel\":\"tencent\",\"version_audit\":[\"1.0.0\"]},{\"channel\":\"baidu\",\"version_audit\":[\"1.0.0\"]},{\"channel\":\"oppo\",\"version_audit\":[\"1.0.0\"]},{\"channel\":\"xiaomi\",\"version_audit\":[\"1.0.0\"]},{\"channel\":\"huawei\",\"version_audit\":[\"1.0.0\"]}]");


        initView(v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the click listeners set by MineFragment_ViewBinding, so the views no longer hold
        // this fragment through them.
        unbinder.unbind();
        // The check skips the unregister call when this fragment was never subscribed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Handles the three views bound to it; any other id throws IllegalStateException, and the
     * binding class passes only those three.
     */
    public void onViewClicked(View view) {
        final AlertDialog.Builder builder;
        switch (view.getId()) {
            case R.id.tv_feedback:
                Bundle b = new Bundle();
                b.putString("LOGURL", "https://support.qq.com/product/162869");
                b.putString("M_TYPE", "fankui");
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtras(b);
                startActivity(intent);
                break;
            // Shows a fixed message without checking for a newer version.
            case R.id.tv_upgrades:
                builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("已是最新版本");
                builder.setPositiveButton("确定", null);
                builder.create().show();
                break;
            case R.id.tv_about:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + view.getId());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mMtaAdRateConfig = AppApplication.getMtaPageState("CHANNEL_VERSION_AUDIT",
                    "[{\"channel\":\"vivo\",\"version_audit\":[\"1.0.0\"]},{\"channel\":\"tencent\",\"version_audit\":[\"1.0.0\"]},{\"channel\":\"baidu\",\"version_audit\":[\"1.0.0\"]},{\"channel\":\"oppo\",\"version_audit\":[\"1.0.0\"]},{\"channel\":\"xiaomi\",\"version_audit\":[\"1.0.0\"]},{\"channel\":\"huawei\",\"version_audit\":[\"1.0.0\"]}]");

            if (mMtaAdRateConfig) {
                OpenReadCoinHy.openReadCoin(vProfileCashTv);
                OpenReadCoinHy.openReadCoinAsMoney(yueAmountTv);
            }
            mSessionKey = SharedPreferencesUtil.getInstance(getActivity()).getString("SESSION_KEY");
        }
    }

    protected void setStatusBar(LinearLayout statusBar) {
        // The cast requires the status-bar view's parent to be a RelativeLayout; its height is set
        // to the value from getStatusBarHeight.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) statusBar.getLayoutParams();
        lp.height = getStatusBarHeight(getContext());
        statusBar.setLayoutParams(lp);
    }

    @Override
    protected int getLayout() {
        return R.layout.mine_layout;
    }
}
