package com.evralix.tqb.hy.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.baidu.location.BDLocation;
import com.evralix.tqb.hy.R;
import com.evralix.tqb.hy.base.BaseService;
import com.evralix.tqb.hy.base.ContextHolder;
import com.evralix.tqb.hy.constants.Constant;
import com.evralix.tqb.hy.model.domain.AirNow;
import com.evralix.tqb.hy.model.domain.CityData;
import com.evralix.tqb.hy.model.domain.WeatherDaily;
import com.evralix.tqb.hy.model.domain.WeatherNow;
import com.evralix.tqb.hy.net.logic.BeanFactory;
import com.evralix.tqb.hy.net.logic.CityManager;
import com.evralix.tqb.hy.net.logic.LocationClient;
import com.evralix.tqb.hy.ui.activity.HomeActivity;
import com.evralix.tqb.hy.utils.StringUtil;
import com.evralix.tqb.hy.utils.WeatherResUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BaseWeatherService extends BaseService {
    private static final String PRIMARY_CHANNEL = "lc_weather_" + Constant.CHANNEL;

    private CityManager cityManager;
    private SimpleDateFormat dateFormat;
    private Date today;

    @Override
    public void onCreate() {
        super.onCreate();
        cityManager = BeanFactory.getBean(CityManager.class);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        today = new Date();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    protected void updateWeatherNotification() {
        LocationClient.get().locate(new LocationClient.BDLocationCallBack() {
            @Override
            public void locate(BDLocation bdLocation) {
                String city;

                if (TextUtils.isEmpty(bdLocation.getDistrict())) {
                    city = "北京";
                } else {
                    city = bdLocation.getDistrict().replace("市", "");
                }
                if (city.equals("朝阳区")) city = "北京朝阳";
                if (city.equals("浦东新区")) city = "浦东";

                CityData data;

                if (!StringUtil.isEmpty(city)) {
                    data = cityManager.getTarget(city);

                    if (data != null) {
                        data.setLocate(true);
                        addNotification(data);
                    }
                }
            }

            @Override
            public void failed() {

            }
        });
    }

    private void addNotification(CityData cityData) {
        if (cityData.getWeatherNow() == null) return;

        RemoteViews remoteViews = new RemoteViews(ContextHolder.get().getPackageName(), R.layout.layout_custom_notification);
        updateCustomViewContent(remoteViews, cityData);

        NotificationManager manager = (NotificationManager) ContextHolder.get().getSystemService(Context.NOTIFICATION_SERVICE);

        if (manager == null) return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(PRIMARY_CHANNEL, Constant.CHANNEL, NotificationManager.IMPORTANCE_MIN);
            manager.createNotificationChannel(channel);
        }

        Intent intent = new Intent(BaseWeatherService.this, HomeActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(BaseWeatherService.this, 1, intent, PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(ContextHolder.get(), PRIMARY_CHANNEL);
        builder.setSmallIcon(WeatherResUtil.getWhiteSmallIcon(cityData.getWeatherNow().getNow().getCode()));
        builder.setContent(remoteViews);
        builder.setContentIntent(pendingIntent);
        builder.setOngoing(true);
        builder.setColorized(true);
        builder.setColor(getBaseContext().getResources().getColor(android.R.color.transparent));

        Notification notification = builder.build();

        notification.flags |= Notification.FLAG_NO_CLEAR;
        notification.flags |= Notification.FLAG_ONGOING_EVENT;

        // fixed id, so the same notification is replaced on every update
        manager.notify(23333, notification);
    }

    private void updateCustomViewContent(RemoteViews remoteViews, CityData cityData) {
        WeatherNow weatherNow = cityData.getWeatherNow();
        WeatherDaily weatherDaily = cityData.getWeatherDaily();
        AirNow airNow = cityData.getAirNow();

        // update weather icon
        int weaResId = WeatherResUtil.getBlackBigIcon(weatherNow.getNow().getCode());
        remoteViews.setImageViewResource(R.id.icon_weather, weaResId);

        String cityTemp = weatherNow.getLocation().getName() + "  " + weatherNow.getNow().getTemperature() + "°C";
        remoteViews.setTextViewText(R.id.tv_city_temp, cityTemp);

        if (weatherDaily != null) {
            List<WeatherDaily.Daily> dailyList = weatherDaily.getDaily();
            String highLow = "";
            today = new Date();

            for (int i = 0; i < dailyList.size(); ++i) {
                WeatherDaily.Daily item = dailyList.get(i);

                String format = dateFormat.format(today);
                if (item.getDate().equals(format)) {
                    highLow = item.getLow() + "~" + item.getHigh() + "°C";
                }
            }
            remoteViews.setViewVisibility(R.id.tv_temp_wea, View.VISIBLE);
            remoteViews.setTextViewText(R.id.tv_temp_wea, highLow + " " + weatherNow.getNow().getText());
        } else {
            remoteViews.setViewVisibility(R.id.tv_temp_wea, View.INVISIBLE);
        }

        if (airNow != null) {
            String quality = airNow.getAir().getCity().getQuality();
            remoteViews.setViewVisibility(R.id.tv_air_quality, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.bg_air_quality, View.VISIBLE);
            remoteViews.setTextViewText(R.id.tv_air_quality, airNow.getAir().getCity().getAqi() + " " + quality);

            if (quality.equals("优") || quality.equals("良")) {
                remoteViews.setImageViewResource(R.id.bg_air_quality, R.drawable.bg_quality_1);
            } else if (quality.equals("轻度污染")) {
                remoteViews.setImageViewResource(R.id.bg_air_quality, R.drawable.bg_quality_2);
            } else if (quality.equals("中度污染")) {
                remoteViews.setImageViewResource(R.id.bg_air_quality, R.drawable.bg_quality_3);
            } else if (quality.equals("重度污染") || quality.equals("严重污染")) {
                remoteViews.setImageViewResource(R.id.bg_air_quality, R.drawable.bg_quality_4);
            }
        } else {
            remoteViews.setViewVisibility(R.id.tv_air_quality, View.INVISIBLE);
            remoteViews.setViewVisibility(R.id.bg_air_quality, View.INVISIBLE);
        }

        // keep only the first 10 characters (the date part)
        String publishTime = weatherNow.getLast_update().substring(0, 10) + " 发布";
        remoteViews.setTextViewText(R.id.tv_update_time, publishTime);

        Intent rewardIntent = new Intent(BaseWeatherService.this, HomeActivity.class);
        rewardIntent.putExtra("action", "reward");
        PendingIntent pendingIntent = PendingIntent.getActivity(BaseWeatherService.this, 2, rewardIntent, PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.btn_reward, pendingIntent);
    }
}
