/*
 * Models the current air quality for one place: a location, then air.city with the pollutant
 * values and quality label, then the outer last_update. Reaching a value takes getAir().getCity(),
 * and either step may be null when the JSON lacked it. As in the other models, only
 * lastRequestTime can be set in code. The rest is bound from JSON, also when CityManager restores
 * a CityData.
 */
package com.evralix.tqb.hy.model.domain;

/**
 * 空气质量实况(air/now)
 */
public class AirNow {

    private WeatherNow.Location location;
    private Air air;
    private String last_update;
    /**
     * Stays 0 until a caller sets it, and is saved with the object.
     */
    private long lastRequestTime;

    public WeatherNow.Location getLocation() {
        return location;
    }

    public Air getAir() {
        return air;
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

    public static class Air {
        private City city;

        public City getCity() {
            return city;
        }
    }

    /**
     * 城市的空气质量, quality 为 优/良/轻度污染/中度污染/重度污染/严重污染
     */
    public static class City {
        private String aqi;
        private String pm25;
        private String pm10;
        private String so2;
        private String no2;
        private String co;
        private String o3;
        private String primary_pollutant;
        /**
         * The city block carries its own last_update, separate from the outer one on AirNow.
         */
        private String last_update;
        private String quality;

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

        public String getPrimary_pollutant() {
            return primary_pollutant;
        }

        public String getLast_update() {
            return last_update;
        }

        public String getQuality() {
            return quality;
        }
    }
}
