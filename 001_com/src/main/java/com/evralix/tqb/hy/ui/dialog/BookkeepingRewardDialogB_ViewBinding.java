/*
 * Connects a BookkeepingRewardDialogB to the views in its layout and sends clicks on two of them
 * to its onAction method. The constructor finds each required view by id under the source view,
 * stores it in the target's fields, and attaches click listeners to the double and okay views.
 * unbind undoes this: it nulls the fields, detaches both listeners and clears the target. Only one
 * unbind is allowed, because a second call finds the target null and throws.
 */
package com.evralix.tqb.hy.ui.dialog;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evralix.tqb.hy.R;
import com.evralix.tqb.hy.ui.view.CountDownProgressBar;

public class BookkeepingRewardDialogB_ViewBinding<T extends BookkeepingRewardDialogB> implements Unbinder {
  /**
   * Kept so unbind can reach the fields the constructor filled. It becomes null after unbind, and
   * that null is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener that the constructor attached to this view.
   */
  private View viewScratchResultDouble;

  private View viewScratchResultOkay;

  public BookkeepingRewardDialogB_ViewBinding(final T target, View source) {
    this.target = target;

    target.scratchBonus = Utils.findRequiredViewAsType(source, R.id.scratch_result_bonus, "field 'scratchBonus'", TextView.class);
    View view;
    // This view is looked up once and serves as both the scratchDouble field and a click source.
    // The description names both roles for the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.scratch_result_double, "field 'scratchDouble' and method 'onAction'");
    target.scratchDouble = Utils.castView(view, R.id.scratch_result_double, "field 'scratchDouble'", TextView.class);
    viewScratchResultDouble = view;
    // Each listener forwards the clicked view, so onAction can tell the double and okay views
    // apart by id.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.scratchBonus = null;
    target.scratchDouble = null;
    target.scratchDoubleMark = null;
    target.scratchOkay = null;
    target.scratchResultBanner = null;
    target.proRlv = null;
    target.counPro = null;
    target.dialogMoney = null;

    // Each listener is removed before its reference is dropped, so the view no longer calls into a
    // target that has been released.
    viewScratchResultDouble.setOnClickListener(null);
    viewScratchResultDouble = null;
    viewScratchResultOkay.setOnClickListener(null);
    viewScratchResultOkay = null;

    this.target = null;
  }
}
