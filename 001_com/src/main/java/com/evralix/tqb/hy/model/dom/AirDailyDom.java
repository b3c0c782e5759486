/*
 * Holds the results array of the air forecast response as AirDaily entries; the list stays null
 * until it is set or bound from JSON.
 */
package com.evralix.tqb.hy.model.dom;

import com.evralix.tqb.hy.model.domain.AirDaily;

import java.util.List;

/**
 * 空气质量预报接口的返回体: {"results":[...]}
 */
public class AirDailyDom {

    private List<AirDaily> results;

    public List<AirDaily> getResults() {
        return results;
    }

    public void setResults(List<AirDaily> results) {
        this.results = results;
    }
}
