/*
 * The constructor looks up the views and attaches the click listener, and unbind undoes each step
 * so the activity stops holding its views.
 */
package com.evralix.tqb.hy.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evralix.tqb.hy.R;

/**
 * Assigns WebActivity's wbTitle, statusBar and webView and routes web_black clicks to
 * onViewClicked. unbind reverses all of it.
 */
public class WebActivity_ViewBinding<T extends WebActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener it set.
   */
  private View viewWebBlack;

  public WebActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if a view is missing or has another type, naming the field in the
    // message.
    target.wbTitle = Utils.findRequiredViewAsType(source, R.id.wb_title, "field 'wbTitle'", TextView.class);
    target.statusBar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'statusBar'", RelativeLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.web_black, "method 'onViewClicked'");
    viewWebBlack = view;
    // ButterKnife's debouncing listener drops a repeated click that arrives before the first one
    // has been handled.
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
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wbTitle = null;
    target.statusBar = null;
    target.webView = null;

    // The listener is removed because it holds the target activity.
    viewWebBlack.setOnClickListener(null);
    viewWebBlack = null;

    this.target = null;
  }
}
