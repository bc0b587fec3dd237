package com.mitetro.bhealth.ring.widgets.dialogs;

import android.os.Bundle;
import android.view.View;


import com.mitetro.bhealth.bean.UserLab;
import com.mitetro.bhealth.data.DataRepository;
import com.mitetro.bhealth.db.DBManager;
import com.mitetro.bhealth.db.LocalUserEntity;
import com.mitetro.bhealth.utils.Log;
import com.mitetro.bhealth.widgets.dialog.BaseDialogFragment;
import com.mitetro.ring.databinding.ViewCheckuseCloseBinding;

/**
 * Asks before leaving the wear check. Ticking the box marks the check skipped (wear test bit 0),
 * so later checks close without asking. A check opened from help (type -1) has no box, since the
 * skipped flag does not apply to it.
 */
public class FragmentCheckUseClose extends BaseDialogFragment<ViewCheckuseCloseBinding> {

    private static final String TAG = "FragmentCheckUseClose";

    private View.OnClickListener listener;

    public FragmentCheckUseClose() {
        super(ViewCheckuseCloseBinding::inflate);
    }

    public FragmentCheckUseClose(int type) {
        this();
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    public void setListener() {
        ViewCheckuseCloseBinding binding = getBinding();
        if (getArguments() != null && getArguments().getInt("type") == -1) {
            binding.ll.setVisibility(View.GONE);
        }
        binding.tvCancel.setOnClickListener(v -> dismissAllowingStateLoss());
        binding.tvOk.setOnClickListener(v -> {
            if (binding.checkBox.isChecked()) {
                skip();
            }
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }

    /**
     * Same order as the passed flag in FragmentRingCheckUseStep2Result: the server first, the
     * local user only after it succeeds.
     */
    private void skip() {
        int wearTestState = UserLab.get().getWearTestState() | 1;
        DataRepository.getInstance().updatePatientInfo("wearTestState", wearTestState).
                subscribe(object -> {
                    Log.i(TAG, "update wearTestState success");
                    LocalUserEntity user = UserLab.get().getUser();
                    user.setWearTestState(wearTestState);
                    DBManager.getInstance().updateUser(user);
                }, throwable -> {
                    Log.i(TAG, "update wearTestState error" + throwable);
                });
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public View.OnClickListener getListener() {
        return listener;
    }
}
