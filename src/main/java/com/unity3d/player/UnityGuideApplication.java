/*
 * Sets up process-wide layout metrics and the image loader at startup, and adds earned credit to a
 * stored play count. onCreate resets the game type, measures the display, reads the density and
 * stores grid cell sizes in static fields for other code to read, then configures the image loader
 * singleton. A background EventBus subscriber turns an AddCreditEvent into more stored play times
 * and announces the change with a RefreshCountEvent.
 */
package com.unity3d.player;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.unity3d.player.db.Dbutils;
import com.unity3d.player.events.AddCreditEvent;
import com.unity3d.player.events.RefreshCountEvent;
import com.unity3d.player.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings("deprecation")
public abstract class UnityGuideApplication extends UnityApplicationMediation {

    /**
     * Filled by checkDisplaySize; if measuring fails it stays 0x0 and the item sizes are computed
     * from a zero width.
     */
    public static Point displaySize = new Point();
    public static float density = 1;

    public static int itemWidth = 0;
    public static int itemHeight = 0;

    public static int columnsCount = 3;
    public static int columnsSmallCount = 4;
    public static int columnsDistance = 8;

    public static int itemSmallWidth = 0;
    public static int itemSmallHeight = 0;

    /**
     * Loads queued images newest request first (LIFO), keeps one decoded size per image in memory,
     * names disk files by MD5 and caps the disk cache at 50 MB.
     */
    private void InitImgloader() {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(this);
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCacheSize(50 * 1024 * 1024); // 50 Mb
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        ImageLoader.getInstance().init(config.build());
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(AddCreditEvent event) {
        int times = Dbutils.GetCredit(this, event.packname);

        SPUtils mSputils = new SPUtils(this, "count");
        int originalTimes = mSputils.getInt("times", GetFreeTimes());

        originalTimes += times;
        mSputils.put("times", originalTimes);
        EventBus.getDefault().post(new RefreshCountEvent());
    }


    @Override
    public void onCreate() {
        super.onCreate();
        mGameType = 0;
        InitLayoutSize();
        InitImgloader();

    }

    public static int dp(float value) {
        // Rounds up, so dp(8) is 12 at density 1.5 and 21 at density 2.625.
        return (int) Math.ceil(density * value);
    }

    private int GetScreenSize() {
        // Masks screenLayout down to its size bucket, one of the SCREENLAYOUT_SIZE_* constants
        // compared in InitLayoutSize.
        int size = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public static void checkDisplaySize() {
        try {
            WindowManager manager = (WindowManager) applicationContext.getSystemService(Context.WINDOW_SERVICE);
            if (manager != null) {
                Display display = manager.getDefaultDisplay();
                if (display != null) {
                    if (Build.VERSION.SDK_INT < 13) {
                        displaySize.set(display.getWidth(), display.getHeight());
                    } else {
                        display.getSize(displaySize);
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The display must be measured and density read before dp() is called, or gaps use density 1.
     * At 1080 px and density 3: dp(8) = 24, itemWidth = (1080 - 4*24)/3 = 328, itemHeight = 492;
     * itemSmallWidth = (1080 - 5*24)/4 = 240, itemSmallHeight = 360.
     */
    private void InitLayoutSize() {
        checkDisplaySize();
        int size = GetScreenSize();
        if (size >= Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            columnsCount = 3;
        }
        Resources resources = applicationContext.getResources();
        density = resources.getDisplayMetrics().density;
        itemWidth = (displaySize.x - (columnsCount + 1) * dp(columnsDistance)) / columnsCount;
        itemHeight = itemWidth * 3 / 2;

        itemSmallWidth = (displaySize.x - (columnsSmallCount + 1) * dp(columnsDistance)) / columnsSmallCount;
        itemSmallHeight = itemSmallWidth * 3 / 2;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
