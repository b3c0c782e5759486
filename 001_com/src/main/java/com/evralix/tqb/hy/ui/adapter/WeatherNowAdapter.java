package com.evralix.tqb.hy.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evralix.tqb.hy.R;
import com.evralix.tqb.hy.model.domain.AirNow;
import com.evralix.tqb.hy.model.domain.CityData;
import com.evralix.tqb.hy.model.domain.WeatherNow;
import com.evralix.tqb.hy.utils.WeatherResUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of current weather per saved city. The page shown is the current position; its city's
 * new data is drawn through updateCurrentCityData.
 */
public class WeatherNowAdapter extends PagerAdapter {
    private final LayoutInflater inflater;
    private final List<CityData> items = new ArrayList<>();
    private final SparseArray<View> pages = new SparseArray<>();
    private int currentPosition;

    public WeatherNowAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setItems(List<CityData> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void updateCurrentCityData(CityData cityData) {
        if (cityData == null || currentPosition < 0 || currentPosition >= items.size()) {
            return;
        }
        items.set(currentPosition, cityData);
        View page = pages.get(currentPosition);
        if (page != null) {
            bind(page, cityData);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = inflater.inflate(R.layout.weather_now_page, container, false);
        bind(page, items.get(position));
        container.addView(page);
        pages.put(position, page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        if (pages.get(position) == object) {
            pages.remove(position);
        }
    }

    /** Pages are rebuilt whenever the list changes. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    private void bind(View page, CityData city) {
        ImageView icon = page.findViewById(R.id.now_page_icon);
        TextView temp = page.findViewById(R.id.now_page_temp);
        TextView text = page.findViewById(R.id.now_page_text);
        TextView detail = page.findViewById(R.id.now_page_detail);
        TextView air = page.findViewById(R.id.now_page_air);
        WeatherNow weatherNow = city == null ? null : city.getWeatherNow();
        if (weatherNow == null || weatherNow.getNow() == null) {
            icon.setImageDrawable(null);
            temp.setText("--");
            text.setText("");
            detail.setText("");
        } else {
            WeatherNow.Now now = weatherNow.getNow();
            icon.setImageResource(WeatherResUtil.getWhiteSmallIcon(now.getCode()));
            temp.setText(now.getTemperature() + "°");
            text.setText(now.getText());
            detail.setText("湿度 " + now.getHumidity() + "%  气压 " + now.getPressure() + "mb");
        }
        AirNow airNow = city == null ? null : city.getAirNow();
        if (airNow != null && airNow.getAir() != null && airNow.getAir().getCity() != null) {
            air.setText("空气 " + airNow.getAir().getCity().getAqi() + " " + airNow.getAir().getCity().getQuality());
        } else {
            air.setText("");
        }
    }
}
