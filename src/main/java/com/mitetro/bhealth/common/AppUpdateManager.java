package com.mitetro.bhealth.common;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.mitetro.bhealth.base.BaseActivity;
import com.mitetro.bhealth.ring.utils.FileUtils;
import com.mitetro.bhealth.service.MonitorService;
import com.mitetro.bhealth.utils.Log;
import com.mitetro.bhealth.widgets.dialog.AppUpgradeDialog;

/**
 * Shows the app upgrade prompt for the stored version row and installs a downloaded APK. The
 * download itself runs in MonitorService, which posts MsgEvent 114 (done) or 124 (failed).
 */
public class AppUpdateManager {

    private static final String TAG = "AppUpdateManager";
    private static AppUpdateManager mAppUpdateManager;

    public static AppUpdateManager getInstance() {
        if (mAppUpdateManager == null) {
            mAppUpdateManager = new AppUpdateManager();
        }
        return mAppUpdateManager;
    }

    /**
     * Download starts through MonitorService's binder; install goes to installApk. Callers check
     * DBManager.isNeedUpdate first, since the dialog needs the version row.
     */
    public void showAppUpgradeDialog(BaseActivity<?> activity) {
        showAppUpgradeDialog(activity, new AppUpgradeDialog.OnClickListener() {
            @Override
            public void noLatestVersion(String rName) {
            }

            @Override
            public void haveLatestVersion(String version, String releaseNote) {
            }

            @Override
            public void onIgnoreClick(boolean isValid) {
            }

            @Override
            public void onUpgradeClick(String url, String name) {
                downloadApk(activity, url, name);
            }

            @Override
            public void onInstallClick(String filePath) {
                installApk(activity, filePath);
            }
        }, null);
    }

    /**
     * onDismissListener runs whenever the dialog closes, cancel included.
     */
    public void showAppUpgradeDialog(BaseActivity<?> activity, AppUpgradeDialog.OnClickListener listener,
                                     AppUpgradeDialog.OnDismssListener onDismissListener) {
        AppUpgradeDialog dialog = new AppUpgradeDialog();
        dialog.setOnClickListener(listener);
        dialog.setOnDismssListener(onDismissListener);
        dialog.show(activity.getSupportFragmentManager(), "AppUpgradeDialog");
    }

    /**
     * Starts the APK download through MonitorService's binder. The service is started as well as
     * bound, so unbinding once the download begins does not end it.
     */
    public void downloadApk(Context context, String url, String name) {
        Context appContext = context.getApplicationContext();
        Intent intent = new Intent(appContext, MonitorService.class);
        appContext.startService(intent);
        appContext.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder service) {
                ((MonitorService.MBinder) service).startDownloadApk(url, name);
                appContext.unbindService(this);
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
            }
        }, Context.BIND_AUTO_CREATE);
    }

    /**
     * Hands the APK to the system installer through the app's FileProvider (Android 7 and later)
     * or a file URI.
     */
    public void installApk(Context context, String path) {
        Log.d(TAG, "installApk:" + path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(FileUtils.getUri(context, path), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
