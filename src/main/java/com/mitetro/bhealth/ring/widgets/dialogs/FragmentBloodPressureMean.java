/*
 * Dialog that shows a fixed layout with no generated binding class, wrapping the inflated root in
 * a ViewBinding; the close icon dismisses it.
 */
package com.mitetro.bhealth.ring.widgets.dialogs;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mitetro.bhealth.widgets.dialog.BaseDialogFragment;
import com.mitetro.ring.R;

/**
 * Explains the blood pressure calibration inputs (R.layout.fragment_mean_blood_pressure, closed by
 * iv_close).
 */
public class FragmentBloodPressureMean extends BaseDialogFragment<ViewBinding> {

    public FragmentBloodPressureMean() {
        // The returned ViewBinding's getRoot gives the view inflated here; with no parent, the
        // layout's root layout params are not applied.
        super(inflater -> {
            View root = inflater.inflate(R.layout.fragment_mean_blood_pressure, null, false);
            return () -> root;
        });
    }

    @Override
    public void setListener() {
        getBinding().getRoot().findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }
}
