package com.unity3d.player;

import android.app.Activity;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import configserver.ConfigServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the Robolectric tests: the config server stand-in runs for the whole run, the storage
 * permission is granted, and each test gets a fresh default EventBus (the application of the
 * previous test stays registered on the old one otherwise).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    protected static ConfigServer server;

    /** The app with its money-first setting off, for the branches that the setting skips. */
    public static class PlainApp extends UnityExtApplication {
        @Override
        public boolean IsMoneyFirst() {
            return false;
        }
    }

    protected UnityApplication app;

    @Before
    public void startApp() throws Exception {
        if (server == null) {
            server = ConfigServer.Start(new File("stubs/configserver"));
        }
        System.setProperty("lambda.endpoint", server.BaseUrl());
        app = (UnityApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowLog.clear();
    }

    @After
    public void resetBus() throws Exception {
        // A config request still running would post its answer onto the next test's bus.
        Field pool = org.greenrobot.eventbus.EventBusBuilder.class.getDeclaredField("DEFAULT_EXECUTOR_SERVICE");
        pool.setAccessible(true);
        ThreadPoolExecutor executor = (ThreadPoolExecutor) pool.get(null);
        for (int i = 0; i < 200 && executor.getActiveCount() > 0; i++) {
            Thread.sleep(25);
        }
        Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
    }

    protected <T extends Activity> T Launch(Class<T> cls) {
        ActivityController<T> controller = Robolectric.buildActivity(cls).setup();
        Settle();
        return controller.get();
    }

    /** Runs what is due on the main looper. */
    protected static void Settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (and its clock) until the condition holds, for background work. */
    protected static void Await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) return;
            Thread.sleep(25);
        }
        throw new AssertionError("condition not reached");
    }

    protected static boolean Logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }
}
