/*
 * Runs the app's ad assembly classes under Robolectric against servers started by StubServers.
 * Every listener call is recorded in events as "method code", and each test checks the exact
 * sequence. Time is driven by hand: idle runs queued main-looper work, idleFor advances the looper
 * clock, and awaitHits polls AdTracking counters for impression and install reports. StandInAds
 * sets no fill, empty answers, delays or a channel list for a network per test, and tearDown
 * resets it so these settings do not carry over.
 */
package com.dorlenex.hyadassemblexopensdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorlenex.hyadassemblexopensdk.hyadassemblexopenad.HyAdAssembleXOpenBanner;
import com.dorlenex.hyadassemblexopensdk.hyadassemblexopenad.HyAdAssembleXOpenImage;
import com.dorlenex.hyadassemblexopensdk.hyadassemblexopenad.HyAdAssembleXOpenMotivateVideo;
import com.dorlenex.hyadassemblexopensdk.hyadassemblexopenad.HyAdAssembleXOpenSplash;
import com.dorlenex.hyadassemblexopensdk.interfoot.HyAdAssembleXOpenBannerListener;
import com.dorlenex.hyadassemblexopensdk.interfoot.HyAdAssembleXOpenImageListener;
import com.dorlenex.hyadassemblexopensdk.interfoot.HyAdAssembleXOpenMotivateVideoListener;
import com.dorlenex.hyadassemblexopensdk.interfoot.HyAdAssembleXOpenSplashListener;
import com.dorlenex.hyadassemblexopensdk.interfoot.utils.HyAdAssembleUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.ads.StandInAds;
import stub.server.AdTracking;
import stub.server.StubServers;

/** The four ad kinds through the assembly classes, as the app drives them, against the ad stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class HyAdAssembleXOpenAdTest {

    /**
     * Every test loads this one slot id, and per-slot StandInAds settings such as setNoFill are
     * given it.
     */
    private static final String SLOT = "7270479";
    private final List<String> events = new ArrayList<>();
    /**
     * The view handed to the last onAdFill, set by recorder; it stays null when a fill passes no
     * view.
     */
    private View filled;
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        StubServers.startAll();
        // Each test gets a fresh activity whose content is container, so showFilled can attach ads
        // to a real window; the SDK is then initialised with a fixed config.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        HyAdAssembleXOpenSdk.getInstance().init(activity, new HyAdAssembleConfig.Builder()
                .mediaId("m1").csjAppId("csj1").ksAppId("ks1").ksAppName("天气宝").logLevel(4).build());
    }

    @After
    public void tearDown() {
        // Only StandInAds is reset; AdTracking counters are not, which is why tests compare
        // against counts read at their own start.
        StandInAds.reset();
    }

    /** A listener of any of the four kinds that writes "method code" per call and keeps the filled view. */
    private <T> T recorder(Class<T> type) {
        // Each interface method records its name and first argument, so every listener method must
        // take an argument with the code first; onAdFill's third argument is taken as the ad view,
        // and the null return fits void methods.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            events.add(m.getName() + " " + args[0]);
            if (m.getName().equals("onAdFill")) {
                filled = (View) args[2];
            }
            return null;
        }));
    }

    private static void idle() {
        // Runs all main-looper tasks due now without moving the clock; delayed tasks need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void showFilled() {
        // Attaching to the window and idling lets the ad report onAdShow, as the tests expect
        // right after this.
        container.addView(filled);
        idle();
    }

    private static View corner(View ad) {
        ViewGroup box = (ViewGroup) ad;
        // The tests use the ad view's last child as its skip or close control.
        return box.getChildAt(box.getChildCount() - 1);
    }

    private static void awaitHits(String event, String sdk, int atLeast) throws InterruptedException {
        // Polls up to 100 times 50 ms, about 5 seconds, because a tracking hit may be counted
        // after the call that caused it returns; the assert message names event and network if the
        // count never arrives.
        for (int i = 0; i < 100 && AdTracking.hits(event, sdk) < atLeast; i++) {
            Thread.sleep(50);
        }
        assertTrue(event + ":" + sdk, AdTracking.hits(event, sdk) >= atLeast);
    }

    @Test
    public void splashFillsShowsAndTimesOver() throws Exception {
        int imp = AdTracking.hits("imp", "CSJ");
        int installs = AdTracking.hits("installEnd", "CSJ");
        List<String> downloads = new ArrayList<>();
        HyAdAssembleXOpenSplash splash = new HyAdAssembleXOpenSplash(activity, SLOT, 1080, 1920,
                recorder(HyAdAssembleXOpenSplashListener.class));
        splash.load();
        // The download listener is set after load but before idle and still gets all three
        // download callbacks, so setting it right after load is not too late.
        splash.setSplashDownloadListener((HyAdAssembleXOpenSplash.SplashDownloadListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{HyAdAssembleXOpenSplash.SplashDownloadListener.class},
                (p, m, args) -> downloads.add(m.getName())));
        idle();
        assertEquals("[onAdFill 200]", events.toString());
        assertTrue(splash.show());
        showFilled();
        filled.performClick();
        idle();
        // Five seconds of looper time run the splash out and add onAdTimeOver after the click; the
        // click adds onAdClick but ends nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("[onAdFill 200, onAdShow 200, onAdClick 200, onAdTimeOver 200]", events.toString());
        assertEquals("[onDownloadActive, onDownloadFinished, onInstalled]", downloads.toString());
        awaitHits("imp", "CSJ", imp + 1);
        awaitHits("installEnd", "CSJ", installs + 1);
    }

    @Test
    public void splashSkipped() {
        new HyAdAssembleXOpenSplash(activity, SLOT, 1080, 1920, recorder(HyAdAssembleXOpenSplashListener.class)).load();
        idle();
        showFilled();
        corner(filled).performClick();
        // The assert expects no onAdTimeOver in the six seconds after the skip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("[onAdFill 200, onAdShow 200, onAdSkip 200]", events.toString());
    }

    @Test
    public void bannerFillsShowsAndCloses() {
        HyAdAssembleXOpenBanner banner = new HyAdAssembleXOpenBanner(activity, SLOT, 600, 100,
                recorder(HyAdAssembleXOpenBannerListener.class));
        banner.load();
        // A null download listener is accepted before the fill arrives.
        banner.setBannerDownloadListener(null);
        idle();
        assertTrue(banner.show());
        showFilled();
        // Clicking the close control reports onAdClose at once, with no idle in between.
        corner(filled).performClick();
        assertEquals("[onAdFill 200, onAdShow 200, onAdClose 200]", events.toString());
    }

    @Test
    public void imageFillsShowsAndCloses() throws Exception {
        int imp = AdTracking.hits("imp", "CSJ");
        HyAdAssembleXOpenImage image = new HyAdAssembleXOpenImage(activity, SLOT, 1, 1, 1, 600, 400,
                recorder(HyAdAssembleXOpenImageListener.class));
        image.load();
        image.setImageDownloadListener(null);
        idle();
        assertTrue(image.show());
        showFilled();
        corner(filled).performClick();
        assertEquals("[onAdFill 200, onAdShow 200, onAdClose 200]", events.toString());
        awaitHits("imp", "CSJ", imp + 1);
    }

    @Test
    public void rewardedVideoPlaysToItsEnd() throws Exception {
        int imp = AdTracking.hits("imp", "CSJ");
        HyAdAssembleXOpenMotivateVideo video = new HyAdAssembleXOpenMotivateVideo(activity, SLOT, 1080, 1920,
                recorder(HyAdAssembleXOpenMotivateVideoListener.class));
        video.load();
        video.setMotivateDownloadListener(null);
        idle();
        assertEquals("[onAdFill 200]", events.toString());
        // The video fill brings no view, so filled stays null and show plays the video without
        // showFilled.
        assertNull(filled);
        assertTrue(video.show());
        // A single idle plays the video through start, end and close.
        idle();
        assertEquals("[onAdFill 200, onAdShow 200, onVideoPlayStart 200, onVideoPlayEnd 200, onAdClose 200]",
                events.toString());
        awaitHits("imp", "CSJ", imp + 1);
    }

    @Test
    public void imageTakesTheServersFirstNetworkEvenWhenItAnswersLast() throws Exception {
        int imp = AdTracking.hits("imp", "CSJ");
        int ksImp = AdTracking.hits("imp", "KS");
        // CSJ answers 500 ms late: the first idle gives no fill, showing the load waits for CSJ
        // instead of taking the faster KS answer, and only CSJ records an impression.
        StandInAds.setDelay("CSJ", 500);
        new HyAdAssembleXOpenImage(activity, SLOT, 1, 1, 1, 600, 400, recorder(HyAdAssembleXOpenImageListener.class)).load();
        idle();
        assertEquals("[]", events.toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("[onAdFill 200]", events.toString());
        showFilled();
        awaitHits("imp", "CSJ", imp + 1);
        assertEquals(ksImp, AdTracking.hits("imp", "KS"));
    }

    @Test
    public void rewardedVideoFallsBackToKuaishouWhenCsjHasNoFill() throws Exception {
        int imp = AdTracking.hits("imp", "KS");
        // With no fill from CSJ the video still fills, and the KS impression count shows which
        // network served it.
        StandInAds.setNoFill("CSJ", SLOT, true);
        HyAdAssembleXOpenMotivateVideo[] video = new HyAdAssembleXOpenMotivateVideo[1];
        video[0] = new HyAdAssembleXOpenMotivateVideo(activity, SLOT, 1080, 1920, recorder(HyAdAssembleXOpenMotivateVideoListener.class));
        video[0].load();
        idle();
        assertEquals("[onAdFill 200]", events.toString());
        video[0].show();
        idle();
        assertEquals("[onAdFill 200, onAdShow 200, onVideoPlayStart 200, onVideoPlayEnd 200, onAdClose 200]",
                events.toString());
        awaitHits("imp", "KS", imp + 1);
    }

    @Test
    public void slotWithoutFillFailsOnce() {
        StandInAds.setNoFill("CSJ", SLOT, true);
        StandInAds.setNoFill("KS", SLOT, true);
        new HyAdAssembleXOpenImage(activity, SLOT, 1, 1, 1, 600, 400, recorder(HyAdAssembleXOpenImageListener.class)).load();
        idle();
        // Both networks have no fill: exactly one onAdFailed with code 7405, not one per network.
        assertEquals("[onAdFailed 7405]", events.toString());
    }

    @Test
    public void imageWaitsForTheOtherNetworkWhenOneAnswersEmpty() {
        // First round: CSJ answers empty and the image still fills. Second round: KS answers empty
        // after 100 ms, and the fill is checked only once that delay has passed on the looper.
        StandInAds.setEmpty("CSJ", SLOT, true);
        new HyAdAssembleXOpenImage(activity, SLOT, 1, 1, 1, 600, 400, recorder(HyAdAssembleXOpenImageListener.class)).load();
        idle();
        assertEquals("[onAdFill 200]", events.toString());
        // reset and clear give the second round a clean state within the same test.
        StandInAds.reset();
        events.clear();
        StandInAds.setEmpty("KS", SLOT, true);
        StandInAds.setDelay("KS", 100);
        new HyAdAssembleXOpenImage(activity, SLOT, 1, 1, 1, 600, 400, recorder(HyAdAssembleXOpenImageListener.class)).load();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("[onAdFill 200]", events.toString());
    }

    @Test
    public void rewardedVideoFillsWhenTheLastNetworkFails() {
        // The same pattern for videos: no fill from KS, then a no fill from CSJ delayed 100 ms,
        // and each round ends in one onAdFill.
        StandInAds.setNoFill("KS", SLOT, true);
        new HyAdAssembleXOpenMotivateVideo(activity, SLOT, 1080, 1920, recorder(HyAdAssembleXOpenMotivateVideoListener.class)).load();
        idle();
        assertEquals("[onAdFill 200]", events.toString());
        StandInAds.reset();
        events.clear();
        StandInAds.setNoFill("CSJ", SLOT, true);
        StandInAds.setDelay("CSJ", 100);
        new HyAdAssembleXOpenMotivateVideo(activity, SLOT, 1080, 1920, recorder(HyAdAssembleXOpenMotivateVideoListener.class)).load();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("[onAdFill 200]", events.toString());
    }

    @Test
    public void rewardedVideosLoadingTogetherEachFill() {
        // Two loads of the same slot in flight at once each get their own fill.
        new HyAdAssembleXOpenMotivateVideo(activity, SLOT, 1080, 1920, recorder(HyAdAssembleXOpenMotivateVideoListener.class)).load();
        new HyAdAssembleXOpenMotivateVideo(activity, SLOT, 1080, 1920, recorder(HyAdAssembleXOpenMotivateVideoListener.class)).load();
        idle();
        assertEquals("[onAdFill 200, onAdFill 200]", events.toString());
    }

    @Test
    public void channelsNotHandledOrNoneListed() {
        // GDT is listed but not handled, and the listed CSJ still fills both loads.
        StandInAds.setChannels(SLOT, "CSJ", "GDT");
        new HyAdAssembleXOpenMotivateVideo(activity, SLOT, 1080, 1920, recorder(HyAdAssembleXOpenMotivateVideoListener.class)).load();
        new HyAdAssembleXOpenImage(activity, SLOT, 1, 1, 1, 600, 400, recorder(HyAdAssembleXOpenImageListener.class)).load();
        idle();
        assertEquals("[onAdFill 200, onAdFill 200]", events.toString());
        // With no channels listed, three loads give exactly two fills and no failure event.
        StandInAds.setChannels(SLOT, (String[]) null);
        new HyAdAssembleXOpenMotivateVideo(activity, SLOT, 1080, 1920, recorder(HyAdAssembleXOpenMotivateVideoListener.class)).load();
        new HyAdAssembleXOpenSplash(activity, SLOT, 1080, 1920, recorder(HyAdAssembleXOpenSplashListener.class)).load();
        new HyAdAssembleXOpenBanner(activity, SLOT, 600, 100, recorder(HyAdAssembleXOpenBannerListener.class)).load();
        idle();
        assertEquals("[onAdFill 200, onAdFill 200]", events.toString());
    }

    @Test
    public void splashLoadPastItsTimeoutFails() throws Exception {
        // CSJ answers 3100 ms late; both the real clock and the looper clock are run past that
        // delay, and the splash reports a single onAdFailed 7404.
        StandInAds.setDelay("CSJ", 3100);
        new HyAdAssembleXOpenSplash(activity, SLOT, 1080, 1920, recorder(HyAdAssembleXOpenSplashListener.class)).load();
        idle();
        Thread.sleep(3100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals("[onAdFailed 7404]", events.toString());
    }

    @Test
    public void appNameFromALiteralLabel() {
        ApplicationInfo info = shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo;
        // labelRes 0 removes the label resource, so getAppName must return the non-localized label
        // text as it is.
        info.labelRes = 0;
        info.nonLocalizedLabel = "天气宝";
        assertEquals("天气宝", HyAdAssembleUtil.getAppName());
    }
}
