/*
 * Runs the second ring-wear check, either after a start tap or at once when opened with reCheck
 * true. It caches up to three live Spo monitor samples from the BLE layer, stopping after 20
 * packets, and passes only if every cached sample has a nonzero Y reading. Pass or fail, the
 * outcome goes to FragmentRingCheckUseStep2Result and this screen finishes. The previous link
 * returns to the first check, and a ring disconnect ends the screen. checkUseClose is built in
 * initViews and must exist before setListener and onDestroyView run.
 */
package com.mitetro.bhealth.ui.help.usecheck;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.mitetro.bhealth.base.BaseFragment;
import com.mitetro.bhealth.base.StackActivity;
import com.mitetro.bhealth.bean.MsgType;
import com.mitetro.bhealth.bean.UserLab;
import com.mitetro.bhealth.bean.event.MsgEvent;
import com.mitetro.bhealth.bean.event.RingMsgEvent;
import com.mitetro.bhealth.ble.BleManage;
import com.mitetro.bhealth.db.DBManager;
import com.mitetro.bhealth.ring.utils.StatusBarUtil;
import com.mitetro.bhealth.ring.widgets.dialogs.FragmentCheckUseClose;
import com.mitetro.ring.R;
import com.mitetro.ring.databinding.FragmentRingUseCheckStep2Binding;

import io.mega.megablelib.model.bean.MegaV2LiveSpoMonitor;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentRingUseCheckStep2 extends BaseFragment<FragmentRingUseCheckStep2Binding> {

    /**
     * Defaults to 0 when neither arguments nor saved state provide it, unlike the default of 1 in
     * the other two steps.
     */
    private int type;
    private boolean checking = false;
    private int checkCount = 0;
    private List<MegaV2LiveSpoMonitor> cacheData = new ArrayList<>();
    private boolean isV6Version = false;
    private FragmentCheckUseClose checkUseClose;

    /**
     * reCheck true skips the start tap: initViews disables the button, hides the previous link and
     * sets checking immediately.
     */
    public static void start(Fragment fragment, int type, boolean reCheck) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putBoolean("reCheck", reCheck);
        StackActivity.launch(fragment, FragmentRingUseCheckStep2.class, bundle);
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        Log.i(TAG, "initViews()");
        // reCheck is read only from arguments and is not written in onSaveInstanceState.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            if (getArguments().getBoolean("reCheck")) {
                binding.tvPrevious.setVisibility(View.INVISIBLE);
                binding.btnStartCheck.setEnabled(false);
                binding.btnStartCheck.setText(R.string.check_use_tip23);
                checking = true;
            }
        } else if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type");
        }
        StatusBarUtil.setColor(getActivity(), Color.WHITE, 0);
        StatusBarUtil.setLightMode(getActivity());
        EventBus.getDefault().register(this);
        checkUseClose = new FragmentCheckUseClose(type);
        String version = DBManager.getInstance().getBoundDevice().getSwVersion();
        if (version.startsWith("4.0")) {
            isV6Version = true;
        }
    }

    @Override
    public FragmentRingUseCheckStep2Binding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentRingUseCheckStep2Binding.inflate(getLayoutInflater(), container, false);
    }

    @Override
    public void onDestroyView() {
        // Unregisters first so no BLE event can reach the handler while the view is being torn
        // down.
        EventBus.getDefault().unregister(this);
        hiddenMessageDialog();
        if (checkUseClose.isAdded()) {
            checkUseClose.dismissAllowingStateLoss();
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(RingMsgEvent msgEvent) {
        switch (msgEvent.getAction()) {
            case BleManage.BLE_DEVICE_DISCONNECTED:
                Log.i(TAG, "BLE_DEVICE_DISCONNECTED");
                if (checkUseClose.isAdded()) {
                    checkUseClose.dismissAllowingStateLoss();
                }
                if (visible) {
                    showMessageDialog(getString(R.string.monitor_tip_disconnect), getString(R.string.to_homepage), (dialog, which) -> {
                        finishActivity();
                    });
                } else {
                    finishActivity();
                }
                break;
            case BleManage.BLE_V2_LIVE_SPO_DATA:
                MegaV2LiveSpoMonitor liveSpoMonitor = BleManage.getInstance().getLiveSpoMonitor();
                // Same collection rule as the first step: each packet seen while checking counts
                // toward 20 and returns, all-zero packets clear the cache, and status-2 packets
                // are counted but not cached.
                if (checking && cacheData.size() < 3 && checkCount < 20) {
                    checkCount++;
                    if (liveSpoMonitor.getX() == 0 &&
                            liveSpoMonitor.getY() == 0 &&
                            liveSpoMonitor.getZ() == 0) {
                        cacheData.clear();
                        return;
                    }
                    if (liveSpoMonitor.getStatus() != 2) {
                        cacheData.add(liveSpoMonitor);
                    }
                    return;
                }
                // Runs on the packet after the third sample is cached or after the 20th counted
                // packet; e.g. with packets 1, 2 and 3 cached, packet 4 triggers evaluation.
                if (cacheData.size() == 3 || checkCount >= 20) {
                    checking = false;
                    checkCount = 0;
                    chechCacheData();
                }
                break;
        }
    }

    /**
     * Judges on Y instead of Z; an empty cache, as after 20 packets of status 2, yields false, so
     * the result screen shows its error layout.
     */
    private void chechCacheData() {
        boolean correct = false;
        for (MegaV2LiveSpoMonitor monitor : cacheData) {
            if (monitor.getY() == 0) {
                correct = false;
                break;
            }
            correct = true;
        }
        cacheData.clear();
        // Restores the previous link and the button before the result screen is launched and this
        // one finishes.
        binding.tvPrevious.setVisibility(View.VISIBLE);
        binding.btnStartCheck.setEnabled(true);
        FragmentRingCheckUseStep2Result.start(this, type, correct);
        finishActivity();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putInt("type", type);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setListener() {
        // Goes back by launching a new first-step screen and finishing this one.
        binding.tvPrevious.setOnClickListener(v -> {
            FragmentRingUseCheckStep1.start(this, type);
            finishActivity();
        });
        binding.btnStartCheck.setOnClickListener(v -> {
            // The previous link stays hidden for the whole round and reappears in chechCacheData.
            binding.tvPrevious.setVisibility(View.INVISIBLE);
            binding.btnStartCheck.setText(R.string.check_use_tip23);
            binding.btnStartCheck.setEnabled(false);
            checking = true;
        });
        checkUseClose.setOnClickListener(v -> {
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
            // Skipped users close without the confirmation dialog; unlike the first step, there is
            // no type -1 exception here.
            if (UserLab.get().isSkipped()) {
                checkUseClose.getListener().onClick(v);
            } else if (!checkUseClose.isAdded()) {
                checkUseClose.show(getChildFragmentManager(), "FragmentCheckUseClose");
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

}
