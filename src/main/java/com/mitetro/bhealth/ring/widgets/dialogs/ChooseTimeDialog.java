/*
 * Lets the user pick an hour and a minute from two looping wheels in a bottom sheet and passes the
 * selection to an OnChooseListener. Labels for hours 0 to 23 and minutes 0 to 59 are built with
 * DecimalFormatUtil.formatNumber00 and loaded into ArrayWheelAdapters in the constructor.
 * showWithTime sets both wheels before show(), and onStart installs a callback that cancels any
 * drag of the sheet.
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

public class ChooseTimeDialog extends BottomSheetDialog {

    /**
     * If this is null, the confirm and cancel buttons do nothing, because the dismiss calls sit
     * inside the null checks.
     */
    private OnChooseListener mOnChooseListener;

    private LoopView hourLoopView;

    private LoopView minuteLoopView;

    private List<String> hours;

    private ArrayWheelAdapter<String> hoursAdapter;

    private List<String> minutes;

    private ArrayWheelAdapter<String> minutesAdapter;

    public ChooseTimeDialog(@NonNull Context context, OnChooseListener onChooseListener) {
        super(context);
        mOnChooseListener = onChooseListener;
        setContentView(R.layout.view_choose_time_dialog);

        hourLoopView = findViewById(R.id.loopview0);
        minuteLoopView = findViewById(R.id.loopview1);
        findViewById(R.id.tv_confirm).setOnClickListener(view -> {
            if (null != mOnChooseListener) {
                // The current indices double as the time because each list is filled in order from
                // 0, so index 13 on the hour wheel means 13.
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
        // This is the sheet container supplied by Material's BottomSheetDialog, and its behavior
        // governs dragging.
        FrameLayout bottomSheet = findViewById(com.google.android.material.R.id.design_bottom_sheet);
        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheetRoot, int newState) {
                //禁止拖拽
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    // Returning to collapsed the moment a drag begins keeps the sheet in place;
                    // the callback is set again on every start and replaces the previous one.
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheetRoot, float slideOffset) {

            }
        });
    }

    /**
     * Passing 9 and 30 selects index 9 on the hour wheel and index 30 on the minute wheel; inputs
     * must be within 0 to 23 and 0 to 59.
     */
    public void showWithTime(int hour, int minute) {
        hourLoopView.setCurrentItem(hour);
        minuteLoopView.setCurrentItem(minute);
        show();
    }
}
