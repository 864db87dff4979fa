/*
 * Holds static constants read elsewhere: nine screen-position codes, payment result codes, store
 * URL prefixes and paths under external storage. They are public static but not final, so any code
 * can reassign them at runtime.
 */
package com.unity3d.player;

import android.os.Environment;

public class UnitySdkConstants extends UnityClassProguard {
    private static final String SDK_DIR = "examplegames";
    private static final String USER_ID = "userid";
    /**
     * Position codes run 0 to 8, three per row from top to bottom.
     */
    public static int LEFT_TOP = 0;
    public static int MID_TOP = 1;
    public static int RIGHT_TOP = 2;
    public static int LEFT_MID = 3;
    public static int MID_MID = 4;
    public static int RIGHT_MID = 5;
    public static int BOTTOM_LEFT = 6;
    public static int BOTTOM_MID = 7;
    public static int BOTTOM_RIGHT = 8;
    public static String UNITY_SDK_VERSION = "1.0.5";
    /**
     * Payment outcome codes: 1 for success, 0 for cancel and -1 for failure.
     */
    public static int PAYMENT_SUCCESS = 1;
    public static int PAYMENT_CANCELED = 0;
    public static int PAYMENT_FAILED = -1;
    public static String UNITY_MESSEAGER_RECEIVE_OBJ = "Main Camera";
    public static String GP_URL = "https://play.google.com/store/apps/details?id=";
    public static String AMAZON_URL = "https://www.amazon.com/gp/product/B00N1HONIO/ref=";
    /**
     * Read once when the class initializes; APP_FOLDER and USER_ID_PATH are built from it in
     * declaration order, so DEFAULT_PATH must stay declared above them.
     */
    private static final String DEFAULT_PATH = Environment.getExternalStorageDirectory().toString();
    public static String APP_FOLDER = DEFAULT_PATH + "/" + SDK_DIR;
    public static String USER_ID_PATH = APP_FOLDER + "/" + USER_ID;
    public static String SHARE_PIC_NAME = "capture.jpg";
    public static int LIKE_ACTIVITY_RESULT = 8;
    /**
     * Evaluates to 10000.
     */
    public static int LIKE_MIN_INTERVAL = 10*1000;
    public static String REQUEST_EMAIL = "support@mail.example";
}
