/*
 * Binds CMGameActivity's gold text and game view by id, and sends taps on the back button to
 * onPageBack through a debouncing listener. unbind clears those fields and the listener.
 */
package com.evralix.tqb.hy.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cmcm.cmgame.GameView;
import com.evralix.tqb.hy.R;

public class CMGameActivity_ViewBinding<T extends CMGameActivity> implements Unbinder {
  private View viewPageBack;

  protected T target;

  public CMGameActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.myGameGold = Utils.findRequiredViewAsType(source, R.id.cmgame_gold, "field 'myGameGold'", TextView.class);
    target.gameView = Utils.findRequiredViewAsType(source, R.id.gameView, "field 'gameView'", GameView.class);
    // The back view is kept in viewPageBack so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.page_back, "method 'onPageBack'");
    viewPageBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPageBack();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myGameGold = null;
    target.gameView = null;

    viewPageBack.setOnClickListener(null);
    viewPageBack = null;

    this.target = null;
  }
}
