/*
 * Holds the results array of the hourly forecast response as WeatherHous entries; the list is null
 * until it is set or bound.
 */
package com.evralix.tqb.hy.model.dom;

import com.evralix.tqb.hy.model.domain.WeatherHous;

import java.util.List;

/**
 * 逐小时天气预报接口的返回体: {"results":[...]}
 */
public class WeatherHousDom {

    private List<WeatherHous> results;

    public List<WeatherHous> getResults() {
        return results;
    }

    public void setResults(List<WeatherHous> results) {
        this.results = results;
    }
}
