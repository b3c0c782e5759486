/*
 * Binds the reward dialog's views by id and wires its two buttons. The constructor looks up each
 * view in source, casts it to its type and stores it in the target's package-visible field. Both
 * buttons route their clicks to onAction through debouncing listeners. unbind clears every field,
 * detaches both click listeners and drops the target, so a second call throws.
 */
package com.evralix.tqb.hy.ui.dialog;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evralix.tqb.hy.R;
import com.evralix.tqb.hy.ui.view.CountDownProgressBar;

public class BookkeepingRewardDialogA_ViewBinding<T extends BookkeepingRewardDialogA> implements Unbinder {
  protected T target;

  /**
   * The button views are kept here so that unbind can detach their click listeners after the
   * target's fields are cleared.
   */
  private View viewScratchResultDouble;

  private View viewScratchResultOkay;

  @UiThread
  public BookkeepingRewardDialogA_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source, so the layout must contain
    // every bound view.
    target.scratchBonus = Utils.findRequiredViewAsType(source, R.id.scratch_result_bonus, "field 'scratchBonus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.scratch_result_double, "field 'scratchDouble' and method 'onAction'");
    target.scratchDouble = Utils.castView(view, R.id.scratch_result_double, "field 'scratchDouble'", TextView.class);
    viewScratchResultDouble = view;
    // DebouncingOnClickListener ignores a repeat tap until its re-enable has run on the main
    // thread, which limits double taps on onAction.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAction(clickedView);
      }
    });
    target.scratchDoubleMark = Utils.findRequiredViewAsType(source, R.id.scratch_result_double_mark, "field 'scratchDoubleMark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.scratch_result_okay, "field 'scratchOkay' and method 'onAction'");
    target.scratchOkay = Utils.castView(view, R.id.scratch_result_okay, "field 'scratchOkay'", TextView.class);
    viewScratchResultOkay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAction(clickedView);
      }
    });
    target.scratchResultBanner = Utils.findRequiredViewAsType(source, R.id.scratch_result_banner, "field 'scratchResultBanner'", ConstraintLayout.class);
    target.proRlv = Utils.findRequiredViewAsType(source, R.id.pro_rlv, "field 'proRlv'", RelativeLayout.class);
    target.counPro = Utils.findRequiredViewAsType(source, R.id.coun_pro, "field 'counPro'", CountDownProgressBar.class);
    target.dialogMoney = Utils.findRequiredViewAsType(source, R.id.dialog_money, "field 'dialogMoney'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scratchBonus = null;
    target.scratchDouble = null;
    target.scratchDoubleMark = null;
    target.scratchOkay = null;
    target.scratchResultBanner = null;
    target.proRlv = null;
    target.counPro = null;
    target.dialogMoney = null;

    viewScratchResultDouble.setOnClickListener(null);
    viewScratchResultDouble = null;
    viewScratchResultOkay.setOnClickListener(null);
    viewScratchResultOkay = null;

    this.target = null;
  }
}
