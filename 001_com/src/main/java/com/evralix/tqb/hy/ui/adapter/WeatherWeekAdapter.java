/*
 * Binds one WeatherDaily.Daily per cell of a horizontal list. getItemView widens each inflated
 * cell before the library's adapter fills it in convert. convert reads every field straight from
 * the item.
 */
package com.evralix.tqb.hy.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evralix.tqb.hy.R;
import com.evralix.tqb.hy.model.domain.WeatherDaily;
import com.evralix.tqb.hy.utils.StringUtil;
import com.evralix.tqb.hy.utils.WeatherResUtil;

/**
 * The days of the forecast side by side, five to a screen width (as the line chart below them):
 * weekday, date, icon, weather and wind. A tap on a day is reported as a click on week_item.
 */
public class WeatherWeekAdapter extends BaseQuickAdapter<WeatherDaily.Daily, BaseViewHolder> {

    public WeatherWeekAdapter(Context context) {
        super(R.layout.weather_week_item);
        this.mContext = context;
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        View view = super.getItemView(layoutResId, parent);
        // The width is the screen's pixel width divided by 5, not the parent's width: on a 1080 px
        // screen each cell is 216 px, whatever the list's own size.
        view.getLayoutParams().width = parent.getResources().getDisplayMetrics().widthPixels / 5;
        return view;
    }

    @Override
    protected void convert(BaseViewHolder helper, WeatherDaily.Daily item) {
        String date = item.getDate();
        // For a date in yyyy-MM-dd form, substring(5, 10) keeps MM-dd. A null or shorter date
        // shows an empty text instead of throwing.
        helper.setText(R.id.week_item_week, StringUtil.getWeek(date, null))
                .setText(R.id.week_item_date, date != null && date.length() >= 10 ? date.substring(5, 10) : "")
                .setImageResource(R.id.week_item_icon, WeatherResUtil.getBlackBigIcon(item.getCode_day()))
                .setText(R.id.week_item_text, item.getText_day())
                .setText(R.id.week_item_wind, item.getWind_direction())
                .addOnClickListener(R.id.week_item);
    }
}
