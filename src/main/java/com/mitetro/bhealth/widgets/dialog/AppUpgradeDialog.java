/*
 * Shows an app upgrade prompt built from the stored version record, and drives its download and
 * install button through the button's label. onCreateDialog inflates the layout, registers for
 * EventBus messages and runs initViews. initViews checks whether an APK with the expected MD5 is
 * already in the apks folder and sets the button to install or download; onResume repeats that
 * check unless a download is running. Clicks go out through OnClickListener, and download failure
 * or completion comes back as MsgEvent messages that reset the label. The label text is the shared
 * state that the click handler, the event handler and onResume all read.
 */
package com.mitetro.bhealth.widgets.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mitetro.bhealth.app.App;
import com.mitetro.bhealth.bean.AppVersionEntity;
import com.mitetro.bhealth.bean.MsgType;
import com.mitetro.bhealth.bean.event.MsgEvent;
import com.mitetro.bhealth.db.DBManager;
import com.mitetro.bhealth.utils.DensityUtils;
import com.mitetro.bhealth.utils.Log;
import com.mitetro.bhealth.utils.MD5Utils;
import com.mitetro.ring.R;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppUpgradeDialog extends DialogFragment {

    private static final String TAG = "AppUpgradeDialog";

    private TextView mTextTv;
    private TextView mTitleTv;
    private Button mIgnoreBt;
    private Button mUpgradeBt;
    private View mView;
    private Dialog mDialog;
    /**
     * Version record read from DBManager in initViews; the click handlers read its url, name and
     * validity, so they rely on initViews having found one.
     */
    private AppVersionEntity entity;

    private OnClickListener mOnClickListener;

    private OnDismssListener onDismssListener;

    /**
     * Full path of the local APK, built from the apks folder plus the entity name; it stays null
     * if initViews returned early, and it is the value onInstallClick receives.
     */
    private String apkPath;

    private TextView tvCancel;
    private TextView tvInstall;
    private WindowManager.LayoutParams layoutParams;


    private void findViews(View view) {
        mTextTv = view.findViewById(R.id.text_tv);
        mTitleTv = view.findViewById(R.id.title_tv);
        mIgnoreBt = view.findViewById(R.id.ignore_bt);
        mUpgradeBt = view.findViewById(R.id.upgrade_bt);
        tvCancel = view.findViewById(R.id.tv_cancle);
        tvInstall = view.findViewById(R.id.tv_install);
    }

    /**
     * The folder MonitorService downloads into. Returns null when external storage is not mounted.
     * The caller then shows a toast and skips the rest of the setup.
     */
    private String getApkPath() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                ? requireContext().getExternalFilesDir("") + File.separator + "apks" : null;
    }

    private void initViews(){
        // With no stored version record, nothing is filled in or configured and the dialog keeps
        // its layout defaults.
        if ((entity = DBManager.getInstance().getAppVersionEntity()) == null) {
            return;
        }
        String parentDir = getApkPath();
        if (TextUtils.isEmpty(parentDir)) {
            Toast.makeText(App.getContext(), "请插入SD卡后再尝试", Toast.LENGTH_SHORT).show();
            return;
        }
        apkPath = parentDir + File.separator + entity.getName();
        File localApkFile = new File(apkPath);
        Log.d(TAG, String.format("apkPath:%s, exists:%b", apkPath, localApkFile.exists()));
        // A present file counts as installable only when the server gave an MD5 and it matches
        // case-insensitively. A mismatch deletes the file, while an empty server MD5 leaves the
        // file in place but still shows download.
        if(localApkFile.exists() && !TextUtils.isEmpty(entity.getMd5())) {
            String localMd5 = MD5Utils.getFileMD5(localApkFile);
            Log.d(TAG, String.format("server md5:%s, localFile md5:%s", entity.getMd5(), localMd5));
            if (entity.getMd5().equalsIgnoreCase(localMd5)) {
                tvInstall.setText(R.string.install);
            } else {
                boolean deleted = localApkFile.delete();
                Log.d(TAG, String.format("delete apk:%b", deleted));
                tvInstall.setText(R.string.download);
            }
        } else {
            tvInstall.setText(R.string.download);
        }
        // Size is shown in decimal megabytes with one digit, e.g. 12,345,678 bytes gives 12.3;
        // Locale.ENGLISH keeps the dot as the decimal separator.
        String apkSize = String.format(Locale.ENGLISH, "%.1f", entity.getSize() / Math.pow(10, 6));
        mTitleTv.setText(String.format(getString(R.string.new_version_tip),entity.getAppVer(), entity.getBuild(), apkSize));
        mTextTv.setText(entity.getDescription());
        mTextTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        // A forced update hides the cancel label and turns off cancelling and outside-touch
        // dismissal; otherwise both are allowed.
        if (entity.isForceUpdate()) {
            tvCancel.setVisibility(View.GONE);
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
        }else {
            tvCancel.setVisibility(View.VISIBLE);
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(true);
        }

        // Every back key event is consumed here, so the back key never closes the dialog, whatever
        // isCancelable says.
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false; //默认返回 false
                }
            }
        });
    }
    private void setListener(){
        // Cancel and ignore behave the same: close if attached, then report the entity's validity
        // to onIgnoreClick.
        tvCancel.setOnClickListener(v -> {
            if (isAdded()) {
                dismiss();
            }
            if (mOnClickListener != null){
                mOnClickListener.onIgnoreClick(entity.isValid());
            }
        });
        mIgnoreBt.setOnClickListener(v -> {
            if (isAdded()) {
                dismiss();
            }
            if (mOnClickListener != null){
                mOnClickListener.onIgnoreClick(entity.isValid());
            }
        });
        tvInstall.setOnClickListener(v -> {
            // Only the "download" label starts a download, and only the "install" label dismisses
            // and hands apkPath to onInstallClick. The "downloading" label does nothing.
            if (getString(R.string.download).equals(tvInstall.getText().toString())) {
                if (mOnClickListener != null) {
                    // The label switches to downloading only when a listener exists to start the
                    // download, so without one the button keeps offering download.
                    tvInstall.setText(R.string.downloading);
                    mOnClickListener.onUpgradeClick(entity.getUrl(), entity.getName());
                }
            } else if (getString(R.string.install).equals(tvInstall.getText().toString())) {
                if (isAdded()) {
                    dismiss();
                }
                if (mOnClickListener != null) {
                    mOnClickListener.onInstallClick(apkPath);
                }
            }
        });
    }

    @Override
    public void dismiss() {
        // Uses the state-loss variant so dismissing after the host saved its state does not throw.
        dismissAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Log.d(TAG, "onCreateDialog()");
        // Paired with the unregister in onDestroy, so the dialog stops receiving download results
        // once it is destroyed.
        EventBus.getDefault().register(this);
        mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_app_upgrade, null);
        findViews(mView);
        mDialog = new AlertDialog.Builder(getContext()).setView(mView).create();
        // initViews needs mDialog already built, because it sets cancelability and the key
        // listener on it.
        initViews();
        setListener();
        //透明背景
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return mDialog;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener is told before the superclass handles the dismissal.
        if (onDismssListener != null) {
            onDismssListener.onDismiss();
        }
        super.onDismiss(dialog);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MsgEvent event) {
        switch (event.getMsgType()) {
            case MsgType.ACTION_DOWNLOAD_APK_FAIL:
                // isAdded keeps the label from being touched after the dialog is detached. Failure
                // re-enables download, and the install message switches the label to install, so
                // the next click calls onInstallClick.
                if (isAdded()) tvInstall.setText(R.string.download);
                break;
            case MsgType.ACTION_INSTALL_APK:
                if (isAdded()) tvInstall.setText(R.string.install);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        android.util.Log.i(TAG, "onResume: ");
        // Window attributes are applied here rather than in onCreateDialog. Width becomes 275dp,
        // and y is reduced by 60dp from its current value on each resume.
        layoutParams = mDialog.getWindow().getAttributes();
        layoutParams.width = DensityUtils.dp2px(getContext(),275);
        layoutParams.y -= DensityUtils.dp2px(getContext(),60);
        mDialog.getWindow().setAttributes(layoutParams);
        // Skipping initViews while downloading keeps the downloading label in place; otherwise
        // initViews would reset it to download or install based on the file present.
        if (!getString(R.string.downloading).equals(tvInstall.getText().toString())) {
            initViews();
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public void setOnDismssListener(OnDismssListener listener) {
        onDismssListener = listener;
    }

    public interface OnClickListener {

        void noLatestVersion(String rName);

        void haveLatestVersion(String version, String releaseNote);

        void onIgnoreClick(boolean isValid);

        void onUpgradeClick(String url, String name);

        void onInstallClick(String filePath);
    }

    public interface OnDismssListener {
        void onDismiss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            Class<?> c = DialogFragment.class;
            Constructor<?> con = c.getConstructor();
            Object obj = con.newInstance();
            Field dismissed = c.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(obj, false);
            Field shown = c.getDeclaredField("mShownByMe");
            shown.setAccessible(true);
            shown.set(obj, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The fragment is added with commitAllowingStateLoss, so show can be called after the host
        // saved its state without throwing.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }
}
