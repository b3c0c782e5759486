/*
 * Holds the results array of the current weather response as WeatherNow entries; the list is null
 * until it is set or bound.
 */
package com.evralix.tqb.hy.model.dom;

import com.evralix.tqb.hy.model.domain.WeatherNow;

import java.util.List;

/**
 * 实况天气接口的返回体: {"results":[...]}
 */
public class WeatherNowDom {

    private List<WeatherNow> results;

    public List<WeatherNow> getResults() {
        return results;
    }

    public void setResults(List<WeatherNow> results) {
        this.results = results;
    }
}
