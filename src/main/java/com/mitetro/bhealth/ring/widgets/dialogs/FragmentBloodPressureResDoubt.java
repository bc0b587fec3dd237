package com.mitetro.bhealth.ring.widgets.dialogs;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.mitetro.ring.R;
import com.mitetro.ring.databinding.FragmentBloodPressureResDoubtBinding;

/**
 * Asked when the user doubts a blood pressure result: retest (action 0) or recalibrate (action 1).
 */
public class FragmentBloodPressureResDoubt extends DialogFragment {

    private OnItemClickListener onItemClickListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.UpdateAppDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FragmentBloodPressureResDoubtBinding binding =
                FragmentBloodPressureResDoubtBinding.inflate(inflater, container, false);
        binding.ivClose.setOnClickListener(v -> dismiss());
        binding.tvRetest.setOnClickListener(v -> onAction(0));
        binding.tvRecalibration.setOnClickListener(v -> onAction(1));
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
        window.setAttributes(params);
    }

    /**
     * Closes before reporting, since action 1 closes the host screen.
     */
    private void onAction(int action) {
        dismiss();
        if (onItemClickListener != null) {
            onItemClickListener.onAction(action);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The host dismisses it from onDestroy, possibly after state is saved.
     */
    @Override
    public void dismiss() {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    public interface OnItemClickListener {
        void onAction(int action);
    }
}
