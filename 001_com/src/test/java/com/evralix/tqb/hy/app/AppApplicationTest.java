/*
 * Checks two static config readers of AppApplication, each given its default JSON: a
 * channel-and-version list that turns a page state off, and a keyed weight list from which one key
 * is drawn per call.
 */
package com.evralix.tqb.hy.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evralix.tqb.hy.constants.Constant;
import com.evralix.tqb.hy.utils.ApkResources;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppApplicationTest {

    /**
     * Read when JUnit builds the instance, before any test body runs, so it holds the channel to
     * put back.
     */
    private final String savedChannel = Constant.CHANNEL;

    @After
    public void restore() {
        Constant.CHANNEL = savedChannel;
        // Without this, the override set in the first test would reach later tests.
        System.clearProperty("tqb.mta.CHANNEL_VERSION_AUDIT");
    }

    @Test
    public void auditListHidesRewardsOnlyForThisChannelAndVersion() {
        // Only the first channel lists the running build's version name; the second lists another
        // version, and the third channel is not listed at all.
        String audit = "[{\"channel\":\"vivo\",\"version_audit\":[\"" + ApkResources.getClientVerName() + "\"]},"
                + "{\"channel\":\"oppo\",\"version_audit\":[\"0.0.1\"]}]";
        Constant.CHANNEL = "vivo";
        assertFalse(AppApplication.getMtaPageState("CHANNEL_VERSION_AUDIT", audit));
        Constant.CHANNEL = "oppo";
        assertTrue(AppApplication.getMtaPageState("CHANNEL_VERSION_AUDIT", audit));
        Constant.CHANNEL = "xiaomi";
        assertTrue(AppApplication.getMtaPageState("CHANNEL_VERSION_AUDIT", audit));

        // The online setting, when there is one, replaces the default list.
        Constant.CHANNEL = "vivo";
        System.setProperty("tqb.mta.CHANNEL_VERSION_AUDIT", "[]");
        assertTrue(AppApplication.getMtaPageState("CHANNEL_VERSION_AUDIT", audit));
    }

    @Test
    public void adWeightsDrawKeysInProportion() {
        // Weights 1, 3 and 0 mean key 2 should take about 3 of every 4 draws (3000 of 4000, give
        // or take 150) and key 3 none; slot 0 exists only so a key can index the counts directly.
        String weights = "[{\"key\":1,\"weight\":1},{\"key\":2,\"weight\":3},{\"key\":3,\"weight\":0}]";
        int[] counts = new int[4];
        for (int i = 0; i < 4000; i++) {
            counts[AppApplication.getMtaAdWeightConfig("ADW_BONUS_POPUP_BANNER", weights)]++;
        }
        assertEquals(0, counts[0] + counts[3]);
        assertEquals(3000, counts[2], 150);
    }
}
