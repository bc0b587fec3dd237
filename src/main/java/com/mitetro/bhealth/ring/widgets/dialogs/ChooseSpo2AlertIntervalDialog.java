/*
 * Offers a one-wheel bottom-sheet picker of alert intervals from 5 to 60 minutes, labelled in
 * Chinese or English depending on DateUtils.isChinese(), and reuses the SpO2 alert layout. Confirm
 * turns the selected label back into a number by stripping the language suffix and hands it to the
 * OnChooseListener. showWithValue maps a minute count to its wheel index by subtracting 5.
 */
package com.mitetro.bhealth.ring.widgets.dialogs;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mitetro.bhealth.utils.DateUtils;
import com.mitetro.bhealth.widgets.wheelview.ArrayWheelAdapter;
import com.mitetro.bhealth.widgets.wheelview.LoopView;
import com.mitetro.ring.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseSpo2AlertIntervalDialog extends BottomSheetDialog {

    private OnChooseListener mOnChooseListener;

    private LoopView loopView;

    /**
     * Holds 56 labels, where index i is i + 5 minutes with a language-specific suffix.
     */
    private List<String> values;

    private ArrayWheelAdapter<String> adapter;

    public ChooseSpo2AlertIntervalDialog(@NonNull Context context, OnChooseListener onChooseListener) {
        super(context);
        Log.i("TAG", "ChooseSpo2AlertIntervalDialog()");

        mOnChooseListener = onChooseListener;
        setContentView(R.layout.view_choose_spo2_alert_dialog);

        loopView = findViewById(R.id.loopview0);

        findViewById(R.id.tv_confirm).setOnClickListener(view -> {
            if (null != mOnChooseListener) {
                // The minute count is parsed from the label text rather than computed from the
                // index.
                String value = values.get(loopView.getCurrentItem());
                int index = -1;
                // The suffix searched for follows the language at click time; if it is not found
                // in the label, min keeps its default.
                if (DateUtils.isChinese()) {
                    index = value.indexOf("分钟");
                } else {
                    index = value.indexOf(" min");
                }
                // This fallback is used when the suffix is missing or the prefix is not an
                // integer.
                int min = 5;
                if (-1 != index) {
                    try {
                        // For "15 min" the suffix starts at 2, so the prefix "15" parses to 15.
                        min = Integer.valueOf(value.substring(0, index));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                mOnChooseListener.onConfirm(min, 0);
                dismiss();
            }
        });
        findViewById(R.id.tv_cancle).setOnClickListener(view -> {
            if (null != mOnChooseListener) {
                mOnChooseListener.onCancel();
                dismiss();
            }
        });

        values = new ArrayList<>();
        // Each label takes its suffix from the language check made at construction time.
        for (int i = 5; i <= 60; i++) {
            if (DateUtils.isChinese()) {
                values.add(i + "分钟");
            } else {
                values.add(i + " min");
            }
        }

        adapter = new ArrayWheelAdapter<>(values);
        loopView.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        FrameLayout bottomSheet = findViewById(com.google.android.material.R.id.design_bottom_sheet);
        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheetRoot, int newState) {
                //禁止拖拽
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheetRoot, float slideOffset) {

            }
        });
    }

    public void showWithValue(int value) {
        // A value of 15 minutes selects index 10; valid input is 5 to 60.
        loopView.setCurrentItem(value - 5);
        show();
    }
}
