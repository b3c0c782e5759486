/*
 * Binds the black_rl view of RotateLotteryActivity so its clicks call onViewClicked, and removes
 * that listener again on unbind.
 */
package com.evralix.tqb.hy.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evralix.tqb.hy.R;

public class RotateLotteryActivity_ViewBinding<T extends RotateLotteryActivity> implements Unbinder {
  protected T target;

  private View blackRl;

  public RotateLotteryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; DebouncingOnClickListener drops rapid repeat
    // clicks.
    view = Utils.findRequiredView(source, R.id.black_rl, "method 'onViewClicked'");
    blackRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    blackRl.setOnClickListener(null);
    blackRl = null;

    this.target = null;
  }
}
