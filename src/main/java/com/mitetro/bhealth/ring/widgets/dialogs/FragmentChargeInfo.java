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

import com.mitetro.bhealth.utils.Utils;
import com.mitetro.ring.R;
import com.mitetro.ring.databinding.FragmentChargeInfoBinding;
import com.mitetro.ring.databinding.FragmentV3ChargeInfoBinding;

/**
 * How to charge the bound ring. Like the help pages, ring version 1 gets the V3 content and any
 * other ring the older one.
 */
public class FragmentChargeInfo extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.UpdateAppDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (Utils.INSTANCE.getRingVersion() == 1) {
            FragmentV3ChargeInfoBinding binding = FragmentV3ChargeInfoBinding.inflate(inflater, container, false);
            binding.btnCancel.setOnClickListener(v -> dismissAllowingStateLoss());
            return binding.getRoot();
        }
        FragmentChargeInfoBinding binding = FragmentChargeInfoBinding.inflate(inflater, container, false);
        binding.btnCancel.setOnClickListener(v -> dismissAllowingStateLoss());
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
}
