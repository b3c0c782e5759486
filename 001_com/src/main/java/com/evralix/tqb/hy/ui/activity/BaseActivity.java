/*
 * Each screen subclass supplies its layout id and two setup hooks, and the base class calls them
 * in a fixed order, then releases the ButterKnife bindings when the screen is destroyed.
 */
package com.evralix.tqb.hy.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Template screen: sets the layout, binds the views, then runs initView and initData.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Holds the runtime subclass's simple name, so each screen logs under its own tag.
     */
    protected String TAG = getClass().getSimpleName();
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding comes after setContentView so the views exist, and before initView so the hooks
        // can use the bound fields.
        unbinder = ButterKnife.bind(this);
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            // Cleared after unbinding, so a repeated onDestroy does not unbind twice.
            unbinder = null;
        }
    }
}
