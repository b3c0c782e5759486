/*
 * Stores game progress in the private account_pref SharedPreferences file of the application
 * instance. Daily counters and reward flags append today's yyyy-MM-dd string from DateUtil to a
 * base key. Each new day therefore reads an absent key and starts again from the default. The
 * counters count down: a getter returns what is left, and the matching set method reads that value
 * and writes one less. All reads and writes go through the typed get and set overloads, and each
 * of these opens the preferences afresh and commits synchronously.
 */
package com.evralix.tqb.hy.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.evralix.tqb.hy.app.AppApplication;

public class GameUtil {

    private static final String PREF_NAME = "account_pref";

    public static final String KEY_COMPLETED_NINE_LOTTERY_COUNT_TODAY = "com.tqb.completedNineLotteryCountToday";
    public static final String KEY_COMPLETED_VIDEO_COUNT_TODAY = "com.tqb.completedVideoCountToday";
    public static final String KEY_COMPLETED_TASK_VIDEO_COUNT_TODAY = "com.tqb.completedTASKVideoCountToday";
    public static final String KEY_COMPLETED_ROTATE_LOTTERY_COUNT_TODAY = "com.tqb.completedRotateLotteryCountToday";
    public static final String KEY_ROTATE_LOTTERY_AUTO_OPEN = "com.tqb.rotateLotteryAutoOpen";
    //五次
    public static final String KEY_ROTATE_LOTTERY_REWARD_COUNT_5 = "com.tqb.rotateLotteryRewardCount5";
    //三十次
    public static final String KEY_ROTATE_LOTTERY_REWARD_COUNT_30 = "com.tqb.rotateLotteryRewardCount30";
    //六十次
    public static final String KEY_ROTATE_LOTTERY_REWARD_COUNT_60 = "com.tqb.rotateLotteryRewardCount60";

    //一百次
    public static final String KEY_ROTATE_LOTTERY_REWARD_COUNT_100 = "com.tqb.rotateLotteryRewardCount100";

    private static final String KEY_IDIOM_LEVEL = "com.tqb.idiomLevel";
    private static final String KEY_NEW_USER = "com.tqb.newUser";
    private static final String KEY_NEW_DIALOG = "com.weather.newDialog";

    /**
     * Prefix for the daily scratch count key, which is completed with ScratchUtil.getDateToday()
     * instead of DateUtil.
     */
    private static final String GGK_COMPLETE_PREFIX = "tag_complete_";


    public static void setIdiomLevel(int level) {
        set(KEY_IDIOM_LEVEL, level);
    }

    public static int getIdiomLevel() {
        // The level reads 1 until setIdiomLevel has stored a value.
        return get(KEY_IDIOM_LEVEL, 1);
    }

    public static void setNewUser() {
        set(KEY_NEW_USER, false);
    }

    public static boolean isNewUser() {
        // True until setNewUser has stored false; nothing in this class sets it back to true.
        return get(KEY_NEW_USER, true);
    }

    public static void setDialogig() {
        set(KEY_NEW_DIALOG, false);

    }

    public static boolean isAlertDialog() {
        // Same one-way flag pattern as isNewUser, using the key that setDialogig writes.
        return get(KEY_NEW_DIALOG, true);

    }

    //连连看今日六连抽次数
    public static int getCompletedNineLotteryCountToday() {
        // 50 is the value for a day with nothing stored; e.g. after two calls to
        // setCompletedNineLotteryCountToday on the same day it returns 48.
        return get(KEY_COMPLETED_NINE_LOTTERY_COUNT_TODAY + DateUtil.getDateToday(), 50);
    }

    public static void setCompletedNineLotteryCountToday() {
        // There is no lower bound here: from 0 the next call stores -1.
        int count = getCompletedNineLotteryCountToday();
        set(KEY_COMPLETED_NINE_LOTTERY_COUNT_TODAY + DateUtil.getDateToday(), count - 1);
    }

    //金蛋星球今日视频领取次数
    public static int getCompletedVideoCountToday() {
        // Starts at 10 per day and drops by one with each setCompletedVideoCountToday call.
        return get(KEY_COMPLETED_VIDEO_COUNT_TODAY + DateUtil.getDateToday(), 10);
    }

    public static void setCompletedVideoCountToday() {
        int count = getCompletedVideoCountToday();
        set(KEY_COMPLETED_VIDEO_COUNT_TODAY + DateUtil.getDateToday(), count - 1);
    }

    //游戏中心今日视频领取次数
    public static int getCompletedTASKVideoCountToday() {
        // Uses a separate key from the video counter above with the same default of 10, so the two
        // allowances are tracked independently.
        return get(KEY_COMPLETED_TASK_VIDEO_COUNT_TODAY + DateUtil.getDateToday(), 10);
    }

    public static void setCompletedTASKVideoCountToday() {
        int count = getCompletedTASKVideoCountToday();
        set(KEY_COMPLETED_TASK_VIDEO_COUNT_TODAY + DateUtil.getDateToday(), count - 1);
    }

    //金蛋星球今日砸蛋消耗金币次数
    public static int getCompletedRotateLotteryCountToday() {
        // Starts at 100 per day.
        return get(KEY_COMPLETED_ROTATE_LOTTERY_COUNT_TODAY + DateUtil.getDateToday(), 100);
    }

    public static void setCompletedRotateLotteryCountToday() {
        int count = getCompletedRotateLotteryCountToday();
        set(KEY_COMPLETED_ROTATE_LOTTERY_COUNT_TODAY + DateUtil.getDateToday(), count - 1);
    }

    //金蛋星球连续（自动）砸蛋开关
    public static boolean isRotateLotteryAutoOpen() {
        // Not date-suffixed, so the auto switch keeps its value across days.
        return get(KEY_ROTATE_LOTTERY_AUTO_OPEN, false);
    }

    public static void setRotateLotteryAutoOpen(boolean value) {
        set(KEY_ROTATE_LOTTERY_AUTO_OPEN, value);
    }

    //金蛋星球五次奖励状态
    public static boolean isRotateLotteryRewardCount5() {
        // Each reward flag is per day and reads false until its setter stores true for today.
        return get(KEY_ROTATE_LOTTERY_REWARD_COUNT_5 + DateUtil.getDateToday(), false);
    }

    public static void setRotateLotteryRewardCount5(boolean value) {
        set(KEY_ROTATE_LOTTERY_REWARD_COUNT_5 + DateUtil.getDateToday(), value);
    }

    //金蛋星球三十次奖励状态
    public static boolean isRotateLotteryRewardCount30() {
        return get(KEY_ROTATE_LOTTERY_REWARD_COUNT_30 + DateUtil.getDateToday(), false);
    }

    public static void setRotateLotteryRewardCount30(boolean value) {
        set(KEY_ROTATE_LOTTERY_REWARD_COUNT_30 + DateUtil.getDateToday(), value);
    }

    //金蛋星球六十次奖励状态
    public static boolean isRotateLotteryRewardCount60() {
        return get(KEY_ROTATE_LOTTERY_REWARD_COUNT_60 + DateUtil.getDateToday(), false);
    }

    public static void setRotateLotteryRewardCount60(boolean value) {
        set(KEY_ROTATE_LOTTERY_REWARD_COUNT_60 + DateUtil.getDateToday(), value);
    }

    //金蛋星球一百次奖励状态
    public static boolean isRotateLotteryRewardCount100() {
        return get(KEY_ROTATE_LOTTERY_REWARD_COUNT_100 + DateUtil.getDateToday(), false);
    }

    public static void setRotateLotteryRewardCount100(boolean value) {
        set(KEY_ROTATE_LOTTERY_REWARD_COUNT_100 + DateUtil.getDateToday(), value);
    }

    public static SharedPreferences getPreferences() {
        // AppApplication's instance must exist before any get or set runs; MODE_PRIVATE limits the
        // file to this app.
        return AppApplication.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void addCompletedScratchToday() {
        // Counts up from 0, unlike the daily counters above, which count down from a default.
        int count = getCompletedScratchToday();
        set(GGK_COMPLETE_PREFIX + ScratchUtil.getDateToday(), count + 1);
    }

    public static int getCompletedScratchToday() {
        return get(GGK_COMPLETE_PREFIX + ScratchUtil.getDateToday(), 0);
    }

    public static void set(String k, int v) {
        // commit writes synchronously on the calling thread, and its boolean result is ignored.
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt(k, v);
        editor.commit();
    }

    public static void set(String k, long v) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putLong(k, v);
        editor.commit();
    }

    public static void set(String k, float v) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putFloat(k, v);
        editor.commit();
    }

    public static void set(String k, String v) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(k, v);
        editor.commit();
    }

    public static void set(String k, boolean v) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(k, v);
        editor.commit();
    }

    /**
     * Read each key with the type it was written with, because SharedPreferences throws
     * ClassCastException on a mismatch, e.g. a boolean key read with an int default. The literal
     * type of the default picks the overload, so 1 reads an int and 1L reads a long.
     */
    public static int get(String k, int defaultValue) {
        return getPreferences().getInt(k, defaultValue);
    }

    public static long get(String k, long defaultValue) {
        return getPreferences().getLong(k, defaultValue);
    }

    public static float get(String k, float defaultValue) {
        return getPreferences().getFloat(k, defaultValue);
    }

    public static boolean get(String k, boolean defaultValue) {
        return getPreferences().getBoolean(k, defaultValue);
    }

    public static String get(String k, String defaultValue) {
        return getPreferences().getString(k, defaultValue);
    }
}
