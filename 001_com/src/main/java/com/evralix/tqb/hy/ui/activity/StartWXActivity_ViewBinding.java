/*
 * Connects the two clickable views of StartWXActivity to its onViewClicked handler through
 * debounced click listeners. The activity itself has no view fields. unbind only detaches the two
 * listeners and clears target, and a second call throws.
 */
package com.evralix.tqb.hy.ui.activity;

import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evralix.tqb.hy.R;

public class StartWXActivity_ViewBinding<T extends StartWXActivity> implements Unbinder {
    protected T target;

    /**
     * Both view references exist only so unbind can remove their listeners.
     */
    private View viewWxLoginTxt;

    private View viewWxLoginImg;

    public StartWXActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Both ids must be present in source, or findRequiredView throws with a message naming
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.wx_login_txt, "method 'onViewClicked'");
        viewWxLoginTxt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Both listeners pass the clicked view, which the activity switches on by id.
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.wx_login_img, "method 'onViewClicked'");
        viewWxLoginImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is null once unbind has run, so calling it again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        viewWxLoginTxt.setOnClickListener(null);
        viewWxLoginTxt = null;
        viewWxLoginImg.setOnClickListener(null);
        viewWxLoginImg = null;

        this.target = null;
    }
}
