/*
 * Gives the fixed coin amount of a normal video reward and draws inclusive random integers from
 * one shared Random.
 */
package com.evralix.tqb.hy.manager;

import java.util.Random;

public class TaskRewardManager {

    /** Coins of the normal video reward. */
    private static final int NORMAL_REWARD = 100;
    private static final Random RANDOM = new Random();

    /** A random int from min to max, both included. */
    public static int randomInt(int min, int max) {
        // Needs max >= min; for example (5, 10) draws nextInt(6), which gives 0 to 5, so the
        // result is 5 to 10.
        return min + RANDOM.nextInt(max - min + 1);
    }

    public static int getNormalReward() {
        return NORMAL_REWARD;
    }
}
