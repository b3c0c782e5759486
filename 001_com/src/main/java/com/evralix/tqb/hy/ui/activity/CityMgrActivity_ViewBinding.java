/*
 * Binds CityMgrActivity's views from a root view and sends clicks on the manage, cancel, check and
 * add buttons to onViewClick. The constructor finds each view by id, casts it to its type and
 * stores it in the activity's package-private field; cityListView and btnBack get no listener
 * here. unbind reverses this and may be called only once.
 */
package com.evralix.tqb.hy.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evralix.tqb.hy.R;

public class CityMgrActivity_ViewBinding<T extends CityMgrActivity> implements Unbinder {
    /**
     * Set to null in unbind, which marks the bindings as cleared.
     */
    protected T target;
    /**
     * The button views are kept so that unbind can detach their listeners.
     */
    private View viewBtnCityMgr;
    private View viewBtnCancel;
    private View viewBtnCheck;
    private View viewBtnCityAdd;

    /**
     * findRequiredView fails when the id is missing from the layout, so every listed view must
     * exist in activity_city_mgr.
     */
    public CityMgrActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.cityListView = Utils.findRequiredViewAsType(source, R.id.city_list_view, "field 'cityListView'", RecyclerView.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
        viewBtnCityMgr = Utils.findRequiredView(source, R.id.btn_city_mgr, "field 'btnCityMgr' and method 'onViewClick'");
        target.btnCityMgr = Utils.castView(viewBtnCityMgr, R.id.btn_city_mgr, "field 'btnCityMgr'", ImageView.class);
        // DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
        viewBtnCityMgr.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        viewBtnCancel = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClick'");
        target.btnCancel = Utils.castView(viewBtnCancel, R.id.btn_cancel, "field 'btnCancel'", ImageView.class);
        viewBtnCancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        viewBtnCheck = Utils.findRequiredView(source, R.id.btn_check, "field 'btnCheck' and method 'onViewClick'");
        target.btnCheck = Utils.castView(viewBtnCheck, R.id.btn_check, "field 'btnCheck'", ImageView.class);
        viewBtnCheck.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        viewBtnCityAdd = Utils.findRequiredView(source, R.id.btn_city_add, "field 'btnCityAdd' and method 'onViewClick'");
        target.btnCityAdd = Utils.castView(viewBtnCityAdd, R.id.btn_city_add, "field 'btnCityAdd'", ImageView.class);
        viewBtnCityAdd.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws here because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.cityListView = null;
        target.btnBack = null;
        target.btnCityMgr = null;
        target.btnCancel = null;
        target.btnCheck = null;
        target.btnCityAdd = null;

        // Each listener is removed before the reference is dropped, so the button no longer calls
        // into the activity.
        viewBtnCityMgr.setOnClickListener(null);
        viewBtnCityMgr = null;
        viewBtnCancel.setOnClickListener(null);
        viewBtnCancel = null;
        viewBtnCheck.setOnClickListener(null);
        viewBtnCheck = null;
        viewBtnCityAdd.setOnClickListener(null);
        viewBtnCityAdd = null;

        this.target = null;
    }
}
