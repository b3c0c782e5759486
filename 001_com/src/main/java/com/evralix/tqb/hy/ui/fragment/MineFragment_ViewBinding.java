/*
 * ButterKnife binding for MineFragment. The constructor finds eight required views in the inflated
 * layout and attaches debouncing click listeners that forward each click to the fragment, five to
 * onUserAction and three to onViewClicked. unbind detaches every listener and drops the
 * references. It may run only once, because it clears the target it checks.
 */
package com.evralix.tqb.hy.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evralix.tqb.hy.R;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
    /**
     * Fragment that receives the clicks; unbind sets it to null, which marks the binding as
     * cleared.
     */
    protected T target;

    /**
     * The views are kept only so unbind can remove their listeners.
     */
    private View viewProfileExchangeMy;
    private View viewProfileExchangeRecord;
    private View viewProfileInviteF2f;
    private View viewProfileInviteFriend;
    private View viewProfileCashWithdraw;
    private View viewTvFeedback;
    private View viewTvUpgrades;
    private View viewTvAbout;

    public MineFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredView throws when the id is absent from source, naming the method in its
        // message; DebouncingOnClickListener drops rapid repeat clicks so a double tap does not
        // open a page twice.
        viewProfileExchangeMy = Utils.findRequiredView(source, R.id.profile_exchange_my, "method 'onUserAction'");
        viewProfileExchangeMy.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onUserAction(clickedView);
            }

        });

        viewProfileExchangeRecord = Utils.findRequiredView(source, R.id.profile_exchange_record, "method 'onUserAction'");
        viewProfileExchangeRecord.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onUserAction(clickedView);
            }

        });

        viewProfileInviteF2f = Utils.findRequiredView(source, R.id.profile_invite_f2f, "method 'onUserAction'");
        viewProfileInviteF2f.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onUserAction(clickedView);
            }

        });

        viewProfileInviteFriend = Utils.findRequiredView(source, R.id.profile_invite_friend, "method 'onUserAction'");
        viewProfileInviteFriend.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onUserAction(clickedView);
            }

        });

        viewProfileCashWithdraw = Utils.findRequiredView(source, R.id.profile_cash_withdraw, "method 'onUserAction'");
        viewProfileCashWithdraw.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onUserAction(clickedView);
            }

        });

        // These three forward to onViewClicked, whose switch throws for any id other than theirs.
        viewTvFeedback = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onViewClicked'");
        viewTvFeedback.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onViewClicked(view);

            }
        });
        viewTvUpgrades = Utils.findRequiredView(source, R.id.tv_upgrades, "method 'onViewClicked'");
        viewTvUpgrades.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onViewClicked(view);

            }
        });
        viewTvAbout = Utils.findRequiredView(source, R.id.tv_about, "method 'onViewClicked'");
        viewTvAbout.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onViewClicked(view);

            }
        });
    }

    @Override
    public void unbind() {
        // A second call finds target already null and throws, so each binding must be unbound
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing each listener removes the anonymous listeners' reference to target from the
        // views before the fields are dropped.
        viewProfileExchangeMy.setOnClickListener(null);
        viewProfileExchangeMy = null;
        viewProfileExchangeRecord.setOnClickListener(null);
        viewProfileExchangeRecord = null;
        viewProfileInviteF2f.setOnClickListener(null);
        viewProfileInviteF2f = null;
        viewProfileInviteFriend.setOnClickListener(null);
        viewProfileInviteFriend = null;
        viewProfileCashWithdraw.setOnClickListener(null);
        viewProfileCashWithdraw = null;
        viewTvFeedback.setOnClickListener(null);
        viewTvFeedback = null;
        viewTvUpgrades.setOnClickListener(null);
        viewTvUpgrades = null;
        viewTvAbout.setOnClickListener(null);
        viewTvAbout = null;
        this.target = null;
    }
}
