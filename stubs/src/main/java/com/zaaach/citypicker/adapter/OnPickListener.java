package com.zaaach.citypicker.adapter;

import com.zaaach.citypicker.model.City;

/** Small replacement for CityPicker's (zaaach) listener: a city was picked, a location is wanted, or no pick. */
public interface OnPickListener {
    void onPick(int position, City data);

    void onLocate();

    void onCancel();
}
