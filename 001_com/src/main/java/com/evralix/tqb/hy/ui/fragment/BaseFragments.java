/*
 * Fixes the setup order for subclasses: onCreateView inflates the layout, binds its views, calls
 * initView with the root and then initData. onDestroyView releases the binding. Subclasses supply
 * only the three abstract hooks.
 */
package com.evralix.tqb.hy.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment template: inflates getLayoutId(), binds the views, then runs initView and initData.
 */
public abstract class BaseFragments extends Fragment {
    private Unbinder mUnbinder;

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This is false because the fragment manager attaches the view itself, so it must not be
        // added to the container here.
        View view = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a repeated call, and clearing the field keeps a destroyed view's
        // unbinder from being reused.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
