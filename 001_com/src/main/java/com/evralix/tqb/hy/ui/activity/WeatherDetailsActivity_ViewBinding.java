/*
 * Assigns the twelve view fields of WeatherDetailsActivity from the layout by id, checking each
 * for presence and type. unbind nulls those fields and clears target. No click listeners are
 * attached here, because the activity wires detailsBlack itself in initView. As a result, this
 * binding holds no views of its own to release.
 */
package com.evralix.tqb.hy.ui.activity;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evralix.tqb.hy.R;

public class WeatherDetailsActivity_ViewBinding<T extends WeatherDetailsActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses it to reject a second call.
     */
    protected T target;

    public WeatherDetailsActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view is not of the given
        // class; the message names the field.
        target.leftTv = Utils.findRequiredViewAsType(source, R.id.left_tv, "field 'leftTv'", TextView.class);
        target.leftTvPower = Utils.findRequiredViewAsType(source, R.id.left_tv_power, "field 'leftTvPower'", TextView.class);
        target.leftTvAtmosphere = Utils.findRequiredViewAsType(source, R.id.left_tv_atmosphere, "field 'leftTvAtmosphere'", TextView.class);
        target.leftTvHumidity = Utils.findRequiredViewAsType(source, R.id.left_tv_humidity, "field 'leftTvHumidity'", TextView.class);
        target.leftTvSun = Utils.findRequiredViewAsType(source, R.id.left_tv_sun, "field 'leftTvSun'", TextView.class);
        target.leftTvMoon = Utils.findRequiredViewAsType(source, R.id.left_tv_moon, "field 'leftTvMoon'", TextView.class);
        target.leftTvMoonMan = Utils.findRequiredViewAsType(source, R.id.left_tv_moon_man, "field 'leftTvMoonMan'", TextView.class);
        target.leftTvWeather = Utils.findRequiredViewAsType(source, R.id.left_tv_weather, "field 'leftTvWeather'", TextView.class);
        target.statusBar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'statusBar'", RelativeLayout.class);
        // detailsBlack is only assigned here; its click handler is set later by the activity's
        // initView, which depends on this assignment having run.
        target.detailsBlack = Utils.findRequiredViewAsType(source, R.id.details_black, "field 'detailsBlack'", ImageView.class);
        target.textWeek = Utils.findRequiredViewAsType(source, R.id.text_week, "field 'textWeek'", TextView.class);
        target.textDay = Utils.findRequiredViewAsType(source, R.id.text_day, "field 'textDay'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is already null after a previous unbind, so the call fails instead of clearing
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields drops the activity's references into the view tree once the bindings
        // end.
        target.leftTv = null;
        target.leftTvPower = null;
        target.leftTvAtmosphere = null;
        target.leftTvHumidity = null;
        target.leftTvSun = null;
        target.leftTvMoon = null;
        target.leftTvMoonMan = null;
        target.leftTvWeather = null;
        target.statusBar = null;
        target.detailsBlack = null;
        target.textWeek = null;
        target.textDay = null;

        // target is cleared last so that the guard above catches any repeated call.
        this.target = null;
    }
}
