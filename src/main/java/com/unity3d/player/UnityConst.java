/*
 * Names the string keys shared across the app for rewards and purchases: the free-gold reward key,
 * request codes, share and follow rewards, a test purchase id and in-app billing product ids.
 */
package com.unity3d.player;

public class UnityConst {
    /**
     * Posted as the PaymentEvent key when a rewarded video completes and the game type is neither
     * 1 nor 2.
     */
    public static String FREE_GOLD = "free_gold";
    public static String REQUEST_CODE="request_code";
    public static String REQUEST_CODE_CHEAT="request_code_cheat";
    public static String REQUEST_CODE_CHEAT_BIG="request_code_cheat_big";

    public static String SHARE_GOLD="share_gold";
    public static String FOLLOW_GOLD="follow_gold";

    /**
     * Google Play's reserved test product id, which completes a purchase without a charge.
     */
    public static String TEST_IAP_POINT="android.test.purchased";

    // 以下为真实的iab货币
    public static String IAB_GOLD_0_DOT_99="buy_0_dot_99";
    public static String IAB_GOLD_2_DOT_99="buy_2_dot_99";
    public static String IAB_GOLD_4_DOT_99="buy_4_dot_99";
    public static String IAB_GOLD_4_DOT_99_REMOVE ="buy_4_dot_99_remove";
    public static String IAB_GOLD_9_DOT_99="buy_9_dot_99";
    public static String IAB_GOLD_19_DOT_99="buy_19_dot_99";
    public static String IAB_GOLD_29_DOT_99="buy_29_dot_99";
}
