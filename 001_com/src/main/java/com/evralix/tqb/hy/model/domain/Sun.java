/*
 * Wraps the sunrise and sunset response: a results list whose entries each hold a location, a list
 * of days with sunrise and sunset times, and last_update. Unlike the other models it has no
 * lastRequestTime and no setters, so it is filled only by JSON binding, as when CityData is read
 * back.
 */
package com.evralix.tqb.hy.model.domain;

import java.util.List;

/**
 * 日出日落(geo/sun)接口的返回体
 */
public class Sun {

    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean {
        private WeatherNow.Location location;
        private List<SunBean> sun;
        private String last_update;

        public WeatherNow.Location getLocation() {
            return location;
        }

        public List<SunBean> getSun() {
            return sun;
        }

        public String getLast_update() {
            return last_update;
        }
    }

    /**
     * date 为 yyyy-MM-dd, sunrise/sunset 为 HH:mm
     */
    public static class SunBean {
        private String date;
        private String sunrise;
        private String sunset;

        public String getDate() {
            return date;
        }

        public String getSunrise() {
            return sunrise;
        }

        public String getSunset() {
            return sunset;
        }
    }
}
