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
import com.mitetro.ring.databinding.ViewLongPicMenuBinding;

/**
 * Bottom menu for a report's long picture: 0 save, 1 WeChat friend, 2 WeChat moments, 3 other
 * apps.
 */
public class LongPicDialog extends DialogFragment {

    private OnSelectListener onSelectListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.UpdateAppDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        ViewLongPicMenuBinding binding = ViewLongPicMenuBinding.inflate(inflater, container, false);
        binding.flDownload.setOnClickListener(v -> select(0));
        binding.flToFriend.setOnClickListener(v -> select(1));
        binding.flToPyq.setOnClickListener(v -> select(2));
        binding.flToEmail.setOnClickListener(v -> select(3));
        binding.tvCancle.setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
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

    @Override
    public void dismiss() {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    public interface OnSelectListener {
        void onSelect(int position);
    }
}
