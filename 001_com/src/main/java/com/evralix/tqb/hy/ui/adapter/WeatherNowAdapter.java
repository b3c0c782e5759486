/*
 * Each saved city is one ViewPager page, and live pages are tracked by position so
 * updateCurrentCityData can redraw the visible page without rebuilding it. Because getItemPosition
 * returns POSITION_NONE, every setItems drops all pages and lets the pager create them again. bind
 * fills a whole page from one CityData and shows empty or "--" for any part that is missing.
 */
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
import com.evralix.tqb.hy.model.domain.WeatherDaily;
import com.evralix.tqb.hy.model.domain.WeatherHous;
import com.evralix.tqb.hy.model.domain.WeatherNow;
import com.evralix.tqb.hy.utils.WeatherResUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One page of current weather per saved city: now, today's range, air, the next hours and the
 * days ahead. The page shown is the current position; its city's
 * new data is drawn through updateCurrentCityData.
 */
public class WeatherNowAdapter extends PagerAdapter {
    private final LayoutInflater inflater;
    /**
     * A copy of the caller's list; setItems refills it.
     */
    private final List<CityData> items = new ArrayList<>();
    /**
     * Pages that are currently instantiated, by position.
     */
    private final SparseArray<View> pages = new SparseArray<>();
    /**
     * Set by the caller and not checked here; updateCurrentCityData rejects it when it is out of
     * range.
     */
    private int currentPosition;

    public WeatherNowAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * A null list gives an empty pager.
     */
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
        // Stored so a page created later shows the new data. A page that exists now is redrawn at
        // once.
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
        // The page view itself is the key object returned by instantiateItem.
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
        // The mapping is removed only while it still points to this view, so a newer page
        // registered at the same position stays tracked.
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
        // A null city goes through every branch as missing data.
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
            // Shows the AQI and its quality label only when the air data goes down to the city
            // level.
            air.setText("空气 " + airNow.getAir().getCity().getAqi() + " " + airNow.getAir().getCity().getQuality());
        } else {
            air.setText("");
        }
        TextView range = page.findViewById(R.id.now_page_range);
        TextView hourly = page.findViewById(R.id.now_page_hourly);
        TextView days = page.findViewById(R.id.now_page_daily);
        // Today as yyyy-MM-dd. The string compareTo below orders dates correctly only while the
        // daily dates use the same zero-padded form.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        StringBuilder lines = new StringBuilder();
        // Cleared first, so a page redrawn with no entry for today does not keep the old range.
        range.setText("");
        WeatherDaily weatherDaily = city == null ? null : city.getWeatherDaily();
        for (WeatherDaily.Daily day : weatherDaily == null || weatherDaily.getDaily() == null
                ? new ArrayList<WeatherDaily.Daily>() : weatherDaily.getDaily()) {
            if (day.getDate() != null && day.getDate().compareTo(today) >= 0) {
                if (day.getDate().equals(today)) {
                    range.setText(day.getLow() + "~" + day.getHigh() + "°");
                }
                // One line per day from today on, "MM-dd text low~high°"; substring(5) drops the
                // year and its dash.
                lines.append(lines.length() > 0 ? "\n" : "").append(day.getDate().substring(5)).append(' ')
                        .append(day.getText_day()).append(' ').append(day.getLow()).append('~').append(day.getHigh()).append('°');
            }
        }
        days.setText(lines);
        // The builder is reused for the hourly line.
        lines.setLength(0);
        WeatherHous weatherHous = city == null ? null : city.getWeatherHous();
        List<WeatherHous.Hourly> hours = weatherHous == null || weatherHous.getHourly() == null
                ? new ArrayList<WeatherHous.Hourly>() : weatherHous.getHourly();
        // At most the first six hours. Characters 11 to 15 of a time string of at least 16
        // characters give the HH:mm part; a shorter or null time leaves the time empty.
        for (int i = 0; i < hours.size() && i < 6; i++) {
            String time = hours.get(i).getTime();
            // Hours are separated by two spaces on a single line.
            lines.append(lines.length() > 0 ? "  " : "").append(time != null && time.length() >= 16 ? time.substring(11, 16) : "")
                    .append(' ').append(hours.get(i).getTemperature()).append('°');
        }
        hourly.setText(lines);
    }
}
