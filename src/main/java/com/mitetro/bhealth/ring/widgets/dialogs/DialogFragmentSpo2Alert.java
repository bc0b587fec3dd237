/*
 * Shows a centred SpO2 alert dialog that displays a percentage, vibrates while its view exists,
 * and forwards the user's choice to Spo2AlertUtils. newInstance stores the alert type and value as
 * arguments. onViewCreated reads them to decide whether the cancel button is shown and what number
 * is displayed, then starts vibration, which onDestroyView stops. The custom show adds the
 * fragment with a commit that tolerates state loss, and an optional OnCancelListener hears only
 * the cancel button.
 */
package com.mitetro.bhealth.ring.widgets.dialogs;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mitetro.bhealth.ring.utils.Spo2AlertUtils;
import com.mitetro.bhealth.ring.utils.VibratorUtils;
import com.mitetro.bhealth.utils.sp.InAppUtils;
import com.mitetro.ring.R;

import java.lang.reflect.Field;

public class DialogFragmentSpo2Alert extends DialogFragment {


    private OnCancelListener onCancelListener;

    /**
     * Type 0 hides the cancel option; value is the percentage shown in the message.
     */
    public static DialogFragmentSpo2Alert newInstance(int type, int value) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("value", value);
        DialogFragmentSpo2Alert fragment = new DialogFragmentSpo2Alert();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.UpdateAppDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_dialog_fragment_spo2_alert, container);
    }

    @Override
    public void onDestroyView() {
        // Stops the vibration begun at the end of onViewCreated so that it does not outlive the
        // dialog.
        VibratorUtils.getInstance().cancel();
        super.onDestroyView();
    }

    // 显示dialog时设置宽高
    @Override
    public void onStart() {
        super.onStart();
        // Touches outside the dialog no longer dismiss it.
        getDialog().setCanceledOnTouchOutside(false);
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is 80% of the screen, for example 864 px on a display 1080 px wide.
        params.width = (int) (getContext().getResources ().getDisplayMetrics ().widthPixels * 0.8f);
        window.setAttributes(params );
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.i("TAG", "onViewCreated()");
        // Clears the confirm flag held by Spo2AlertUtils each time a new alert view is created.
        Spo2AlertUtils.getInstance().setClickOk(false);
        if (view.findViewById(R.id.tv_cancel) != null && view.findViewById(R.id.view_divide) != null) {
            if (getArguments()!=null && getArguments().getInt("type")==0) {
                view.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
                view.findViewById(R.id.view_divide).setVisibility(View.GONE);
            }else {
                view.findViewById(R.id.tv_cancel).setVisibility(View.VISIBLE);
                view.findViewById(R.id.view_divide).setVisibility(View.VISIBLE);
            }
            view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
                // Cancel marks the in-app alert as ignored and resets the alert state before
                // notifying the listener.
                InAppUtils.get().ignored(true);
                Spo2AlertUtils.getInstance().resetState();
                if (onCancelListener != null) {
                    onCancelListener.onCancel();
                }
                dismissAllowingStateLoss();
            });
        }
        if (view.findViewById(R.id.tv_ok) != null) {
            view.findViewById(R.id.tv_ok).setOnClickListener(v -> {
                Spo2AlertUtils.getInstance().clickConfirmButton();
                dismissAllowingStateLoss();
            });
        }
        // The value is formatted with a leading space and a literal percent sign, so 92 becomes "
        // 92%".
        if (view.findViewById(R.id.tv_spo2) != null) {
            ((TextView)view.findViewById(R.id.tv_spo2)).setText(String.format(" %d%%",getArguments().getInt("value")));
        }
        VibratorUtils.getInstance().vibrate();
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    public void show(FragmentManager manager, @Nullable String tag) {
        try {
            // Builds a separate DialogFragment and clears its private mDismissed and mShownByMe
            // fields through reflection; any exception is silently ignored.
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
        // commitAllowingStateLoss lets the dialog be added even after the host has saved its
        // state, where a plain commit would throw.
        ft.commitAllowingStateLoss();
    }

    /**
     * Called only from the cancel button, before the dialog is dismissed.
     */
    public interface OnCancelListener {
        void onCancel();
    }

}
