/*
 * Connects a ScratchResultPopup to its layout's bonus text, double and okay buttons, double mark
 * and banner container. Clicks on the double and okay views both go to onAction. unbind nulls the
 * five fields, detaches both listeners and clears the target, and throws on a second call.
 */
package com.evralix.tqb.hy.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evralix.tqb.hy.R;

public class ScratchResultPopup_ViewBinding<T extends ScratchResultPopup> implements Unbinder {
  protected T target;

  private View viewScratchResultDouble;

  private View viewScratchResultOkay;

  public ScratchResultPopup_ViewBinding(final T target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call fails at once if its id is missing or its view has a
    // different type. The dialog therefore never runs with a null field.
    target.scratchBonus = Utils.findRequiredViewAsType(source, R.id.scratch_result_bonus, "field 'scratchBonus'", TextView.class);
    View view;
    // The view is found once and used both as the scratchDouble field and as the click source. The
    // description names both roles for the failure message.
    view = Utils.findRequiredView(source, R.id.scratch_result_double, "field 'scratchDouble' and method 'onAction'");
    target.scratchDouble = Utils.castView(view, R.id.scratch_result_double, "field 'scratchDouble'", TextView.class);
    viewScratchResultDouble = view;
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
    // Like the double view, this listener passes the clicked view on, so onAction can tell the two
    // buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAction(clickedView);
      }
    });
    // The banner is bound as a plain ViewGroup, which matches the declared field type and is
    // enough for the removeAllViews and addView calls made on it.
    target.scratchResultBanner = Utils.findRequiredViewAsType(source, R.id.scratch_result_banner, "field 'scratchResultBanner'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are nulled before the listeners are removed, and the target is cleared last.
    target.scratchBonus = null;
    target.scratchDouble = null;
    target.scratchDoubleMark = null;
    target.scratchOkay = null;
    target.scratchResultBanner = null;

    // Each listener is detached before its reference is dropped, so a late click cannot reach the
    // released popup.
    viewScratchResultDouble.setOnClickListener(null);
    viewScratchResultDouble = null;
    viewScratchResultOkay.setOnClickListener(null);
    viewScratchResultOkay = null;

    this.target = null;
  }
}
