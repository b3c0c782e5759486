/*
 * Shows a multi-day forecast for the current city as a horizontal list of days and a two-line
 * chart of high and low temperatures, under a header label read from the "CITY_SEVEN" preference.
 * updateData is the one data path: it looks up a city by index in CityManager, gives that city's
 * daily list to the adapter, then updateLineChartView builds the chart arrays from the same city.
 * It runs during setup, when a pager marks the page visible, and when the fragment is shown again
 * after being hidden. Tapping a day opens WeatherDetailsActivity with the city's current
 * conditions and that day's entry.
 */
package com.evralix.tqb.hy.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.evralix.tqb.hy.R;
import com.evralix.tqb.hy.base.BaseFragment;
import com.evralix.tqb.hy.model.domain.CityData;
import com.evralix.tqb.hy.model.domain.WeatherDaily;
import com.evralix.tqb.hy.net.logic.BeanFactory;
import com.evralix.tqb.hy.net.logic.CityManager;
import com.evralix.tqb.hy.ui.activity.WeatherDetailsActivity;
import com.evralix.tqb.hy.ui.adapter.WeatherWeekAdapter;
import com.evralix.tqb.hy.ui.view.LineChartViewDouble;
import com.evralix.tqb.hy.utils.SharedPreferencesUtil;
import com.evralix.tqb.hy.utils.StatusBarUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WeatherSevenFragment extends BaseFragment {

    RecyclerView weekRecyclerView;
    private WeatherWeekAdapter weekAdapter;

    LineChartViewDouble weatherChart;
    private SimpleDateFormat dateFormat;
    /**
     * Set once in initWidget; the chart highlights the day whose date string equals this value
     * formatted with dateFormat.
     */
    private Date today;
    LinearLayout statusBarView;
    /**
     * Last city loaded by updateData or updateLineChartView; the click handler reads its current
     * conditions and its daily list.
     */
    private CityData cityData;
    /**
     * The same list given to weekAdapter, so adapter positions index into it directly.
     */
    private List<WeatherDaily.Daily> daily;
    private CityManager cityManager;
    TextView adrssSrven;
    private String citySeven;
    Unbinder unbinder;

    @Override
    protected int getLayout() {
        return R.layout.fragment_weather_seven;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Sizes the placeholder status_bar view to the system status bar height.
        setStatusBar(statusBarView);

        StatusBarUtils.setStatusBarColor(getActivity(), 0xffffff);
        this.cityManager = BeanFactory.getBean(CityManager.class);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        today = new Date();
        // initWeekRecyclerView calls updateData, which needs cityManager, dateFormat and today, so
        // those three must be set first.
        initWeekRecyclerView();
        citySeven=SharedPreferencesUtil.getInstance(getActivity()).getString("CITY_SEVEN");
        adrssSrven.setText(citySeven);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only the header text; the list and chart keep their current data.
        citySeven=SharedPreferencesUtil.getInstance(getActivity()).getString("CITY_SEVEN");
        adrssSrven.setText(citySeven);
    }

    private void initWeekRecyclerView() {
        weekAdapter = new WeatherWeekAdapter(getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        weekRecyclerView.setAdapter(weekAdapter);
        weekRecyclerView.setLayoutManager(linearLayoutManager);
        // Loads the current city during setup; onHiddenChanged follows it when the tab is shown again.
        updateData(cityManager.getCurrentCityIndex());
        weekRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, final int position) {

                Bundle bundle = new Bundle();
                // The position indexes cityData's daily list, which is the list the adapter shows;
                // "TYPE" false is passed through to the details screen.
                bundle.putSerializable("Data", cityData.getWeatherNow().getNow());
                bundle.putSerializable("ItemData", cityData.getWeatherDaily().getDaily().get(position));
                bundle.putBoolean("TYPE", false);
                Intent intent = new Intent(getActivity(), WeatherDetailsActivity.class);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
            }
        });

    }

    /**
     * 更新折线图
     */
    private void updateLineChartView(int position) {
        cityData = cityManager.getTarget(position);
        if (cityData == null) {
            return;
        }
        WeatherDaily weatherDaily = cityData.getWeatherDaily();
        if (weatherDaily == null) {
            return;
        }
        // Example: highs "30","28","25" and lows "20","19","18" give maxArray {30,28,25}, minArray
        // {20,19,18} and a max length of 3.
        int len = weatherDaily.getDaily().size();
        int[] maxArray = new int[len];
        int[] minArray = new int[len];
        WeatherDaily.Daily daily = null;
        for (int idx = 0; idx < len; idx++) {
            daily = weatherDaily.getDaily().get(idx);
            // Integer.parseInt throws NumberFormatException if a high or low is not a plain
            // integer string.
            maxArray[idx] = Integer.parseInt(daily.getHigh());
            minArray[idx] = Integer.parseInt(daily.getLow());
            // If no day matches, setCurrent is not called and the chart keeps its earlier value;
            // if several match, the last one wins.
            if (daily.getDate().equals(dateFormat.format(today))) {
                weatherChart.setCurrent(idx);
            }
        }
        weatherChart.setScreenLength(5);
        weatherChart.setMaxLength(len);
        weatherChart.setTempDay(maxArray);
        weatherChart.setTempNight(minArray);

        // Forces a redraw so the new arrays are drawn.
        weatherChart.invalidate();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager can mark the page visible before its view exists; initWidget loads it then.
        if (isVisibleToUser && getView() != null) {
            updateData(cityManager.getCurrentCityIndex());
        }
    }

    private void updateData(int position) {

        // A missing city or missing daily forecast returns early and leaves the previous list and
        // chart in place.
        CityData city = cityManager.getTarget(position);
        if (city == null) {
            return;
        }
        if (city.getWeatherDaily() == null) {
            return;
        }
        this.cityData = city;
        daily = this.cityData.getWeatherDaily().getDaily();
        weekAdapter.setNewData(daily);
        // Looks the city up again by the same position and reassigns cityData before building the
        // chart.
        updateLineChartView(position);

    }

    protected void setStatusBar(LinearLayout mFakeStatusBarView) {
        // The cast requires the view's parent to be a LinearLayout; any other layout params throw
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mFakeStatusBarView.getLayoutParams();
        layoutParams.height = getStatusBarHeight(getContext());
        mFakeStatusBarView.setLayoutParams(layoutParams);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the view fields through WeatherSevenFragment_ViewBinding; the returned Unbinder is
        // kept for onDestroyView.
        this.unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; a second unbind on the same binding throws
        // IllegalStateException.
        this.unbinder.unbind();
    }


    /**
     * Refreshes the header from "CITY_SEVEN", and the list and chart from the current city, when the
     * fragment becomes shown.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hidden value of true does nothing; showing reloads both the header and the data.
        if (!hidden){
            citySeven=SharedPreferencesUtil.getInstance(getActivity()).getString("CITY_SEVEN");
            adrssSrven.setText(citySeven);
            updateData(cityManager.getCurrentCityIndex());
        }


    }
}
