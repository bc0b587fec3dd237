/*
 * Drives a repeating low-SpO2 alert cycle from incoming readings through the main-thread handler
 * below. Each reading goes to checkSpo2Alert or checkSpo2, which count consecutive readings under
 * the configured threshold and post message 0 once enough pile up. The handler then shows a dialog
 * up to three times, auto-dismissing it and showing it again after the configured interval, and
 * after the third show it schedules a vibration stop. The singleton holds shared state (counts,
 * last type and value, dialog, host), so register and updateSpo2AlertSetting must be called before
 * any alert can appear.
 */
package com.mitetro.bhealth.ring.utils;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.mitetro.bhealth.app.App;
import com.mitetro.bhealth.base.BaseActivity;
import com.mitetro.bhealth.bean.UserLab;
import com.mitetro.bhealth.ble.BleManage;
import com.mitetro.bhealth.ring.widgets.dialogs.DialogFragmentSpo2Alert;
import com.mitetro.bhealth.utils.Log;
import com.mitetro.bhealth.utils.sp.InAppUtils;
import com.mitetro.ring.R;

public class Spo2AlertUtils {

    private static final String TAG = "Spo2AlertUtils";
    private static volatile Spo2AlertUtils instance;
    /**
     * Number of consecutive below-threshold readings; any normal reading sets it back to 0.
     */
    private int spo2AlertLowCount = 0;
    /**
     * Seconds an alert stays up before auto-dismiss, and also the delay before vibration is
     * stopped after the third alert.
     */
    private final int TIME_DISMISS = 180;
    /**
     * An alert starts only when the low count exceeds this, so on the sixth low reading in a row.
     */
    private final int MAX_LOW_COUNT = 5;
    /**
     * Number of dialogs actually shown in the current cycle; 0 means no cycle is running, and 3
     * means the last one has been shown.
     */
    private int checkCount;
    /**
     * Threshold set by updateSpo2AlertSetting; with its default of 0, no non-negative reading
     * counts as low.
     */
    private int spo2AlertLow;
    /**
     * Seconds between shows, default 300; it is multiplied by 1000 when posted, so 300 becomes a
     * 300000 ms delay.
     */
    private int spo2AlertInterval = 5 * 60;
    private int type;
    private int spo;
    private boolean notifyAble;

    private boolean isClickOk = false;

    private Activity activity;
    private FragmentManager fragmentManager;

    private ImageView imageView;

    private DialogFragmentSpo2Alert spo2Alert;

    private Spo2AlertUtils() {
    }

    public static Spo2AlertUtils getInstance() {
        if (instance == null) {
            synchronized (Spo2AlertUtils.class) {
                if (instance == null) {
                    instance = new Spo2AlertUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Bound to the main looper so dialog and vibration work runs on the UI thread. Codes: 0 show,
     * 1 dismiss, 2 show again after the interval, 3 full reset, 4 stop vibration.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0://show alert
                    Log.i(TAG, "show alert times:" + checkCount);
                    // The first two shows get a 180 s auto-dismiss; the third stays up until the
                    // user or a reset closes it, and only the vibration is stopped after 180 s.
                    if (checkCount < 2) {
                        showFragmentSpo2Alert(type);
                        dismissSpo2AlertWithMaxShowTime();
                    } else if (checkCount == 2) {
                        showFragmentSpo2Alert(type);
                        //delay cancel vibrate
                        Log.i(TAG, "show max times:" + checkCount + " nend cancel vibrate");
                        handler.sendEmptyMessageDelayed(4, TIME_DISMISS * 1000);
                    }
                    break;
                case 1://dismiss alert
                    Log.i(TAG, "dismiss alert");
                    if (spo2Alert != null && spo2Alert.isAdded()) {
                        spo2Alert.dismissAllowingStateLoss();
                    }

                    // The next show is scheduled only if alerts are still enabled and, for type 1,
                    // not ignored, which are the same checks checkSpo2Alert makes.
                    if (UserLab.get().isSpo2AlertOn()) {
                        if (!(type == 1 && InAppUtils.get().isIgnored())) {
                            showSpo2AlertWithInterval();
                        }
                    }
                    break;
                case 2://show alert after interval
                    Log.i(TAG, "show alert after interval:" + spo2AlertInterval);
                    handler.sendEmptyMessage(0);
                    break;
                case 3:
                    resetState();
                    break;
                case 4:
                    Log.i(TAG, "cancel vibrate");
                    VibratorUtils.getInstance().cancel();
                    break;
            }
        }
    };

    public void checkSpo2Alert(int type, int spo) {

        if (!UserLab.get().isSpo2AlertOn()) {
            return;
        }

        if (type == 1 && InAppUtils.get().isIgnored()) {
            return;
        }

        this.type = type;
        this.spo = spo;

        // Example: with threshold 90, six readings of 88 raise the count to 6, which exceeds 5 and
        // posts a show; a reading of 92 among them resets the count to 0 and returns.
        if (spo < spo2AlertLow) {
            spo2AlertLowCount++;
        } else {
            resetSpo2AlertState();
            return;
        }
        // Once a cycle has started, further low readings only grow the count and do not post
        // another show.
        if (checkCount != 0) return;
        if (spo2AlertLowCount > MAX_LOW_COUNT) {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Unlike checkSpo2Alert, a normal reading calls resetState, which also drops queued reset and
     * vibration-stop messages, and does not return. The count is then 0, so no alert is sent.
     */
    public void checkSpo2(int type, int spo) {
        if (!UserLab.get().isSpo2AlertOn()) {
            return;
        }

        if (type == 1 && InAppUtils.get().isIgnored()) {
            return;
        }

        this.type = type;
        this.spo = spo;

        if (spo < spo2AlertLow) {
            spo2AlertLowCount++;
        } else {
            resetState();
        }

        if (checkCount != 0) return;

        if (spo2AlertLowCount > MAX_LOW_COUNT) {
            handler.sendEmptyMessage(0);
        }
    }

    public void updateSpo2AlertSetting(int alert, int interval) {
        spo2AlertLow = alert;
        spo2AlertInterval = interval;
    }

    private void showFragmentSpo2Alert(int type) {
        if ((spo2Alert != null && spo2Alert.isAdded())) {
            return;
        }

        // The fragment is created once and reused; later shows overwrite its type and value
        // arguments.
        if (spo2Alert == null) {
            spo2Alert = DialogFragmentSpo2Alert.newInstance(type, this.spo);
        } else {
            Bundle bundle = spo2Alert.getArguments();
            bundle.putInt("type", type);
            bundle.putInt("value", this.spo);
            spo2Alert.setArguments(bundle);
        }

        // The registered activity must be a BaseActivity or this cast throws; when the app is in
        // the background, a system notification with the tip text and the value, such as "88%", is
        // posted as well.
        if (activity != null && !((BaseActivity) activity).isAppOnForeground()) {
            String str = String.format("%s %d%%", App.getContext().getResources().getString(R.string.spo2_alert_tip0), spo);
            NotificationUtils.showNotification(App.getContext(), str);
        }

        spo2Alert.setOnCancelListener(() -> {
            if (imageView != null) {
                imageView.setImageResource(R.drawable.ic_spo2_no_alert);

            }
        });


        // checkCount grows only when the dialog really goes up, so without a registered
        // FragmentManager the count stays 0.
        if (fragmentManager != null && fragmentManager.findFragmentByTag("DialogFragmentSpo2Alert") == null) {
            checkCount++;
            spo2Alert.show(fragmentManager, "DialogFragmentSpo2Alert");
        }
    }

    public void clickConfirmButton() {
        // Confirmation is ignored while BleManage reports no connection, and pending messages stay
        // as they are.
        if (!BleManage.getInstance().isConnected()) {
            return;
        }
        // After the third alert, confirming schedules a full reset one interval later; before
        // that, it cancels the pending auto-dismiss and schedules the next show instead.
        if (checkCount == 3) {
            Log.i(TAG, "reset check state will start after:" + spo2AlertInterval);
            handler.sendEmptyMessageDelayed(3, spo2AlertInterval * 1000);
        } else {
            Log.i(TAG, "check state after:" + spo2AlertInterval);
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(2, spo2AlertInterval * 1000);
        }
    }

    /**
     * Reset state to init,and dismiss alert
     */
    public void resetState() {
        checkCount = 0;
        spo2AlertLowCount = 0;

        handler.removeMessages(0);
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeMessages(3);
        handler.removeMessages(4);
        if (spo2Alert != null && spo2Alert.isAdded()) {
            spo2Alert.dismissAllowingStateLoss();
        }
    }

    public void dismissSpo2AlertWithMaxShowTime() {
        handler.sendEmptyMessageDelayed(1, TIME_DISMISS * 1000);
    }

    /**
     * Lighter reset: only show, dismiss and re-show messages are removed, and queued codes 3-4
     * stay pending.
     */
    public void resetSpo2AlertState() {
        handler.removeMessages(0);
        handler.removeMessages(1);
        handler.removeMessages(2);

        spo2AlertLowCount = 0;
        notifyAble = true;

        checkCount = 0;
        type = 0;
        if (spo2Alert != null && spo2Alert.isAdded()) {
            spo2Alert.dismissAllowingStateLoss();
        }
    }

    /**
     * Must be called with the current host before alerts can show or notify; the references are
     * kept until the next call replaces them.
     */
    public void register(Activity activity, FragmentManager fragmentManager) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    public void showSpo2AlertWithInterval() {
        handler.sendEmptyMessageDelayed(2, spo2AlertInterval * 1000);
    }

    public void sendSpo2AlertIntervalDelay() {
        Log.i(TAG, "need check state after interval time");
        // Unlike checkSpo2Alert, the ignore flag blocks this for every type; if it is blocked, the
        // state is cleared with the lighter reset.
        if (UserLab.get().isSpo2AlertOn() && !InAppUtils.get().isIgnored()) {
            handler.sendEmptyMessageDelayed(0, spo2AlertInterval * 1000);
        } else {
            resetSpo2AlertState();
        }
    }

    public boolean isClickOk() {
        return isClickOk;
    }

    public void setClickOk(boolean clickOk) {
        isClickOk = clickOk;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }
}
