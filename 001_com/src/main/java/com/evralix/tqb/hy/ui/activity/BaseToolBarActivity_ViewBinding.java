/*
 * Does nothing but hold the BaseToolBarActivity target, and it refuses a second unbind.
 */
package com.evralix.tqb.hy.ui.activity;

import android.view.View;

import butterknife.Unbinder;

/**
 * Binding of BaseToolBarActivity: it binds no view (the bar is found when the content view is
 * set); it keeps the target so subclasses' bindings can clear their own fields.
 */
public class BaseToolBarActivity_ViewBinding<T extends BaseToolBarActivity> implements Unbinder {
    protected T target;

    public BaseToolBarActivity_ViewBinding(T target, View source) {
        this.target = target;
    }

    @Override
    public void unbind() {
        // A second unbind throws instead of passing silently.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
    }
}
