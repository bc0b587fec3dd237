/*
 * Displays a full-screen ring prompt that shows a serial number and a picture chosen from it, with
 * a close button that drops the Bluetooth connection. newInstance packs the MAC and serial into
 * arguments. onViewCreated reads the serial, blocks the back key and wires the close button. play
 * and show add the fragment with a commit that tolerates state loss, and stop dismisses it only
 * while it is attached.
 */
package com.mitetro.bhealth.ring.widgets.dialogs;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mitetro.bhealth.ble.BleManage;
import com.mitetro.bhealth.utils.Utils;
import com.mitetro.ring.R;

import java.lang.reflect.Field;

public class DialogShakeRing extends DialogFragment {

    private TextView tvSn;

    public static DialogShakeRing newInstance(String mac, String sn) {
        Bundle args = new Bundle();
        DialogShakeRing fragment = new DialogShakeRing();
        Log.i("TAG", "newInstance: " + sn);
        args.putString("mac", mac);
        args.putString("sn", sn);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogNoTitleFullScreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.view_bind_ring_tip, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.i("TAG", "onViewCreated: " + getArguments().getString("sn", ""));

        // Returning true for the back key consumes it, so back presses never close this dialog;
        // other keys fall through.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true; // 消耗掉事件，防止继续向下传递
            } else {
                return false; // 不消耗事件
            }
        });

        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            // Closing disconnects the BLE link first and then removes the dialog.
            BleManage.getInstance().disConnect();
            stop();
        });

        tvSn = view.findViewById(R.id.tv_sn);

        String sn = getArguments().getString("sn", "");
        // An empty serial, or one beginning with "null", hides the SN line while keeping its space
        // (INVISIBLE) and shows the default ring picture.
        if (TextUtils.isEmpty(sn) || sn.startsWith("null")) {
            tvSn.setVisibility(View.INVISIBLE);
            ((ImageView)view.findViewById(R.id.iv_ring_pic)).setImageResource(R.drawable.ic_ring_v3);
        } else {
            // Otherwise the text reads "SN:" plus the serial, and the picture comes from
            // Utils.INSTANCE.generateRingPic.
            tvSn.setText(String.format("SN:%s", sn));
            tvSn.setVisibility(View.VISIBLE);
            ((ImageView)view.findViewById(R.id.iv_ring_pic)).setImageResource(Utils.INSTANCE.generateRingPic(getArguments().getString("sn", "")));
        }
    }

    /**
     * Shows the dialog under the fixed tag "DialogShakeRing"; if showing throws, the BLE
     * connection is dropped so that it is not left open without this prompt.
     */
    public void play(FragmentManager manager) {
        try {
            show(manager, "DialogShakeRing");
        } catch (Exception e) {
            e.printStackTrace();
            BleManage.getInstance().disConnect();
        }
    }

    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Creates a separate DialogFragment and resets its private mDismissed and mShownByMe
            // fields through reflection, ignoring any exception.
            DialogFragment dialogFragment = DialogFragment.class.getConstructor().newInstance();
            Field dismiss = DialogFragment.class.getDeclaredField("mDismissed");
            dismiss.setAccessible(true);
            dismiss.set(dialogFragment, false);
            Field shown = DialogFragment.class.getDeclaredField("mShownByMe");
            shown.setAccessible(true);
            shown.set(dialogFragment, false);
        } catch (Exception e) {
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // Committing with state loss allowed means the add succeeds even if the manager has
        // already saved state.
        ft.commitAllowingStateLoss();
    }

    public void stop() {
        Log.i("TAG", "stop() " + isVisible());
        // Dismisses whenever the fragment is attached; if it was never added or is already gone,
        // only a log line is written.
        if (isVisible() || isAdded()) {
            dismissAllowingStateLoss();
        } else {
            Log.i("TAG", "not visible");
        }
    }

}
