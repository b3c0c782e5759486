/*
 * Checks the branches of the launch sequence under Robolectric, reusing AppStart's launch, its
 * wait loop and its permission list. The normal path asserts the city, the format of the
 * temperature and the log lines that show the ad and the mutual service binding. The other tests
 * drive MainActivity directly through four cases: a denied permission with its settings round
 * trip, a game server URL that refuses connections, and an ad click that keeps the screen paused
 * past the ad's time.
 */
package com.evralix.tqb.hy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evralix.tqb.hy.ui.activity.HomeActivity;
import com.evralix.tqb.hy.ui.activity.MainActivity;
import com.evralix.tqb.hy.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;

import stub.server.StubServers;

/** The app's start: from the launcher screen through the splash ad to the weather tab; a denied permission, a game server out of reach, a click on the ad. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void startsThroughTheSplashAdToTheWeatherTab() {
        // launch waits for the ad in the splash screen, then follows each screen the app opens.
        HomeActivity home = AppStart.launch(null);
        assertEquals("北京", ((TextView) home.findViewById(R.id.tv_city_name)).getText().toString());
        // An optional minus sign, digits, then the degree sign, for example "-3°" or "25°".
        assertTrue(((TextView) home.findViewById(R.id.now_page_temp)).getText().toString().matches("-?\\d+°"));
        // the splash ad reported its show, and the keep-alive pair is bound each to the other
        assertTrue(logged("MainActivity", "onAdShow"));
        assertTrue(logged("AService", "connected with ZService"));
        assertTrue(logged("ZService", "connected with AService"));
    }

    /**
     * The message has to match exactly, so a change to a log text in the app breaks these checks.
     */
    private static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
    }

    @Test
    public void aDeniedPermissionLeadsToTheAppsSettingsPageAndAGrantToTheSplashAd() {
        StubServers.startAll();
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        // The app must ask for the same permissions in the same order as AppStart grants them.
        assertEquals(Arrays.asList(AppStart.PERMISSIONS), Arrays.asList(asked));
        int[] results = new int[asked.length];
        // Zero grants and -1 denies; index 1 is READ_PHONE_STATE in that order, which is why the
        // toast asks for the phone-information permission.
        results[1] = -1;
        answer(main, asked, results);
        assertEquals("请授予获取手机信息权限。", ShadowToast.getTextOfLatestToast());
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.evralix.tqb.hy", settings.getDataString());
        // back from the settings page with nothing granted, it asks again; once granted, the app logs in and shows its ad
        ShadowActivity.PermissionsRequest first = shadowOf(main).getLastRequestedPermission();
        // Coming back from settings must trigger a fresh request; assertNotSame checks that a new
        // request object replaced the first.
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertNotSame(first, shadowOf(main).getLastRequestedPermission());
        // Granting in the shadow as well keeps later permission checks consistent with the
        // all-granted answer delivered next.
        shadowOf(app).grantPermissions(asked);
        answer(main, asked, new int[asked.length]);
        ViewGroup ads = main.findViewById(R.id.splash_container);
        AppStart.run("the splash ad", () -> ads.getChildCount() > 0);
    }

    /** Answers the permission request as Android does. */
    private static void answer(MainActivity main, String[] asked, int[] results) {
        // The results array lines up index by index with asked. The extras and the
        // "@android:requestPermissions:" result target reproduce how the framework delivers a
        // permission answer, so the activity receives it through its normal permission-result
        // path.
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(main).internalCallDispatchActivityResult("@android:requestPermissions:", 1024, Activity.RESULT_OK, data);
    }

    @Test
    public void aGameServerOutOfReachStillLeadsOnFromTheSplashScreen() throws Exception {
        StubServers.startAll();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(AppStart.PERMISSIONS);
        String server = System.getProperty("hygamex.server.url");
        int closed;
        // Port 0 picks a free port, and closing the socket right away leaves a port that refuses
        // connections.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty("hygamex.server.url", "http://127.0.0.1:" + closed + "/");
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            AppStart.run("the next screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        } finally {
            // Restored in finally so that a failure here can't leave later tests pointed at the
            // closed port.
            System.setProperty("hygamex.server.url", server);
        }
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aClickOnTheSplashAdLeadsOnOnceThePersonIsBack() {
        StubServers.startAll();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(AppStart.PERMISSIONS);
        ActivityController<MainActivity> shown = Robolectric.buildActivity(MainActivity.class).setup();
        ViewGroup ads = shown.get().findViewById(R.id.splash_container);
        AppStart.run("the splash ad", () -> ads.getChildCount() > 0);
        // The click takes the person to the ad's page, which is modelled by pausing the screen
        // right after.
        ads.getChildAt(0).performClick();
        // the ad's time is over while the person is on its page
        shown.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // While the screen is paused, nothing may move on, even after the ad's time has run out.
        assertNull(shadowOf(app).getNextStartedActivity());
        shown.resume();
        // Resuming alone must start the next screen, without any further clock advance.
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
