/*
 * Binds HomeActivity's views from a layout to its fields and sends clicks on five of them to the
 * activity's single onViewClicked handler. The constructor looks up each view by id in the source
 * view and stores it in the matching target field. For each clickable view it also keeps its own
 * reference, so unbind can remove the listener after the target fields are cleared. unbind may run
 * only once per instance: it nulls the target's fields, detaches the listeners and then drops the
 * target.
 */
package com.evralix.tqb.hy.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evralix.tqb.hy.R;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
    /**
     * unbind sets this to null, and unbind treats a null target as bindings already cleared.
     */
    protected T target;

    /**
     * Kept apart from target.rbCurrent so unbind can still reach the view to remove its listener
     * after that field is nulled; the other bound* fields follow the same rule.
     */
    private View boundRbCurrent;

    private View boundRbTask;

    private View boundRbSeven;

    private View boundRbMine;

    private View boundImageView;

    public HomeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredView throws if the id is absent from source; the description string names
        // the field and method for that error message.
        View boundView = Utils.findRequiredView(source, R.id.rb_current, "field 'rbCurrent' and method 'onViewClicked'");
        target.rbCurrent = Utils.castView(boundView, R.id.rb_current, "field 'rbCurrent'", RadioButton.class);
        boundRbCurrent = boundView;
        // DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
        boundView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // All five clickable views share this handler, so onViewClicked has to tell them
                // apart by the view it receives.
                target.onViewClicked(view);
            }
        });
        // Views with no click method are bound by type in one step and need no kept reference.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", FrameLayout.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.bottom_menu, "field 'radioGroup'", RadioGroup.class);
        boundView = Utils.findRequiredView(source, R.id.rb_task, "field 'rbTask' and method 'onViewClicked'");
        target.rbTask = Utils.castView(boundView, R.id.rb_task, "field 'rbTask'", RadioButton.class);
        boundRbTask = boundView;
        boundView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        boundView = Utils.findRequiredView(source, R.id.rb_seven, "field 'rbSeven' and method 'onViewClicked'");
        target.rbSeven = Utils.castView(boundView, R.id.rb_seven, "field 'rbSeven'", RadioButton.class);
        boundRbSeven = boundView;
        boundView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        boundView = Utils.findRequiredView(source, R.id.rb_mine, "field 'rbMine' and method 'onViewClicked'");
        target.rbMine = Utils.castView(boundView, R.id.rb_mine, "field 'rbMine'", RadioButton.class);
        boundRbMine = boundView;
        boundView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The id spelling hone_lin differs from the field name homeLin; the lookup goes by the id.
        target.homeLin = Utils.findRequiredViewAsType(source, R.id.hone_lin, "field 'homeLin'", LinearLayout.class);
        boundView = Utils.findRequiredView(source, R.id.imgimg, "field 'mImageView' and method 'onViewClicked'");
        target.mImageView = Utils.castView(boundView, R.id.imgimg, "field 'mImageView'", ImageView.class);
        boundImageView = boundView;
        boundView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.imgRlv = Utils.findRequiredViewAsType(source, R.id.img_rlv, "field 'imgRlv'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call reaches here with target already null and throws instead of dereferencing
        // the cleared references.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.rbCurrent = null;
        target.viewPager = null;
        target.radioGroup = null;
        target.rbTask = null;
        target.rbSeven = null;
        target.rbMine = null;
        target.homeLin = null;
        target.mImageView = null;
        target.imgRlv = null;

        // Listeners are cleared through the kept references because the target fields were just
        // nulled.
        boundRbCurrent.setOnClickListener(null);
        boundRbCurrent = null;
        boundRbTask.setOnClickListener(null);
        boundRbTask = null;
        boundRbSeven.setOnClickListener(null);
        boundRbSeven = null;
        boundRbMine.setOnClickListener(null);
        boundRbMine = null;
        boundImageView.setOnClickListener(null);
        boundImageView = null;

        this.target = null;
    }
}
