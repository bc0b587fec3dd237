package com.mitetro.bhealth.ring.widgets.dialogs;

import androidx.viewbinding.ViewBinding;

import com.mitetro.bhealth.utils.Utils;
import com.mitetro.bhealth.widgets.dialog.BaseDialogFragment;
import com.mitetro.ring.R;
import com.mitetro.ring.databinding.FragmentChargeInfoBinding;
import com.mitetro.ring.databinding.FragmentV3ChargeInfoBinding;

/**
 * How to charge the bound ring. Like the help pages, a RING_VERSION_V2 ring gets the V3 content
 * and any other ring the older one.
 */
public class FragmentChargeInfo extends BaseDialogFragment<ViewBinding> {

    public FragmentChargeInfo() {
        super(inflater -> Utils.INSTANCE.getRingVersion() == Utils.RING_VERSION_V2
                ? FragmentV3ChargeInfoBinding.inflate(inflater) : FragmentChargeInfoBinding.inflate(inflater));
    }

    @Override
    public void setListener() {
        getBinding().getRoot().findViewById(R.id.btn_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
    }
}
