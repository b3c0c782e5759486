package com.evralix.tqb.hy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.evralix.tqb.hy.ui.activity.HomeActivity;
import com.evralix.tqb.hy.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The app's start: from the launcher screen through the splash ad to the weather tab, and a denied permission. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void startsThroughTheSplashAdToTheWeatherTab() {
        // launch waits for the ad in the splash screen, then follows each screen the app opens.
        HomeActivity home = AppStart.launch(null);
        assertEquals("北京", ((TextView) home.findViewById(R.id.tv_city_name)).getText().toString());
        assertTrue(((TextView) home.findViewById(R.id.now_page_temp)).getText().toString().matches("-?\\d+°"));
        // the splash ad reported its show, and the keep-alive pair is bound each to the other
        assertTrue(logged("MainActivity", "onAdShow"));
        assertTrue(logged("AService", "connected with ZService"));
        assertTrue(logged("ZService", "connected with AService"));
    }

    private static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
    }

    @Test
    public void aDeniedPermissionLeadsToTheAppsSettingsPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(AppStart.PERMISSIONS), Arrays.asList(asked));
        int[] results = new int[asked.length];
        results[1] = -1;
        main.onRequestPermissionsResult(1024, asked, results);
        assertEquals("请授予获取手机信息权限。", ShadowToast.getTextOfLatestToast());
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.evralix.tqb.hy", settings.getDataString());
    }
}
