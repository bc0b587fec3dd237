/*
 * Shows a two-page guide pager that flips between its pages on a timer before revealing the start
 * button. initViews registers with EventBus, reads the type argument and builds the close dialog,
 * whose action depends on that type; onDestroyView undoes the registration and clears the handler
 * queue. A Bluetooth disconnect event closes the screen, either at once or through a message
 * dialog. The start button hands the same type to FragmentRingUseCheckStep1, and the close link
 * either runs the dialog action directly or shows the dialog.
 */
package com.mitetro.bhealth.ui.help.usecheck;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.mitetro.bhealth.adapter.CheckUseAdapter;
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
import com.mitetro.ring.databinding.FragmentRingUseCheckBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentCheckUse extends BaseFragment<FragmentRingUseCheckBinding> {

    private CheckUseAdapter adapter;
    private int playCount = 0;

    /**
     * Launches this fragment in StackActivity with the type under the "type" key; initViews keeps
     * 0 when the arguments are missing.
     */
    public static void start(Fragment fragment, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        StackActivity.launch(fragment, FragmentCheckUse.class, bundle);
    }

    private int type = 0;

    private FragmentCheckUseClose checkUseClose;

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        StatusBarUtil.setColor(getActivity(), Color.WHITE, 0);
        StatusBarUtil.setLightMode(getActivity());
        EventBus.getDefault().register(this);

        if (getArguments() != null) {
            type = getArguments().getInt("type", type);
        }

        // Type 0 posts ACTION_OPEN_DAYTIME, and types 1 and 2 post the raw action codes 129 and
        // 130; every type, including any other value, then finishes the activity.
        checkUseClose = new FragmentCheckUseClose(type);
        checkUseClose.setOnClickListener(view1 -> {
            if(type == 0){
                EventBus.getDefault().post(new MsgEvent(MsgType.ACTION_OPEN_DAYTIME));
            } else if(type == 1){
                EventBus.getDefault().post(new MsgEvent(129));
            } else if(type == 2){
                EventBus.getDefault().post(new MsgEvent(130));
            }
            finishActivity();
        });
        adapter = new CheckUseAdapter(getChildFragmentManager());
        binding.viewpager.setAdapter(adapter);
        binding.indicator.setViewPager(binding.viewpager);
        // Starts the auto-play cycle: the first switch to page 1 comes after 5 s.
        handler.sendEmptyMessageDelayed(1, 5000);
    }

    @Override
    public void onDestroyView() {
        // Allowing state loss lets the dialog be dismissed even after the fragment state has been
        // saved.
        if (checkUseClose.isAdded())
            checkUseClose.dismissAllowingStateLoss();
        EventBus.getDefault().unregister(this);
        // Drops pending page messages so handleMessage never touches the binding after the view is
        // gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Cycle trace: at 5 s page 1 and playCount 1, at 9 s back to page 0, at 14 s page 1 and
     * playCount 2. That second pass clears the page-0 message just queued, so the pager stays on
     * page 1 and the start button appears.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    binding.viewpager.setCurrentItem(1, true);
                    handler.sendEmptyMessageDelayed(2, 4000);
                    playCount++;
                    if (playCount == 2) {
                        handler.removeCallbacksAndMessages(null);
                        binding.btnStartCheck.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    binding.viewpager.setCurrentItem(0, true);
                    handler.sendEmptyMessageDelayed(1, 5000);
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(RingMsgEvent event) {
        switch (event.getAction()) {
            case BleManage.BLE_DEVICE_DISCONNECTED:
                // A dialog is shown only while visible; otherwise the screen closes at once.
                Log.i(TAG, "BLE_DEVICE_DISCONNECTED");
                if (checkUseClose.isAdded())
                    checkUseClose.dismissAllowingStateLoss();
                if (visible)
                    showMessageDialog(getString(R.string.monitor_tip_disconnect), getString(R.string.to_homepage), (dialog, which) -> {
                        finishActivity();
                    });
                else
                    finishActivity();
                break;
        }
    }

    @Override
    public FragmentRingUseCheckBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentRingUseCheckBinding.inflate(inflater, container, false);
    }

    @Override
    public void setListener() {
        binding.btnStartCheck.setOnClickListener(view -> {
            // Moves to the next step with the same type and closes this screen.
            FragmentRingUseCheckStep1.start(this, type);
            finishActivity();
        });
        binding.tvClose.setOnClickListener(view -> {
            // When the user has skipped and the type is not -1, the dialog's action runs at once
            // without showing the dialog; otherwise the dialog is shown unless it is already
            // added.
            if (UserLab.get().isSkipped() && type != -1) {
                checkUseClose.getListener().onClick(view);
            } else if (!checkUseClose.isAdded()) {
                checkUseClose.show(getChildFragmentManager(), "FragmentCheckUseClose");
            }
        });
    }
}
