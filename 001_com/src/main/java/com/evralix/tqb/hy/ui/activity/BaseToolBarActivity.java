/*
 * Adds a Toolbar to every subclass screen: it is looked up as soon as the content view is set, and
 * from then on it follows the activity's title.
 */
package com.evralix.tqb.hy.ui.activity;

import android.support.v7.widget.Toolbar;

import com.evralix.tqb.hy.R;

/**
 * Template screen with a title bar (tb_base_title): it shows the screen's title; its back arrow goes back.
 * The bar is set up with the content view, before initView, so a subclass may set its own
 * navigation listener there.
 */
public abstract class BaseToolBarActivity extends BaseActivity {
    protected Toolbar mToolbar;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every subclass layout must contain a Toolbar with id tb_base_title; otherwise the next
        // line fails.
        mToolbar = findViewById(R.id.tb_base_title);
        mToolbar.setTitle(getTitle());
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // The title can change before any content view exists, when mToolbar is still null.
        if (mToolbar != null) {
            mToolbar.setTitle(title);
        }
    }
}
