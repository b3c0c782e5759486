/*
 * Holds one saved city: its name, an optional province, whether it came from location, and the
 * last response of each weather, air, life, sun and question endpoint. CityManager keeps a list of
 * these, matches them by cityName, and serializes whole objects, cached responses included, to
 * JSON through Gson. Every field therefore ends up in stored preferences. A newly added city has
 * all cached responses null until they are set.
 */
package com.evralix.tqb.hy.model.domain;

import com.evralix.tqb.hy.model.dom.WeatherYyDom;

/**
 * 一个保存的城市及其缓存的天气数据, 由 CityManager 保存
 */
public class CityData {

    /**
     * The key CityManager matches on; it has no setter, so apart from JSON binding it is fixed
     * once the object is constructed.
     */
    private String cityName;
    private String province;
    /**
     * True for a city added from the device location; it is the only one of the three identity
     * fields that has a setter.
     */
    private boolean locate;
    /**
     * 最近一次数据更新的时间(毫秒), 由 CityManager.updateData 记录
     */
    private long updateTime;
    private WeatherNow weatherNow;
    private WeatherDaily weatherDaily;
    private WeatherHous weatherHous;
    private AirNow airNow;
    private AirDaily airDaily;
    private LifeSuggestion lifeSuggestion;
    private Sun sun;
    /**
     * The last question reply; it is the only cache here taken from a Dom wrapper type rather than
     * a domain model.
     */
    private WeatherYyDom.ResultsBean.ReplyBean replyBean;

    /**
     * No-arg constructor used when Gson rebuilds a saved city; it leaves the name and province
     * null until the fields are bound.
     */
    public CityData() {
    }

    public CityData(String cityName, String province, boolean locate) {
        this.cityName = cityName;
        this.province = province;
        this.locate = locate;
    }

    public String getCityName() {
        return cityName;
    }

    public String getProvince() {
        return province;
    }

    public boolean isLocate() {
        return locate;
    }

    public void setLocate(boolean locate) {
        this.locate = locate;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public WeatherNow getWeatherNow() {
        return weatherNow;
    }

    public void setWeatherNow(WeatherNow weatherNow) {
        this.weatherNow = weatherNow;
    }

    public WeatherDaily getWeatherDaily() {
        return weatherDaily;
    }

    public void setWeatherDaily(WeatherDaily weatherDaily) {
        this.weatherDaily = weatherDaily;
    }

    public WeatherHous getWeatherHous() {
        return weatherHous;
    }

    public void setWeatherHous(WeatherHous weatherHous) {
        this.weatherHous = weatherHous;
    }

    public AirNow getAirNow() {
        return airNow;
    }

    public void setAirNow(AirNow airNow) {
        this.airNow = airNow;
    }

    public AirDaily getAirDaily() {
        return airDaily;
    }

    public void setAirDaily(AirDaily airDaily) {
        this.airDaily = airDaily;
    }

    public LifeSuggestion getLifeSuggestion() {
        return lifeSuggestion;
    }

    public void setLifeSuggestion(LifeSuggestion lifeSuggestion) {
        this.lifeSuggestion = lifeSuggestion;
    }

    public Sun getSun() {
        return sun;
    }

    public void setSun(Sun sun) {
        this.sun = sun;
    }

    public WeatherYyDom.ResultsBean.ReplyBean getReplyBean() {
        return replyBean;
    }

    public void setReplyBean(WeatherYyDom.ResultsBean.ReplyBean replyBean) {
        this.replyBean = replyBean;
    }
}
