package com.zaaach.citypicker.model;

/** Small replacement for CityPicker's (zaaach) located city: the city the device is in. */
public class LocatedCity extends City {
    public LocatedCity(String name, String province, String code) {
        super(name, province, code);
    }
}
