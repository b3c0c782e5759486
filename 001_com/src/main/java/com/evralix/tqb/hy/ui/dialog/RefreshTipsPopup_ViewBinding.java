/*
 * Assigns the ListView field of a RefreshTipsPopup and sends clicks on refresh_tips_okay to
 * onOkay. Because onOkay takes no argument, the clicked view is not passed on. unbind clears the
 * field, the listener and then the target, and a second call throws.
 */
package com.evralix.tqb.hy.ui.dialog;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evralix.tqb.hy.R;

public class RefreshTipsPopup_ViewBinding<T extends RefreshTipsPopup> implements Unbinder {
  protected T target;

  private View viewRefreshTipsOkay;

  public RefreshTipsPopup_ViewBinding(final T target, View source) {
    this.target = target;

    // The lookup fails if the id is missing or the view found is not a ListView.
    target.mRefreshRounds = Utils.findRequiredViewAsType(source, R.id.refresh_tips_rounds, "field 'mRefreshRounds'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.refresh_tips_okay, "method 'onOkay'");
    viewRefreshTipsOkay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is ignored here because the target method takes no parameter.
        target.onOkay();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mRefreshRounds = null;

    viewRefreshTipsOkay.setOnClickListener(null);
    viewRefreshTipsOkay = null;

    this.target = null;
  }
}
