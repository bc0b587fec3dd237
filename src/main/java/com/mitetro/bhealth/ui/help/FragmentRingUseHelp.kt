/*
 * Shows how to use the ring, in one of two layouts chosen by the "type" argument. It closes itself
 * when ring events posted on the default EventBus report a disconnect, data sync or a battery
 * condition. The fragment registers as a subscriber when its views are set up and unregisters when
 * they are destroyed, so it only reacts while its view exists.
 */
package com.mitetro.bhealth.ui.help

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.mitetro.bhealth.base.BaseActivity
import com.mitetro.bhealth.base.BaseKtFragment
import com.mitetro.bhealth.base.StackActivity
import com.mitetro.bhealth.bean.event.RingMsgEvent
import com.mitetro.bhealth.ble.BleManage
import com.mitetro.bhealth.ring.utils.StatusBarUtil
import com.mitetro.bhealth.widgets.TitleBar
import com.mitetro.ring.R
import com.mitetro.ring.databinding.FragmentRingUseHelpBinding
import com.mitetro.ring.databinding.FragmentV2RingUseHelpBinding
import io.mega.megablelib.enums.MegaBleBattery
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * desc   : 戒指如何使用
 */
class FragmentRingUseHelp : BaseKtFragment<FragmentV2RingUseHelpBinding>(FragmentV2RingUseHelpBinding::inflate) {
    private lateinit var titleBar: TitleBar

    companion object {
        /**
         * The fragment variant starts the page for a result with request code 1; the activity
         * variant below starts it without expecting a result.
         */
        fun start(fragment: Fragment?, type: Int) {
            val bundle = Bundle()
            bundle.putInt("type", type)
            StackActivity.launchForResult(
                fragment, FragmentRingUseHelp::class.java, bundle,
                1
            )
        }

        fun start(activity: BaseActivity<*>, type: Int) {
            val bundle = Bundle()
            bundle.putInt("type", type)
            StackActivity.launch(activity, FragmentRingUseHelp::class.java, bundle)
        }
    }

    // Type 1 (V3 ring) has its own layout; the views are found by id so either layout serves.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Missing arguments or a missing "type" key give null or 0, so both fall through to the
        // default binding layout.
        if (arguments?.getInt("type") == 1) {
            // The inflated root is not attached to container here.
            return FragmentRingUseHelpBinding.inflate(layoutInflater).root
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        StatusBarUtil.setColor(activity, Color.WHITE, 0)
        StatusBarUtil.setLightMode(activity)

        // Both layouts need a view with id titleBar; otherwise assigning the missing view to this
        // non-null field throws.
        titleBar = view.findViewById(R.id.titleBar)
        titleBar.setOnTitleBarListener(object : TitleBar.OnTitleBarListener {
            override fun onLeftIvClick() {
                finishHostActivity()
            }
        })
        // Registering here and unregistering in onDestroyView keeps one registration per view.
        // EventBus throws if the same subscriber is registered twice, so the two calls must stay
        // paired.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * MAIN delivery runs the handler on the UI thread whatever thread posted the event, so
     * finishing the host from here is allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(event: RingMsgEvent) {
        // batteryStatus is an Int, so it is compared with the ordinal of each MegaBleBattery
        // constant rather than with the constant itself.
        when (event.action) {
            // BLE_DEVICE_DISCONNECTED and BLE_DEVICE_SYNC_DATA_PROGRESS always close the page.
            BleManage.BLE_DEVICE_DISCONNECTED -> finishHostActivity()
            // BLE_DEVICE_BATTERY_CHAGED and BLE_DEVICE_OPERATION_STATUS close the page only when
            // the battery status is lowPower. Other statuses keep it open.
            BleManage.BLE_DEVICE_BATTERY_CHAGED, BleManage.BLE_DEVICE_OPERATION_STATUS -> if (BleManage.getInstance().batteryStatus == MegaBleBattery.lowPower.ordinal) {
                finishHostActivity()
            }
            BleManage.BLE_DEVICE_SYNC_DATA_PROGRESS -> finishHostActivity()
            // BLE_DEVICE_BATTERY_CHANG_TO_CHARGING closes the page on either charging or lowPower.
            // All unlisted actions are ignored.
            BleManage.BLE_DEVICE_BATTERY_CHANG_TO_CHARGING -> if (BleManage.getInstance().batteryStatus == MegaBleBattery.charging.ordinal || BleManage.getInstance().batteryStatus == MegaBleBattery.lowPower.ordinal) {
                finishHostActivity()
            }
            else -> {}
        }
    }
}
