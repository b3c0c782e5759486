/*
 * Assigns the amount text view of a ScratchHelpPopup and sends clicks on scratch_help_okay to its
 * onAction method. unbind nulls the field, removes the listener and clears the target, and throws
 * if it is called twice.
 */
package com.evralix.tqb.hy.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evralix.tqb.hy.R;

public class ScratchHelpPopup_ViewBinding<T extends ScratchHelpPopup> implements Unbinder {
  protected T target;

  private View viewScratchHelpOkay;

  public ScratchHelpPopup_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The field is assigned before the listener is attached. A missing id or a view of the wrong
    // type fails construction at this point.
    target.scratchBonus = Utils.findRequiredViewAsType(source, R.id.scratch_help_amount, "field 'scratchBonus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.scratch_help_okay, "method 'onAction'");
    viewScratchHelpOkay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAction(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is nulled before the listener is detached; both happen before the target reference
    // is cleared.
    target.scratchBonus = null;

    viewScratchHelpOkay.setOnClickListener(null);
    viewScratchHelpOkay = null;

    this.target = null;
  }
}
