package com.mitetro.bhealth.ring.widgets.dialogs;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.mitetro.bhealth.ui.account.view.UserInfoFragment;
import com.mitetro.bhealth.widgets.dialog.BaseDialogFragment;
import com.mitetro.ring.R;

/**
 * Explains how calories are worked out (R.layout.fragment_mean_calorie). iv_close closes it;
 * ll_to_edit_info opens the profile, whose height, weight, age and gender the figure uses.
 */
public class FragmentCalorieMean extends BaseDialogFragment<ViewBinding> {

    public FragmentCalorieMean() {
        super(inflater -> {
            View root = inflater.inflate(R.layout.fragment_mean_calorie, null, false);
            return () -> root;
        });
    }

    public static FragmentCalorieMean newInstance() {
        return new FragmentCalorieMean();
    }

    @Override
    public void setListener() {
        View view = getBinding().getRoot();
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismissAllowingStateLoss());
        view.findViewById(R.id.ll_to_edit_info).setOnClickListener(v -> {
            UserInfoFragment.Companion.launch(this);
            dismissAllowingStateLoss();
        });
    }
}
