package com.mitetro.bhealth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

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
    /** Delivers the result of an activity started for one to its caller. */
    private final Map<Activity, Runnable> results = new HashMap<>();
    private int startId;

    /** Starts the launcher activity that the manifest names; the app's raw sounds play as on a phone. */
    public Activity launch() {
        com.mitetro.bhealth.utils.ActivityManager.get().clear(); // a new process tracks no activities of an earlier test
        Context app = RuntimeEnvironment.getApplication();
        // A phone's shared storage is mounted.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        for (java.lang.reflect.Field raw : com.mitetro.ring.R.raw.class.getFields()) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/"
                    + ReflectionHelpers.getStaticField(raw)), new ShadowMediaPlayer.MediaInfo());
        }
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /**
     * Starts an activity as Android does: the front one pauses, the new one is created, started and
     * resumed, then the ones below stop and the finished ones are destroyed. A running singleTask
     * activity (or a singleTop one in front) comes forward with onNewIntent instead, above it finished.
     */
    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            int mode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
            importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
            Activity caller = top();
            Object sent = ((Map<?, ?>) ReflectionHelpers.getField(Shadow.extract(ShadowInstrumentation.getInstrumentation()),
                    "intentRequestCodeMap")).get(new Intent.FilterComparison(intent));
            int requestCode = sent == null ? -1 : ReflectionHelpers.<Integer>getField(sent, "requestCode");
            ActivityController<? extends Activity> controller = null;
            for (ActivityController<? extends Activity> running : stack) {
                if (running.get().getClass() == type && !running.get().isFinishing() && (mode == ActivityInfo.LAUNCH_SINGLE_TASK
                        || mode == ActivityInfo.LAUNCH_SINGLE_TOP && running.get() == caller)) {
                    controller = running;
                } else if (controller != null) {
                    running.get().finish();
                }
            }
            for (ActivityController<? extends Activity> below : stack) {
                if (at(below, Lifecycle.State.RESUMED)) {
                    below.pause();
                }
            }
            if (controller == null) {
                controller = Robolectric.buildActivity(type, intent).setup();
                stack.add(controller);
            } else {
                toFront(controller.newIntent(intent));
            }
            for (ActivityController<? extends Activity> below : new ArrayList<>(stack)) {
                if (below != controller && at(below, Lifecycle.State.STARTED)) {
                    below.stop();
                }
            }
            settle();
            Activity started = controller.get();
            if (requestCode >= 0 && caller != null) {
                results.put(started, () -> shadowOf(caller).internalCallDispatchActivityResult(null, requestCode,
                        shadowOf(started).getResultCode(), shadowOf(started).getResultIntent()));
            }
            return started;
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the main looper run for the given time, then follows every activity the app started; returns the top one. */
    public Activity run(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
        runServices();
        Intent next;
        do {
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() == null) {
                    continue; // another app's screen: gallery, camera, share sheet
                }
                start(next);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } while (settle());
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
        settle();
        importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        toBack(front());
    }

    /** The app comes back: the top activity restarts and resumes. */
    public void foreground() {
        importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        toFront(front());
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
            toBack(stack.get(i));
            if (!stack.get(i).get().isDestroyed()) {
                stack.get(i).destroy();
            }
        }
        stack.clear();
        for (Service service : services.values()) {
            service.onDestroy();
        }
        services.clear();
    }

    /** The newest activity that has not finished. */
    public Activity top() {
        ActivityController<? extends Activity> front = front();
        return front == null ? null : front.get();
    }

    private ActivityController<? extends Activity> front() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!stack.get(i).get().isFinishing()) {
                return stack.get(i);
            }
        }
        return null;
    }

    private static boolean at(ActivityController<? extends Activity> controller, Lifecycle.State state) {
        return ((LifecycleOwner) controller.get()).getLifecycle().getCurrentState().isAtLeast(state);
    }

    private static void toFront(ActivityController<? extends Activity> controller) {
        if (controller != null && !at(controller, Lifecycle.State.STARTED)) {
            controller.restart();
        }
        if (controller != null && !at(controller, Lifecycle.State.RESUMED)) {
            controller.resume();
        }
    }

    private static void toBack(ActivityController<? extends Activity> controller) {
        if (controller != null && at(controller, Lifecycle.State.RESUMED)) {
            controller.pause();
        }
        if (controller != null && at(controller, Lifecycle.State.STARTED)) {
            controller.stop();
        }
    }

    /**
     * Destroys the finished activities. When one was in front, the newest one left comes forward
     * and gets the results that are due before it resumes. Returns whether any finished.
     */
    private boolean settle() {
        List<ActivityController<? extends Activity>> finished = new ArrayList<>();
        boolean shown = false;
        for (ActivityController<? extends Activity> controller : stack) {
            if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
                finished.add(controller);
                shown |= at(controller, Lifecycle.State.STARTED);
                if (at(controller, Lifecycle.State.RESUMED)) {
                    controller.pause();
                }
            }
        }
        ActivityController<? extends Activity> front = shown ? front() : null;
        if (front != null && !at(front, Lifecycle.State.STARTED)) {
            front.restart();
        }
        for (ActivityController<? extends Activity> controller : finished) {
            Runnable result = results.remove(controller.get());
            if (result != null) {
                result.run();
            }
        }
        toFront(front);
        for (ActivityController<? extends Activity> controller : finished) {
            if (at(controller, Lifecycle.State.STARTED)) {
                controller.stop();
            }
            controller.destroy();
            stack.remove(controller);
        }
        return !finished.isEmpty();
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
