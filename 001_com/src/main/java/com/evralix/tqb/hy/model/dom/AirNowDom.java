/*
 * Holds the results array of the current air response as AirNow entries; the list stays null until
 * it is set or bound.
 */
package com.evralix.tqb.hy.model.dom;

import com.evralix.tqb.hy.model.domain.AirNow;

import java.util.List;

/**
 * 空气质量实况接口的返回体: {"results":[...]}
 */
public class AirNowDom {

    private List<AirNow> results;

    public List<AirNow> getResults() {
        return results;
    }

    public void setResults(List<AirNow> results) {
        this.results = results;
    }
}
