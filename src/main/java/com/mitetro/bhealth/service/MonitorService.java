/*
 * Runs a bound service that downloads an APK and reports progress through notifications and
 * EventBus events; on creation it also starts the Wi-Fi monitor and the server log upload. A
 * client binds, gets MBinder and calls startDownloadApk, which reaches downloadApk through the
 * static startDownload. downloadApk subscribes to the OkHttpUtils progress stream and sends each
 * new whole-number percentage through mHandler to the notification. The stream's error or
 * completion posts a fail or install event carrying the target path. The disposable field holds
 * the current subscription, which each new download replaces and onDestroy releases.
 */
package com.mitetro.bhealth.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.annotation.Nullable;

import com.mitetro.bhealth.app.App;
import com.mitetro.bhealth.bean.MsgType;
import com.mitetro.bhealth.bean.event.MsgEvent;
import com.mitetro.bhealth.common.WifiMonitor;
import com.mitetro.bhealth.ring.utils.NotificationUtils;
import com.mitetro.bhealth.ring.utils.RxUtils;
import com.mitetro.bhealth.storoge.LogMonitor;
import com.mitetro.bhealth.utils.Log;
import com.mitetro.bhealth.utils.OkHttpUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class MonitorService extends Service {

    private static final String TAG = "MonitorService";

    /**
     * Message code for progress updates; obj carries the percentage as a boxed Integer.
     */
    private static final int MSG_PROGRESS = 1;

    private Disposable disposable;

    /**
     * Built with no Looper argument, so it dispatches on the looper of the thread that constructs
     * the service, which for an Android service is the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_PROGRESS:
                    int pro = (int) msg.obj;
                    // Exactly 100 replaces the progress bar with the completion notification; any
                    // other value only moves the bar.
                    if (pro == 100) {
                        NotificationUtils.showNotificationWithTitle(App.getContext(),
                                "App升级", "下载完成", 100);
                    } else {
                        NotificationUtils.updateNotificationProgress(pro);
                    }
                    break;
            }
        }
    };

    private final IBinder mBinder = new MBinder();

    /**
     * Last percentage forwarded, used to drop repeated values from the stream.
     */
    private int previousPro;

    public class MBinder extends Binder {
        public MonitorService getService() {
            return MonitorService.this;
        }

        public void startDownloadApk(String url, String fileName) {
            startDownload(MonitorService.this, url, fileName);
        }
    }

    public static void startDownload(MonitorService service, String url, String fileName) {
        service.downloadApk(url, fileName);
    }

    private void downloadApk(String url, String fileName) {
        Log.d(TAG, String.format("url:%s, fileName:%s", url, fileName));
        // Downloads go into an apks folder under the app-specific external files directory.
        String appPath = getExternalFilesDir("") + File.separator + "apks";
        File appPathFile = new File(appPath);
        if (!appPathFile.exists()) {
            // The mkdirs result is only logged; the download goes ahead even if it returned false.
            boolean result = appPathFile.mkdirs();
            Log.d(TAG, String.format("%b", result));
        }
        String localPath = appPath + File.separator + fileName;
        Log.d(TAG, String.format("url:%s, localPath:%s", url, localPath));

        NotificationUtils.showNotificationWithTitle(App.getContext(), "App升级", "正在下载", 0);


        // Disposes any earlier download subscription before starting a new one, so only one stream
        // feeds the notification.
        RxUtils.disposable(disposable);
        disposable = OkHttpUtils.INSTANCE.downloadFile(url, fileName, appPath)
                .subscribe(pro -> {
                            int p = pro.intValue();
                            // Progress is truncated to an int, so 42.3 followed by 42.7 both give
                            // 42 and the second is skipped; only changes reach the handler.
                            if (p == previousPro) {
                                return;
                            }

                            Log.d(TAG, String.format(Locale.ENGLISH, "pro:%d", p));
                            previousPro = p;
                            // obtainMessage targets mHandler, so sendToTarget queues p for
                            // handleMessage on that handler's looper.
                            Message message = mHandler.obtainMessage(MSG_PROGRESS);
                            message.obj = p;
                            message.sendToTarget();

                        }
                        ,
                        throwable -> {
                            // On failure, shows the failed notification and posts
                            // ACTION_DOWNLOAD_APK_FAIL with the target path.
                            Log.i(TAG, "download apk fail." + throwable);
                            NotificationUtils.showNotificationWithTitle(App.getContext(), "App升级", "下载失败", 0);
                            EventBus.getDefault().post(new MsgEvent(MsgType.ACTION_DOWNLOAD_APK_FAIL, localPath));
                        },
                        () -> {
                            // On completion, removes every notification from this app, including
                            // the 100% one, then posts ACTION_INSTALL_APK with the target path.
                            NotificationUtils.cancelAllNotification(App.getContext());
                            EventBus.getDefault().post(new MsgEvent(MsgType.ACTION_INSTALL_APK, localPath));
                        }
                );
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind");
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; the intent
        // itself is ignored.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate");
        WifiMonitor.get().init(App.getContext());
        LogMonitor.get().logToServer();
    }

    @Override
    public void onDestroy() {
        // Releases the download subscription so no callback runs after the service is gone.
        RxUtils.disposable(disposable);
        super.onDestroy();
    }
}
