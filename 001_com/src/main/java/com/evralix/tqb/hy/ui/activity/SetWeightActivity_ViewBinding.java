/*
 * Binds SetWeightActivity's statusBar, radioGroup and viewPager fields from the layout and routes
 * clicks on set_black to onViewClicked through a debounced listener. unbind nulls those fields,
 * detaches that listener and clears target, so a second unbind throws.
 */
package com.evralix.tqb.hy.ui.activity;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evralix.tqb.hy.R;
import com.evralix.tqb.hy.ui.view.NoSwipeViewPager;

public class SetWeightActivity_ViewBinding<T extends SetWeightActivity> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can remove its click listener; the activity has no field for this view.
     */
    private View viewSetBlack;

    public SetWeightActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.statusBar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'statusBar'", RelativeLayout.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.bottom_menu, "field 'radioGroup'", RadioGroup.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.new_set_vp, "field 'viewPager'", NoSwipeViewPager.class);
        // Throws if source has no set_black view, naming onViewClicked in the message.
        view = Utils.findRequiredView(source, R.id.set_black, "method 'onViewClicked'");
        viewSetBlack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target becomes null after the first unbind, so repeating the call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.statusBar = null;
        target.radioGroup = null;
        target.viewPager = null;

        viewSetBlack.setOnClickListener(null);
        viewSetBlack = null;

        this.target = null;
    }
}
