package com.evralix.tqb.hy.constants;

public class Constant {

    /** Store channel of this build; names the notification channel and is matched against the audit list. */
    public static String CHANNEL = "official";

    /** Coins of the red-packet bubbles on the weather page, one bubble per entry. */
    public static final int[] CASH_REWARD_VALUE = {100, 200, 300, 500};
}
