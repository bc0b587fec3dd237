/*
 * Shows a bottom-sheet picker with two looping wheels, one of 24 hour entries and one of 60 minute
 * entries, and reports the chosen pair through an OnChooseListener. The constructor inflates the
 * layout, wires the confirm and cancel buttons and fills both wheels. showWithTime preselects a
 * time before showing, and onStart pins the sheet so that dragging cannot move it.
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

public class ChooseAreaDialog extends BottomSheetDialog {

    /**
     * Receives the result; both buttons act, including dismissing, only when this is non-null.
     */
    private OnChooseListener mOnChooseListener;

    private LoopView hourLoopView;

    private LoopView minuteLoopView;

    /**
     * Entry i is the label for hour i, so a wheel index is also the hour value.
     */
    private List<String> hours;

    private ArrayWheelAdapter<String> hoursAdapter;

    private List<String> minutes;

    private ArrayWheelAdapter<String> minutesAdapter;

    public ChooseAreaDialog(@NonNull Context context, OnChooseListener onChooseListener) {
        super(context);
        mOnChooseListener = onChooseListener;
        setContentView(R.layout.view_choose_area_dialog);

        hourLoopView = findViewById(R.id.loopview0);
        minuteLoopView = findViewById(R.id.loopview1);
        findViewById(R.id.tv_confirm).setOnClickListener(view -> {
            if (null != mOnChooseListener) {
                // Indices are reported as values directly because list position equals number: the
                // eighth hour entry has index 7 and is reported as hour 7.
                mOnChooseListener.onConfirm(hourLoopView.getCurrentItem(),
                        minuteLoopView.getCurrentItem());
                dismiss();
            }
        });
        findViewById(R.id.tv_cancle).setOnClickListener(view -> {
            if (null != mOnChooseListener) {
                mOnChooseListener.onCancel();
                dismiss();
            }
        });

        hours = new ArrayList<>();
        minutes = new ArrayList<>();

        for (int i = 0; i < 24; i++) {
            hours.add(DecimalFormatUtil.formatNumber00(i));
        }

        for (int i = 0; i < 60; i++) {
            minutes.add(DecimalFormatUtil.formatNumber00(i));
        }

        hoursAdapter = new ArrayWheelAdapter<>(hours);
        minutesAdapter = new ArrayWheelAdapter<>(minutes);

        hourLoopView.setAdapter(hoursAdapter);
        minuteLoopView.setAdapter(minutesAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The Material bottom-sheet container that wraps the content; its behavior controls
        // sliding.
        FrameLayout bottomSheet = findViewById(com.google.android.material.R.id.design_bottom_sheet);
        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheetRoot, int newState) {
                //禁止拖拽
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    // Snapping back to collapsed as soon as a drag starts keeps the user from
                    // dragging the sheet away.
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheetRoot, float slideOffset) {

            }
        });
    }

    /**
     * Arguments are used as wheel indices, so hour must be 0 to 23 and minute 0 to 59 to land on
     * the matching label.
     */
    public void showWithTime(int hour, int minute) {
        hourLoopView.setCurrentItem(hour);
        minuteLoopView.setCurrentItem(minute);
        show();
    }
}
