/*
 * Checks both lottery views, the nine-cell NineTabLotteryFrameLayout and the RotateLotteryLayout
 * wheel. Each runs while the main looper advances and then stops on the position it was given,
 * reporting that position to an OnNineTabLotteryListener. The shared listener records each end
 * position and entity type in order and counts starts. Each test runs twice, with five seconds of
 * looper time after each start, so the second run begins from wherever the first one stopped.
 */
package com.evralix.tqb.hy.ui.view.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LotteryStopTest {

    /**
     * End positions and entity types, in the order the runs finished.
     */
    private final List<Integer> ends = new ArrayList<>();
    private final List<Integer> types = new ArrayList<>();
    private int starts;

    private final OnNineTabLotteryListener listener = new OnNineTabLotteryListener() {
        @Override
        public void onLotteryEnd(int position, LotteryEntity entity) {
            ends.add(position);
            types.add(entity.getLotteryType());
        }

        @Override
        public void onLotteryStart() {
            starts++;
        }
    };

    @Test
    public void nineCellRunStopsOnTheLuckCellFromWhereverItIs() {
        NineTabLotteryFrameLayout layout = new NineTabLotteryFrameLayout(RuntimeEnvironment.getApplication());
        layout.addOnNineTabLotteryListener(listener);
        // Set before startAnim; this is the cell the run has to end on.
        layout.setLuckNum(4);
        layout.startAnim();
        assertTrue(layout.isLotteryRunning());
        // Five seconds of looper time lets the whole run finish, as the second start below relies
        // on.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        layout.setLuckNum(2);
        layout.startAnim();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        assertFalse(layout.isLotteryRunning());
        assertEquals(List.of(4, 2), ends);
        // Both ended entities report TYPE_RED_PACKET.
        assertEquals(List.of(LotteryEntity.TYPE_RED_PACKET, LotteryEntity.TYPE_RED_PACKET), types);
    }

    @Test
    public void wheelStopsWithTheChosenSectorUnderThePointer() {
        RotateLotteryLayout wheel = new RotateLotteryLayout(RuntimeEnvironment.getApplication());
        wheel.addOnNineTabLotteryListener(listener);
        // The pointer tap reaches the listener as one start before any rotation is started.
        wheel.setPoiinterperformClick();
        assertEquals(1, starts);

        // The number passed names the sector that has to be under the pointer when the wheel
        // stops.
        wheel.startRotate(3);
        assertTrue(wheel.isLotteryRunning());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        wheel.startRotate(5);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        assertFalse(wheel.isLotteryRunning());
        assertEquals(List.of(3, 5), ends);
        assertEquals(List.of(LotteryEntity.TYPE_RED_PACKET, LotteryEntity.TYPE_RED_PACKET), types);
    }
}
