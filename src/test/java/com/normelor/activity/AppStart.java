/*
 * The app's start (not a test): runs the app on Robolectric, the device here. It starts the config
 * server stand-in, launches the launcher activity that the manifest names, lets the splash pass,
 * performs the taps given in -Dtaps (view id names, in order; "back" presses Back, and "id/N" taps
 * the N-th child of that view, e.g. rate_content_stars/4; a dialog on top takes the taps, as it
 * would from a person), and after each step prints the
 * activity and dialog on top with their texts and writes a screenshot to target/start/.
 * Run: mvn test -Dtest=AppStart -Dtaps=start_ad_close,btn_play,btn_play
 */
package com.normelor.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode makes the Canvas draws in Report render real pixels, so the screenshots are
 * not blank.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Every activity opened, in order of opening; finished ones stay in the list and Top skips
     * them.
     */
    private final List<Activity> stack = new ArrayList<>();
    /**
     * Numbers the reports and screenshot files; only Report increments it.
     */
    private int step = 0;

    @Test
    public void start() throws Exception {
        // Robolectric's Log calls go to standard output, so the app's logs appear between the
        // [start] lines.
        ShadowLog.stream = System.out;
        configserver.ConfigServer server = configserver.ConfigServer.Start(new File("stubs/configserver"));
        // Set before any activity is built, so code reading lambda.endpoint gets the local
        // server's base URL.
        System.setProperty("lambda.endpoint", server.BaseUrl());
        Application app = RuntimeEnvironment.getApplication();
        // The storage permission is granted as a person would answer the system prompt.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Finds the activity that the manifest marks as launcher; a null result would throw on the
        // next line.
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(app, launcher.activityInfo.name);
        Open(launch);
        // Four seconds of looper time, in Settle's 100 ms rounds, let the splash pass before the
        // first report.
        Settle(Duration.ofSeconds(4));
        Report("start");
        String taps = System.getProperty("taps", "");
        // An empty -Dtaps splits into one empty string, which is skipped; each name is trimmed, so
        // " btn_play" still matches.
        for (String tap : taps.split(",")) {
            if (tap.trim().isEmpty()) continue;
            Tap(app, tap.trim());
        }
    }

    private void Open(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start and resume, and the activity becomes the top of the stack.
        stack.add(Robolectric.buildActivity(cls, intent).setup().get());
    }

    private void Tap(Application app, String name) throws Exception {
        // The dialog is looked up before acting, so Back and the view search both go to a showing
        // dialog first.
        Dialog dialog = TopDialog();
        if (name.equals("back")) {
            System.out.println("[start] back");
            if (dialog != null) dialog.onBackPressed(); else Top().onBackPressed();
            Settle(Duration.ofSeconds(1));
            Report(name);
            return;
        }
        String[] parts = name.split("/");
        // A name with no matching resource gives id 0; the lookup then finds no view and the step
        // ends with a message.
        int id = app.getResources().getIdentifier(parts[0], "id", app.getPackageName());
        View view = dialog != null ? dialog.findViewById(id) : Top().findViewById(id);
        if (view == null && dialog != null) {
            // A person cannot tap through a dialog to the screen beneath it.
            System.out.println("[start] no view '" + name + "' in the dialog " + dialog.getClass().getName() + ": the dialog is in the way");
            return;
        }
        // The index is 1-based: "rate_content_stars/4" taps getChildAt(3). A view that is not a
        // ViewGroup throws here, and an index out of range gives null and the message below.
        if (view != null && parts.length > 1) view = ((ViewGroup) view).getChildAt(Integer.parseInt(parts[1]) - 1);
        if (view == null) {
            System.out.println("[start] no view '" + name + "' on screen");
            return;
        }
        System.out.println("[start] tap " + name);
        view.performClick();
        Settle(Duration.ofSeconds(1));
        // Slashes become dashes so the name fits a file name, e.g. rate_content_stars/4 gives
        // tap-rate_content_stars-4.
        Report("tap-" + name.replace('/', '-'));
    }

    /** Runs the main looper and lets background work finish; started activities of this app open. */
    private void Settle(Duration time) throws Exception {
        // Each round advances the looper clock 100 ms and sleeps 50 ms of real time so background
        // threads can post back; four seconds make 40 rounds.
        for (long t = 0; t < time.toMillis(); t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            Intent next;
            // Drains every started intent: intents for this app's package are built and pushed by
            // Open, while any other intent is only printed.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null
                        && next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                    System.out.println("[start] opens " + next.getComponent().getShortClassName());
                    Open(next);
                } else {
                    System.out.println("[start] intent to another app: " + next + " " + next.getExtras());
                }
            }
        }
    }

    private Activity Top() {
        // Walks down from the newest and returns the first activity not finishing; if all are
        // finishing it returns the last one, and an empty stack throws.
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!stack.get(i).isFinishing()) return stack.get(i);
        }
        return stack.get(stack.size() - 1);
    }

    /** The last dialog still showing over the activity on top; a dialog of an activity beneath it is covered. */
    private Dialog TopDialog() {
        // Dialogs come in the order shown, so walking from the end finds the newest first.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            Context owner = dialog.getContext();
            // A dialog's context can be a wrapper around the activity; unwrapping until an
            // Activity lets it be compared with Top.
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            // A dialog counts only while showing and owned by the current top activity; dialogs of
            // covered activities are skipped.
            if (dialog.isShowing() && owner == Top()) return dialog;
        }
        return null;
    }

    private void Report(String what) throws Exception {
        Activity top = Top();
        View root = top.getWindow().getDecorView();
        System.out.println("[start] step " + step + " (" + what + "): activity " + top.getClass().getName());
        System.out.println("[start]   texts: " + Texts(root, new ArrayList<>()));
        // Draw raises a zero size to 1x1, so an unlaid view still yields a bitmap.
        Bitmap shot = Draw(root, root.getWidth(), root.getHeight());
        Dialog dialog = TopDialog();
        if (dialog != null) {
            View d = dialog.getWindow().getDecorView();
            System.out.println("[start]   dialog " + dialog.getClass().getName() + " texts: " + Texts(d, new ArrayList<>()));
            Canvas canvas = new Canvas(shot);
            // Dims the screen with 140/255 black, as a dialog's dim does.
            canvas.drawColor(Color.argb(140, 0, 0, 0));
            // The dialog's window is drawn on its own, so it is measured at most the screen size,
            // laid out at the origin, then centred: an 800 px wide dialog on a 1080 px shot lands
            // at x = 140.
            d.measure(View.MeasureSpec.makeMeasureSpec(shot.getWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(shot.getHeight(), View.MeasureSpec.AT_MOST));
            d.layout(0, 0, d.getMeasuredWidth(), d.getMeasuredHeight());
            canvas.drawBitmap(Draw(d, d.getWidth(), d.getHeight()),
                    (shot.getWidth() - d.getWidth()) / 2f, (shot.getHeight() - d.getHeight()) / 2f, null);
        }
        File dir = new File("target/start");
        dir.mkdirs();
        // The first report writes step00-start.png, and step then counts on.
        File file = new File(dir, String.format("step%02d-%s.png", step++, what));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start]   screenshot " + file);
    }

    private static Bitmap Draw(View view, int width, int height) {
        // createBitmap throws on a zero width or height, hence the Math.max.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static List<String> Texts(View view, List<String> out) {
        // An invisible or gone view is skipped with its whole subtree; texts are collected
        // depth-first in child order.
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
