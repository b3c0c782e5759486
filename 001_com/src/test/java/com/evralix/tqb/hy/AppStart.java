/*
 * Launches the whole app under Robolectric the way the system would. It grants the permissions and
 * sets a last known GPS fix, then registers binders for the two services that bind each other. It
 * builds the launcher activity and follows each started-activity intent until HomeActivity
 * appears. run is the shared wait loop, which moves the main looper and its clock forward in 100
 * ms steps. startServices and service keep one instance per service class in static maps, so
 * repeated starts and binds reach the same object. snap renders each screen to a PNG when a folder
 * is given, and LaunchTest reuses launch, run and PERMISSIONS.
 */
package com.evralix.tqb.hy;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evralix.tqb.hy.service.AService;
import com.evralix.tqb.hy.service.ZService;
import com.evralix.tqb.hy.ui.activity.HomeActivity;
import com.evralix.tqb.hy.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import stub.server.StubServers;

/**
 * Starts the app as Android would, with the stand-in servers on loopback: the launcher screen, the
 * permissions granted by the person, then each screen the app opens in turn up to the weather tab.
 * A PNG of each screen goes to target/screens/. Run by the README's start command, not by mvn install.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

    /**
     * The order matters: LaunchTest compares this array with the app's request element by element
     * and denies the second entry.
     */
    static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Test
    public void start() {
        HomeActivity home = launch(new File("target/screens"));
        System.out.println("weather tab: " + text(home, R.id.tv_city_name) + " " + text(home, R.id.now_page_temp) + " "
                + text(home, R.id.now_page_text));
    }

    /**
     * Android's part: starts the launcher screen with the permissions granted, then runs each screen
     * and service the app starts, with the main looper and clock running, until the weather tab shows.
     * Writes a PNG of each screen to screens when it is not null.
     */
    public static HomeActivity launch(File screens) {
        StubServers.startAll();
        Application app = RuntimeEnvironment.getApplication();
        // Granted before any activity exists, so the app's first permission check already passes.
        shadowOf(app).grantPermissions(PERMISSIONS);
        // The device knows where it is.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // LaunchTest expects the weather tab's city for this fix.
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // Android makes a bound service on demand; Robolectric needs the binders up front, one a service: the keep-alive pair binds each other.
        for (Class<? extends Service> bound : Arrays.asList(AService.class, ZService.class)) {
            Intent intent = new Intent(app, bound);
            // service() creates and caches the instance here, so the startServices calls later
            // reuse this same object rather than making a second one.
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service(app, intent).onBind(intent));
        }
        ActivityController<? extends Activity> shown = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        Activity screen = shown.get();
        // The splash ad counts as shown once its container has a child view.
        run("the splash ad", () -> ((ViewGroup) screen.findViewById(R.id.splash_container)).getChildCount() > 0);
        snap(screen, screens);
        // Each round waits for the current screen to start another activity and builds the next
        // one from that exact intent, so its extras carry over. The old screen is then paused and
        // stopped, and destroyed only if it called finish, as the system does.
        while (!(shown.get() instanceof HomeActivity)) {
            run("the screen after " + shown.get().getClass().getSimpleName(), () -> shadowOf(app).peekNextStartedActivity() != null);
            Intent next = shadowOf(app).getNextStartedActivity();
            ActivityController<? extends Activity> previous = shown;
            shown = Robolectric.buildActivity(AppStart.<Activity>classOf(next), next).setup();
            previous.pause().stop();
            if (previous.get().isFinishing()) {
                previous.destroy();
            }
            // Runs after every switch, because the new screen may have asked for services while it
            // was being set up.
            startServices(app);
            // HomeActivity is snapped later, once its weather has loaded.
            if (!(shown.get() instanceof HomeActivity)) {
                snap(shown.get(), screens);
            }
        }
        HomeActivity home = (HomeActivity) shown.get();
        run("the weather", () -> {
            // Services are started inside the wait as well, because the weather tab can ask for
            // them while its data is still loading.
            startServices(app);
            TextView temp = home.findViewById(R.id.now_page_temp);
            return temp != null && temp.getText().toString().endsWith("°");
        });
        snap(home, screens);
        return home;
    }

    private static CharSequence text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText();
    }

    /** Runs the main looper, the clock going on with it, until the condition holds; bounded. */
    static void run(String what, BooleanSupplier condition) {
        // The bound is 30 s of wall-clock time. The condition is checked before the first idle, so
        // one that already holds returns without running the looper.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // Advancing the clock lets delayed posts such as countdowns fire; the real 20 ms sleep
            // gives background threads time to deliver replies.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Starts each service the app asked for, as Android would: one running instance a service. Robolectric
     * lists a bind among the starts too; a request already delivered is taken for such a bind.
     */
    static void startServices(Application app) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Service service = service(app, intent);
            // The key is the full intent URI, so an intent equal to one already delivered gets no
            // second onStartCommand. The start id is the count of distinct starts so far: 1, then
            // 2, and so on.
            if (started.add(intent.toUri(0))) {
                service.onStartCommand(intent, 0, started.size());
            }
        }
    }

    /**
     * One instance per service class name. started holds the URIs of delivered intents, and
     * runningIn is the Application they belong to.
     */
    private static final Map<String, Service> running = new HashMap<>();
    private static final Set<String> started = new HashSet<>();
    private static Application runningIn;

    /** The service's running instance, made when it is first started or bound. */
    static Service service(Application app, Intent intent) {
        // Robolectric gives each test a new Application, so a change of application drops the
        // instances and starts of the previous test.
        if (runningIn != app) {
            running.clear();
            started.clear();
            runningIn = app;
        }
        // Built and created only on the first request for a class; later intents for it, even with
        // other extras, get the same instance.
        return running.computeIfAbsent(intent.getComponent().getClassName(),
                name -> Robolectric.buildService(AppStart.<Service>classOf(intent), intent).create().get());
    }

    @SuppressWarnings("unchecked")
    public static <T> Class<T> classOf(Intent intent) {
        try {
            return (Class<T>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Draws the screen's window into a PNG named after it. */
    static void snap(Activity activity, File dir) {
        if (dir == null) {
            return;
        }
        // Idling first lets pending layout and draw work posted to the main looper run before the
        // window is measured for the bitmap.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        dir.mkdirs();
        // Files are named by the activity's simple class name, so a screen shown twice overwrites
        // its earlier picture.
        File file = new File(dir, activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        System.out.println("screen: " + file);
    }
}
