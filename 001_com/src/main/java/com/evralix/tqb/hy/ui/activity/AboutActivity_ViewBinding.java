/*
 * Binds AboutActivity's views. The constructor looks up the icon and version text by id and routes
 * taps on the back button and the two bottom texts to onViewClicked. unbind clears the activity's
 * fields, removes the listeners and drops its own references. The three View fields keep the
 * clickable views so unbind can reach them.
 */
package com.evralix.tqb.hy.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evralix.tqb.hy.R;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  private View viewSetBlack;

  private View viewSetLeftTxt;

  private View viewSetRightTxt;

  protected T target;

  public AboutActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType and findRequiredView throw if the id is missing from source; the
    // quoted description names the field or method in the error message.
    target.setIcon = Utils.findRequiredViewAsType(source, R.id.set_icon, "field 'setIcon'", ImageView.class);
    target.setTxt = Utils.findRequiredViewAsType(source, R.id.set_txt, "field 'setTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.set_black, "method 'onViewClicked'");
    viewSetBlack = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a quick double
    // tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_left_txt, "method 'onViewClicked'");
    viewSetLeftTxt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_right_txt, "method 'onViewClicked'");
    viewSetRightTxt = view;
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
    // target is nulled at the end of the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.setIcon = null;
    target.setTxt = null;

    viewSetBlack.setOnClickListener(null);
    viewSetBlack = null;
    viewSetLeftTxt.setOnClickListener(null);
    viewSetLeftTxt = null;
    viewSetRightTxt.setOnClickListener(null);
    viewSetRightTxt = null;

    this.target = null;
  }
}
