/*
 * Holds the results array of the life index response as LifeSuggestion entries, and stays null
 * until it is set or bound from JSON.
 */
package com.evralix.tqb.hy.model.dom;

import com.evralix.tqb.hy.model.domain.LifeSuggestion;

import java.util.List;

/**
 * 生活指数接口的返回体: {"results":[...]}
 */
public class LifeSuggestionDom {

    private List<LifeSuggestion> results;

    public List<LifeSuggestion> getResults() {
        return results;
    }

    public void setResults(List<LifeSuggestion> results) {
        this.results = results;
    }
}
