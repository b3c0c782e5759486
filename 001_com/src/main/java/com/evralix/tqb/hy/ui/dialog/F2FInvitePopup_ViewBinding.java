/*
 * Sends clicks on the f2f_close view of an F2FInvitePopup layout to the popup's onUserAction
 * method. No view fields are assigned; only the click handler is bound, and unbind detaches it and
 * clears the target.
 */
package com.evralix.tqb.hy.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evralix.tqb.hy.R;

public class F2FInvitePopup_ViewBinding<T extends F2FInvitePopup> implements Unbinder {
  protected T target;

  private View viewF2fClose;

  public F2FInvitePopup_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.f2f_close, "method 'onUserAction'");
    viewF2fClose = view;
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
    // A null target means unbind has already run, so a second call throws instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    viewF2fClose.setOnClickListener(null);
    viewF2fClose = null;

    this.target = null;
  }
}
