package com.mitetro.bhealth.ring.widgets.dialogs;

import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;


import com.mitetro.bhealth.widgets.dialog.BaseDialogFragment;
import com.mitetro.ring.R;
import com.mitetro.ring.databinding.ViewLongPicMenuBinding;

/**
 * Bottom menu for a report's long picture: 0 save, 1 WeChat friend, 2 WeChat moments, 3 other
 * apps.
 */
public class LongPicDialog extends BaseDialogFragment<ViewLongPicMenuBinding> {

    private OnSelectListener onSelectListener;

    public LongPicDialog() {
        super(ViewLongPicMenuBinding::inflate);
    }

    @Override
    public void setListener() {
        ViewLongPicMenuBinding binding = getBinding();
        binding.flDownload.setOnClickListener(v -> select(0));
        binding.flToFriend.setOnClickListener(v -> select(1));
        binding.flToPyq.setOnClickListener(v -> select(2));
        binding.flToEmail.setOnClickListener(v -> select(3));
        binding.tvCancle.setOnClickListener(v -> dismiss());
    }

    /**
     * A full-width menu at the bottom of the screen.
     */
    @Override
    public void calculateSize() {
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialogAnimation);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(params);
    }

    /**
     * Closes before reporting, so a permission request or progress dialog opened by the listener
     * is not covered by the menu.
     */
    private void select(int position) {
        dismiss();
        if (onSelectListener != null) {
            onSelectListener.onSelect(position);
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void onSelect(int position);
    }
}
