/*
 * Wires a ScratchActivity to its inflated layout. The constructor looks up each required view by
 * id, stores it in the activity's fields, and attaches debounced click listeners that all call
 * onUserAction. unbind undoes this: it clears the activity's fields, detaches the four listeners
 * and then clears target. The constructor must run before unbind, and unbind may run only once,
 * because a second call finds target null and throws IllegalStateException.
 */
package com.evralix.tqb.hy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evralix.tqb.hy.R;
import com.evralix.tqb.hy.ui.view.ScratchView;

public class ScratchActivity_ViewBinding<T extends ScratchActivity> implements Unbinder {
    /**
     * The bound activity. It stays non-null from construction until unbind, and unbind's null
     * check relies on this to detect repeated calls.
     */
    protected T target;

    /**
     * Kept only so unbind can detach its listener; the same view is also stored in the activity as
     * mScratchCash.
     */
    private View viewScratchWithdraw;

    private View viewScratchExchange;

    private View viewPageBack;

    private View viewScratchHelp;

    public ScratchActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when source has no view with this id; the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.scratch_withdraw, "field 'mScratchCash' and method 'onUserAction'");
        target.mScratchCash = Utils.castView(view, R.id.scratch_withdraw, "field 'mScratchCash'", TextView.class);
        viewScratchWithdraw = view;
        // The debouncing listener ignores clicks that arrive in quick succession after one has
        // been dispatched, so a rapid double tap reaches onUserAction only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // All four clickable views share onUserAction, so the activity tells them apart by
                // the view passed here.
                target.onUserAction(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.scratch_exchange, "field 'mScratchGold' and method 'onUserAction'");
        target.mScratchGold = Utils.castView(view, R.id.scratch_exchange, "field 'mScratchGold'", TextView.class);
        viewScratchExchange = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onUserAction(clickedView);
            }
        });
        // These views are only assigned, with a type check, and get no listener, so the binding
        // keeps no private reference to them.
        target.scratchViewTop = Utils.findRequiredViewAsType(source, R.id.scratch_view_top, "field 'scratchViewTop'", ScratchView.class);
        target.scratchGrid = Utils.findRequiredViewAsType(source, R.id.scratch_card_grid, "field 'scratchGrid'", GridView.class);
        target.scratchCardPoster = Utils.findRequiredViewAsType(source, R.id.scratch_card_poster, "field 'scratchCardPoster'", ImageView.class);
        target.scratchBonusTop = Utils.findRequiredViewAsType(source, R.id.scratch_bonus_top, "field 'scratchBonusTop'", TextView.class);
        target.scratchObjWin = Utils.findRequiredViewAsType(source, R.id.scratch_obj_win, "field 'scratchObjWin'", ImageView.class);
        target.scratchBonusBottom = Utils.findRequiredViewAsType(source, R.id.scratch_bonus_bottom, "field 'scratchBonusBottom'", TextView.class);
        target.scratchCashWin = Utils.findRequiredViewAsType(source, R.id.scratch_cash_win, "field 'scratchCashWin'", ImageView.class);
        target.tqbBottomBannerSaCl = Utils.findRequiredViewAsType(source, R.id.tqb_bottom_banner_sa_cl, "field 'tqbBottomBannerSaCl'", ConstraintLayout.class);
        // The back and help views have no activity field; these private fields are the only
        // references that unbind can use to detach them.
        view = Utils.findRequiredView(source, R.id.page_back, "method 'onUserAction'");
        viewPageBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onUserAction(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.scratch_help, "method 'onUserAction'");
        viewScratchHelp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onUserAction(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // After the first unbind, target is null, so a repeated call fails here instead of
        // touching cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mScratchCash = null;
        target.mScratchGold = null;
        target.scratchViewTop = null;
        target.scratchGrid = null;
        target.scratchCardPoster = null;
        target.scratchBonusTop = null;
        target.scratchObjWin = null;
        target.scratchBonusBottom = null;
        target.scratchCashWin = null;
        target.tqbBottomBannerSaCl = null;

        // Each listener is removed before its reference is dropped, so the views can no longer
        // call into an unbound activity.
        viewScratchWithdraw.setOnClickListener(null);
        viewScratchWithdraw = null;
        viewScratchExchange.setOnClickListener(null);
        viewScratchExchange = null;
        viewPageBack.setOnClickListener(null);
        viewPageBack = null;
        viewScratchHelp.setOnClickListener(null);
        viewScratchHelp = null;

        this.target = null;
    }
}
