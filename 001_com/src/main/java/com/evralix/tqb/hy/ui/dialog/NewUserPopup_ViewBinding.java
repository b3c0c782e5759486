package com.evralix.tqb.hy.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evralix.tqb.hy.R;

/**
 * Routes clicks on set_new_txt and f2f_close to onViewClicked, which tells them apart by id.
 */
public class NewUserPopup_ViewBinding<T extends NewUserPopup> implements Unbinder {
  protected T target;

  private View view2131231377;

  private View view2131230940;

  public NewUserPopup_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.set_new_txt, "method 'onViewClicked'");
    view2131231377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.f2f_close, "method 'onViewClicked'");
    view2131230940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Listeners are cleared before the references are dropped.
    view2131231377.setOnClickListener(null);
    view2131231377 = null;
    view2131230940.setOnClickListener(null);
    view2131230940 = null;

    this.target = null;
  }
}
