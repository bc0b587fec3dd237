/*
 * Presents a single-wheel bottom-sheet picker of percentage thresholds from 50 to 100 and reports
 * the chosen number to an OnChooseListener. Wheel positions are offset by 50 from the values: the
 * constructor builds labels with that offset, confirm adds it back, and showWithValue subtracts it
 * before preselecting.
 */
package com.mitetro.bhealth.ring.widgets.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mitetro.bhealth.utils.DecimalFormatUtil;
import com.mitetro.bhealth.widgets.wheelview.ArrayWheelAdapter;
import com.mitetro.bhealth.widgets.wheelview.LoopView;
import com.mitetro.ring.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseSpo2AlertDialog extends BottomSheetDialog {

    private OnChooseListener mOnChooseListener;

    private LoopView loopView;

    /**
     * Holds 51 labels, where index i shows the value i + 50 followed by a percent sign.
     */
    private List<String> values;

    private ArrayWheelAdapter<String> adapter;

    public ChooseSpo2AlertDialog(@NonNull Context context, OnChooseListener onChooseListener) {
        super(context);
        mOnChooseListener = onChooseListener;
        setContentView(R.layout.view_choose_spo2_alert_dialog);

        loopView = findViewById(R.id.loopview0);

        findViewById(R.id.tv_confirm).setOnClickListener(view -> {
            if (null != mOnChooseListener) {
                // Converts the index back to a value, so index 40 gives 90; the second argument is
                // always 0 because there is only one wheel.
                mOnChooseListener.onConfirm(loopView.getCurrentItem() +50,
                        0);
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
        for (int i = 0; i < 51; i++) {
            values.add(DecimalFormatUtil.formatNumber00(i + 50)+"%");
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
                    // Forcing the collapsed state whenever dragging begins stops the sheet from
                    // being dragged.
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheetRoot, float slideOffset) {

            }
        });
    }

    /**
     * The value must lie in 50 to 100; for example, 90 selects index 40, the label for 90%.
     */
    public void showWithValue(int value) {
        loopView.setCurrentItem(value - 50);
        show();
    }
}
