/*
 * Shows a firmware-update dialog that downloads a firmware zip from a URL into the app's external
 * "firmware" folder and then pushes it to the BLE device held by BleManage through the Nordic DFU
 * library. onViewCreated reads the arguments, deletes any stale local file and starts the
 * download. When the download completes it switches BleManage into DFU mode and calls startDfu.
 * The flash itself starts only when a RingMsgEvent with READY_TO_DFU reaches onMsgEvent, which
 * launches DfuService on the downloaded zip. The progress listener registered in onViewCreated,
 * and removed with the EventBus subscription in onDestroyView, drives the progress bar and closes
 * the dialog on success or error.
 */
package com.mitetro.bhealth.ring.widgets.dialogs;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mitetro.bhealth.app.App;
import com.mitetro.bhealth.bean.event.RefreshDeviceInfoEvent;
import com.mitetro.bhealth.bean.event.RingMsgEvent;
import com.mitetro.bhealth.ble.BleManage;
import com.mitetro.bhealth.db.DBManager;
import com.mitetro.bhealth.ring.utils.RxUtils;
import com.mitetro.bhealth.ui.dfu.DfuService;
import com.mitetro.bhealth.utils.Log;
import com.mitetro.bhealth.utils.OkHttpUtils;
import com.mitetro.bhealth.widgets.progress.NumberProgressBar;
import com.mitetro.ring.R;

import io.mega.megablelib.model.MegaBleDevice;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpdateDialog extends DialogFragment {

    private static final String TAG = "UpdateDialog";
    private Disposable disposable;
    private NumberProgressBar mNumberProgressBar;
    private TextView tv_tips;
    private TextView btn_cancel;
    /**
     * Local path of the downloaded zip. It is set in onViewCreated before the download starts, and
     * read by the READY_TO_DFU handler and the DFU callbacks.
     */
    private File mDfuFile;
    private DfuProgressListener mDfuProgressListener;
    /**
     * Read from the arguments; after a successful DFU it is passed to
     * DBManager.deleteFirmwaresByType.
     */
    private int fileType;
    private View view_divide;

    /**
     * Arguments go into a Bundle so they survive fragment recreation; url must be non-null because
     * onViewCreated calls substring on it.
     */
    public static UpdateDialog newInstance(String url, String ver, String desc, int fileType) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("version", ver);
        bundle.putString("description", desc);
        bundle.putInt("fileType", fileType);
        UpdateDialog updateDialog = new UpdateDialog();
        updateDialog.setArguments(bundle);
        return updateDialog;
    }

    @Override
    public void dismiss() {
        // Clears the DFU flag in BleManage and disposes the download before closing;
        // dismissAllowingStateLoss lets download and DFU callbacks close the dialog after the host
        // state is saved without throwing.
        Log.i(TAG, "dismiss: ");
        BleManage.getInstance().setDfu(false);
        RxUtils.disposable(disposable);
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.UpdateAppDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_ring_update, container);
    }

    @Override
    public void onDestroyView() {
        // Undoes the registrations made in onViewCreated so DFU and bus callbacks stop touching
        // views that no longer exist; the dispose also covers leaving without dismiss.
        DfuServiceListenerHelper.unregisterProgressListener(getContext(), mDfuProgressListener);
        EventBus.getDefault().unregister(this);
        RxUtils.disposable(disposable);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(RingMsgEvent event) {
        // Only READY_TO_DFU is handled, so the BLE_DFU_START event this class posts itself is
        // ignored here.
        if (event.getAction() == BleManage.READY_TO_DFU) {
            MegaBleDevice ringDevice = BleManage.getInstance().getDevice();
            // Needs a device with a non-empty MAC and a downloaded file that still exists;
            // otherwise the event is dropped and the dialog stays open.
            if (ringDevice != null && !TextUtils.isEmpty(ringDevice.getMac()) && mDfuFile != null && mDfuFile.exists()) {
                // On Android 8.0 and later the DFU library's notification channel is created
                // before the service runs.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    DfuServiceInitiator.createDfuNotificationChannel(getContext());
                }
                final DfuServiceInitiator starter = new DfuServiceInitiator(ringDevice.getMac())
                        .setDeviceName(ringDevice.getName())
                        .setKeepBond(false)
                        .setZip(mDfuFile.getPath());
                // The service posts no notification, so progress is visible only in this dialog's
                // bar.
                starter.setDisableNotification(true);
                starter.start(requireContext(), DfuService.class);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Touching outside does nothing, and the key listener consumes back, so only the cancel
        // button or a download or DFU callback closes the dialog.
        getDialog().setCanceledOnTouchOutside(false);
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics display = getContext().getResources().getDisplayMetrics();
        float screenWidth = display.widthPixels;
        float screenHeight = display.heightPixels;
        // The size is a fraction of the screen, e.g. 1080x2340 px gives an 864x1404 px window.
        lp.width = (int) (screenWidth * 0.8f);
        lp.height = (int) (screenHeight * 0.6f);
        window.setAttributes(lp);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.i(TAG, "onViewCreated: ");
        EventBus.getDefault().register(this);
        // Returning true for KEYCODE_BACK consumes it; other keys are not consumed.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        mDfuProgressListener = new DfuProgressListenerAdapter() {
            @Override
            public void onDeviceDisconnected(String deviceAddress) {
                super.onDeviceDisconnected(deviceAddress);
                BleManage.getInstance().setDfu(false);
            }

            @Override
            public void onDfuCompleted(String deviceAddress) {
                super.onDfuCompleted(deviceAddress);
                Log.d(TAG, "onDfuCompleted: " + deviceAddress);
                // Success path: show the success text, delete the zip, drop the stored firmware
                // records for fileType, close, then post RefreshDeviceInfoEvent(1).
                tv_tips.setText(getString(R.string.ring_upgrade_success));
                if (mDfuFile.exists()) {
                    mDfuFile.delete();
                }
                DBManager.getInstance().deleteFirmwaresByType(fileType);
                UpdateDialog.this.dismiss();
                EventBus.getDefault().post(new RefreshDeviceInfoEvent(1));
            }

            @Override
            public void onDfuProcessStarted(String deviceAddress) {
                super.onDfuProcessStarted(deviceAddress);
                Log.d(TAG, "onDfuProcessStarted: " + deviceAddress);
                EventBus.getDefault().post(new RingMsgEvent(BleManage.BLE_DFU_START));
                tv_tips.setText(getString(R.string.ring_upgrade_tip));
            }

            @Override
            public void onError(String deviceAddress, int error, int errorType, String message) {
                super.onError(deviceAddress, error, errorType, message);
                // The zip is deleted on failure, so a later attempt downloads it again; the toast
                // uses the App context because the dialog is closing.
                if (mDfuFile != null && mDfuFile.exists()) {
                    mDfuFile.delete();
                }
                Log.d(TAG, "onError: deviceAddress:" + deviceAddress + " error:" + error + " errorType:" + errorType + " message:" + message);
                UpdateDialog.this.dismiss();
                Toast.makeText(App.getContext(), getString(R.string.ring_upgrade_failed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
                super.onProgressChanged(deviceAddress, percent, speed, avgSpeed, currentPart, partsTotal);
                Log.d(TAG, "onProgressChanged: deviceAddress:" + deviceAddress + " percent:" + percent + " speed:" + speed + " avgSpeed:" + avgSpeed + " currentPart:" + currentPart + " partsTotal:" + partsTotal);
                // The same bar shows download progress first and then the DFU percent.
                mNumberProgressBar.setProgress(percent);
            }
        };
        DfuServiceListenerHelper.registerProgressListener(getContext(), mDfuProgressListener);
        TextView tvVersion = view.findViewById(R.id.tv_version);
        TextView tvContent = view.findViewById(R.id.tv_update_content);
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_tips = view.findViewById(R.id.tv_tips);
        mNumberProgressBar = view.findViewById(R.id.progressBar);
        mNumberProgressBar.setProgress(0);
        btn_cancel = view.findViewById(R.id.btn_cancel);
        view_divide = view.findViewById(R.id.view_divide);
        String url = getArguments().getString("url");
        String version = getArguments().getString("version");
        String description = getArguments().getString("description");
        fileType = getArguments().getInt("fileType");
        tvVersion.setText(String.format(getString(R.string.ring_new_version), version));
        tvContent.setText(String.format(getString(R.string.ring_upgrade_content), description));
        Log.i(TAG, "url:" + url);
        // App-specific external storage; the firmware subfolder is created if it is missing.
        String filePath = getContext().getExternalFilesDir("").getAbsolutePath();
        String basePath = filePath + File.separator + "firmware";
        File outFile = new File(basePath);
        if (!outFile.exists()) {
            outFile.mkdirs();
        }
        // The local name is the URL text after the last '/', e.g. ".../fw/ring_v2.zip" gives
        // "ring_v2.zip"; a URL with no '/' gives lastIndexOf -1, so the whole URL is used.
        final String filePathName = basePath + File.separator + url.substring(url.lastIndexOf("/") + 1);
        Log.i(TAG, "local path:" + filePathName);
        mDfuFile = new File(filePathName);
        // A leftover file with the same name is removed so the download starts from scratch.
        if (mDfuFile.exists()) {
            mDfuFile.delete();
        }

        tv_tips.setText(getString(R.string.downloading));
        // Progress is delivered on the main thread. On error the partial file is deleted and the
        // dialog closes. On completion the bar is reset for the DFU phase, and cancel and its
        // divider are hidden so the user cannot close the dialog during the flash.
        disposable = OkHttpUtils.INSTANCE.downloadFile(url, url.substring(url.lastIndexOf("/") + 1), basePath)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progress -> {
                    Log.i(TAG, "onProgress: " + progress);
                    mNumberProgressBar.setProgress(progress.intValue());
                }, throwable -> {
                    Log.i(TAG, "onError: download failed, " + throwable.getMessage());
                    if (mDfuFile != null && mDfuFile.exists()) {
                        mDfuFile.delete();
                    }
                    dismiss();
                }, () -> {
                    Log.i(TAG, "onSuccess: ");
                    mNumberProgressBar.setProgress(0);
                    tv_tips.setText(getString(R.string.download_completed));
                    btn_cancel.setVisibility(View.GONE);
                    view_divide.setVisibility(View.GONE);
                    BleManage.getInstance().setDfu(true);
                    BleManage.getInstance().startDfu();
                });
        // Cancel goes through dismiss, which also disposes a running download.
        btn_cancel.setOnClickListener(v -> dismiss());
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            Constructor constructor = DialogFragment.class.getConstructor(null);
            Object object = constructor.newInstance(null);
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(object, false);
            Field shown = DialogFragment.class.getDeclaredField("mShownByMe");
            shown.setAccessible(true);
            shown.set(object, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The fragment is added through a transaction committed with state loss allowed, so
        // showing it does not throw after the host's state is saved.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }
}
