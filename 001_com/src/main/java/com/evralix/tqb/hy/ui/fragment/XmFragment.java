/*
 * Supplies only the xm_fm layout to BaseFragments; its view and data setup hooks do nothing.
 */
package com.evralix.tqb.hy.ui.fragment;

import android.view.View;

import com.evralix.tqb.hy.R;

public class XmFragment extends BaseFragments {

    @Override
    protected int getLayoutId() {
        return R.layout.xm_fm;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {

    }

}
