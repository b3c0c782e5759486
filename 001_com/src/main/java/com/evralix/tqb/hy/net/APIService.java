/*
 * Declares one Retrofit GET call to robot/talk.json, sending key and q as query parameters.
 */
package com.evralix.tqb.hy.net;

import com.evralix.tqb.hy.model.dom.WeatherYyDom;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface APIService {

    @GET("robot/talk.json")
    Flowable<WeatherYyDom> getYY(@Query("key") String key, @Query("q") String q);

}
