/*
 * Binds clicks on the black_nl view to NineTabLotteryActivity.onViewClicked, and unbind removes
 * that binding.
 */
package com.evralix.tqb.hy.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evralix.tqb.hy.R;

public class NineTabLotteryActivity_ViewBinding<T extends NineTabLotteryActivity> implements Unbinder {
  protected T target;

  private View blackNlView;

  public NineTabLotteryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no black_nl view; the message names the method that needed it.
    view = Utils.findRequiredView(source, R.id.black_nl, "method 'onViewClicked'");
    blackNlView = view;
    // The debouncing listener drops clicks that arrive too close together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    blackNlView.setOnClickListener(null);
    blackNlView = null;

    this.target = null;
  }
}
