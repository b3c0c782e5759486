/*
 * Supplies the vivo_fm layout to BaseFragments and leaves initView and initData empty, so nothing
 * else is set up.
 */
package com.evralix.tqb.hy.ui.fragment;

import android.view.View;

import com.evralix.tqb.hy.R;

public class VivoFragment extends BaseFragments {
    @Override
    protected int getLayoutId() {
        return R.layout.vivo_fm;
    }

    @Override
    protected void initView(View mRootView) {

    }

    @Override
    protected void initData() {

    }
}
