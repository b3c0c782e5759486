/*
 * Adjusts an activity window's status bar through window flags and system UI visibility bits.
 * setTranslucentStatus lays the content under the bar, and setRootViewFitsSystemWindows(true) on
 * the same screen pads the root view back out of it.
 */
package com.evralix.tqb.hy.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar styling of a screen: colour, translucency, dark icons.
 */
public class StatusBarUtils {

    /**
     * Lets the screen's root view keep clear of the status bar (true) or draw under it (false).
     */
    public static void setRootViewFitsSystemWindows(Activity activity, boolean fitSystemWindows) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The root is the first child of android.R.id.content, the view given to setContentView;
        // with no content view or no child yet, the call does nothing.
        View root = content == null ? null : content.getChildAt(0);
        if (root != null) {
            root.setFitsSystemWindows(fitSystemWindows);
        }
    }

    /**
     * Makes the status bar transparent, with the screen laid out under it.
     */
    public static void setTranslucentStatus(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag is cleared because the system ignores setStatusBarColor while it is
        // set, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS makes the window paint the bar in that
        // colour.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Existing bits are ORed in so other visibility flags survive; LAYOUT_FULLSCREEN places
        // content under the bar, and LAYOUT_STABLE keeps the insets the same as bars show and
        // hide.
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * Dark (true) or light (false) status bar icons.
     *
     * @return false where the system cannot show dark icons
     */
    public static boolean setStatusBarDarkTheme(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        // LIGHT_STATUS_BAR is what turns the icons dark; the flag is set or cleared on the current
        // bits so the other flags stay.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
        return true;
    }
}
