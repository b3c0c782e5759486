/*
 * Supplies only its layout id to BaseFragments; view setup and data loading do nothing, so the
 * page is static.
 */
package com.evralix.tqb.hy.ui.fragment;

import android.view.View;

import com.evralix.tqb.hy.R;

public class HuaweiFragment extends BaseFragments {


    @Override
    protected int getLayoutId() {
        return R.layout.hw_fm;
    }

    @Override
    protected void initView(View v) {

    }

    @Override
    protected void initData() {

    }

}
