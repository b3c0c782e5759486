/*
 * Runs the weather notification, the home-screen widget and the keep-alive services under
 * Robolectric against StubServers. storeLocatedWeather first has WeatherService fetch and save the
 * located district's weather through a CityManager from BeanFactory, and the display tests compare
 * the views against that saved data. Periodic refreshes go through RxJava's computation scheduler,
 * which setUp replaces with a TestScheduler, so they happen only when a test advances clock;
 * tearDown puts the default schedulers back. startApp opens the splash screen and collects the
 * activity and service intents it fires, and the tests use these to start the services by hand.
 */
package com.evralix.tqb.hy.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.Service;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.evralix.tqb.hy.R;
import com.evralix.tqb.hy.Wait;
import com.evralix.tqb.hy.model.domain.WeatherNow;
import com.evralix.tqb.hy.net.logic.BeanFactory;
import com.evralix.tqb.hy.net.logic.CityManager;
import com.evralix.tqb.hy.ui.activity.HomeActivity;
import com.evralix.tqb.hy.ui.activity.MainActivity;
import com.evralix.tqb.hy.ui.activity.SplashActivity;
import com.evralix.tqb.hy.ui.widget.LcWidget;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import stub.server.StubServers;

/** The background jobs: the weather notification, the home-screen widget, the keep-alive services. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {WeatherServicesTest.AddressOfFix.class, WeatherServicesTest.ProviderUpdate.class})
public class WeatherServicesTest {

    private final TestScheduler clock = new TestScheduler();
    private Application app;
    private CityManager cities;

    @Before
    public void setUp() {
        StubServers.startAll();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        app = RuntimeEnvironment.getApplication();
    }

    /** The device stands in 浦东新区, 上海市; the weather tab has kept that district's weather, fetched by WeatherService. */
    private WeatherNow storeLocatedWeather() {
        // Only the time is set and the coordinates stay at zero, since AddressOfFix gives 浦东新区 for
        // any fix.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        cities = BeanFactory.getBean(CityManager.class);
        // Stored under 浦东 and marked as located, while the service is told 浦东新区; the waits below
        // read the 浦东 entry.
        cities.addData("浦东", 0, true);
        Robolectric.buildService(WeatherService.class, new Intent().putExtra("cityName", "浦东新区")).create().startCommand(0, 1);
        // Both weather and air must be saved, because the notification shows both.
        Wait.until("stored weather", () -> cities.getTarget("浦东").getWeatherNow() != null && cities.getTarget("浦东").getAirNow() != null);
        // Also waits until no thread with the locating thread's name is alive, so locating has
        // ended before the test reads or changes state.
        Wait.until("location done", () -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("location-standin")));
        return cities.getTarget("浦东").getWeatherNow();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void notificationShowsTheLocatedWeatherEveryFiveMinutes() {
        WeatherNow now = storeLocatedWeather();
        Map<String, Intent> started = startApp();
        assertTrue(started.containsKey(HomeActivity.class.getName()));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Started by hand with the intent the splash screen fired.
        Robolectric.buildService(NotificationHandleService.class, started.get(NotificationHandleService.class.getName())).create().startCommand(0, 1);
        // 23333 is the id the notification is posted under.
        Wait.until("notification", () -> shadowOf(manager).getNotification(23333) != null);

        Notification shown = shadowOf(manager).getNotification(23333);
        // Inflating the RemoteViews gives real views to read and click.
        View view = shown.contentView.apply(app, null);
        // City name, two spaces, temperature and °C.
        assertEquals(now.getLocation().getName() + "  " + now.getNow().getTemperature() + "°C", text(view, R.id.tv_city_temp));
        assertTrue(text(view, R.id.tv_air_quality).endsWith(cities.getTarget("浦东").getAirNow().getAir().getCity().getQuality()));
        assertEquals(HomeActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        view.findViewById(R.id.btn_reward).performClick();
        Intent reward = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), reward.getComponent().getClassName());
        assertEquals("reward", reward.getStringExtra("action"));

        // Clearing first means a notification seen again can only come from the refresh set off by
        // the five advanced minutes.
        manager.cancelAll();
        clock.advanceTimeBy(5, TimeUnit.MINUTES);
        Wait.until("refreshed notification", () -> shadowOf(manager).getNotification(23333) != null);
    }

    @Test
    public void widgetShowsTheLocatedWeatherEveryTwentySeconds() {
        WeatherNow now = storeLocatedWeather();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Creating the widget runs the LcWidget provider; the service intent taken off the queue
        // next is the one it started.
        int id = widgets.createWidget(LcWidget.class, R.layout.lc_widget_service);
        Intent start = shadowOf(app).getNextStartedService();
        // Starting the service draws the widget at once, before any clock advance.
        Robolectric.buildService(WidgetHandleService.class, start).create().startCommand(0, 1);

        View view = widgets.getViewFor(id);
        assertEquals(now.getLocation().getName(), text(view, R.id.lc_adrss));
        assertEquals(now.getNow().getText() + " " + now.getNow().getTemperature() + "°C", text(view, R.id.tv_temp_wea_wight));
        view.findViewById(R.id.img_reward).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Each round blanks the city text and advances 20 seconds; the name reappearing shows the
        // timer redrew the widget, and two rounds show it repeats.
        for (int tick = 0; tick < 2; tick++) {
            ((TextView) view.findViewById(R.id.lc_adrss)).setText("");
            clock.advanceTimeBy(20, TimeUnit.SECONDS);
            Wait.until("widget refresh " + tick, () -> now.getLocation().getName().equals(text(view, R.id.lc_adrss)));
        }
    }

    @Test
    public void keepAliveServicesStartWithTheAppAndRestartEachOther() {
        Intent aStart = startApp().get(AService.class.getName());
        // A gets the intent the splash screen fired; Z is built without one and is later given the
        // intent that A starts.
        ServiceController<AService> a = Robolectric.buildService(AService.class, aStart).create();
        ServiceController<ZService> z = Robolectric.buildService(ZService.class).create();
        ComponentName aName = new ComponentName(app, AService.class), zName = new ComponentName(app, ZService.class);
        // Binding to either component now connects to that service's own binder, so each service
        // can bind the other.
        shadowOf(app).setComponentNameAndServiceForBindService(aName, a.get().onBind(aStart));
        shadowOf(app).setComponentNameAndServiceForBindService(zName, z.get().onBind(null));
        a.startCommand(0, 1);
        Intent zStart = shadowOf(app).getNextStartedService();
        assertEquals(zName, zStart.getComponent());
        z.withIntent(zStart).startCommand(0, 1);
        // One connection each way: A bound to Z and Z bound to A.
        assertEquals(2, shadowOf(app).getBoundServiceConnections().size());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Service service : new Service[]{a.get(), z.get()}) {
            // Each service runs in the foreground with a notification whose channel has been
            // registered.
            assertNotNull(manager.getNotificationChannel(shadowOf(service).getLastForegroundNotification().getChannelId()));
        }
        // when one side goes, the other starts it again
        for (ServiceConnection connection : new ArrayList<>(shadowOf(app).getBoundServiceConnections())) {
            // A connection enclosed in AService watches Z, so its loss must restart Z; Z's
            // connection likewise restarts A.
            boolean ofA = connection.getClass().getEnclosingClass() == AService.class;
            connection.onServiceDisconnected(ofA ? zName : aName);
            assertEquals(ofA ? zName : aName, shadowOf(app).getNextStartedService().getComponent());
        }

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // The receiver's log line shows that the screen-off broadcast reached it.
        Wait.until("screen heard", () -> ShadowLog.getLogsForTag("ScreenOnOffReceiver").stream().anyMatch(l -> l.msg.equals("screen off")));

        JobInfo job = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs().get(0);
        assertEquals(KeepLiveJobService.class.getName(), job.getService().getClassName());
        // While the app's process is listed, the job only shows its toast and starts nothing.
        runKeepAliveJob();
        assertEquals("APP活着的", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        // With no running processes, the job reopens the app at MainActivity.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.emptyList());
        runKeepAliveJob();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the splash screen as MainActivity does; returns what it started, by class name. */
    private Map<String, Intent> startApp() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Map<String, Intent> started = new HashMap<>();
        // Drains both queues; a second start of the same class overwrites the first in the map.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) started.put(i.getComponent().getClassName(), i);
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) started.put(i.getComponent().getClassName(), i);
        return started;
    }

    private static void runKeepAliveJob() {
        // onStartJob gets null parameters, and the wait ends once the job reports itself finished.
        KeepLiveJobService job = Robolectric.buildService(KeepLiveJobService.class).create().get();
        job.onStartJob(null);
        Wait.until("job done", () -> shadowOf(job).getIsJobFinished());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Geocoder giving the district and city of the fix. */
    @Implements(Geocoder.class)
    public static class AddressOfFix {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setLocality("上海市");
            address.setSubLocality("浦东新区");
            return Collections.singletonList(address);
        }
    }

    /** Updating a provider's widgets by its component name updates each of its widgets. */
    @Implements(AppWidgetManager.class)
    public static class ProviderUpdate extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Fans the by-name update out to each id getAppWidgetIds returns for the provider, so
            // a widget view read by id is updated.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }
}
