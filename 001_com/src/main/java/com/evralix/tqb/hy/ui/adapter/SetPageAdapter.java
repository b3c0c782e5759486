/*
 * Gives the pager four fixed pages, one fragment class per position.
 */
package com.evralix.tqb.hy.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evralix.tqb.hy.ui.fragment.HuaweiFragment;
import com.evralix.tqb.hy.ui.fragment.OppoFragment;
import com.evralix.tqb.hy.ui.fragment.VivoFragment;
import com.evralix.tqb.hy.ui.fragment.XmFragment;

/**
 * The widget guide's pages, one per phone brand: Oppo, Vivo, Huawei, Xiaomi.
 */
public class SetPageAdapter extends FragmentPagerAdapter {

    public SetPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is made on every call. Any position from 3 up falls to XmFragment.
        switch (position) {
            case 0:
                return new OppoFragment();
            case 1:
                return new VivoFragment();
            case 2:
                return new HuaweiFragment();
            default:
                return new XmFragment();
        }
    }

    @Override
    public int getCount() {
        // Must stay equal to the number of cases in getItem.
        return 4;
    }
}
