package com.mitetro.bhealth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Runs the app under Robolectric as Android would: the launcher first, then each activity it starts. */
public final class AppRunner {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<ComponentName, Service> services = new HashMap<>();
    private int startId;

    /** Starts the launcher activity that the manifest names. */
    public Activity launch() {
        com.mitetro.bhealth.utils.ActivityManager.get().clear(); // a new process tracks no activities of an earlier test
        Context app = RuntimeEnvironment.getApplication();
        // A phone's shared storage is mounted.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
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
        runServices();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                continue; // another app's screen: gallery, camera, share sheet
            }
            start(next);
            shadowOf(Looper.getMainLooper()).idle();
        }
        settle();
        return top();
    }

    /**
     * Runs each service the app started as Android would: created once, then onStartCommand for
     * each start. A later bindService gets the running service's onBind binder.
     */
    public void runServices() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Service service = service(intent.getComponent());
            if (service == null) {
                try {
                    service = Robolectric.buildService(Class.forName(intent.getComponent().getClassName())
                            .asSubclass(Service.class), intent).create().get();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                services.put(intent.getComponent(), service);
                try {
                    shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                            new Intent(app, service.getClass()), intent.getComponent(), service.onBind(intent));
                } catch (UnsupportedOperationException e) {
                    // a service that can't be bound (DfuService) is only started
                }
            }
            service.onStartCommand(intent, 0, ++startId);
        }
    }

    /** The running instance of a service the app started, or null. */
    public Service service(ComponentName component) {
        return services.get(component);
    }

    /** The app goes to the background: the top activity pauses and stops (home key). */
    public void background() {
        importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!stack.get(i).get().isFinishing()) {
                stack.get(i).pause().stop();
                return;
            }
        }
    }

    /** The app comes back: the top activity restarts and resumes. */
    public void foreground() {
        importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!stack.get(i).get().isFinishing()) {
                stack.get(i).restart().resume();
                return;
            }
        }
    }

    private static void importance(int importance) {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = app.getPackageName();
        process.importance = importance;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(java.util.Collections.singletonList(process));
    }

    /** Ends the run: every activity is destroyed, top first, and every service the app started. */
    public void close() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!stack.get(i).get().isDestroyed()) {
                stack.get(i).pause().stop().destroy();
            }
        }
        stack.clear();
        for (Service service : services.values()) {
            service.onDestroy();
        }
        services.clear();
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
        return visibleTexts(activity.getWindow().getDecorView());
    }

    /** Every text shown in the view (a dialog's decor view, say), top to bottom. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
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
