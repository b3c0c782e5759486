package com.evralix.tqb.hy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.evralix.tqb.hy.ui.activity.HomeActivity;
import com.evralix.tqb.hy.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The app's start: from the launcher screen through the splash ad to the weather tab, and a denied permission. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @After
    public void forgetSettings() throws ReflectiveOperationException {
        AppStart.forgetSettings();
    }

    @Test
    public void startsThroughTheSplashAdToTheWeatherTab() {
        // launch waits for the ad in the splash screen, then follows each screen the app opens.
        HomeActivity home = AppStart.launch(null);
        assertEquals("北京", ((TextView) home.findViewById(R.id.tv_city_name)).getText().toString());
        assertTrue(((TextView) home.findViewById(R.id.now_page_temp)).getText().toString().matches("-?\\d+°"));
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
