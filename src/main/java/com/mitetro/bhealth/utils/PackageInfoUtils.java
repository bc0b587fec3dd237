/*
 * Reads the running app's own package data from PackageManager. A lazily created singleton looks
 * up the PackageInfo once through App's context and returns the package name, version code and
 * version name from it. A static helper separately reads a string meta-data entry from the
 * application's manifest on every call.
 */
package com.mitetro.bhealth.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.mitetro.bhealth.app.App;

public class PackageInfoUtils {
    private static PackageInfoUtils instance;
    private PackageInfo mPackageInfo;

    public PackageInfoUtils() {
        Context context = App.getContext();
        PackageManager packageManager = context.getPackageManager();
        try {
            // Flags 0 requests no extra sections. If the lookup fails, mPackageInfo stays null and
            // the getters return "" or 0 instead of throwing.
            mPackageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for a null context, an empty key, an application without meta-data, or a key
     * that has no string value.
     */
    public static String getAppMetaData(Context context, String key) {
        String value = null;
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        value = applicationInfo.metaData.getString(key);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * The first call builds the instance, so App's context must already be available at that
     * point. Later calls reuse the cached info.
     */
    public static PackageInfoUtils getInstance() {
        if (instance == null) {
            synchronized (PackageInfoUtils.class) {
                if (instance == null) {
                    instance = new PackageInfoUtils();
                }
            }
        }
        return instance;
    }

    public String getPackageName() {
        return mPackageInfo == null ? "" : mPackageInfo.packageName;
    }

    public int getVersionCode() {
        return mPackageInfo == null ? 0 : mPackageInfo.versionCode;
    }

    public String getVersionName() {
        return mPackageInfo == null ? "" : mPackageInfo.versionName;
    }
}
