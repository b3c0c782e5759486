/*
 * Keeps every placed LcWidget showing current weather by rebuilding one shared RemoteViews every
 * 20 seconds and pushing it through AppWidgetManager. onStartCommand draws once and then schedules
 * updateWidget on a timer. updateWidget fills the views through updateWeather and updateReward
 * before publishing them. Weather comes from CityManager: the first located city with data is
 * used, otherwise the current city.
 */
package com.evralix.tqb.hy.service;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.evralix.tqb.hy.R;
import com.evralix.tqb.hy.base.BaseService;
import com.evralix.tqb.hy.model.domain.CityData;
import com.evralix.tqb.hy.model.domain.WeatherNow;
import com.evralix.tqb.hy.net.logic.BeanFactory;
import com.evralix.tqb.hy.net.logic.CityManager;
import com.evralix.tqb.hy.ui.activity.HomeActivity;
import com.evralix.tqb.hy.ui.widget.LcWidget;
import com.evralix.tqb.hy.utils.SubscribeUtil;
import com.evralix.tqb.hy.utils.WeatherResUtil;

import java.util.concurrent.TimeUnit;

public class WidgetHandleService extends BaseService {
    private ComponentName componentName;
    private RemoteViews remoteViews;
    private AppWidgetManager appWidgetManager;
    private CityManager cityManager;
    /**
     * 20 * 1000 ms is 20 seconds, used both as the timer period and as the value given to
     * setAlarmDuration.
     */
    private final long WIDGET_UPDATE_INTERVAL = 20 * 1000;
    @Override
    public void onCreate() {
        super.onCreate();
        // Only on Android O and above is the service put in the foreground, using the base class's
        // shared notification with id 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(1, foregroundNotification(this));
        }
        cityManager = BeanFactory.getBean(CityManager.class);
        setAlarmDuration(WIDGET_UPDATE_INTERVAL);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        compositeSubscription.dispose();
        // Drawing once here means the widget is current without waiting a full period; the
        // subscription then repeats updateWidget every 20 seconds.
        updateWidget();
        addSubscription(SubscribeUtil
                .interval(tick -> updateWidget(), WIDGET_UPDATE_INTERVAL, TimeUnit.MILLISECONDS));
        return super.onStartCommand(intent, flags, startId);
    }

    private void updateWidget() {
        // The views and component are built once and reused on every tick. Anything set in an
        // earlier tick stays shown when a later tick skips it, for example when no weather is
        // available.
        if (remoteViews == null) {
            remoteViews = new RemoteViews(getPackageName(), R.layout.lc_widget_service);
        }
        if (componentName == null) {
            componentName = new ComponentName(this, LcWidget.class);
        }
        // updateReward sets a click intent on img_reward, and the call below sets the same view
        // again. RemoteViews applies its actions in order, so the click gets the later intent,
        // with request code 1 and no extra.
        updateWeather(remoteViews);
        updateReward(remoteViews);
        Intent intent = new Intent(this, HomeActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1,
                intent, PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.img_reward, pendingIntent);
        appWidgetManager = AppWidgetManager.getInstance(this);
        appWidgetManager.updateAppWidget(componentName, remoteViews);
    }
    private void updateWeather(RemoteViews rv) {
        // A null or empty list returns at once, without reaching the current-city fallback.
        if (cityManager.getCityDataList() == null) {
            return;
        }
        if (cityManager.getCityDataList().size() == 0) {
            return;
        }
        // The first city that is located and has weather fills both icon and text pairs and ends
        // the method; any later located city is ignored.
        for (CityData data : cityManager.getCityDataList()) {
            if (data != null && data.getWeatherNow() != null &&
                    data.isLocate()) {
                WeatherNow weather = data.getWeatherNow();
                rv.setImageViewResource(R.id.icon_weather_widget,
                        WeatherResUtil.getWhiteSmallIcon(
                                weather.getNow().getCode()));
                rv.setImageViewResource(R.id.icon_weather_widget1,
                        WeatherResUtil.getWhiteSmallIcon(
                                weather.getNow().getCode()));
                rv.setTextViewText(R.id.tv_temp_wea_wight,
                        weather.getNow().getText() +" "+ weather.getNow().getTemperature()+"°C");
                rv.setTextViewText(R.id.tv_temp_wea_wight1,
                        weather.getNow().getText() +" "+ weather.getNow().getTemperature()+"°C");
                rv.setTextViewText(R.id.lc_adrss,weather.getLocation().getName());
                // Keeps the first five characters after the first T, so a time part of 08:30:00
                // shows as 08:30 followed by the updated suffix. A value with no T, or with fewer
                // than five characters after it, throws.
                rv.setTextViewText(R.id.last_update,weather.getLast_update()
                .split("T")[1]
                        .substring(0,5)+"更新");
                rv.setTextViewText(R.id.lc_txt,"现金奖励 | 点击领取红包");
                return;
            } else {
                continue;
            }
        }
        // Reached only when the list has entries but none is located with weather. If the current
        // city has no weather either, the views keep what they showed before.
        CityData cityData = cityManager.getCurrentCityData();
        if (cityData != null && cityData.getWeatherNow() != null) {
            WeatherNow weather = cityData.getWeatherNow();
            rv.setImageViewResource(R.id.icon_weather_widget,
                    WeatherResUtil.getWhiteSmallIcon(
                            weather.getNow().getCode()));
            rv.setImageViewResource(R.id.icon_weather_widget1,
                    WeatherResUtil.getWhiteSmallIcon(
                            weather.getNow().getCode()));
            rv.setTextViewText(R.id.tv_temp_wea_wight,
                    weather.getNow().getText() +" "+ weather.getNow().getTemperature()+"°C");
            rv.setTextViewText(R.id.tv_temp_wea_wight1,
                    weather.getNow().getText() +" "+ weather.getNow().getTemperature()+"°C");
            rv.setTextViewText(R.id.lc_adrss,weather.getLocation().getName());
            rv.setTextViewText(R.id.last_update,weather.getLast_update()
                    .split("T")[1]
                    .substring(0,5)+"更新");
            rv.setTextViewText(R.id.lc_txt,"现金奖励 | 点击领取红包");
        }
    }

    private void updateReward(RemoteViews rv) {
        // Request code 0 keeps this PendingIntent apart from the code-1 one in updateWidget. The
        // action=reward extra goes to HomeActivity.
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("action", "reward");
        PendingIntent pendingIntent= PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        rv.setOnClickPendingIntent(R.id.img_reward, pendingIntent);
    }

}
