/*
 * Runs the first ring-wear check. It loops an intro video, and after a start tap it samples live
 * Spo monitor packets from the BLE layer until three usable samples are cached or 20 packets have
 * been seen. If every cached sample has a nonzero Z reading it moves to the second check.
 * Otherwise it shows an error panel and re-enables the button for a retry. checking, checkCount
 * and cacheData are shared by the click listener, the event handler and chechCacheData. A ring
 * disconnect ends the screen.
 */
package com.mitetro.bhealth.ui.help.usecheck;

import android.graphics.Color;
import android.net.Uri;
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
import com.mitetro.bhealth.ring.utils.StatusBarUtil;
import com.mitetro.bhealth.ring.widgets.dialogs.FragmentCheckUseClose;
import com.mitetro.ring.R;
import com.mitetro.ring.databinding.FragmentRingUseCheckStep1Binding;

import io.mega.megablelib.model.bean.MegaV2LiveSpoMonitor;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentRingUseCheckStep1 extends BaseFragment<FragmentRingUseCheckStep1Binding> {

    private int type = 1;
    /**
     * True from the start tap until an evaluation runs; incoming packets are counted and cached
     * only while it is true.
     */
    private boolean checking = false;
    /**
     * Packets seen in the current round, including all-zero and status-2 ones; reset to 0 when the
     * round is evaluated.
     */
    private int checkCount = 0;
    /**
     * Samples kept for evaluation, never more than 3; emptied by an all-zero packet and after
     * every evaluation.
     */
    private List<MegaV2LiveSpoMonitor> cacheData = new ArrayList<>();
    private FragmentCheckUseClose checkUseClose;

    public static void start(Fragment fragment, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        StackActivity.launch(fragment, FragmentRingUseCheckStep1.class, bundle);
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        StatusBarUtil.setColor(getActivity(), Color.WHITE, 0);
        StatusBarUtil.setLightMode(getActivity());
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        } else if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type");
        }
        // Plays a raw resource through an android.resource URI built from the package name and the
        // resource id.
        String path = "android.resource://" + getActivity().getPackageName() + "/" + R.raw.check_use_intro0;
        binding.videoView.setVideoURI(Uri.parse(path));
        binding.videoView.setOnPreparedListener(mediaPlayer -> {
            // Loops the intro until the view is destroyed.
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        });
        checkUseClose = new FragmentCheckUseClose(type);
    }

    @Override
    public FragmentRingUseCheckStep1Binding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentRingUseCheckStep1Binding.inflate(getLayoutInflater(), container, false);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        if (binding.videoView.isPlaying()) {
            binding.videoView.stopPlayback();
            binding.videoView.suspend();
        }
        if (checkUseClose.isAdded()) {
            checkUseClose.dismissAllowingStateLoss();
        }
        hiddenMessageDialog();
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
                // Collect phase: each packet counts toward the limit of 20 and returns early, so
                // the evaluation below runs on the next packet after three samples are cached or
                // after the 20th packet is counted.
                if (checking && cacheData.size() < 3 && checkCount < 20) {
                    checkCount++;
                    // A packet with X, Y and Z all 0 discards everything collected so far, so
                    // three usable samples must arrive without such a packet between them.
                    if (liveSpoMonitor.getX() == 0 &&
                            liveSpoMonitor.getY() == 0 &&
                            liveSpoMonitor.getZ() == 0) {
                        cacheData.clear();
                        return;
                    }
                    // Packets with status 2 are counted but never cached.
                    if (liveSpoMonitor.getStatus() != 2) {
                        cacheData.add(liveSpoMonitor);
                    }
                    return;
                }
                // Example: samples at packets 1 to 3 fill the cache, and packet 4 fails the size
                // check above and lands here; if every packet has status 2, the 21st packet
                // triggers evaluation with an empty cache.
                if (cacheData.size() == 3 || checkCount >= 20) {
                    checking = false;
                    checkCount = 0;
                    chechCacheData();
                }
                break;
        }
    }

    /**
     * Passes only if the cache is nonempty and every sample has a nonzero Z; an empty cache leaves
     * correct false and shows the error panel. Either way the cache is cleared and the button is
     * reset for another round.
     */
    private void chechCacheData() {
        boolean correct = false;
        for (MegaV2LiveSpoMonitor monitor : cacheData) {
            if (monitor.getZ() == 0) {
                correct = false;
                break;
            }
            correct = true;
        }
        cacheData.clear();
        if (correct) {
            // On a pass the second step opens with reCheck false, so it waits for its own start
            // tap.
            FragmentRingUseCheckStep2.start(this, type, false);
            finishActivity();
        } else {
            binding.stepContent.setVisibility(View.GONE);
            binding.stepError.setVisibility(View.VISIBLE);
        }
        binding.btnStartCheck.setText(R.string.check_use_tip15);
        binding.btnStartCheck.setEnabled(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putInt("type", type);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setListener() {
        binding.btnStartCheck.setOnClickListener(v -> {
            // Disabling the button keeps a second tap from starting an overlapping round while one
            // is in progress.
            binding.btnStartCheck.setText(R.string.check_use_tip23);
            if (binding.stepError.getVisibility() == View.VISIBLE) {
                binding.stepError.setVisibility(View.GONE);
                binding.stepContent.setVisibility(View.VISIBLE);
            }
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
        binding.errorTvClose.setOnClickListener(v -> {
            // type -1 always shows the confirmation dialog, even for skipped users; isAdded stops
            // it from being shown twice.
            if (UserLab.get().isSkipped() && type != -1) {
                checkUseClose.getListener().onClick(v);
            } else if (!checkUseClose.isAdded()) {
                checkUseClose.show(getChildFragmentManager(), "FragmentCheckUseClose");
            }
        });
        binding.tvClose.setOnClickListener(v -> {
            if (UserLab.get().isSkipped() && type != -1) {
                checkUseClose.getListener().onClick(v);
            } else if (!checkUseClose.isAdded()) {
                checkUseClose.show(getChildFragmentManager(), "FragmentCheckUseClose");
            }
        });
    }
}
