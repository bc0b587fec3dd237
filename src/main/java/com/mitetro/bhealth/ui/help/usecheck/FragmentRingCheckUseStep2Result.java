/*
 * Shows the outcome of the second ring-wear check: a pager backed by CheckUseStep1Adapter, plus a
 * success or an error panel chosen by the "success" argument. On success it toggles the stored
 * wear test state on the server and, once that call succeeds, in the cached user and the local
 * database. The one button either restarts the second check or closes the flow. A disconnect event
 * on the ring's BLE link dismisses any close dialog and leaves the screen. checkUseClose is built
 * in initViews and used by setListener and onDestroyView, so initViews must run first.
 */
package com.mitetro.bhealth.ui.help.usecheck;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.mitetro.bhealth.adapter.CheckUseStep1Adapter;
import com.mitetro.bhealth.base.BaseFragment;
import com.mitetro.bhealth.base.StackActivity;
import com.mitetro.bhealth.bean.MsgType;
import com.mitetro.bhealth.bean.UserLab;
import com.mitetro.bhealth.bean.event.MsgEvent;
import com.mitetro.bhealth.bean.event.RingMsgEvent;
import com.mitetro.bhealth.ble.BleManage;
import com.mitetro.bhealth.data.DataRepository;
import com.mitetro.bhealth.db.DBManager;
import com.mitetro.bhealth.db.LocalUserEntity;
import com.mitetro.bhealth.ring.utils.StatusBarUtil;
import com.mitetro.bhealth.ring.widgets.dialogs.FragmentCheckUseClose;
import com.mitetro.ring.R;
import com.mitetro.ring.databinding.FragmentCheckUseStep2ResultBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentRingCheckUseStep2Result extends BaseFragment<FragmentCheckUseStep2ResultBinding> {

    /**
     * Flow variant carried through every step; the close listener posts a distinct event for 0, 1
     * and 2 and nothing for other values.
     */
    private int type = 1;
    private CheckUseStep1Adapter adapter;
    private FragmentCheckUseClose checkUseClose;

    /**
     * Handles only what == 1, sent once from initViews; onDestroyView drops pending messages so
     * this never runs against a destroyed view binding.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                binding.viewpager.setCurrentItem(1);
            }
        }
    };

    /**
     * Opens this screen in a StackActivity; type is carried on to later steps and success selects
     * the success or error layout.
     */
    public static void start(Fragment fragment, int type, boolean success) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putBoolean("success", success);
        StackActivity.launch(fragment, FragmentRingCheckUseStep2Result.class, bundle);
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        Log.i(TAG, "initViews()");
        StatusBarUtil.setColor(getActivity(), Color.WHITE, 0);
        StatusBarUtil.setLightMode(getActivity());
        EventBus.getDefault().register(this);
        // Arguments win over saved state; savedInstanceState is read only when no arguments exist,
        // and with neither, type keeps its default of 1.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        } else if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type");
        }
        adapter = new CheckUseStep1Adapter(getChildFragmentManager());
        binding.viewpager.setAdapter(adapter);
        binding.indicator.setViewPager(binding.viewpager);
        // Moves the pager to its second page (index 1) 50 ms after the adapter and indicator are
        // attached.
        handler.sendEmptyMessageDelayed(1, 50);
        if (getArguments() != null && getArguments().getBoolean("success")) {
            binding.stepError.setVisibility(View.GONE);
            binding.stepSuccess.setVisibility(View.VISIBLE);
            binding.tvSuccess.setVisibility(View.VISIBLE);
            // The button's label doubles as its mode flag: setListener compares the text with
            // R.string.ok to decide what a tap does.
            binding.btnStartCheck.setText(R.string.ok);
            int wearTestState = UserLab.get().getWearTestState();
            // Alternates the stored state: 2 becomes 3, and any other value, e.g. 0 or 3, becomes
            // 2.
            if (wearTestState == 2) {
                wearTestState = 3;
            } else {
                wearTestState = 2;
            }
            int finalWearTestState = wearTestState;
            // Local copies change only in the success callback, so a failed server update just
            // logs and leaves the cached user and database unchanged.
            DataRepository.getInstance().updatePatientInfo("wearTestState", wearTestState).
                    subscribe(object -> {
                        Log.i(TAG, "update wearTestState success");
                        LocalUserEntity user = UserLab.get().getUser();
                        user.setWearTestState(finalWearTestState);
                        DBManager.getInstance().updateUser(user);
                    }, throwable -> {
                        Log.i(TAG, "update wearTestState error" + throwable);
                    });
        } else {
            binding.btnStartCheck.setText(R.string.check_use_tip15);
        }
        checkUseClose = new FragmentCheckUseClose(type);
    }

    @Override
    public FragmentCheckUseStep2ResultBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentCheckUseStep2ResultBinding.inflate(inflater, container, false);
    }

    @Override
    public void onDestroyView() {
        Log.i(TAG, "onDestroyView()");
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        if (checkUseClose.isAdded()) {
            checkUseClose.dismissAllowingStateLoss();
        }
        hiddenMessageDialog();
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(RingMsgEvent msgEvent) {
        // device disconnected
        if (msgEvent.getAction() == BleManage.BLE_DEVICE_DISCONNECTED) {
            Log.i(TAG, "BLE_DEVICE_DISCONNECTED");
            if (checkUseClose.isAdded()) {
                checkUseClose.dismissAllowingStateLoss();
            }
            // A visible screen waits for the user to confirm the disconnect message before
            // finishing; a hidden one finishes straight away.
            if (visible) {
                showMessageDialog(getString(R.string.monitor_tip_disconnect), getString(R.string.to_homepage), (dialog, which) -> {
                    finishActivity();
                });
            } else {
                finishActivity();
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putInt("type", type);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setListener() {
        binding.btnStartCheck.setOnClickListener(v -> {
            // Error mode relaunches the second check with reCheck true, so it starts measuring at
            // once; success mode runs the close action directly. Both then finish this screen.
            if (!getString(R.string.ok).equals(binding.btnStartCheck.getText().toString())) {
                FragmentRingUseCheckStep2.start(this, type, true);
            } else {
                checkUseClose.getListener().onClick(v);
            }
            finishActivity();
        });
        checkUseClose.setOnClickListener(v -> {
            // Each known type posts its own event before finishing; any other type posts nothing
            // and only finishes.
            if (type == 0) {
                EventBus.getDefault().post(new MsgEvent(MsgType.ACTION_OPEN_DAYTIME));
            } else if (type == 1) {
                EventBus.getDefault().post(new MsgEvent(129));
            } else if (type == 2) {
                EventBus.getDefault().post(new MsgEvent(130));
            }
            finishActivity();
        });
        binding.tvClose.setOnClickListener(v -> {
            // Skipped users bypass the confirmation dialog; the isAdded check stops a second tap
            // from showing it twice.
            if (UserLab.get().isSkipped()) {
                checkUseClose.getListener().onClick(v);
            } else if (!checkUseClose.isAdded()) {
                checkUseClose.show(getChildFragmentManager(), "FragmentCheckUseClose");
            }
        });
    }
}
