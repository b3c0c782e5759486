package com.evralix.tqb.hy.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evralix.tqb.hy.R;
import com.evralix.tqb.hy.ui.view.CountDownTextView;

/**
 * Generated binding: looks up each required view, stores the clicked ones, routes their clicks to
 * onUserAction, and clears everything again in unbind().
 */
public class ScratchCardFragments_ViewBinding<T extends ScratchCardFragments> implements Unbinder {
  protected T target;

  /**
   * The clicked views are kept in fields only so that unbind() can detach their listeners.
   */
  private View view2131427411;

  private View view2131427410;

  private View view2131427523;

  private View view2131427542;

  private View view2131427540;

  public ScratchCardFragments_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw IllegalStateException if the id is missing or the view has the wrong
    // type; the quoted text names the field in that message.
    target.rvScratchCards = Utils.findRequiredViewAsType(source, R.id.scratch_cards_rv, "field 'rvScratchCards'", RecyclerView.class);
    target.ggkAmount = Utils.findRequiredViewAsType(source, R.id.ggk_amount, "field 'ggkAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.scratch_withdraw, "field 'mScratchCash' and method 'onUserAction'");
    target.mScratchCash = Utils.castView(view, R.id.scratch_withdraw, "field 'mScratchCash'", TextView.class);
    view2131427411 = view;
    // The debouncing listener drops a second click that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scratch_exchange, "field 'mScratchExchange' and method 'onUserAction'");
    target.mScratchExchange = Utils.castView(view, R.id.scratch_exchange, "field 'mScratchExchange'", TextView.class);
    view2131427410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scratch_countdown, "field 'mRoundCountdown' and method 'onUserAction'");
    target.mRoundCountdown = Utils.castView(view, R.id.scratch_countdown, "field 'mRoundCountdown'", CountDownTextView.class);
    view2131427523 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserAction(p0);
      }
    });
    // This view and scratch_summary_cash are only bound for clicks and have no field on the target.
    view = Utils.findRequiredView(source, R.id.scratch_summary_gold, "method 'onUserAction'");
    view2131427542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scratch_summary_cash, "method 'onUserAction'");
    view2131427540 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserAction(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvScratchCards = null;
    target.ggkAmount = null;
    target.mScratchCash = null;
    target.mScratchExchange = null;
    target.mRoundCountdown = null;

    // Removing the listeners drops the anonymous classes that capture the target, so the views no
    // longer hold the fragment.
    view2131427411.setOnClickListener(null);
    view2131427411 = null;
    view2131427410.setOnClickListener(null);
    view2131427410 = null;
    view2131427523.setOnClickListener(null);
    view2131427523 = null;
    view2131427542.setOnClickListener(null);
    view2131427542 = null;
    view2131427540.setOnClickListener(null);
    view2131427540 = null;

    this.target = null;
  }
}
