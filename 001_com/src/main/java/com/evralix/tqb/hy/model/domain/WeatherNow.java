/*
 * Models the current weather for one place and defines Location, the place type that the air,
 * life, sun and forecast models reuse. The now block holds text, code, temperature, feels-like,
 * pressure, humidity, visibility, wind, clouds and dew point as strings. Only lastRequestTime has
 * a setter; the other fields are filled by JSON binding, including when CityManager reads a saved
 * CityData back.
 */
package com.evralix.tqb.hy.model.domain;

import java.io.Serializable;

/**
 * 实况天气(weather/now)。字段名与接口 JSON 一致; lastRequestTime 是本地的请求时间。
 */
public class WeatherNow {

    /**
     * Location and Now implement Serializable while WeatherNow does not, so only these nested
     * parts can be passed by Java serialization on their own.
     */
    private Location location;
    private Now now;
    private String last_update;
    /**
     * Stays 0 until a caller sets it; it is stored with the object when CityManager saves the
     * city.
     */
    private long lastRequestTime;

    public Location getLocation() {
        return location;
    }

    public Now getNow() {
        return now;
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
     * 各接口返回的地点
     */
    public static class Location implements Serializable {
        private String id;
        private String name;
        private String country;
        private String path;
        private String timezone;
        private String timezone_offset;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCountry() {
            return country;
        }

        public String getPath() {
            return path;
        }

        public String getTimezone() {
            return timezone;
        }

        public String getTimezone_offset() {
            return timezone_offset;
        }
    }

    public static class Now implements Serializable {
        private String text;
        private String code;
        /**
         * Temperature and feels_like are strings, so they must be parsed before any arithmetic; an
         * absent value is null.
         */
        private String temperature;
        private String feels_like;
        private String pressure;
        private String humidity;
        private String visibility;
        /**
         * Wind comes as four separate strings: direction text, degree, speed and scale.
         */
        private String wind_direction;
        private String wind_direction_degree;
        private String wind_speed;
        private String wind_scale;
        private String clouds;
        private String dew_point;

        public String getText() {
            return text;
        }

        public String getCode() {
            return code;
        }

        public String getTemperature() {
            return temperature;
        }

        public String getFeels_like() {
            return feels_like;
        }

        public String getPressure() {
            return pressure;
        }

        public String getHumidity() {
            return humidity;
        }

        public String getVisibility() {
            return visibility;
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

        public String getClouds() {
            return clouds;
        }

        public String getDew_point() {
            return dew_point;
        }
    }
}
