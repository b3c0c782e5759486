/*
 * Android service that, on each start, settles on a city name and fetches several kinds of weather
 * data for it. It stores the first result of each kind into that city's CityData and reports each
 * outcome on the EventBus. onStartCommand takes the name from the intent's cityName extra or, when
 * the intent is null, from a location fix. It rewrites two district names, then calls eight
 * request methods and updateWeatherNotification. Each request method looks the city up through
 * cityManager; all but two skip the network while their stored block is younger than a fixed
 * window, and otherwise hand a RequestManager call to SubscribeUtil.generate and addSubscription.
 * Cache hits and stored results post ActionEvent 291, error paths post 292, and each event carries
 * the cityName attribute.
 */
package com.evralix.tqb.hy.service;

import android.content.Intent;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.google.gson.reflect.TypeToken;
import com.evralix.tqb.hy.event.ActionEvent;
import com.evralix.tqb.hy.model.dom.AirDailyDom;
import com.evralix.tqb.hy.model.dom.AirNowDom;
import com.evralix.tqb.hy.model.dom.LifeSuggestionDom;
import com.evralix.tqb.hy.model.dom.WeatherDailyDom;
import com.evralix.tqb.hy.model.dom.WeatherHousDom;
import com.evralix.tqb.hy.model.dom.WeatherNowDom;
import com.evralix.tqb.hy.model.dom.WeatherYyDom;
import com.evralix.tqb.hy.model.domain.AirDaily;
import com.evralix.tqb.hy.model.domain.AirNow;
import com.evralix.tqb.hy.model.domain.CityData;
import com.evralix.tqb.hy.model.domain.LifeSuggestion;
import com.evralix.tqb.hy.model.domain.Sun;
import com.evralix.tqb.hy.model.domain.WeatherDaily;
import com.evralix.tqb.hy.model.domain.WeatherHous;
import com.evralix.tqb.hy.model.domain.WeatherNow;
import com.evralix.tqb.hy.net.RequestManager;
import com.evralix.tqb.hy.net.logic.BeanFactory;
import com.evralix.tqb.hy.net.logic.CityManager;
import com.evralix.tqb.hy.net.logic.CrashHandler;
import com.evralix.tqb.hy.net.logic.LocationClient;
import com.evralix.tqb.hy.utils.ResultUtil;
import com.evralix.tqb.hy.utils.StringUtil;
import com.evralix.tqb.hy.utils.SubscribeUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 获取基本天气各种信息服务类
 */
public class WeatherService extends BaseWeatherService {

    /**
     * Keyed on the runtime class from getClass(), so a subclass of this service logs under its own
     * name rather than WeatherService.
     */
    private Logger logger = LoggerFactory.getLogger(getClass());
    /**
     * Both managers stay null until onCreate assigns them. Android runs onCreate before any
     * onStartCommand, so the request methods dereference them without checks.
     */
    private RequestManager requestManager;
    private CityManager cityManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Both instances come from BeanFactory after super.onCreate has run. Every request method
        // below, and the callbacks they build, relies on these two fields being set.
        requestManager = BeanFactory.getBean(RequestManager.class);
        cityManager = BeanFactory.getBean(CityManager.class);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A non-null intent names the city directly. A null intent, as Android delivers on some
        // service restarts, falls through to the location lookup in the else branch.
        if (intent != null) {
            // The extra may be absent, which gives null. The equals checks below are written to
            // tolerate that, and the value is then handed on unchanged to each request method's
            // StringUtil.isEmpty guard.
            String cityName = intent.getStringExtra("cityName");
            // Two district names are rewritten before any lookup: 朝阳区 becomes 北京朝阳 and 浦东新区
            // becomes 浦东. cityManager.getTarget and every RequestManager call then see only the
            // rewritten form. The location callback repeats this mapping, so the two copies must
            // be kept in step.
            if (cityName != null && cityName.equals("朝阳区")) {
                cityName = "北京朝阳";
            }
            if (cityName != null && cityName.equals("浦东新区")) {
                cityName = "浦东";
            }
            //获取实况天气数据
            requestWeatherNow(cityName);
            //获取天天预报数据
            requestWeatherDaily(cityName);
            //获取逐小时预报
            requestWeatherHous(cityName);
            //获取空气质量实况
            requestAirNow(cityName);
            //获取空气质量预报
            requestAirDaily(cityName);
            //获取生活建议
            requestLifeSuggestion(cityName);
            //获取日出日落
            requestTimeTD(cityName);
            //天气问询
            requestWeatherYy(cityName);
            //更新通知栏
            updateWeatherNotification();
        } else {
            // With no explicit city, the device location decides it. All requests start inside the
            // callback, so nothing is fetched until a fix arrives. If failed() is called instead,
            // no request is made and no event is posted.
            LocationClient.get().locate(new LocationClient.BDLocationCallBack() {
                @Override
                public void locate(BDLocation location) {
                    String cityName;
                    // TextUtils.isEmpty treats both null and an empty string as empty, and either
                    // one falls back to 北京. Otherwise replace removes every 市 character in the
                    // district, not only a trailing one.
                    if (TextUtils.isEmpty(location.getDistrict())) {
                        cityName = "北京";
                    } else {
                        cityName = location.getDistrict().replace("市", "");
                    }

                    // Both branches above assign a non-null string, so cityName always reaches
                    // these checks set. The rewrite matches the intent path exactly.
                    if (cityName != null && cityName.equals("朝阳区")) {
                        cityName = "北京朝阳";
                    }
                    if (cityName != null && cityName.equals("浦东新区")) {
                        cityName = "浦东";
                    }
                    // This is the same fan-out as the intent path, in the same order and with
                    // updateWeatherNotification last. Adding or removing a request means editing
                    // both lists.
                    requestWeatherNow(cityName);
                    //获取天天预报数据
                    requestWeatherDaily(cityName);
                    //获取逐小时预报
                    requestWeatherHous(cityName);
                    //获取空气质量实况
                    requestAirNow(cityName);
                    //获取空气质量预报
                    requestAirDaily(cityName);
                    //获取生活建议
                    requestLifeSuggestion(cityName);
                    //获取日出日落
                    requestTimeTD(cityName);
                    //天气问询
                    requestWeatherYy(cityName);
                    //更新通知栏
                    updateWeatherNotification();
                }

                @Override
                public void failed() {
                }
            });
        }
        // Restart behaviour comes entirely from BaseWeatherService's onStartCommand, whose return
        // value is passed through unchanged.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 获取天气问询
     */
    private void requestWeatherYy(final String cityName) {
        // An empty name or an unknown city returns without posting any event. A listener waiting
        // for 291 or 292 for that city hears nothing in this case, and every request method below
        // shares this behaviour.
        if (StringUtil.isEmpty(cityName)) {
            return;
        }
        // The captured CityData is the object that the success callback later mutates and passes
        // back to cityManager.updateData.
        final CityData cityData = cityManager.getTarget(cityName);
        if (cityData == null) {
            return;
        }
        // Unlike most request methods here, there is no freshness window, so every service start
        // sends this query again.
        addSubscription(SubscribeUtil.generate(new Callable<Observable<String>>() {
            @Override
            public Observable<String> call() {
                // The query is the city name followed by a Chinese phrase asking what the weather
                // is like right now. Observable.just wraps an already computed value, so the
                // RequestManager call itself runs each time call() runs, before the Observable
                // exists.
                return Observable.just(requestManager.getWeatherYy(cityName + "现在的天气怎么样"));
            }
        }, new Consumer<String>() {
            @Override
            public void accept(String result) throws Exception {
                // Gson needs the anonymous TypeToken subclass to keep the full target type at
                // runtime. ResultUtil.getDomain uses it to parse the raw string.
                WeatherYyDom weatherYy = ResultUtil.getDomain(result, new TypeToken<WeatherYyDom>() {
                }.getType());
                // A null parse posts nothing, and an empty or null results list posts 292.
                // Otherwise only the reply of the first result is stored, and 291 follows the
                // updateData call.
                if (weatherYy != null) {
                    List<WeatherYyDom.ResultsBean> resultLis = weatherYy.getResults();
                    if (resultLis != null && resultLis.size() > 0) {
                        cityData.setReplyBean(resultLis.get(0).getReply());
                        cityManager.updateData(cityData);
                        ActionEvent actionEvent = new ActionEvent(291);
                        actionEvent.setAttr("cityName", cityName);
                        EventBus.getDefault().post(actionEvent);
                    } else {
                        ActionEvent actionEvent = new ActionEvent(292);
                        actionEvent.setAttr("cityName", cityName);
                        EventBus.getDefault().post(actionEvent);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Errors are printed, handed to CrashHandler, and reported as 292 for this city.
                // Listeners see the same code for a thrown error and for an empty answer.
                throwable.printStackTrace();
                CrashHandler.getInstance().handleException(throwable);
                ActionEvent actionEvent = new ActionEvent(292);
                actionEvent.setAttr("cityName", cityName);
                EventBus.getDefault().post(actionEvent);
            }
        }));
    }

    /**
     * 获取日出日落
     */
    private void requestTimeTD(final String cityName) {
        if (StringUtil.isEmpty(cityName)) {
            return;
        }
        // The lookup happens before the request, so a city unknown to cityManager is never
        // queried.
        final CityData cityData = cityManager.getTarget(cityName);
        if (cityData == null) {
            return;
        }
        // There is no freshness window here either, so sunrise and sunset are fetched on every
        // start.
        addSubscription(SubscribeUtil.generate(new Callable<Observable<String>>() {
            @Override
            public Observable<String> call() {
                // The request is made in zh-Hans, and the integers 0 and 1 are passed to
                // getTimeTopDown unchanged.
                return Observable.just(requestManager.getTimeTopDown(cityName, "zh-Hans", 0, 1));
            }
        }, new Consumer<String>() {
            @Override
            public void accept(String result) throws Exception {
                Sun time = ResultUtil.getDomain(result, new TypeToken<Sun>() {
                }.getType());
                // The whole Sun object is stored, not just its first result, but only when at
                // least one result exists. An empty list posts 292, and a null parse posts
                // nothing.
                if (time != null) {
                    List<Sun.ResultsBean> resultLis = time.getResults();
                    if (resultLis != null && resultLis.size() > 0) {
                        cityData.setSun(time);
                        cityManager.updateData(cityData);
                        ActionEvent actionEvent = new ActionEvent(291);
                        actionEvent.setAttr("cityName", cityName);
                        EventBus.getDefault().post(actionEvent);
                    } else {
                        ActionEvent actionEvent = new ActionEvent(292);
                        actionEvent.setAttr("cityName", cityName);
                        EventBus.getDefault().post(actionEvent);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // This uses the same error path as the other methods: print, CrashHandler, then
                // event 292 carrying the city name.
                throwable.printStackTrace();
                CrashHandler.getInstance().handleException(throwable);
                ActionEvent actionEvent = new ActionEvent(292);
                actionEvent.setAttr("cityName", cityName);
                EventBus.getDefault().post(actionEvent);
            }
        }));
    }

    /**
     * 获取逐小时预报
     */
    private void requestWeatherHous(final String cityName) {
        if (StringUtil.isEmpty(cityName)) {
            return;
        }

        final CityData cityData = cityManager.getTarget(cityName);
        if (cityData == null) {
            return;
        }

        // The window is 30 minutes, 1000l * 60 * 30 = 1,800,000 ms. If the last fetch was stamped
        // at 10:00, a start at 10:20 gives an age of 1,200,000 ms, so the stored data is kept. A
        // start at 10:31 gives 1,860,000 ms, and a new request goes out.
        WeatherHous weatherHous = cityData.getWeatherHous();
        // The l suffix keeps the arithmetic in long. If the device clock is moved backwards, the
        // age turns negative, which is also below the window and counts as fresh.
        if (weatherHous != null && System.currentTimeMillis() - weatherHous.getLastRequestTime() < 1000l * 60 * 30) {
            logger.info("do not need update weatherNow data");
            // A cache hit still posts 291, so listeners refresh from the stored block exactly as
            // they would after a download.
            ActionEvent actionEvent = new ActionEvent(291);
            actionEvent.setAttr("cityName", cityName);
            EventBus.getDefault().post(actionEvent);
            return;
        }

        addSubscription(SubscribeUtil.generate(new Callable<Observable<String>>() {
                   @Override
                   public Observable<String> call() {
                       // The literal arguments zh-Hans, c, 0 and 24 are passed to getWeatherHours
                       // as given.
                       return Observable.just(requestManager.getWeatherHours(cityName, "zh-Hans", "c", 0, 24));
                   }
               }, new Consumer<String>() {
                   @Override
                   public void accept(String result) throws Exception {
                       logger.info("update weatherHous data");
                       WeatherHousDom weatherHousDom = ResultUtil.getDomain(result, new TypeToken<WeatherHousDom>() {
                       }.getType());
                       // A parsed object whose result list is empty or null posts no event at all.
                       // Only a null parse posts 292 here, which differs from requestWeatherYy and
                       // requestTimeTD.
                       if (weatherHousDom != null) {
                           List<WeatherHous> weatherList = weatherHousDom.getResults();
                           if (weatherList != null && weatherList.size() > 0) {
                               WeatherHous weatherHous = weatherList.get(0);
                               // The stamp is device time at receipt, written onto the object
                               // before it is stored. The next freshness check measures from this
                               // moment, not from any time inside the response.
                               weatherHous.setLastRequestTime(System.currentTimeMillis());
                               cityData.setWeatherHous(weatherHous);
                               cityManager.updateData(cityData);
                               ActionEvent actionEvent = new ActionEvent(291);
                               actionEvent.setAttr("cityName", cityName);
                               EventBus.getDefault().post(actionEvent);
                           }
                       } else {
                           ActionEvent actionEvent = new ActionEvent(292);
                           actionEvent.setAttr("cityName", cityName);
                           EventBus.getDefault().post(actionEvent);
                       }
                   }
               }, new

                       Consumer<Throwable>() {
                           @Override
                           public void accept(Throwable throwable) {
                               throwable.printStackTrace();
                               CrashHandler.getInstance().handleException(throwable);
                               ActionEvent actionEvent = new ActionEvent(292);
                               actionEvent.setAttr("cityName", cityName);
                               EventBus.getDefault().post(actionEvent);
                           }
                       }

        ));
    }

    /**
     * 获取当日天气实况
     */
    private void requestWeatherNow(final String cityName) {
        if (StringUtil.isEmpty(cityName)) {
            return;
        }
        // The lookup and guard match the other methods: an empty name or an unknown city returns
        // with no event and no request.
        final CityData cityData = cityManager.getTarget(cityName);
        if (cityData == null) {
            return;
        }
        WeatherNow weatherNow = cityData.getWeatherNow();
        // Live weather uses the same 30-minute window, 1,800,000 ms, as the hourly data. When the
        // stored block is fresh, the method returns here, before any of the three subscriptions
        // below are added.
        if (weatherNow != null && System.currentTimeMillis() - weatherNow.getLastRequestTime() < 1000l * 60 * 30) {
            logger.info("do not need update weatherNow data");
            ActionEvent actionEvent = new ActionEvent(291);
            actionEvent.setAttr("cityName", cityName);
            EventBus.getDefault().post(actionEvent);
            return;
        }

        addSubscription(SubscribeUtil.generate(new Callable<Observable<String>>() {
                    @Override
                    public Observable<String> call() {
                        // Only the city name is passed to getWeatherNow, with no language or unit
                        // arguments.
                        return Observable.just(requestManager.getWeatherNow(cityName));
                    }
                }, new Consumer<String>() {
                    @Override
                    public void accept(String result) {
                        logger.info("update weatherNow data");
                        WeatherNowDom weatherNowDom = ResultUtil.getDomain(result, new TypeToken<WeatherNowDom>() {
                        }.getType());

                        // A null parse posts 292, and an empty or null list posts nothing. Only
                        // the first element is kept, and it replaces the stored WeatherNow whole.
                        if (weatherNowDom != null) {
                            List<WeatherNow> weatherNowList = weatherNowDom.getResults();
                            if (weatherNowList != null && weatherNowList.size() > 0) {
                                WeatherNow weatherNow = weatherNowList.get(0);
                                // Stamping before setWeatherNow ensures the object stored in
                                // cityData already carries the new time when updateData is called.
                                weatherNow.setLastRequestTime(System.currentTimeMillis());
                                cityData.setWeatherNow(weatherNow);
                                cityManager.updateData(cityData);
                                ActionEvent actionEvent = new ActionEvent(291);
                                actionEvent.setAttr("cityName", cityName);
                                EventBus.getDefault().post(actionEvent);
                            }
                        } else {
                            ActionEvent actionEvent = new ActionEvent(292);
                            actionEvent.setAttr("cityName", cityName);
                            EventBus.getDefault().post(actionEvent);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // This error consumer covers only the live-weather request. The two
                        // subscriptions that follow are created without one.
                        throwable.printStackTrace();
                        CrashHandler.getInstance().handleException(throwable);
                        ActionEvent actionEvent = new ActionEvent(292);
                        actionEvent.setAttr("cityName", cityName);
                        EventBus.getDefault().post(actionEvent);
                    }
                }
        ));


        //降雨开始
        addSubscription(SubscribeUtil.generate(new Callable<Observable<String>>() {
                    @Override
                    public Observable<String> call() {
                        return Observable.just(requestManager.getRainMinutely(cityName));
                    }
                }, new Consumer<String>() {
                    @Override
                    public void accept(String result) {
                        logger.info("RainMinutely data : " + result);
                    }
                }
        ));
        //降雨结束

        //空气质量预报开始
        addSubscription(SubscribeUtil.generate(new Callable<Observable<String>>() {
                    @Override
                    public Observable<String> call() {
                        return Observable.just(requestManager.getAirDaily(cityName));
                    }
                }, new Consumer<String>() {
                    @Override
                    public void accept(String result) {
                        logger.info("AirDaily data : " + result);

                    }
                }
        ));
        //空气质量预报结束
    }

    /**
     * 获取15天天气预报
     */
    private void requestWeatherDaily(final String cityName) {
        if (StringUtil.isEmpty(cityName)) {
            return;
        }

        final CityData cityData = cityManager.getTarget(cityName);
        if (cityData == null) {
            return;
        }

        // Fetched with 3 days of 24 hours each, then reused for that long.
        WeatherDaily weatherDaily = cityData.getWeatherDaily();
        // The daily forecast uses a three-day window: 1000l * 60 * 60 * 24 * 3 = 259,200,000 ms. A
        // forecast stamped at noon on one day is reused until noon three days later, 72 hours on.
        if (weatherDaily != null && System.currentTimeMillis() - weatherDaily.getLastRequestTime() < 1000l * 60 * 60 * 24 * 3) {
            logger.info("do not need update weatherDaily data");
            ActionEvent actionEvent = new ActionEvent(291);
            actionEvent.setAttr("cityName", cityName);
            EventBus.getDefault().post(actionEvent);
            return;
        }

        addSubscription(SubscribeUtil.generate(new Callable<Observable<String>>() {
                           @Override
                           public Observable<String> call() {
                               // The values -1 and 15 are passed to getWeatherDaily unchanged,
                               // together with the city name.
                               return Observable.just(requestManager.getWeatherDaily(cityName, -1, 15));
                           }
                       }, new Consumer<String>() {
                           @Override
                           public void accept(String result) throws Exception {
                               logger.info("update weatherDaily data");
                               WeatherDailyDom weatherDailyDom = ResultUtil.getDomain(result, new TypeToken<WeatherDailyDom>() {
                               }.getType());
                               // The branches match requestWeatherNow: a null parse posts 292,
                               // while an empty list posts nothing.
                               if (weatherDailyDom != null) {
                                   List<WeatherDaily> results = weatherDailyDom.getResults();
                                   if (results != null && results.size() > 0) {
                                       // Only the first element of results is kept, and it
                                       // replaces the stored WeatherDaily whole before being
                                       // stamped.
                                       WeatherDaily weatherDaily = results.get(0);
                                       weatherDaily.setLastRequestTime(System.currentTimeMillis());
                                       cityData.setWeatherDaily(weatherDaily);
                                       cityManager.updateData(cityData);
                                       ActionEvent actionEvent = new ActionEvent(291);
                                       actionEvent.setAttr("cityName", cityName);
                                       EventBus.getDefault().post(actionEvent);
                                   }
                               } else {
                                   ActionEvent actionEvent = new ActionEvent(292);
                                   actionEvent.setAttr("cityName", cityName);
                                   EventBus.getDefault().post(actionEvent);
                               }
                           }
                       }, new Consumer<Throwable>() {
                           @Override
                           public void accept(Throwable throwable) {
                               throwable.printStackTrace();
                               CrashHandler.getInstance().handleException(throwable);
                               ActionEvent actionEvent = new ActionEvent(292);
                               actionEvent.setAttr("cityName", cityName);
                               EventBus.getDefault().post(actionEvent);
                           }
                       }
        ));
    }

    /**
     * 获取空气质量实况
     */
    private void requestAirNow(final String cityName) {
        if (StringUtil.isEmpty(cityName)) {
            return;
        }

        final CityData cityData = cityManager.getTarget(cityName);
        if (cityData == null) {
            return;
        }

        // Air quality readings share the 30-minute window of live weather. The stored AirNow is
        // checked before any request is built.
        AirNow airNow = cityData.getAirNow();
        // Same 1,800,000 ms comparison as above. A missing AirNow (null) always triggers a
        // request.
        if (airNow != null && System.currentTimeMillis() - airNow.getLastRequestTime() < 1000l * 60 * 30) {
            logger.info("do not need update airNow data");
            ActionEvent actionEvent = new ActionEvent(291);
            actionEvent.setAttr("cityName", cityName);
            EventBus.getDefault().post(actionEvent);
            return;
        }

        addSubscription(SubscribeUtil.generate(new Callable<Observable<String>>() {
            @Override
            public Observable<String> call() {
                return Observable.just(requestManager.getAirNow(cityName));
            }
        }, new Consumer<String>() {
            @Override
            public void accept(String result) {
                logger.info("update airNow data");
                AirNowDom airNowDom = ResultUtil.getDomain(result, new TypeToken<AirNowDom>() {
                }.getType());
                // The branches match the other cached methods: 292 for a null parse, no event for
                // an empty or null list, and 291 after storing the first element.
                if (airNowDom != null) {
                    List<AirNow> airNowList = airNowDom.getResults();
                    if (airNowList != null && airNowList.size() > 0) {
                        AirNow airNow = airNowList.get(0);
                        // The receipt time is stamped on the new AirNow so the next start can skip
                        // the request within 30 minutes.
                        airNow.setLastRequestTime(System.currentTimeMillis());
                        cityData.setAirNow(airNow);
                        cityManager.updateData(cityData);
                        ActionEvent actionEvent = new ActionEvent(291);
                        actionEvent.setAttr("cityName", cityName);
                        EventBus.getDefault().post(actionEvent);
                    }
                } else {
                    ActionEvent actionEvent = new ActionEvent(292);
                    actionEvent.setAttr("cityName", cityName);
                    EventBus.getDefault().post(actionEvent);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                throwable.printStackTrace();
                CrashHandler.getInstance().handleException(throwable);
                ActionEvent actionEvent = new ActionEvent(292);
                actionEvent.setAttr("cityName", cityName);
                EventBus.getDefault().post(actionEvent);
            }
        }));
    }

    /**
     * 获取空气质量预报
     */
    private void requestAirDaily(final String cityName) {
        if (StringUtil.isEmpty(cityName)) {
            return;
        }

        final CityData cityData = cityManager.getTarget(cityName);
        if (cityData == null) {
            return;
        }

        // The air quality forecast is reused for one day.
        AirDaily airDaily = cityData.getAirDaily();
        // The window here is one day, 1000l * 60 * 60 * 24 = 86,400,000 ms. A forecast stamped at
        // 08:00 is reused by any start before 08:00 the next day.
        if (airDaily != null && System.currentTimeMillis() - airDaily.getLastRequestTime() < 1000l * 60 * 60 * 24) {
            logger.info("do not need update airDaily data");
            ActionEvent actionEvent = new ActionEvent(291);
            actionEvent.setAttr("cityName", cityName);
            EventBus.getDefault().post(actionEvent);
            return;
        }

        addSubscription(SubscribeUtil.generate(new Callable<Observable<String>>() {
            @Override
            public Observable<String> call() {
                // requestWeatherNow also issues this same getAirDaily call, but only logs its
                // response. This method is the one that parses the response and stores it in
                // cityData.
                return Observable.just(requestManager.getAirDaily(cityName));
            }
        }, new Consumer<String>() {
            @Override
            public void accept(String result) {
                logger.info("update airDaily data");
                AirDailyDom airDailyDom = ResultUtil.getDomain(result, new TypeToken<AirDailyDom>() {
                }.getType());
                if (airDailyDom != null) {
                    List<AirDaily> results = airDailyDom.getResults();
                    if (results != null && results.size() > 0) {
                        // Only the first element is kept, stamped, and stored as the city's
                        // AirDaily.
                        AirDaily airDaily = results.get(0);
                        airDaily.setLastRequestTime(System.currentTimeMillis());
                        cityData.setAirDaily(airDaily);
                        cityManager.updateData(cityData);
                        ActionEvent actionEvent = new ActionEvent(291);
                        actionEvent.setAttr("cityName", cityName);
                        EventBus.getDefault().post(actionEvent);
                    }
                } else {
                    ActionEvent actionEvent = new ActionEvent(292);
                    actionEvent.setAttr("cityName", cityName);
                    EventBus.getDefault().post(actionEvent);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                throwable.printStackTrace();
                CrashHandler.getInstance().handleException(throwable);
                ActionEvent actionEvent = new ActionEvent(292);
                actionEvent.setAttr("cityName", cityName);
                EventBus.getDefault().post(actionEvent);
            }
        }));
    }


    /**
     * This method fetches life suggestions under a 24-hour freshness window. It follows the same
     * pattern as requestAirDaily: lookup, window check, request, parse of the first result,
     * updateData, then event 291 or 292.
     */
    private void requestLifeSuggestion(final String cityName) {
        if (StringUtil.isEmpty(cityName)) {
            return;
        }

        final CityData cityData = cityManager.getTarget(cityName);
        if (cityData == null) {
            return;
        }
        LifeSuggestion lifeSuggestion = cityData.getLifeSuggestion();
        // The window is 86,400,000 ms. Suggestions stamped at 08:00 are 43,200,000 ms old at 20:00
        // the same day, so that start reuses them and posts 291 without a request.
        if (lifeSuggestion != null && System.currentTimeMillis() - lifeSuggestion.getLastRequestTime() < 1000l * 60 * 60 * 24) {
            logger.info("do not need update lifeSuggestion data");
            ActionEvent actionEvent = new ActionEvent(291);
            actionEvent.setAttr("cityName", cityName);
            EventBus.getDefault().post(actionEvent);
            return;
        }

        addSubscription(SubscribeUtil.generate(new Callable<Observable<String>>() {
            @Override
            public Observable<String> call() {
                return Observable.just(requestManager.getLifeSuggestion(cityName));
            }
        }, new Consumer<String>() {
            @Override
            public void accept(String result) {
                logger.info("update lifeSuggestion data");
                LifeSuggestionDom lifeSuggestionDom = ResultUtil.getDomain(result, new TypeToken<LifeSuggestionDom>() {
                }.getType());
                // A null parse posts 292, while an empty or null suggestion list posts nothing.
                if (lifeSuggestionDom != null) {
                    List<LifeSuggestion> suggestionList = lifeSuggestionDom.getResults();
                    if (suggestionList != null && suggestionList.size() > 0) {
                        LifeSuggestion lifeSuggestion = suggestionList.get(0);
                        // The receipt time is stamped before storing, which restarts the 24-hour
                        // window from now.
                        lifeSuggestion.setLastRequestTime(System.currentTimeMillis());
                        cityData.setLifeSuggestion(lifeSuggestion);
                        cityManager.updateData(cityData);
                        ActionEvent actionEvent = new ActionEvent(291);
                        actionEvent.setAttr("cityName", cityName);
                        EventBus.getDefault().post(actionEvent);
                    }
                } else {
                    ActionEvent actionEvent = new ActionEvent(292);
                    actionEvent.setAttr("cityName", cityName);
                    EventBus.getDefault().post(actionEvent);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // The error path matches the other methods: print the trace, report to
                // CrashHandler, then post 292 with this city name.
                throwable.printStackTrace();
                CrashHandler.getInstance().handleException(throwable);
                ActionEvent actionEvent = new ActionEvent(292);
                actionEvent.setAttr("cityName", cityName);
                EventBus.getDefault().post(actionEvent);
            }
        }));
    }
}
