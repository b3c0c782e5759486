/*
 * Attaches click listeners to set_new_txt and f2f_close in a NewUserPopup layout. Both forward to
 * onViewClicked, which chooses its action from the clicked view's id. unbind removes both
 * listeners, drops the view references and clears the target, and throws if it is called again.
 */
package com.evralix.tqb.hy.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evralix.tqb.hy.R;

public class NewUserPopup_ViewBinding<T extends NewUserPopup> implements Unbinder {
  protected T target;

  private View viewSetNewTxt;

  private View viewF2fClose;

  public NewUserPopup_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup requires the view to be present. A missing id makes construction fail rather than
    // leaving a button without a handler.
    view = Utils.findRequiredView(source, R.id.set_new_txt, "method 'onViewClicked'");
    viewSetNewTxt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.f2f_close, "method 'onViewClicked'");
    viewF2fClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Both listeners are detached before the target is cleared, so a later click cannot reach a
    // popup that has been unbound.
    viewSetNewTxt.setOnClickListener(null);
    viewSetNewTxt = null;
    viewF2fClose.setOnClickListener(null);
    viewF2fClose = null;

    this.target = null;
  }
}
