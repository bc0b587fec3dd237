/*
 * First step of a blood-pressure flow, shown inside a StackActivity host. Tapping Next opens step
 * two when the user's stored dbp and sbp are both zero, and step three otherwise, then closes this
 * host. While the fragment is alive it receives ring events on the main thread. A disconnect shows
 * a dialog whose button closes the host, and an idle event hides that dialog. initViews registers
 * with EventBus and onDestroy unregisters.
 */
package com.mitetro.bhealth.ring.view.bp

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.mitetro.bhealth.base.BaseKtFragment
import com.mitetro.bhealth.base.StackActivity
import com.mitetro.bhealth.bean.UserLab
import com.mitetro.bhealth.bean.event.RingMsgEvent
import com.mitetro.bhealth.ble.BleManage
import com.mitetro.bhealth.ring.utils.StatusBarUtil
import com.mitetro.ring.R
import com.mitetro.ring.databinding.FragmentBpStepOneBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FragmentBpStepOne : BaseKtFragment<FragmentBpStepOneBinding>(FragmentBpStepOneBinding::inflate) {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleRingMsgEvent(event: RingMsgEvent) {
        when (event.action) {
            BleManage.BLE_DEVICE_DISCONNECTED -> {
                showMessageDialog(
                    getString(R.string.monitor_tip_disconnect),
                    getString(R.string.to_homepage)
                ) { _, _ ->
                    finishHostActivity()
                }
            }
            BleManage.BLE_DEVICE_IDLE -> {
                hiddenMessageDialog()
            }
        }
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        StatusBarUtil.setColor(requireActivity(), Color.WHITE, 0)
        StatusBarUtil.setLightMode(requireActivity())
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    override fun setListener() {
        binding.tvNext.setOnClickListener {

            val user = UserLab.get().user
            // Step two opens only when both values are zero, so dbp 0 with sbp 120 goes to step
            // three.
            if (user.dbp == 0f && user.sbp == 0f) {
                FragmentBpStepTwo.launch(this@FragmentBpStepOne)
            } else {
                FragmentBpStepThree.launch(this@FragmentBpStepOne)
            }
            // The host is finished right after the next step is launched, so going back does not
            // return to this step.
            finishHostActivity()
        }
    }

    companion object {
        /**
         * Starts a StackActivity from the given fragment to show this step, passing no arguments.
         */
        fun launch(fragment: Fragment) {
            StackActivity.launch(fragment, FragmentBpStepOne::class.java, null)
        }
    }
}
