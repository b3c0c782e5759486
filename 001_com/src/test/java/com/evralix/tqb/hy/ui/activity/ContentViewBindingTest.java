/*
 * Checks that CMGameActivity's gameView field is already bound and filled with games once the
 * activity has been built and brought to the resumed state under AppApplication.
 */
package com.evralix.tqb.hy.ui.activity;

import static org.junit.Assert.assertTrue;

import com.evralix.tqb.hy.app.AppApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class ContentViewBindingTest {

    /** The game centre never binds its views itself: they are bound as its content view is set. */
    @Test
    public void gameCentreShowsItsGamesOnOpening() {
        CMGameActivity activity = Robolectric.buildActivity(CMGameActivity.class).setup().get();
        // A null gameView would throw here and an empty one fails the count, so this one check
        // covers both the binding and the filling.
        assertTrue(activity.gameView.getChildCount() > 0);
    }
}
