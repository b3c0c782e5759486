/*
 * Holds a single city name, with only its getter and setter.
 */
package com.evralix.tqb.hy.model.dom;

/**
 * 城市
 */
public class CityDom {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
