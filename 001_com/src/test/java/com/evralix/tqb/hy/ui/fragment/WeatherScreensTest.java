/*
 * Drives the app's weather screens end to end under Robolectric. Each test launches
 * SplashActivity, builds HomeActivity from the Intent it started, and builds any further screen
 * from the Intent recorded by the shadow activity. While waiting with Wait.until, it runs queued
 * WeatherService starts by hand, then checks shown text against the CityData held by the
 * CityManager bean. setUp clears the static state the app keeps between tests and fixes the
 * location and geocoder answer, so every run locates the same district. The helpers read views,
 * drain service starts and build touch events; most assume start() has already shown the first
 * city's weather.
 */
package com.evralix.tqb.hy.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evralix.tqb.hy.R;
import com.evralix.tqb.hy.Wait;
import com.evralix.tqb.hy.model.domain.CityData;
import com.evralix.tqb.hy.model.domain.WeatherDaily;
import com.evralix.tqb.hy.net.logic.BeanFactory;
import com.evralix.tqb.hy.net.logic.CityManager;
import com.evralix.tqb.hy.service.WeatherService;
import com.evralix.tqb.hy.ui.activity.CityMgrActivity;
import com.evralix.tqb.hy.ui.activity.HomeActivity;
import com.evralix.tqb.hy.ui.activity.SplashActivity;
import com.evralix.tqb.hy.ui.activity.StartWXActivity;
import com.evralix.tqb.hy.ui.activity.WeatherDetailsActivity;
import com.evralix.tqb.hy.utils.SystemTTS;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stub.server.StubServers;

/** The weather jobs through the screens, from the app's start, against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WeatherScreensTest.AddressOfFix.class)
public class WeatherScreensTest {

    @Before
    public void setUp() {
        // Started before any activity is built, because start() waits for weather that
        // HomeActivity asks for as soon as it comes up.
        StubServers.startAll();
        // A fresh process: no app singletons or subscribers kept from an earlier test.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(BeanFactory.class, "BEANS")).clear();
        // With the default instance nulled, the next EventBus.getDefault() builds a new bus, so
        // subscribers registered by an earlier test's activities receive nothing.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // Cleared so the TextToSpeech used in the voice test is created during that test, which is
        // the instance ShadowTextToSpeech.getLastTextToSpeechInstance returns.
        ReflectionHelpers.setStaticField(SystemTTS.class, "instance", null);
        // ButterKnife's debouncer turns this static flag off after a click until a posted reset
        // runs; forcing it on lets each test's first performClick through even if an earlier test
        // left it off.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // Timed now, so the fix is never older than the test that reads it.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.22);
        fix.setLongitude(121.54);
        fix.setTime(System.currentTimeMillis());
        // Set as the last known GPS location before any activity exists, so the first locate finds
        // a fix without waiting for updates.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // AddressOfFix returns this address for any coordinates; the home screen is expected to
        // show the shortened 浦东, while the city manager's Intent carries the full sub-locality
        // 浦东新区.
        Address address = new Address(Locale.CHINA);
        address.setLocality("上海市");
        address.setSubLocality("浦东新区");
        AddressOfFix.addresses = Collections.singletonList(address);
    }

    @Test
    public void firstStartLocatesTheDistrictAndShowsItsWeather() {
        Activity home = start();
        assertEquals("浦东", text(home, R.id.tv_city_name));
        CityData city = cities().getTarget(0);
        assertEquals("浦东", city.getCityName());
        assertEquals("浦东", city.getWeatherNow().getLocation().getName());
        assertEquals(city.getWeatherNow().getNow().getTemperature() + "°", text(home, R.id.now_page_temp));
        assertEquals(city.getWeatherNow().getNow().getText(), text(home, R.id.now_page_text));
        // Today's entry is the daily item whose date equals the device date in yyyy-MM-dd form;
        // get() fails the test if no entry matches.
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        WeatherDaily.Daily today = city.getWeatherDaily().getDaily().stream().filter(d -> date.equals(d.getDate())).findFirst().get();
        // The range reads low~high°, so a low of 18 and a high of 25 must show as "18~25°".
        assertEquals(today.getLow() + "~" + today.getHigh() + "°", text(home, R.id.now_page_range));
        assertTrue(text(home, R.id.now_page_air).endsWith(city.getAirNow().getAir().getCity().getQuality()));
        // substring(11, 16) keeps characters 11 to 15 of the first hourly time; the hourly text
        // must begin with them and a space.
        assertTrue(text(home, R.id.now_page_hourly).startsWith(
                city.getWeatherHous().getHourly().get(0).getTime().substring(11, 16) + " "));
        // With yyyy-MM-dd dates, substring(5) drops the year and its dash, leaving MM-dd, which is
        // followed by the day's text.
        assertTrue(text(home, R.id.now_page_daily).contains(today.getDate().substring(5) + " " + today.getText_day()));
    }

    @Test
    public void firstStartWithoutNetworkAddsBeijingAndSaysSo() {
        // A null active network is how the shadow ConnectivityManager reports no connection.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        // Built directly rather than through start(), whose wait for weather text could never end
        // offline.
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("北京", text(home, R.id.tv_city_name));
        // Exactly one city: the fallback replaces the located district instead of sitting beside
        // it.
        assertEquals(Collections.singletonList("北京"), names(cities().getCityDataList()));
        assertEquals("网络断开,请检查网络是否正确连接", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullToRefreshFetchesAgainAndTheSpinnerStops() {
        Activity home = start();
        // Update time of the first fetch; both refresh checks below compare against it.
        long fetched = cities().getTarget(0).getUpdateTime();
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipe_container);
        // What the layout does when a pull is let go past the trigger: spin, then tell its listener.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // The spinner stopping does not show whether a fetch happened, so queued service starts
        // are run before the time is compared.
        Wait.until("the spinner stopped", () -> !swipe.isRefreshing());
        runServices();
        assertEquals("data under five minutes old is kept", fetched, cities().getTarget(0).getUpdateTime());

        // Aging the data by six minutes, one past the five-minute limit named above, makes the
        // next refresh fetch again.
        cities().getTarget(0).setUpdateTime(fetched - 6 * 60 * 1000);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // Services run inside the poll because the new fetch's start may be queued at any point
        // while waiting.
        Wait.until("a new fetch and the spinner stopped", () -> {
            runServices();
            return !swipe.isRefreshing() && cities().getTarget(0).getUpdateTime() > fetched;
        });
    }

    @Test
    public void swipingBetweenCitiesMovesTitleDotsAndTheCurrentCity() {
        // Added before start(), so the home screen opens with 北京 at index 0 and 上海 at 1; two dots
        // show the located district was not added as a third.
        cities().addData("北京", 0);
        cities().addData("上海", 1);
        Activity home = start();
        assertEquals("北京", text(home, R.id.tv_city_name));
        ViewGroup dots = home.findViewById(R.id.city_page_bar);
        assertEquals(2, dots.getChildCount());

        ViewPager pager = home.findViewById(R.id.weather_pager);
        // Passing false skips the scroll animation, so the pager's scrollX lands on page 1 at
        // once, which shownPage relies on.
        pager.setCurrentItem(1, false);
        // Ends only when the page actually on screen shows 上海's temperature, not merely when its
        // data has arrived.
        Wait.until("上海's weather", () -> {
            runServices();
            return cities().getTarget(1).getWeatherNow() != null && ((TextView) shownPage(pager).findViewById(R.id.now_page_temp))
                    .getText().toString().equals(cities().getTarget(1).getWeatherNow().getNow().getTemperature() + "°");
        });
        assertEquals("上海", text(home, R.id.tv_city_name));
        // The selected dot is opaque white (0xFFFFFFFF) and the other dot differs from it.
        assertNotEquals(dotColor(dots, 0), dotColor(dots, 1));
        assertEquals(0xFFFFFFFF, dotColor(dots, 1));
        // Read through a new CityManager rather than the bean, so the swipe must have stored the
        // index where any instance reads it.
        assertEquals(1, new CityManager().getCurrentCityIndex());
    }

    @Test
    public void voiceButtonSpeaksTheRobotReplyWithItsAnimation() {
        Activity home = start();
        // The button is tapped only once the first fragment has its robot reply in mWeatherYyDom;
        // tapping earlier would have nothing to speak.
        Object fragment = ((HomeActivity) home).getSupportFragmentManager().getFragments().get(0);
        Wait.until("robot reply", () -> ReflectionHelpers.getField(fragment, "mWeatherYyDom") != null);
        ImageView voice = home.findViewById(R.id.yybb);
        voice.performClick();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The shadow keeps the init listener without calling it, so success is delivered by hand
        // before anything is spoken.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // The spoken text doubles as the failure message; it must start with the district name
        // followed by 现在.
        assertTrue(shadowOf(tts).getLastSpokenText(), shadowOf(tts).getLastSpokenText().startsWith("浦东现在"));
        assertTrue(((AnimationDrawable) voice.getDrawable()).isRunning());
        // After this wait, the drawable must have been swapped from the running animation to some
        // other drawable.
        Wait.forMillis(10000);
        assertTrue(!(voice.getDrawable() instanceof AnimationDrawable));
    }

    @Test
    public void cityManagementAddsDeletesReordersAndTheWeatherTabFollows() {
        HomeActivity home = start();
        // Tapping the title starts CityMgrActivity with the full district name as CITY_HOME_DATA;
        // the test builds that screen itself from the recorded Intent.
        home.findViewById(R.id.title_city).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals("浦东新区", open.getStringExtra("CITY_HOME_DATA"));
        CityMgrActivity mgr = Robolectric.buildActivity(CityMgrActivity.class, open).setup().get();
        RecyclerView list = mgr.findViewById(R.id.city_list_view);
        // The located city's row carries the " (定位)" suffix after its short name.
        assertEquals(Collections.singletonList("浦东 (定位)"), rows(list, R.id.city_mgr_name));
        assertTrue(rows(list, R.id.city_mgr_weather).get(0).endsWith("°C"));

        // Picking the city already in the list only shows a toast and adds no row, as the three
        // rows checked later confirm.
        pick(mgr, "浦东新区");
        assertEquals("已存在该城市,无需添加", ShadowToast.getTextOfLatestToast());
        // New cities go to the top, so after 南京 and then 杭州 the order is 杭州, 南京, then the located
        // row.
        pick(mgr, "南京");
        pick(mgr, "杭州");
        // A row's weather text stays empty until its fetch finishes, so the poll runs services
        // until no row is blank.
        Wait.until("the added cities' weather", () -> {
            runServices();
            return !rows(list, R.id.city_mgr_weather).contains("");
        });
        assertEquals(Arrays.asList("杭州", "南京", "浦东 (定位)"), rows(list, R.id.city_mgr_name));

        // Manage mode shows a delete button on each row; the wait checks row 0's button is visible
        // before any is tapped.
        mgr.findViewById(R.id.btn_city_mgr).performClick();
        Wait.until("manage mode", () -> list.getChildAt(0).findViewById(R.id.city_mgr_delete).isShown());
        // Row 1 is 南京; deleting it leaves two rows.
        list.getChildAt(1).findViewById(R.id.city_mgr_delete).performClick();
        Wait.until("南京 gone", () -> list.getChildCount() == 2);
        // Moving row 0 (杭州) past row 1 gives 浦东 (定位), then 杭州.
        drag(list, 0, 1);
        assertEquals(Arrays.asList("浦东 (定位)", "杭州"), rows(list, R.id.city_mgr_name));
        // Confirms the edits, then leaves; the home screen is checked against the edited list only
        // after the manager is finishing.
        mgr.findViewById(R.id.btn_check).performClick();
        mgr.findViewById(R.id.btn_back).performClick();
        assertTrue(mgr.isFinishing());

        // Two dots, two pager pages and the order 浦东, 杭州 show the weather tab rebuilt from the
        // edited list, with the title still on the located city.
        Wait.until("the weather tab's new list", () -> ((ViewGroup) home.findViewById(R.id.city_page_bar)).getChildCount() == 2);
        assertEquals(Arrays.asList("浦东", "杭州"), names(cities().getCityDataList()));
        assertEquals("浦东", text(home, R.id.tv_city_name));
        assertEquals(2, ((ViewPager) home.findViewById(R.id.weather_pager)).getAdapter().getCount());
    }

    @Test
    public void sevenDayTabShowsTheDaysAndChartAndOpensADay() {
        // as a pager does, before the page's view exists
        new WeatherSevenFragment().setUserVisibleHint(true);
        HomeActivity home = start();
        // The tab's views are found through the activity, so the wait ends once they exist and the
        // week list has laid out rows.
        home.findViewById(R.id.rb_seven).performClick();
        Wait.until("the seven-day tab", () -> home.findViewById(R.id.adrss_seven) != null
                && ((RecyclerView) home.findViewById(R.id.weather_week_recyclerview)).getChildCount() > 0);
        List<WeatherDaily.Daily> days = cities().getTarget(0).getWeatherDaily().getDaily();
        assertEquals("浦东", text(home, R.id.adrss_seven));
        RecyclerView week = home.findViewById(R.id.weather_week_recyclerview);
        assertEquals(days.size(), week.getAdapter().getItemCount());
        assertEquals(days.get(1).getText_day(), rows(week, R.id.week_item_text).get(1));
        // The chart's arrays are read directly; entry 2 must equal day 2's high and low as
        // numbers, so a high of "31" must be stored as 31.
        int[] highs = ReflectionHelpers.getField(home.findViewById(R.id.weather_chart), "tempDay");
        int[] lows = ReflectionHelpers.getField(home.findViewById(R.id.weather_chart), "tempNight");
        assertEquals(days.get(2).getHigh(), String.valueOf(highs[2]));
        assertEquals(days.get(2).getLow(), String.valueOf(lows[2]));

        // A down and up at row 1's centre, which the list turns into an item click that opens the
        // details screen.
        tap(week, week.getChildAt(1));
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(WeatherDetailsActivity.class.getName(), open.getComponent().getClassName());
        Activity details = Robolectric.buildActivity(WeatherDetailsActivity.class, open).setup().get();
        WeatherDaily.Daily day = days.get(1);
        assertEquals(day.getDate(), text(details, R.id.text_day));
        // Details show high/low°, so a high of 31 and a low of 22 give "31/22°"; wind speed is
        // followed by km/h.
        assertEquals(day.getHigh() + "/" + day.getLow() + "°", text(details, R.id.left_tv));
        assertEquals(day.getText_day(), text(details, R.id.left_tv_weather));
        assertEquals(day.getWind_speed() + "km/h", text(details, R.id.left_tv_atmosphere));
    }

    @Test
    public void shareWithoutWeChatSaysSo() {
        HomeActivity home = start();
        home.findViewById(R.id.btn_share).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(StartWXActivity.class.getName(), open.getComponent().getClassName());
        Activity share = Robolectric.buildActivity(StartWXActivity.class, open).setup().get();
        // Robolectric's package manager has no WeChat installed, so tapping the image must toast
        // and finish the share screen.
        share.findViewById(R.id.wx_login_img).performClick();
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        assertTrue(share.isFinishing());
    }

    /** SplashActivity as the launch chain reaches it, then the home screen it opens, its weather shown. */
    private static HomeActivity start() {
        // The splash only forwards; building HomeActivity from its started Intent keeps any extras
        // the splash adds, as a real launch would.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity())
                .setup().get();
        // All four now-page fields must be filled; checking only one could return while the others
        // are still blank.
        Wait.until("the first city's weather", () -> {
            runServices();
            return text(home, R.id.now_page_hourly).length() > 0 && text(home, R.id.now_page_daily).length() > 0
                    && text(home, R.id.now_page_air).length() > 0 && text(home, R.id.now_page_temp).endsWith("°");
        });
        return home;
    }

    /** Runs each WeatherService start the app asked for, as Android would. */
    private static void runServices() {
        // Robolectric records startService calls instead of running them; this loop drains that
        // queue until it is empty.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (Intent intent; (intent = app.getNextStartedService()) != null; ) {
            // Starts of any other service are taken off the queue but never run.
            if (WeatherService.class.getName().equals(intent.getComponent().getClassName())) {
                // Each queued start gets a fresh service instance taken through create and then
                // one startCommand with flags 0 and start id 1.
                Robolectric.buildService(WeatherService.class, intent).create().startCommand(0, 1);
            }
        }
    }

    /** Opens the city picker and taps the city, once it is offered. */
    private static void pick(CityMgrActivity mgr, String city) {
        // The picker is opened afresh for every pick, and a picked city is added to the list.
        mgr.findViewById(R.id.btn_city_add).performClick();
        ArrayList<View> found = new ArrayList<>();
        Wait.until(city + " offered", () -> {
            // Each poll first pauses 50 ms, giving the dialog's city list time to appear between
            // searches.
            Wait.forMillis(50);
            DialogFragment picker = (DialogFragment) mgr.getSupportFragmentManager().findFragmentByTag("CityPicker");
            // The fragment can exist before its dialog is created, so both are checked before the
            // window is searched.
            if (picker != null && picker.getDialog() != null) {
                // findViewsWithText matches any view whose text contains the city name, ignoring
                // case, and the first match is the one tapped.
                picker.getDialog().getWindow().getDecorView().findViewsWithText(found, city, View.FIND_VIEWS_WITH_TEXT);
            }
            return !found.isEmpty();
        });
        found.get(0).performClick();
        // Waiting until the fragment is removed keeps the next pick from finding the old dialog.
        Wait.until("the picker closed", () -> mgr.getSupportFragmentManager().findFragmentByTag("CityPicker") == null);
    }

    /** Drags row from by its handle down past row to. */
    private static void drag(RecyclerView list, int from, int to) {
        // The handle's bounds are moved into the list's coordinates, so the touch lands on the
        // handle rather than only somewhere on the row.
        View handle = list.getChildAt(from).findViewById(R.id.city_mgr_drag);
        Rect r = new Rect(0, 0, handle.getWidth(), handle.getHeight());
        list.offsetDescendantRectToMyCoords(handle, r);
        float x = r.centerX();
        float y = r.centerY();
        // until its bottom is a little below the other row's bottom
        float dy = list.getChildAt(to).getBottom() - list.getChildAt(from).getBottom() + 5;
        // With 100 px rows, from's bottom at 100 and to's at 200 give dy = 200 - 100 + 5 = 105, so
        // the drag ends 5 px past the other row.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 16 ms apart, each a further tenth of dy, bring the finger from y to y + dy
        // before the up.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
            Wait.forMillis(16);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
        // The pause lets the drop and any row animation finish before the rows are read.
        Wait.forMillis(500);
    }

    /**
     * Down and up 50 ms apart at the row's centre; getLeft and getTop are relative to the list,
     * which matches the coordinates the list expects.
     */
    private static void tap(RecyclerView list, View row) {
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The pager's page on screen. */
    private static View shownPage(ViewPager pager) {
        // The page whose left edge equals the pager's scroll offset is on screen: with 480 px
        // pages and item 1 shown, scrollX is 480 and the child at left 480 is returned.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    /**
     * The CityManager the app itself uses, looked up on every call, so a bean recreated after
     * setUp cleared BEANS is the one read.
     */
    private static CityManager cities() {
        return BeanFactory.getBean(CityManager.class);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> rows(RecyclerView list, int id) {
        // Reading children while a layout is pending could return old rows, so it waits until the
        // list has laid out.
        Wait.until("the rows", () -> !list.isLayoutRequested());
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only attached children are read, in their order on screen.
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static int dotColor(ViewGroup dots, int i) {
        // Assumes each dot's background is a GradientDrawable; any other background fails here
        // with a ClassCastException.
        return ((GradientDrawable) dots.getChildAt(i).getBackground()).getColor().getDefaultColor();
    }

    private static List<String> names(List<CityData> list) {
        List<String> names = new ArrayList<>();
        for (CityData c : list) {
            names.add(c.getCityName());
        }
        return names;
    }

    /** Geocoder giving the test's address for any fix. */
    @Implements(Geocoder.class)
    public static class AddressOfFix {
        /**
         * Static, so setUp can set it before any Geocoder exists; it stays empty until then.
         */
        static List<Address> addresses = Collections.emptyList();

        /**
         * Ignores the coordinates and maxResults and returns the same list for every fix.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return addresses;
        }
    }
}
