/*
 * Shows the bound ring's details (connection state, battery icon, software and Bluetooth versions,
 * MAC, serial, auto-monitor window, SpO2 alert threshold and a size read from the serial) and lets
 * the user unbind it. initViews gets the view model, registers on EventBus and fills the screen
 * through initRingData. initRingData runs again whenever a child screen returns or a matching BLE
 * event arrives. Events with action 2 may open an update dialog for the bootloader or firmware.
 * Unbinding goes through the view model, and its observer clears the stored device and firmware,
 * disconnects and closes the screen.
 */
package com.mitetro.bhealth.ui.device.view

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.mitetro.bhealth.base.BaseFragment
import com.mitetro.bhealth.base.StackActivity
import com.mitetro.bhealth.bean.BoundDeviceEntity
import com.mitetro.bhealth.bean.FirmwareEntity
import com.mitetro.bhealth.bean.UserLab
import com.mitetro.bhealth.bean.event.RingMsgEvent
import com.mitetro.bhealth.ble.BleManage
import com.mitetro.bhealth.db.DBManager
import com.mitetro.bhealth.ring.utils.ParseObjectUtils
import com.mitetro.bhealth.ring.utils.StatusBarUtil
import com.mitetro.bhealth.ring.widgets.dialogs.UpdateDialog
import com.mitetro.bhealth.ui.device.viewmodel.DeviceViewModel
import com.mitetro.bhealth.utils.DateUtils
import com.mitetro.bhealth.utils.Log
import com.mitetro.bhealth.utils.Utils
import com.mitetro.bhealth.widgets.TitleBar
import com.mitetro.ring.R
import com.mitetro.ring.databinding.FragmentDeviceDetailBinding
import io.mega.megablelib.enums.MegaBleBattery
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FragmentBoundDeviceDetail : BaseFragment<FragmentDeviceDetailBinding>() {

    companion object {
        /**
         * Opens this fragment inside StackActivity with no arguments, so the result comes back to
         * the given fragment under requestCode.
         */
        fun start(fragment: Fragment?, requestCode: Int) {
            StackActivity.launchForResult(
                fragment,
                FragmentBoundDeviceDetail::class.java,
                null,
                requestCode
            )
        }
    }

    private lateinit var viewModel: DeviceViewModel
    /**
     * Reloaded from DBManager on every initRingData call. When nothing is bound it stays null: the
     * version, MAC and serial views get null text and the whole device block is skipped.
     */
    private var device: BoundDeviceEntity? = null
    /**
     * Created on the first update offer and reused after that. Later offers only replace its
     * arguments bundle.
     */
    private var mUpdateDialog: UpdateDialog? = null

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentDeviceDetailBinding {
        // Inflates with the fragment's own layoutInflater rather than the inflater parameter.
        return FragmentDeviceDetailBinding
            .inflate(layoutInflater, container, false)
    }

    override fun initViews(layout: View, savedInstanceState: Bundle?) {
        StatusBarUtil.setColor(activity, Color.WHITE, 0)
        StatusBarUtil.setLightMode(activity)
        viewModel = ViewModelProviders.of(this).get(DeviceViewModel::class.java)
        // This registration is undone in onDestroyView, so events reach only a fragment whose view
        // exists.
        EventBus.getDefault().register(this)
        binding.titleBar.titleTv.text = getString(R.string.mega_ring)
        binding.titleBar.setOnTitleBarListener(object : TitleBar.OnTitleBarListener {
            override fun onLeftIvClick() {
                // The back arrow closes the screen with a null result.
                finishWithResult(null)
            }
        })
        initRingData()
    }


    /**
     * Any returning child screen, such as the auto-area or SpO2 alert settings, triggers a full
     * redraw, because those screens may have changed stored values. requestCode and resultCode are
     * not checked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        initRingData()
    }

    private fun initRingData() {
        // A disconnected ring hides the battery icon with INVISIBLE, which keeps its layout space.
        if (BleManage.getInstance().isConnected) {
            binding.tvStatues.text = String.format(
                getString(R.string.ring_status),
                getString(R.string.connected)
            )
            binding.ivBattery.visibility = View.VISIBLE
        } else {
            binding.tvStatues.text = String.format(
                getString(R.string.ring_status),
                getString(R.string.disconnect)
            )
            binding.ivBattery.visibility = View.INVISIBLE
        }
        device = DBManager.getInstance().boundDevice
        binding.tvSwVersion.text = device?.swVersion
        binding.tvMac.text = device?.mac
        binding.tvSn.text = device?.sn
        binding.tvBt.text = device?.btVersion
        // The raw status is compared with MegaBleBattery ordinals. Charging also overwrites the
        // status text set above, so a connected, charging ring shows the charging text. A value
        // that matches none of the four ordinals leaves the previous icon in place.
        val bleBatteryType: Int = BleManage.getInstance().batteryStatus
        if (bleBatteryType == MegaBleBattery.charging.ordinal) {
            binding.ivBattery.setImageResource(R.drawable.ic_battery_charging)
            binding.tvStatues.text = String.format(
                getString(R.string.ring_status),
                getString(R.string.battery_charging)
            )
        } else if (bleBatteryType == MegaBleBattery.full.ordinal) {
            binding.ivBattery.setImageResource(R.drawable.ic_battery_charge_full)
        } else if (bleBatteryType == MegaBleBattery.lowPower.ordinal) {
            binding.ivBattery.setImageResource(R.drawable.ic_battery_low)
        } else if (bleBatteryType == MegaBleBattery.normal.ordinal) {
            val bleBatLevel: Int = BleManage.getInstance().batteryValue
            // Level buckets: 80 shows ready, 75 shows three, 26 shows two, and 25 or lower shows
            // one, including negative values.
            when {
                bleBatLevel > 75 -> {
                    binding.ivBattery.setImageResource(R.drawable.ic_battery_ready)
                }
                bleBatLevel in 51..75 -> {
                    binding.ivBattery.setImageResource(R.drawable.ic_battery_three)
                }
                bleBatLevel in 26..50 -> {
                    binding.ivBattery.setImageResource(R.drawable.ic_battery_two)
                }
                else -> {
                    binding.ivBattery.setImageResource(R.drawable.ic_battery_one)
                }
            }
        }

        device?.apply {
            // The window is shown as start and end, for example "start - end". The end comes from
            // DateUtils.getAutoTestEnd using the start time and duration.
            if (autoMonitorOn) {
                binding.tvAuto.text =
                    autoMonitorTime + " - " + DateUtils.getAutoTestEnd(
                        autoMonitorTime,
                        autoMonitorDuration
                    );
            } else {
                binding.tvAuto.setText(R.string.not_open);
            }

            // The threshold comes from UserLab, not from the device. "%d%%" turns 90 into "90%".
            if (UserLab.get().isSpo2AlertOn) {
                binding.tvSpoAlert.text = String.format(
                    "%d%%",
                    UserLab.get().spo2AlertLow
                )
            } else {
                binding.tvSpoAlert.text = getString(R.string.not_open)
            }

            // 设置尺寸
            try {
                // The fifth character of the serial (index 4) picks the size, and each prefix
                // family maps it differently. For example, "C11E3…" gives '3', which shows large.
                // Any exception, such as a serial shorter than five characters, blanks the size in
                // the catch below.
                if (sn.startsWith("C11E") || sn
                        .startsWith("C11G") || sn.startsWith(
                        "C11H"
                    )
                ) {
                    // Reads the same serial as sn in the enclosing apply block.
                    val s = device!!.sn.substring(4, 5)
                    // Digits not listed here leave the size text unchanged from the last call.
                    when (s) {
                        "2" -> binding.tvSize.text = getString(R.string.size_small)
                        "3" -> binding.tvSize.text = getString(R.string.size_large)
                        "4" -> binding.tvSize.text = getString(R.string.size_xl)
                        "7" -> binding.tvSize.text = getString(R.string.size_small)
                        "8" -> binding.tvSize.text = getString(R.string.size_large)
                        "9" -> binding.tvSize.text = getString(R.string.size_xl)
                        else -> {
                        }
                    }
                } else if (sn.startsWith(
                        "P11E"
                    ) || sn.startsWith("P11F")
                    || sn.startsWith(
                        "C11H"
                    )
                    || sn.startsWith("P11G") || sn.startsWith(
                        "P11H"
                    )
                ) {
                    // Only '1' (small) and '2' (large) are mapped here. Any other digit leaves the
                    // previous text.
                    val s = sn.substring(4, 5)
                    if ("2" == s) binding.tvSize.text = getString(R.string.size_large)
                    else if ("1" == s) binding.tvSize.text = getString(R.string.size_small)

                } else {
                    // Other serials map digits 1 to 8 to numeric sizes. For example, index 4
                    // holding '5' shows "20", and an unlisted character blanks the field.
                    val s = sn.substring(4, 5)
                    when (s) {
                        "1" -> binding.tvSize.text = "17"
                        "2" -> binding.tvSize.text = "18"
                        "3" -> binding.tvSize.text = "18.5"
                        "4" -> binding.tvSize.text = "19.25"
                        "5" -> binding.tvSize.text = "20"
                        "6" -> binding.tvSize.text = "20.75"
                        "7" -> binding.tvSize.text = "21.5"
                        "8" -> binding.tvSize.text = "22.5"
                        else -> binding.tvSize.text = ""
                    }
                }
            } catch (e: Exception) {
                // Keeps the screen usable when the serial cannot be sliced.
                binding.tvSize.text = ""
            }


            // 设置图片
            binding.ivRingInfo.setImageResource(Utils.generateDetailRingPic(device!!.sn))
        }
    }

    /**
     * A null entity does nothing. The first call builds the dialog with newInstance, and later
     * calls keep that instance and set a new bundle with url, version, description and fileType.
     * The dialog is shown only if it is not already added, so repeated events do not stack copies.
     */
    private fun showRingDialog(entity: FirmwareEntity?) {
        if (entity == null) {
            return
        }
        if (mUpdateDialog == null) {
            mUpdateDialog = UpdateDialog.newInstance(
                entity.fileUrl,
                entity.version,
                entity.description,
                entity.fileType
            )
        } else {
            val bundle = Bundle()
            bundle.putString("url", entity.fileUrl)
            bundle.putString("version", entity.version)
            bundle.putString("description", entity.description)
            bundle.putInt("fileType", entity.fileType)
            mUpdateDialog!!.arguments = bundle
        }
        if (!mUpdateDialog!!.isAdded) {
            mUpdateDialog!!.show(
                fragmentManager!!,
                "UpdateDialog"
            )
        }
    }

    /**
     * Closes the update dialog and the progress dialog and stops event delivery before the view is
     * torn down.
     */
    override fun onDestroyView() {
        if (mUpdateDialog != null) {
            mUpdateDialog!!.dismiss()
        }
        EventBus.getDefault().unregister(this)
        dismissProgressDialog()
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(event: RingMsgEvent) {
        // Connection, device-info and battery-change events all just redraw the screen from
        // current BLE and database state.
        when (event.action) {
            BleManage.BLE_DEVICE_CONNECTED, BleManage.BLE_DEVICE_DISCONNECTED,
            BleManage.BLE_DEVICE_INFO_RECEIVED, BleManage.BLE_DEVICE_BATTERY_CHAGED,
            BleManage.BLE_DEVICE_BATTERY_CHANG_TO_CHARGING, BleManage.BLE_DEVICE_BATTERY_CHANG_TO_NORMAL -> {
                initRingData()
            }
            // The update check needs a battery status ordinal below lowPower, megaV2Mode.mode
            // equal to 3 and a visible fragment. A bootloader update wins over a software update,
            // so at most one dialog is offered. If the status equals BATTERY_ERROR instead, a
            // message dialog is shown.
            2 -> {
                if (BleManage.getInstance().batteryStatus < MegaBleBattery.lowPower.ordinal
                    && BleManage.getInstance().megaV2Mode.mode == 3
                ) {
                    //是否可见
                    if (visible) {
                        //升级固件
                        if (DBManager.getInstance().blNeedUpdate()) {
                            Log.i(
                                TAG,
                                "onMsgEvent: need upgrade bootloder"
                            )
                            val lastestBlVersion: FirmwareEntity =
                                DBManager.getInstance().getLatestBlVersion()
                            showRingDialog(lastestBlVersion)

                        } else if (DBManager.getInstance().swIsNeedUpdate()) {
                            Log.i(
                                TAG,
                                "onMsgEvent: need upgrade fireware"
                            )
                            val latestEntity: FirmwareEntity =
                                DBManager.getInstance().getLatestSwVersion()
                            showRingDialog(latestEntity)
                        }
                    }
                } else if (BleManage.getInstance().batteryStatus == BleManage.BATTERY_ERROR) {
                    showMessageDialog(
                        getString(R.string.battery_error),getString(R.string.ok),null
                    )

                }
            }
            else -> {
            }
        }
    }

    override fun setListener() {
        binding.btnUnbound.setOnClickListener {
            // Unbinding starts only after the user confirms this dialog.
            showCancelMessageDialog(
                getString(R.string.unbound_tip),
                getString(R.string.ok),
                true
            ) { _, _ -> unboundDevice() }
        }

        binding.rlSetAuto.setOnClickListener {
            FragmentSetAutoArea.start(this)
        }

        binding.llSpoAlert.setOnClickListener {
            FragmentSpo2Alert.start(this)
        }

        // The observer is bound to this fragment's lifecycle, and the progress dialog is dismissed
        // on both success and failure.
        viewModel.unboundeRes
            .observe(this, Observer { booleanResult: Result<Boolean> ->
                dismissProgressDialog()
                if (booleanResult.isSuccess) {
                    com.mitetro.bhealth.utils.Log.i(
                        TAG,
                        getString(R.string.unbinding_sccess)
                    )
                    // Success clears the stored device, deletes firmware records, disconnects,
                    // stops reconnecting and only then finishes the activity.
                    DBManager.getInstance()
                        .updateOrDeleteDevice(null)

                    //删除固件信息表
                    DBManager.getInstance().deleteFirmwares()

                    //断开连接
                    BleManage.getInstance().disConnect()
                    //停止重连
                    BleManage.getInstance().stopReconnect()
                    finishActivity()

                } else {
                    toast(
                        R.string.unbinding_error
                    )
                    // Failure shows a toast and logs the exception text parsed from the Result.
                    val error_msg: String = ParseObjectUtils.parseException(booleanResult.exceptionOrNull(), "")
                    com.mitetro.bhealth.utils.Log.e(
                        TAG,
                        "untying error:$error_msg"
                    )
                }
            })
    }


    /**
     * 解绑设备
     */
    private fun unboundDevice() {
        // Needs a cached device with a non-empty objectId. Otherwise it only logs, and no progress
        // dialog appears. The view model call takes no argument, so the device it unbinds is not
        // passed from here.
        if (device != null && !TextUtils.isEmpty(device?.objectId)) {
            //解绑设备
            showProgressDialog(getString(R.string.unbinding))
            viewModel.unboundDevice()
        } else {
            Log.i(
                TAG,
                "unboundDevice: ring id is empty"
            )
        }

    }
}
