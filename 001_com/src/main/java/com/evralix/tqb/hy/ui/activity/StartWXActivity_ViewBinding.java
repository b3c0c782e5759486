package com.evralix.tqb.hy.ui.activity;

import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evralix.tqb.hy.R;

public class StartWXActivity_ViewBinding<T extends StartWXActivity> implements Unbinder {
    protected T target;

    private View view2131231789;

    private View view2131231788;

    public StartWXActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.wx_login_txt, "method 'onViewClicked'");
        view2131231789 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.wx_login_img, "method 'onViewClicked'");
        view2131231788 = view;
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        view2131231789.setOnClickListener(null);
        view2131231789 = null;
        view2131231788.setOnClickListener(null);
        view2131231788 = null;

        this.target = null;
    }
}
