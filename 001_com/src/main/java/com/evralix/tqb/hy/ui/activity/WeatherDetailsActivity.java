/*
 * Shows one day's forecast details together with the current humidity and pressure. The TYPE extra
 * chooses the data source. When TYPE is true, initData indexes into cityDataList, which is filled
 * only by the sticky EventBus subscriber getLeftData. When TYPE is false, the Now and Daily
 * objects are read from serializable extras instead. EventBus registration therefore has to happen
 * before initData, and it is undone in onDestroy.
 */
package com.evralix.tqb.hy.ui.activity;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.evralix.tqb.hy.R;
import com.evralix.tqb.hy.base.BaseActivity;
import com.evralix.tqb.hy.model.domain.CityData;
import com.evralix.tqb.hy.model.domain.WeatherDaily;
import com.evralix.tqb.hy.model.domain.WeatherNow;
import com.evralix.tqb.hy.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WeatherDetailsActivity extends BaseActivity {

    @BindView(R.id.left_tv)
    TextView leftTv;

    @BindView(R.id.left_tv_power)
    TextView leftTvPower;

    @BindView(R.id.left_tv_atmosphere)
    TextView leftTvAtmosphere;

    @BindView(R.id.left_tv_humidity)
    TextView leftTvHumidity;

    @BindView(R.id.left_tv_sun)
    TextView leftTvSun;

    @BindView(R.id.left_tv_moon)
    TextView leftTvMoon;

    @BindView(R.id.left_tv_moon_man)
    TextView leftTvMoonMan;

    @BindView(R.id.left_tv_weather)
    TextView leftTvWeather;

    @BindView(R.id.status_bar)
    RelativeLayout statusBar;

    @BindView(R.id.details_black)
    ImageView detailsBlack;

    @BindView(R.id.text_week)
    TextView textWeek;

    @BindView(R.id.text_day)
    TextView textDay;

    /**
     * Filled by getLeftData, normally during register in onCreate, and read by initData only on
     * the TYPE path.
     */
    private List<CityData> cityDataList;

    /**
     * Passed to StringUtil.getWeek along with the day's date string.
     */
    private SimpleDateFormat dateFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_weather);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        StatusBarUtil.setTransparent(this);
        ButterKnife.bind(this);
        // The subscriber is sticky with MAIN mode and registration happens on the main thread, so
        // the last posted List of CityData is delivered during this call, before initData reads
        // cityDataList.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    private void initView() {
        detailsBlack.setOnClickListener(view -> {
            WeatherDetailsActivity.this.finish();
        });
    }

    private void initData() {
        //获取传递过来的数据
        Bundle extras = getIntent().getExtras();
        // TYPE defaults to false when absent, which selects the serializable extras.
        boolean type = extras.getBoolean("TYPE", false);
        WeatherDaily.Daily mItemData;
        WeatherNow.Now mData;
        if (type) {
            // For example, CITY_INDEX 1 and LEFT_INDEX 2 pick the third daily entry of the second
            // city, and the current conditions come from that same city.
            int cityIndex = extras.getInt("CITY_INDEX");
            CityData cityData = cityDataList.get(cityIndex);
            int leftIndex = extras.getInt("LEFT_INDEX");
            WeatherDaily weatherDaily = cityData.getWeatherDaily();
            mItemData = weatherDaily.getDaily().get(leftIndex);
            mData = cityData.getWeatherNow().getNow();
        } else {
            mData = (WeatherNow.Now) extras.getSerializable("Data");
            mItemData = (WeatherDaily.Daily) extras.getSerializable("ItemData");
        }
        //设置值
        String week = StringUtil.getWeek(mItemData.getDate(),dateFormat);
        textWeek.setText(week);
        textDay.setText(mItemData.getDate());
        // A high of 25 and a low of 18 display as "25/18°".
        leftTv.setText(mItemData.getHigh() + "/" + mItemData.getLow()+"°");
        leftTvPower.setText(mItemData.getWind_direction());
        leftTvWeather.setText(mItemData.getText_day());
        // Units are added as plain text suffixes: km/h for wind speed, % for humidity and mb for
        // pressure.
        leftTvAtmosphere.setText(mItemData.getWind_speed()+"km/h");
        leftTvHumidity.setText(mData.getHumidity()+"%");
        leftTvMoonMan.setText(mItemData.getWind_direction());
        leftTvMoon.setText(mData.getPressure()+"mb");
    }

    /**
     * 处理首页滑动数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getLeftData(List<CityData> cityDataList) {
        // A null post is ignored, so a list received earlier is kept.
        if(cityDataList!=null){
            this.cityDataList = cityDataList;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops further event deliveries to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
