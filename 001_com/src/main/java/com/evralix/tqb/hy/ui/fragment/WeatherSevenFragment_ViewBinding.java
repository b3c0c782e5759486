/*
 * Assigns WeatherSevenFragment's four view fields from views looked up by id in the inflated
 * layout, and clears them again on unbind.
 */
package com.evralix.tqb.hy.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evralix.tqb.hy.R;
import com.evralix.tqb.hy.ui.view.LineChartViewDouble;

public class WeatherSevenFragment_ViewBinding<T extends WeatherSevenFragment> implements Unbinder {
  protected T target;

  public WeatherSevenFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view is not of the expected type,
    // naming the field in the message.
    target.statusBarView = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'statusBarView'", LinearLayout.class);
    target.weatherChart = Utils.findRequiredViewAsType(source, R.id.weather_chart, "field 'weatherChart'", LineChartViewDouble.class);
    target.weekRecyclerView = Utils.findRequiredViewAsType(source, R.id.weather_week_recyclerview, "field 'weekRecyclerView'", RecyclerView.class);
    target.adrssSrven = Utils.findRequiredViewAsType(source, R.id.adrss_seven, "field 'adrssSrven'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusBarView = null;
    target.weatherChart = null;
    target.weekRecyclerView = null;
    target.adrssSrven = null;

    this.target = null;
  }
}
