/*
 * Sets up process-wide state when the application is created: the DBFlow database, a callback that
 * counts started activities and posts ActiveEvent(true) or ActiveEvent(false) on EventBus when
 * that count leaves or returns to zero, and a receiver that logs screen off, on and unlock
 * broadcasts. The LeanCloud, IM and WeChat SDKs start from onCreate only when InAppUtils reports
 * the privacy policy accepted; otherwise initAllSDK has to be called later, and it runs at most
 * once per process. The static context is set first in onCreate, and getContext, setting and
 * unregisterLockScreenBroadcastReceiver all depend on it.
 */
package com.mitetro.bhealth.app;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.mitetro.bhealth.BuildConfig;
import com.mitetro.bhealth.bean.constants.Constants;
import com.mitetro.bhealth.bean.event.ActiveEvent;
import com.mitetro.bhealth.bean.server.CmdAVIMMessage;
import com.mitetro.bhealth.db.AppDatabase;
import com.mitetro.bhealth.utils.CAVIMMessageHandler;
import com.mitetro.bhealth.utils.Log;
import com.mitetro.bhealth.utils.sp.InAppUtils;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import java.io.InputStream;
import java.util.Properties;

import cn.leancloud.LeanCloud;
import cn.leancloud.im.v2.LCIMMessageManager;

public class App extends Application {
    private static final String TAG = "App";

    public static String channel = BuildConfig.FLAVOR;
    /**
     * Null until initAllSDK has run, so before the privacy policy is accepted there is no WeChat
     * API to use.
     */
    public static IWXAPI api;

    /**
     * Set in onCreate and holds the Application, so it outlives any activity.
     */
    private static App context;
    /**
     * Defaults to false and changes only through setAvimCanUse.
     */
    private static boolean avimCanUse;
    private static BroadcastReceiver lockScreenReceiver;

    /** Started activities: zero or less means the app has no visible page. */
    public int count;
    private boolean sdkInited;

    static {
        // The refresh layouts have no header of their own, and a refresh ends only through one.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isAvimCanUse() {
        return avimCanUse;
    }

    public static void setAvimCanUse(boolean canUse) {
        avimCanUse = canUse;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else, since initAllSDK below calls setting, which opens the
        // assets through this field.
        context = this;
        FlowManager.init(new FlowConfig.Builder(this).addDatabase(AppDatabase.class).build());
        registerActivityLifecycleCallbacks(new ActivityCounter());
        registerLockScreenBroadcastReceiver();
        // The SDKs start only once the privacy policy is accepted.
        if (InAppUtils.get().isAgreePrivacyPolicy()) {
            initAllSDK();
        }
    }

    /** Starts the cloud, IM and WeChat SDKs once; later calls do nothing. */
    public void initAllSDK() {
        if (sdkInited) {
            return;
        }
        sdkInited = true;
        // The server address comes from the asset settings file and is null when the key or the
        // file is missing.
        LeanCloud.initialize(this, Constants.APP_ID, Constants.APP_KEY, setting("leancloud.server"));
        LCIMMessageManager.registerDefaultMessageHandler(new CAVIMMessageHandler(this));
        LCIMMessageManager.registerLCIMMessageType(CmdAVIMMessage.class);
        api = WXAPIFactory.createWXAPI(this, Constants.WECAHT_APPID, true);
        api.registerApp(Constants.WECAHT_APPID);
    }

    /** A value of the settings file shipped in the assets. */
    public static String setting(String key) {
        Properties properties = new Properties();
        // The file is opened and parsed again on every call; on any failure the error is logged
        // and the empty Properties make the method return null.
        try (InputStream in = context.getAssets().open("settings.properties")) {
            properties.load(in);
        } catch (Exception e) {
            Log.e(TAG, "settings:" + e);
        }
        return properties.getProperty(key);
    }

    private void registerLockScreenBroadcastReceiver() {
        lockScreenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.i(TAG, "screen:" + intent.getAction());
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Registered on the Application, so it stays until unregisterLockScreenBroadcastReceiver
        // is called; the receiver only logs the action.
        registerReceiver(lockScreenReceiver, filter);
    }

    public static void unregisterLockScreenBroadcastReceiver() {
        // The null check and the reset below make a second call do nothing instead of
        // unregistering twice.
        if (lockScreenReceiver != null) {
            context.unregisterReceiver(lockScreenReceiver);
            lockScreenReceiver = null;
        }
    }

    /** Counts started activities and posts ActiveEvent when the app comes to or leaves the foreground. */
    private class ActivityCounter implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            // Compares the value before the increment: A starts (0 to 1, foreground posted), B
            // starts (1 to 2), A stops (2 to 1), B stops (1 to 0, background posted).
            if (count++ == 0) {
                EventBus.getDefault().post(new ActiveEvent(true));
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Pre-decrement, so the event fires on the stop that brings the count back to zero,
            // matching the single foreground event above.
            if (--count == 0) {
                EventBus.getDefault().post(new ActiveEvent(false));
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
