/*
 * Keeps the saved cities and the selected index in memory, loads both from private
 * SharedPreferences when constructed, and rewrites the whole list as JSON after each change.
 * Cities are matched by exact name, so the name acts as the key. The index is stored apart from
 * the list and is never adjusted when cities move or are removed; getCurrentCityData covers a
 * stale index.
 */
package com.evralix.tqb.hy.net.logic;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evralix.tqb.hy.base.ContextHolder;
import com.evralix.tqb.hy.model.domain.CityData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存的城市列表及其缓存的天气数据, 还有当前城市。每次改动都写入 SharedPreferences, 重启后读回。
 * 服务的回调可能在其他线程, 所以方法都加锁。
 */
public class CityManager {

    private static final String PREF_NAME = "city_manager";
    private static final String KEY_CITIES = "cities";
    private static final String KEY_CURRENT = "current_index";

    private final Gson gson = new Gson();
    private final SharedPreferences preferences;
    private List<CityData> cityDataList;
    private int currentCityIndex;

    public CityManager() {
        preferences = ContextHolder.get().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // The default "[]" yields an empty list on first run, and Gson builds an ArrayList, so add
        // and set work on it.
        cityDataList = gson.fromJson(preferences.getString(KEY_CITIES, "[]"), new TypeToken<List<CityData>>() {
        }.getType());
        currentCityIndex = preferences.getInt(KEY_CURRENT, 0);
    }

    /**
     * 城市列表的副本(可能为空)
     */
    public synchronized List<CityData> getCityDataList() {
        // Copies the list but not the CityData objects, so edits to an element reach the cache yet
        // are stored only at the next save.
        return new ArrayList<>(cityDataList);
    }

    /**
     * 用编辑后(删除、排序)的列表替换
     */
    public synchronized void setCityDataList(List<CityData> list) {
        cityDataList = new ArrayList<>(list);
        save();
    }

    /**
     * 列表中还没有该城市时为 true
     */
    public synchronized boolean isEmpty(String cityName) {
        return getTarget(cityName) == null;
    }

    public CityData addData(String cityName, int index) {
        return addData(cityName, null, index, false);
    }

    public CityData addData(String cityName, int index, boolean locate) {
        return addData(cityName, null, index, locate);
    }

    /**
     * 把城市加到列表的 index 处(超出范围时加到末尾); 已有该城市时只返回它
     */
    public synchronized CityData addData(String cityName, String province, int index, boolean locate) {
        CityData data = getTarget(cityName);
        if (data == null) {
            data = new CityData(cityName, province, locate);
            // Out-of-range inserts append: with 3 cities, index 5 or -1 adds at 3, and index 0
            // puts the city first. An existing name returns that entry unchanged, keeping its old
            // province and locate flag.
            cityDataList.add(index < 0 || index > cityDataList.size() ? cityDataList.size() : index, data);
            save();
        }
        return data;
    }

    public synchronized CityData getTarget(String cityName) {
        for (CityData data : cityDataList) {
            if (TextUtils.equals(data.getCityName(), cityName)) {
                return data;
            }
        }
        return null;
    }

    public synchronized CityData getTarget(int index) {
        return index >= 0 && index < cityDataList.size() ? cityDataList.get(index) : null;
    }

    /**
     * 记下城市数据的更新时间并保存
     */
    public synchronized void updateData(CityData cityData) {
        // The time is stamped on the argument even when no entry has its name; in that case
        // nothing is replaced or saved.
        cityData.setUpdateTime(System.currentTimeMillis());
        for (int i = 0; i < cityDataList.size(); i++) {
            if (TextUtils.equals(cityDataList.get(i).getCityName(), cityData.getCityName())) {
                cityDataList.set(i, cityData);
                save();
                return;
            }
        }
    }

    public synchronized int getCurrentCityIndex() {
        return currentCityIndex;
    }

    public synchronized void setCurrentCityIndex(int index) {
        currentCityIndex = index;
        // No range check; an index past the list is kept and handled by the fallback in
        // getCurrentCityData.
        preferences.edit().putInt(KEY_CURRENT, index).apply();
    }

    /**
     * 当前城市; 下标失效时为第一个城市, 列表为空时为 null
     */
    public synchronized CityData getCurrentCityData() {
        CityData data = getTarget(currentCityIndex);
        return data != null ? data : getTarget(0);
    }

    private void save() {
        // apply() updates the in-memory preferences at once and writes to disk in the background;
        // every caller holds the lock, so the list cannot change during toJson.
        preferences.edit().putString(KEY_CITIES, gson.toJson(cityDataList)).apply();
    }
}
