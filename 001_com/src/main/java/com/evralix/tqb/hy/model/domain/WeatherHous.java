/*
 * Models the hourly forecast for one place as a list of Hourly entries with time, weather text and
 * code, temperature, humidity and wind, all as strings. It has no last_update field, and only
 * lastRequestTime can be set in code. The rest is filled by JSON binding, also when CityData is
 * read back.
 */
package com.evralix.tqb.hy.model.domain;

import java.util.List;

/**
 * 逐小时天气预报(weather/hourly)
 */
public class WeatherHous {

    private WeatherNow.Location location;
    private List<Hourly> hourly;
    private long lastRequestTime;

    public WeatherNow.Location getLocation() {
        return location;
    }

    public List<Hourly> getHourly() {
        return hourly;
    }

    public long getLastRequestTime() {
        return lastRequestTime;
    }

    public void setLastRequestTime(long lastRequestTime) {
        this.lastRequestTime = lastRequestTime;
    }

    /**
     * 一小时的预报, time 如 2020-02-22T18:00:00+08:00
     */
    public static class Hourly {
        /**
         * A full date-time with offset; characters 11 to 13 hold the hour, for example "18" in the
         * documented form.
         */
        private String time;
        private String text;
        private String code;
        private String temperature;
        private String humidity;
        private String wind_direction;
        private String wind_speed;

        public String getTime() {
            return time;
        }

        public String getText() {
            return text;
        }

        public String getCode() {
            return code;
        }

        public String getTemperature() {
            return temperature;
        }

        public String getHumidity() {
            return humidity;
        }

        public String getWind_direction() {
            return wind_direction;
        }

        public String getWind_speed() {
            return wind_speed;
        }
    }
}
