/*
 * Dialog with close, retest and recalibrate buttons. Both actions go through onAction, which
 * dismisses first and then reports the action to the listener set with setOnItemClickListener, if
 * there is one.
 */
package com.mitetro.bhealth.ring.widgets.dialogs;



import com.mitetro.bhealth.widgets.dialog.BaseDialogFragment;
import com.mitetro.ring.databinding.FragmentBloodPressureResDoubtBinding;

/**
 * Asked when the user doubts a blood pressure result: retest (action 0) or recalibrate (action 1).
 */
public class FragmentBloodPressureResDoubt extends BaseDialogFragment<FragmentBloodPressureResDoubtBinding> {

    /**
     * Stays null until set; while null, the actions only close the dialog.
     */
    private OnItemClickListener onItemClickListener;

    public FragmentBloodPressureResDoubt() {
        super(FragmentBloodPressureResDoubtBinding::inflate);
    }

    @Override
    public void setListener() {
        getBinding().ivClose.setOnClickListener(v -> dismiss());
        getBinding().tvRetest.setOnClickListener(v -> onAction(0));
        getBinding().tvRecalibration.setOnClickListener(v -> onAction(1));
    }

    /**
     * Closes before reporting, since action 1 closes the host screen.
     */
    private void onAction(int action) {
        // Dismisses even when no listener is set.
        dismiss();
        if (onItemClickListener != null) {
            onItemClickListener.onAction(action);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onAction(int action);
    }
}
