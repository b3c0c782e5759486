/*
 * Drives RequestManager, CityManager, WeatherNowPresenter and LocationClient against the
 * StubServers services and Robolectric's system services. Each dataset's JSON goes through
 * ResultUtil into a dom type and onto one CityData, which CityManager saves. A fresh CityManager
 * then stands for a restart and must read back what was saved. Locating takes its fix from the
 * shadowed LocationManager and its address from the AddressOfFix geocoder, whose static list the
 * test sets. Callback results are awaited with waitFor, which drains the main looper while it
 * polls.
 */
package com.evralix.tqb.hy.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.evralix.tqb.hy.base.ContextHolder;
import com.evralix.tqb.hy.model.dom.AirDailyDom;
import com.evralix.tqb.hy.model.dom.AirNowDom;
import com.evralix.tqb.hy.model.dom.LifeSuggestionDom;
import com.evralix.tqb.hy.model.dom.WeatherDailyDom;
import com.evralix.tqb.hy.model.dom.WeatherHousDom;
import com.evralix.tqb.hy.model.dom.WeatherNowDom;
import com.evralix.tqb.hy.model.dom.WeatherYyDom;
import com.evralix.tqb.hy.model.domain.CityData;
import com.evralix.tqb.hy.model.domain.Sun;
import com.evralix.tqb.hy.net.logic.CityManager;
import com.evralix.tqb.hy.net.logic.LocationClient;
import com.evralix.tqb.hy.presenter.constraint.WeatherNowConstraint;
import com.evralix.tqb.hy.presenter.constraint.WeatherNowPresenter;
import com.evralix.tqb.hy.utils.ResultUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stub.server.StubServers;

/** The weather jobs: fetch and keep a city's data, robot talk, locating, the city list, no network. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WeatherJobsTest.AddressOfFix.class)
public class WeatherJobsTest {

    private Context context;

    @Before
    public void setUp() {
        StubServers.startAll();
        context = RuntimeEnvironment.getApplication();
        ContextHolder.init(context);
    }

    @Test
    public void fetchesEveryDatasetForACityAndKeepsItAcrossARestart() {
        RequestManager requests = new RequestManager();
        CityManager cities = new CityManager();
        // The returned CityData is the one filled below and handed back through updateData.
        CityData city = cities.addData("上海", 0, false);
        city.setWeatherNow(((WeatherNowDom) parse(requests.getWeatherNow("上海"), WeatherNowDom.class)).getResults().get(0));
        // Asking for 15 days here and 24 hours on the next line gives the list sizes asserted
        // further down.
        city.setWeatherDaily(((WeatherDailyDom) parse(requests.getWeatherDaily("上海", -1, 15), WeatherDailyDom.class)).getResults().get(0));
        city.setWeatherHous(((WeatherHousDom) parse(requests.getWeatherHours("上海", "zh-Hans", "c", 0, 24), WeatherHousDom.class)).getResults().get(0));
        city.setAirNow(((AirNowDom) parse(requests.getAirNow("上海"), AirNowDom.class)).getResults().get(0));
        city.setAirDaily(((AirDailyDom) parse(requests.getAirDaily("上海"), AirDailyDom.class)).getResults().get(0));
        city.setLifeSuggestion(((LifeSuggestionDom) parse(requests.getLifeSuggestion("上海"), LifeSuggestionDom.class)).getResults().get(0));
        // Sun keeps the whole parsed object, unlike the datasets above, which keep the first
        // result; it is read later through its own results list.
        city.setSun((Sun) parse(requests.getTimeTopDown("上海", "zh-Hans", 0, 1), Sun.class));
        // Only the reply part of the robot answer is kept, and the assert below expects its plain
        // text to begin with the city asked about.
        city.setReplyBean(((WeatherYyDom) parse(requests.getWeatherYy("上海现在的天气怎么样"), WeatherYyDom.class)).getResults().get(0).getReply());
        cities.updateData(city);
        // An unknown place yields null rather than an exception.
        assertNull(requests.getWeatherNow("不存在的地方"));

        // A new CityManager reads what updateData saved, so these asserts test what was persisted,
        // not the object filled above.
        CityData kept = new CityManager().getTarget("上海");
        assertEquals("上海", kept.getWeatherNow().getLocation().getName());
        assertNotNull(kept.getWeatherNow().getNow().getTemperature());
        assertEquals(15, kept.getWeatherDaily().getDaily().size());
        assertEquals(24, kept.getWeatherHous().getHourly().size());
        assertNotNull(kept.getAirNow().getAir().getCity().getQuality());
        assertFalse(kept.getAirDaily().getDaily().isEmpty());
        assertNotNull(kept.getLifeSuggestion().getSuggestion().getDressing().getBrief());
        assertNotNull(kept.getSun().getResults().get(0).getSun().get(0).getSunrise());
        assertTrue(kept.getReplyBean().getPlain().startsWith("上海"));
        assertTrue(System.currentTimeMillis() - kept.getUpdateTime() < 60000);
        // a server that does not answer is given up after a minute
        assertEquals(60000, new OkHttpPoster().client.readTimeoutMillis());
    }

    @Test
    public void robotTalkReplyReachesTheView() {
        AtomicReference<WeatherYyDom> reply = new AtomicReference<>();
        WeatherNowPresenter presenter = new WeatherNowPresenter();
        // The method-reference cast compiles because WeatherNowConstraint.View has one abstract
        // method, and that method receives the parsed reply.
        presenter.attaView((WeatherNowConstraint.View) reply::set);
        // The reply comes back asynchronously, so it is awaited rather than read straight away.
        presenter.getYY("key", "北京现在的天气情况");
        waitFor(() -> reply.get() != null);
        assertTrue(reply.get().getResults().get(0).getReply().getPlain().startsWith("北京现在"));
    }

    @Test
    public void locatesTheDevice() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.22);
        fix.setLongitude(121.54);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address address = new Address(Locale.CHINA);
        address.setLocality("上海市");
        address.setSubLocality("浦东新区");
        // AddressOfFix hands this list to every getFromLocation call, whatever the coordinates.
        AddressOfFix.addresses = Collections.singletonList(address);

        AtomicReference<BDLocation> located = new AtomicReference<>();
        // failed is left empty, so a location failure shows up only as waitFor's timeout.
        LocationClient.get().locate(new LocationClient.BDLocationCallBack() {
            @Override
            public void locate(BDLocation location) {
                located.set(location);
            }

            @Override
            public void failed() {
            }
        });
        waitFor(() -> located.get() != null);
        // The district comes from the address's sub-locality and the city from its locality.
        assertEquals("浦东新区", located.get().getDistrict());
        assertEquals("上海市", located.get().getCity());
    }

    @Test
    public void cityListAddsRemovesReordersAndKeepsTheCurrentCity() {
        CityManager cities = new CityManager();
        // The asserted order 上海, 北京, 广州 shows the int argument acting as the insert position: 上海
        // at 0 goes ahead of 北京, and 5, past the end, puts 广州 last.
        cities.addData("北京", 0, true);
        cities.addData("上海", "上海", 0, false);
        cities.addData("广州", 5);
        // isEmpty answers whether the named city is missing, so it is false here and true after 上海
        // is removed.
        assertFalse(cities.isEmpty("上海"));
        List<CityData> edited = cities.getCityDataList();
        assertEquals(Arrays.asList("上海", "北京", "广州"), names(edited));
        // Removing 上海 and swapping gives 广州, 北京, and index 1 then makes 北京 current.
        edited.remove(0);
        Collections.swap(edited, 0, 1);
        cities.setCityDataList(edited);
        cities.setCurrentCityIndex(1);

        // A fresh manager proves the edited list and current index were saved; 北京 keeps the
        // located flag it was added with.
        CityManager restarted = new CityManager();
        assertEquals(Arrays.asList("广州", "北京"), names(restarted.getCityDataList()));
        assertTrue(restarted.isEmpty("上海"));
        assertEquals("北京", restarted.getCurrentCityData().getCityName());
        assertTrue(restarted.getCurrentCityData().isLocate());
    }

    @Test
    public void withoutNetworkTheRequestFailsWithANotice() {
        // With no active network, the request returns null and posts a toast.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(new RequestManager().getWeatherNow("北京"));
        // Idling runs any work posted to the main thread before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络已断开,请检查网络连接是否正常!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Fails with the raw JSON as the message when it does not parse into the type.
     */
    private static Object parse(String json, Class<?> type) {
        Object parsed = ResultUtil.getDomain(json, type);
        assertNotNull(json, parsed);
        return parsed;
    }

    private static List<String> names(List<CityData> list) {
        return list.stream().map(CityData::getCityName).collect(java.util.stream.Collectors.toList());
    }

    /**
     * Checks before idling, waits up to 20 seconds, and ends with an assertion, so a timeout fails
     * as an assert on the condition.
     */
    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /** Geocoder giving the test's address for any fix. */
    @Implements(Geocoder.class)
    public static class AddressOfFix {
        /**
         * Static so a test can set it without a handle on the shadow instance that Robolectric
         * creates.
         */
        static List<Address> addresses = Collections.emptyList();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return addresses;
        }
    }
}
