package com.mitetro.bhealth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Runs the app under Robolectric as Android would: the launcher first, then each activity it starts. */
public final class AppRunner {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    /** Starts the launcher activity that the manifest names. */
    public Activity launch() {
        Context app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts an activity; the one below it pauses and stops, and is destroyed if it finished. */
    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            settle();
            for (ActivityController<? extends Activity> below : stack) {
                if (below.get().isFinishing() || !below.get().isDestroyed()) {
                    below.pause().stop();
                }
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            stack.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the main looper run for the given time, then follows every activity the app started; returns the top one. */
    public Activity run(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            start(next);
            shadowOf(Looper.getMainLooper()).idle();
        }
        settle();
        return top();
    }

    /** Brings the newest unfinished activity back to the front, as Android does when those above it finish. */
    public Activity resumeTop() {
        settle();
        ActivityController<? extends Activity> controller = stack.get(stack.size() - 1);
        androidx.lifecycle.Lifecycle.State state =
                ((androidx.lifecycle.LifecycleOwner) controller.get()).getLifecycle().getCurrentState();
        if (!state.isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) {
            controller.restart();
        }
        if (!state.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)) {
            controller.resume();
        }
        return controller.get();
    }

    /** The newest activity that has not finished. */
    public Activity top() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!stack.get(i).get().isFinishing()) {
                return stack.get(i).get();
            }
        }
        return null;
    }

    private void settle() {
        for (ActivityController<? extends Activity> controller : new ArrayList<>(stack)) {
            if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
                stack.remove(controller);
            }
        }
    }

    /** Every text shown on the activity's window, top to bottom. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, String path) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
