/*
 * Builds a single Retrofit client per process and exposes the APIService proxy it creates. The
 * OkHttp layer logs full request and response bodies and waits up to 60 seconds to connect, read
 * and write. Callers go through getInsetence().getService(). The base URL comes from the
 * tqb.weather.url system property, which is read once when the class loads.
 */
package com.evralix.tqb.hy.net;

import com.evralix.tqb.hy.utils.log.okHttpLog.HttpLoggingInterceptorM;
import com.evralix.tqb.hy.utils.log.okHttpLog.LogInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * API(普通网络请求)
 */

public class ApiManager {
    /**
     * volatile lets the unsynchronized first null check in getInsetence see a fully constructed
     * instance.
     */
    private static volatile ApiManager insetence;
    private static final String mUrl = System.getProperty("tqb.weather.url", "https://api.seniverse.com/v3/");
    private static final String HTTP_LOG_TAG = "http";
    private Retrofit retrofit;
    private APIService Service;

    private ApiManager(String BaseUrl) {
        HttpLoggingInterceptorM loggingInterceptor = new HttpLoggingInterceptorM(new LogInterceptor(HTTP_LOG_TAG)).setLevel(HttpLoggingInterceptorM.Level.BODY);
        OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(loggingInterceptor)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS).build();
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(BaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
        Service = retrofit.create(APIService.class);
    }

    public static ApiManager getInsetence() {
        if (insetence == null) {
            synchronized (ApiManager.class) {
                // Checked again under the lock, so two threads that both saw null still build only
                // one instance.
                if (insetence == null) {
                    insetence = new ApiManager(mUrl);
                }
            }
        }
        return insetence;
    }


    public APIService getService() {
        return Service;
    }

}
