/*
 * Binds views from a fragment's layout onto a ScratchCardFragments target with ButterKnife, and
 * sends clicks on five views to target.onUserAction through debouncing listeners. The constructor
 * looks up each required view by id and stores three of them in fields on the target. It also
 * keeps its own reference to every clicked view so that unbind can detach the listeners later.
 * unbind clears the target's fields, removes the listeners and can succeed only once per binding.
 */
package com.evralix.tqb.hy.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evralix.tqb.hy.R;
import com.evralix.tqb.hy.ui.view.CountDownTextView;

public class ScratchCardFragments_ViewBinding<T extends ScratchCardFragments> implements Unbinder {
  protected T target;

  /**
   * These five fields exist so unbind can reach each clicked view and remove its listener; only
   * three of the views are also stored on the target.
   */
  private View viewScratchWithdraw;

  private View viewScratchExchange;

  private View viewScratchCountdown;

  private View viewScratchSummaryGold;

  private View viewScratchSummaryCash;

  public ScratchCardFragments_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rvScratchCards = Utils.findRequiredViewAsType(source, R.id.scratch_cards_rv, "field 'rvScratchCards'", RecyclerView.class);
    target.ggkAmount = Utils.findRequiredViewAsType(source, R.id.ggk_amount, "field 'ggkAmount'", TextView.class);
    // One lookup serves both the target field and the click wiring, and the description string
    // names both uses in the error raised when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.scratch_withdraw, "field 'mScratchCash' and method 'onUserAction'");
    // castView checks the view against TextView and fails with the field description if the layout
    // holds a different type.
    target.mScratchCash = Utils.castView(view, R.id.scratch_withdraw, "field 'mScratchCash'", TextView.class);
    viewScratchWithdraw = view;
    // ButterKnife's debouncing listener ignores a further click that arrives before the previous
    // one has been handled, so a quick double tap reaches onUserAction once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onUserAction(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.scratch_exchange, "field 'mScratchExchange' and method 'onUserAction'");
    target.mScratchExchange = Utils.castView(view, R.id.scratch_exchange, "field 'mScratchExchange'", TextView.class);
    viewScratchExchange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onUserAction(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.scratch_countdown, "field 'mRoundCountdown' and method 'onUserAction'");
    target.mRoundCountdown = Utils.castView(view, R.id.scratch_countdown, "field 'mRoundCountdown'", CountDownTextView.class);
    viewScratchCountdown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onUserAction(clickedView);
      }
    });
    // This view and scratch_summary_cash are only bound for clicks and have no field on the target.
    view = Utils.findRequiredView(source, R.id.scratch_summary_gold, "method 'onUserAction'");
    viewScratchSummaryGold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onUserAction(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.scratch_summary_cash, "method 'onUserAction'");
    viewScratchSummaryCash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onUserAction(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is set to null at the end of unbind, so a second call fails here instead of
    // touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvScratchCards = null;
    target.ggkAmount = null;
    target.mScratchCash = null;
    target.mScratchExchange = null;
    target.mRoundCountdown = null;

    // The listeners are removed because each anonymous listener holds a reference to the target;
    // the view references are then dropped.
    viewScratchWithdraw.setOnClickListener(null);
    viewScratchWithdraw = null;
    viewScratchExchange.setOnClickListener(null);
    viewScratchExchange = null;
    viewScratchCountdown.setOnClickListener(null);
    viewScratchCountdown = null;
    viewScratchSummaryGold.setOnClickListener(null);
    viewScratchSummaryGold = null;
    viewScratchSummaryCash.setOnClickListener(null);
    viewScratchSummaryCash = null;

    this.target = null;
  }
}
