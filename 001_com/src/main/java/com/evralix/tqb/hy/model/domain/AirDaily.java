/*
 * Models the daily air quality forecast for one place, with each day's pollutant readings and
 * quality label kept as strings. Only lastRequestTime has a setter. The other fields are filled by
 * JSON binding, including when CityManager reads a saved CityData back through Gson. The location
 * reuses WeatherNow.Location, which the other weather models share.
 */
package com.evralix.tqb.hy.model.domain;

import java.util.List;

/**
 * 空气质量预报(air/daily)
 */
public class AirDaily {

    private WeatherNow.Location location;
    private List<Daily> daily;
    private String last_update;
    /**
     * Has no source other than its setter, so it stays 0 until a caller records a time; it is
     * stored along with the rest when CityManager saves the city.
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

    public static class Daily {
        private String date;
        /**
         * Values such as aqi and pm25 stay raw strings, so readers must parse them before
         * comparing; a key missing from the JSON leaves its field null.
         */
        private String aqi;
        private String pm25;
        private String pm10;
        private String so2;
        private String no2;
        private String co;
        private String o3;
        private String quality;

        public String getDate() {
            return date;
        }

        public String getAqi() {
            return aqi;
        }

        public String getPm25() {
            return pm25;
        }

        public String getPm10() {
            return pm10;
        }

        public String getSo2() {
            return so2;
        }

        public String getNo2() {
            return no2;
        }

        public String getCo() {
            return co;
        }

        public String getO3() {
            return o3;
        }

        public String getQuality() {
            return quality;
        }
    }
}
