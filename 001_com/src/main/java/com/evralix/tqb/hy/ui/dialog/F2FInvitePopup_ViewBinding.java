package com.evralix.tqb.hy.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evralix.tqb.hy.R;

/**
 * Routes clicks on f2f_close to onUserAction of F2FInvitePopup. No fields are bound.
 */
public class F2FInvitePopup_ViewBinding<T extends F2FInvitePopup> implements Unbinder {
  protected T target;

  private View view2131230940;

  public F2FInvitePopup_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no f2f_close view.
    view = Utils.findRequiredView(source, R.id.f2f_close, "method 'onUserAction'");
    view2131230940 = view;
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
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131230940.setOnClickListener(null);
    view2131230940 = null;

    this.target = null;
  }
}
