/*
 * Holds the results array of the daily forecast response as WeatherDaily entries; the list is null
 * until it is set or bound.
 */
package com.evralix.tqb.hy.model.dom;

import com.evralix.tqb.hy.model.domain.WeatherDaily;

import java.util.List;

/**
 * 逐日天气预报接口的返回体: {"results":[...]}
 */
public class WeatherDailyDom {

    private List<WeatherDaily> results;

    public List<WeatherDaily> getResults() {
        return results;
    }

    public void setResults(List<WeatherDaily> results) {
        this.results = results;
    }
}
