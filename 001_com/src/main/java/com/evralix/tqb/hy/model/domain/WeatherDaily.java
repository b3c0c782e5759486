/*
 * Models the daily forecast for one place as a list of days, each with day and night text and
 * code, high and low, precipitation, wind, rainfall and humidity, all kept as strings. Only
 * lastRequestTime has a setter; the rest comes from JSON binding, also when CityManager restores a
 * CityData. The outer class is not Serializable but each Daily is, so single days can be passed by
 * Java serialization on their own.
 */
package com.evralix.tqb.hy.model.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 逐日天气预报(weather/daily)
 */
public class WeatherDaily {

    private WeatherNow.Location location;
    /**
     * Days are kept in response order; the list is null when absent, so check it before iterating.
     */
    private List<Daily> daily;
    private String last_update;
    /**
     * Stays 0 until a caller sets it, and is saved with the city.
     */
    private long lastRequestTime;

    public WeatherNow.Location getLocation() {
        return location;
    }

    public List<Daily> getDaily() {
        return daily;
    }

    public String getLast_update() {
        return last_update;
    }

    public long getLastRequestTime() {
        return lastRequestTime;
    }

    public void setLastRequestTime(long lastRequestTime) {
        this.lastRequestTime = lastRequestTime;
    }

    /**
     * 一天的预报, date 为 yyyy-MM-dd, high/low 为整数摄氏度
     */
    public static class Daily implements Serializable {
        private String date;
        private String text_day;
        private String code_day;
        private String text_night;
        private String code_night;
        /**
         * Temperatures are strings, so they must be parsed before comparing; as text "9" sorts
         * after "10".
         */
        private String high;
        private String low;
        private String precip;
        private String wind_direction;
        private String wind_direction_degree;
        private String wind_speed;
        private String wind_scale;
        private String rainfall;
        private String humidity;

        public String getDate() {
            return date;
        }

        public String getText_day() {
            return text_day;
        }

        public String getCode_day() {
            return code_day;
        }

        public String getText_night() {
            return text_night;
        }

        public String getCode_night() {
            return code_night;
        }

        public String getHigh() {
            return high;
        }

        public String getLow() {
            return low;
        }

        public String getPrecip() {
            return precip;
        }

        public String getWind_direction() {
            return wind_direction;
        }

        public String getWind_direction_degree() {
            return wind_direction_degree;
        }

        public String getWind_speed() {
            return wind_speed;
        }

        public String getWind_scale() {
            return wind_scale;
        }

        public String getRainfall() {
            return rainfall;
        }

        public String getHumidity() {
            return humidity;
        }
    }
}
