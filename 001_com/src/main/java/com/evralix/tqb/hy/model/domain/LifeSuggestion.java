/*
 * Models the life index response for one place: six named indices, each an Item with a short brief
 * and longer details. Fields match the JSON keys and, apart from lastRequestTime, have no setters,
 * so they are filled only by JSON binding. Reaching a text takes getSuggestion() and then the
 * index getter, and any step is null when its key was missing.
 */
package com.evralix.tqb.hy.model.domain;

/**
 * 生活指数(life/suggestion)
 */
public class LifeSuggestion {

    private WeatherNow.Location location;
    private Suggestion suggestion;
    private String last_update;
    private long lastRequestTime;

    public WeatherNow.Location getLocation() {
        return location;
    }

    public Suggestion getSuggestion() {
        return suggestion;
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

    public static class Suggestion {
        /**
         * Each index is its own Item; an index that the response omits stays null.
         */
        private Item car_washing;
        private Item dressing;
        private Item flu;
        private Item sport;
        private Item travel;
        private Item uv;

        public Item getCar_washing() {
            return car_washing;
        }

        public Item getDressing() {
            return dressing;
        }

        public Item getFlu() {
            return flu;
        }

        public Item getSport() {
            return sport;
        }

        public Item getTravel() {
            return travel;
        }

        public Item getUv() {
            return uv;
        }
    }

    /**
     * 一项指数: brief 为简述(如"适宜"), details 为说明
     */
    public static class Item {
        private String brief;
        private String details;

        public String getBrief() {
            return brief;
        }

        public String getDetails() {
            return details;
        }
    }
}
