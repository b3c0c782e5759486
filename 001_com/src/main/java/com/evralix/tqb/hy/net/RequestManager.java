/*
 * Builds query-string URLs for the weather API endpoints and fetches them with blocking GETs
 * through one OkHttpPoster. Each call returns the raw response text, or null when it fails. Each
 * public method lays out parallel key and value arrays, and toParams joins them into a URL-encoded
 * query appended to the endpoint path. The poster's client is replaced by one that checks
 * connectivity first and logs bodies.
 */
package com.evralix.tqb.hy.net;

import android.net.Uri;

import com.evralix.tqb.hy.base.ContextHolder;
import com.evralix.tqb.hy.utils.ApkResources;
import com.evralix.tqb.hy.utils.log.okHttpLog.HttpLoggingInterceptorM;
import com.evralix.tqb.hy.utils.log.okHttpLog.LogInterceptor;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class RequestManager {

    // Base URL of the weather API, a setting so that runs can point it elsewhere.
    private static final String BASE_URL = System.getProperty("tqb.weather.url", "https://api.seniverse.com/v3/");

    //获取当天天气
    private static final String WEATHER_NOW = BASE_URL + "weather/now.json?";
    //获取天气预报
    private static final String WEATHER_DAILY = BASE_URL + "weather/daily.json?";
    //获取小时
    private static final String WEATHER_HOURS = BASE_URL + "weather/hourly.json?";
    //空气质量实况
    private static final String AIR_NOW = BASE_URL + "air/now.json?";

    //空气质量预报
    private static final String AIR_DAILY = BASE_URL + "air/daily.json?";

    //某地分钟级降雨
    private static final String RAIN_MINUTELY = BASE_URL + "weather/grid/minutely.json?";

    //生活建议
    private static final String LIFE_SUGGESTION = BASE_URL + "life/suggestion.json?";

    //获取日出日落时间
    private static final String WEATHER_TD = BASE_URL + "geo/sun.json?";

    /**
     * YY天气
     */
    private static final String YY_WEATHER = BASE_URL + "robot/talk.json?";


    /**
     * Shared by every request method. Each call blocks the calling thread until a response
     * arrives, fails or times out.
     */
    private OkHttpPoster okHttpPoster;

    /**
     * The second setDebug(false) overrides the value taken from ApkResources.isDebug, so
     * OkHttpPoster's own response logging stays off. Body logging still happens through the
     * interceptor added in build. setEncoding(false) affects only form posts, and every method
     * here sends GETs.
     */
    public RequestManager() {
        okHttpPoster = new OkHttpPoster();
        okHttpPoster.setEncoding(false);
        okHttpPoster.setDebug(ApkResources.isDebug(ContextHolder.get()));
        okHttpPoster.setOkhttpClient(this.build(OkHttpPoster.DEFAULT_TIMEOUT));
        okHttpPoster.setDebug(false);
    }


    /**
     * 1.1.获取当天天气
     *
     * @param location 地点
     */
    public String getWeatherNow(String location) {
        // Keys and values are matched by index, so both arrays must stay the same length and order
        // when a parameter is added.
        String[] keys = {"key", "location"};
        Object[] values = {"YOUR_SENIVERSE_API_KEY", location};
        return okHttpPoster.get(WEATHER_NOW + toParams(keys, values));
    }


    /**
     * 1.2.天气预报
     *
     * @param location 地点
     * @param start    起点
     * @param days     提前天数
     */
    public String getWeatherDaily(String location, int start, int days) {
        // For location beijing, start 0 and days 3, the URL ends with
        // weather/daily.json?key=...&location=beijing&start=0&days=3&. The int arguments are
        // appended as their decimal text.
        String[] keys = {"key", "location", "start", "days"};
        Object[] values = {"YOUR_SENIVERSE_API_KEY", location, start, days};
        return okHttpPoster.get(WEATHER_DAILY + toParams(keys, values));
    }

    /**
     * 1.3.逐小时预报
     *
     * @param location 地址
     * @param language 语言
     * @param unit     单位
     * @param start    起始点
     * @param hours    提前小时
     */
    public String getWeatherHours(String location, String language, String unit, int start, int hours) {
        String[] keys = {"key", "location", "language", "unit", "start", "hours"};
        Object[] values = {"YOUR_SENIVERSE_API_KEY", location, language, unit, start, hours};
        return okHttpPoster.get(WEATHER_HOURS + toParams(keys, values));
    }

    /**
     * 1.4.空气质量实况
     */
    public String getAirNow(String location) {
        String[] keys = {"key", "location", "scope"};
        // scope is fixed to all rather than taken from the caller.
        Object[] values = {"YOUR_SENIVERSE_API_KEY", location, "all"};
        return okHttpPoster.get(AIR_NOW + toParams(keys, values));
    }

    /**
     * 1.5.空气质量预报
     */
    public String getAirDaily(String location) {
        String[] keys = {"key", "location"};
        Object[] values = {"YOUR_SENIVERSE_API_KEY", location};
        return okHttpPoster.get(AIR_DAILY + toParams(keys, values));
    }

    /**
     * 1.6.某地分钟级降雨
     */
    public String getRainMinutely(String location) {
        String[] keys = {"key", "location"};
        Object[] values = {"YOUR_SENIVERSE_API_KEY", location};
        return okHttpPoster.get(RAIN_MINUTELY + toParams(keys, values));
    }

    /**
     * 1.7.生活建议
     */
    public String getLifeSuggestion(String location) {
        String[] keys = {"key", "location"};
        Object[] values = {"YOUR_SENIVERSE_API_KEY", location};
        return okHttpPoster.get(LIFE_SUGGESTION + toParams(keys, values));
    }

    /**
     * 获取日出日落时间
     */
    public String getTimeTopDown(String location, String language, int start, int days) {
        String[] keys = {"key", "location", "language", "start", "days"};
        Object[] values = {"YOUR_SENIVERSE_API_KEY", location, language, start, days};
        // start and days are sent as given; nothing here checks their range.
        return okHttpPoster.get(WEATHER_TD + toParams(keys, values));
    }


    /**
     * YY天气
     */
    public String getWeatherYy(String location) {
        // This endpoint names the location parameter q instead of location.
        String[] keys = {"key", "q"};
        Object[] values = {"YOUR_SENIVERSE_API_KEY", location};
        return okHttpPoster.get(YY_WEATHER + toParams(keys, values));
    }


    /**
     * Pairs keys with values by index into a HashMap. A repeated key keeps the last value, and a
     * values array shorter than keys throws ArrayIndexOutOfBoundsException.
     */
    private Map<String, Object> toMap(String[] keys, Object[] values) {
        Map<String, Object> params = new HashMap<>();
        for (int i = 0; i < keys.length; i++) {
            params.put(keys[i], values[i]);
        }
        return params;
    }


    /**
     * Builds the query string. For example, keys {"key","location"} with values {"k","beijing"}
     * give "key=k&location=beijing&", and the trailing '&' stays. Values are appended as their
     * URL-encoded string form. Extra values are ignored, and a shorter values array throws
     * ArrayIndexOutOfBoundsException.
     */
    private String toParams(String[] keys, Object[] values) {
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < keys.length; i++) {
            // Only the value is encoded; keys are appended as given. Uri.encode writes a space as
            // %20, and a null value becomes the text null.
            s.append(keys[i] + "=" + Uri.encode(String.valueOf(values[i])) + "&");
        }
        return s.toString();
    }

    /**
     * Application interceptors run in the order they are added, so the connectivity check fails an
     * offline call before the logging interceptor sees it.
     */
    protected OkHttpClient build(long timeout) {
        HttpLoggingInterceptorM loggingInterceptor = new HttpLoggingInterceptorM(new LogInterceptor("http")).setLevel(HttpLoggingInterceptorM.Level.BODY);
        return new OkHttpClient.Builder()
                .readTimeout(timeout, TimeUnit.SECONDS)
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)
                .addInterceptor(new NetworkCheckInterceptor())
                .addInterceptor(loggingInterceptor)
                .build();
    }

}
