package com.evralix.tqb.hy.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evralix.tqb.hy.R;

/**
 * Binds scratchBonus and routes scratch_help_okay clicks to onAction.
 */
public class ScratchHelpPopup_ViewBinding<T extends ScratchHelpPopup> implements Unbinder {
  protected T target;

  private View view2131231331;

  public ScratchHelpPopup_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Both lookups throw if the id is missing, and scratchBonus must also be a TextView.
    target.scratchBonus = Utils.findRequiredViewAsType(source, R.id.scratch_help_amount, "field 'scratchBonus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.scratch_help_okay, "method 'onAction'");
    view2131231331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAction(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.scratchBonus = null;

    view2131231331.setOnClickListener(null);
    view2131231331 = null;

    this.target = null;
  }
}
