/*
 * Scans for nearby rings over Bluetooth LE, lists them sorted by signal strength, and drives
 * binding once the user picks one. Scan callbacks pass matching results to a main-looper handler,
 * which fills ScanResultAdapter and stops the scan after a delayed timeout. Tapping an item stops
 * scanning and asks BleManage to connect. EventBus RingMsgEvents then show the shake dialog,
 * progress and failure dialogs, and trigger viewModel.boundDevice(), whose result finishes the
 * activity with RESULT_OK. initViews must run before setListener and before any scan, because both
 * use viewModel and scanResultAdapter.
 */
package com.mitetro.bhealth.ui.device.view

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.mitetro.bhealth.base.BaseFragment
import com.mitetro.bhealth.base.StackActivity
import com.mitetro.bhealth.bean.event.RingMsgEvent
import com.mitetro.bhealth.ble.BleManage
import com.mitetro.bhealth.db.DBManager
import com.mitetro.bhealth.ring.utils.StatusBarUtil
import com.mitetro.bhealth.ring.widgets.dialogs.DialogShakeRing
import com.mitetro.bhealth.ui.device.viewmodel.DeviceViewModel
import com.mitetro.bhealth.ui.help.FragmentIntro
import com.mitetro.bhealth.utils.Log
import com.mitetro.bhealth.utils.PermissionUtils
import com.mitetro.bhealth.widgets.TitleBar
import com.mitetro.ring.R
import com.mitetro.ring.databinding.FragmentDeviceListBinding

import io.mega.megablelib.MegaAdvParse
import io.mega.megablelib.MegaBleConfig
import io.mega.megablelib.MegaBleConst
import io.mega.megablelib.enums.MegaBleBattery
import io.mega.megablelib.model.bean.MegaAdvOnly

import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FragmentDeviceList : BaseFragment<FragmentDeviceListBinding>() {

    /**
     * True only between startScan and stopScan. onScanResult checks it, so results that arrive
     * after a stop are dropped instead of being added to the list.
     */
    private var isScanning = false
    /**
     * Set when a list item is tapped. showShakeView and the low-power dialog dereference it with
     * !!, so those events are only handled after a selection.
     */
    private var selectScanResult: ScanResult? = null
    private lateinit var viewModel: DeviceViewModel
    private lateinit var scanResultAdapter: ScanResultAdapter
    private lateinit var adapter: BluetoothAdapter
    /**
     * Keeps only results that have a non-empty name, a scan record, one of the three accepted
     * device names and a non-empty SN from parseSn. Each accepted result is posted to handler as
     * message 2, so the adapter is changed on the main looper.
     */
    private var scanCallback: ScanCallback = object : ScanCallback() {
        override fun onScanFailed(errorCode: Int) {
            Log.e(TAG, "onScanFailed() errorCode:$errorCode")
        }

        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            if (!isScanning){
                return
            }
            Log.i(TAG, "onScanResult() $result")
            if (result != null) {
                if (!TextUtils.isEmpty(result.device.name) && result.scanRecord != null) {
                    val parseSn = parseSn(result.scanRecord!!.bytes)
                    if (!TextUtils.isEmpty(parseSn) && (result.device.name == "MegaRing" || result.device.name == "MRingV2" || result.device.name == "MR")){
                        val message = handler.obtainMessage()
                        message.what = 2
                        message.obj = result
                        handler.sendMessage(message)
                    }
                }
            }
        }

        override fun onBatchScanResults(results: List<ScanResult>?) {
        }
    }

    /**
     * Message 1 is the scan timeout, which stops scanning and reorders the list by RSSI. Message 2
     * carries one accepted ScanResult into the adapter.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    stopScan()
                    scanResultAdapter.sortByRssi()
                }
                2 -> {
                    println("--->" + msg.obj)
                    val obj = msg.obj
                    if(obj is ScanResult){
                        scanResultAdapter.addScanResult(obj)
                    }
                }
            }
        }
    }
    private var dialogShakeRing : DialogShakeRing?=null

    /**
     * Closes every dialog this screen may show before a new result or error dialog is shown.
     */
    private fun dismissAlerts() {
        dismissProgressDialog()
        dismissShakeView()
        hiddenMessageDialog()
    }

    /**
     * Clearing the reference makes showShakeView build a fresh dialog for the next knock.
     */
    private fun dismissShakeView(){
        dialogShakeRing?.stop()
        dialogShakeRing=null
    }

    /**
     * Uses parseV3 first. If that returns null, it builds the SN from advertisement bytes 42 to
     * 47. For example, bytes 2 to 4 equal to 1, 2 and 3 give deviceID 65536+512+3 = 66051. A byte
     * 5 of 26 selects RING_SN_TYPE[26 and 7 = 2] and ceoTypeID (26 shr 3) and 15 = 3. The result
     * is the type, then 3, then dateID+66051 as decimal text. A null array, a zero byte 42, or any
     * exception returns "", such as a record shorter than 48 bytes or a missing RING_SN_TYPE
     * entry.
     */
    private fun parseSn(byteArray: ByteArray?): String {
        var sn = ""
        if (byteArray == null) return ""
        val megaAdvOnly: MegaAdvOnly? = MegaAdvParse.parseV3(byteArray)
        if (null == megaAdvOnly) {
            try {
                val cBytes = intArrayOf(
                    byteArray[42].toInt() and 0xff, byteArray[43].toInt() and 0xff,
                    byteArray[44].toInt() and 0xff, byteArray[45].toInt() and 0xff,
                    byteArray[46].toInt() and 0xff, byteArray[47].toInt() and 0xff
                )
                if (cBytes[0] != 0) {
                    val snType = MegaBleConfig.RING_SN_TYPE[cBytes[5] and 0x07]!!
                    val ceoTypeID: Int = cBytes[5] shr 3 and 0x0F
                    val dateID = (cBytes[0] * 100 + cBytes[1]) * 1000000L
                    val deviceID = cBytes[2] shl 16 or (cBytes[3] shl 8) or cBytes[4]
                    sn = snType.toString() + ceoTypeID + (dateID + deviceID)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            sn = megaAdvOnly.megaSN
        }
        return sn
    }

    /**
     * Needs selectScanResult and its scan record to be non-null. Reuses an existing dialog
     * instance, so a repeated KNOCK_DEVICE does not create a second one.
     */
    private fun showShakeView(){
        val mac = selectScanResult!!.device.address
        val sn = parseSn(selectScanResult!!.scanRecord!!.bytes)
        Log.i(TAG, "mac:${selectScanResult!!.device.address} sn:$sn")
        if (dialogShakeRing==null){
            dialogShakeRing= DialogShakeRing.newInstance(mac,sn)
        }
        // Both checks prevent showing the same dialog twice if KNOCK_DEVICE arrives again while it
        // is on screen.
        if (!dialogShakeRing!!.isAdded&&childFragmentManager.findFragmentByTag("DialogShakeRing")==null){
            dialogShakeRing?.play(childFragmentManager)
        }
    }

    /**
     * Runs a series of gates, and each failing gate shows a dialog or request and returns. On
     * Android 12 and later it needs the BLUETOOTH_SCAN and BLUETOOTH_CONNECT permissions (request
     * code 2). On older versions it needs location services on and ACCESS_FINE_LOCATION granted
     * (request code 1). Every version then needs Bluetooth enabled. The permission and settings
     * callbacks call startScan again, so it restarts from the top.
     */
    private fun startScan() {
        if (SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.BLUETOOTH_SCAN
                ) != PackageManager.PERMISSION_GRANTED
                ||
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.BLUETOOTH_CONNECT
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                showMessageDialog(
                    getString(R.string.tips_scan_and_connect_bluetooth_device_requires_permission),
                    getString(R.string.ok),
                    { dialog, which ->
                        requestPermissions(
                            arrayOf(
                                Manifest.permission.BLUETOOTH_SCAN,
                                Manifest.permission.BLUETOOTH_CONNECT
                            ),
                            2
                        )
                    }
                )
                return
            }
        } else {
            if (!PermissionUtils.isLocationOpen(requireContext())) {
                showMessageDialog(
                    getString(R.string.open_gps_tip),
                    getString(R.string.setting),
                    { dialog, which ->
                        PermissionUtils.toLocationSetting(this)
                    }
                )
                return
            }
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                showMessageDialog(getString(R.string.tips_scan_and_connect_bluetooth_device_requires_location_permission),
                    getString(R.string.ok),
                    { dialog, which ->
                        requestPermissions(
                            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                            1
                        )
                    }
                )
                return
            }
        }
        if (!PermissionUtils.isBleOpen()) {
            PermissionUtils.requestOpenBle(this)
            return
        }
        // Checked after the gates, so a second call during a scan neither restarts the scanner nor
        // resets the timeout.
        if (isScanning) {
            return
        }
        // A pull-to-refresh is already animating, while calls from code start the animation here
        // so the user sees the same indicator.
        if (!binding.refreshLayout.isRefreshing){
            binding.refreshLayout.autoRefreshAnimationOnly()
        }
        isScanning = true
        adapter = BluetoothAdapter.getDefaultAdapter()
        val scanner = adapter.bluetoothLeScanner
        scanner?.startScan(scanCallback)
        //10秒后停止扫描
        handler.removeMessages(1)
        handler.sendEmptyMessageDelayed(1, 10000)
    }

    /**
     * Clears isScanning before stopping the scanner, so results still being delivered are ignored.
     * Also ends the refresh animation started in startScan.
     */
    private fun stopScan() {
        isScanning = false
        binding.refreshLayout?.finishRefresh()
        adapter = BluetoothAdapter.getDefaultAdapter()
        val scanner = adapter.bluetoothLeScanner
        scanner?.stopScan(scanCallback)
    }

    /**
     * Delivered on the main thread, so each branch can touch dialogs and views directly. Events
     * arrive only while the fragment is registered, from initViews until onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleRingMsgEvent(event: RingMsgEvent) {
        when (event.action) {
            BleManage.KNOCK_DEVICE -> {
                // Skips the dialog when the fragment can no longer show it, as isUnavailable
                // decides.
                if(isUnavailable()) return
                showShakeView()
            }
            BleManage.BLE_DEVICE_DISCONNECTED, BleManage.BLE_DEVICE_ERROR -> {
                // When the battery status is low power, this branch does nothing and leaves it to
                // the BLE_DEVICE_OPERATION_STATUS branch, which shows its own low-power dialog.
                if (BleManage.getInstance().batteryStatus == MegaBleBattery.lowPower.ordinal) return
                dismissAlerts()
                showCancelMessageDialog(
                    getString(R.string.bind_failed),getString(R.string.rebind),getString(R.string.bind_cancel),
                    { dialog, which -> startScan() },
                    { dialog, which ->cancelActivity() }
                )
            }
            BleManage.BLE_TOKEN_RECEIVED -> {
                dismissShakeView()
                showProgressDialog(getString(R.string.binding_now))
            }
            // Binding is sent to the view model here. Its outcome arrives through boundeRes, which
            // setListener observes.
            BleManage.BLE_DEVICE_IDLE -> {
                dismissShakeView()
                viewModel.boundDevice()
            }
            // Checks the cases in order: low battery first, then any status other than 0, 2 or the
            // charger fault, which gets the generic message from handleBleError, then the charger
            // fault. Statuses 0 and 2 produce no dialog. Both low battery and the fault disconnect
            // the ring and offer a rebind that rescans.
            BleManage.BLE_DEVICE_OPERATION_STATUS -> {
                if (BleManage.getInstance().batteryStatus == MegaBleBattery.lowPower.ordinal) {
                    dismissAlerts()
                    stopScan()
                    BleManage.getInstance().disConnect()
                    showCancelMessageDialog(
                        String.format(getString(R.string.ring_lowpower),selectScanResult!!.device.address),getString(R.string.rebind),getString(R.string.bind_cancel),
                        { dialog, which -> startScan() },
                        { dialog, which ->cancelActivity() }
                    )
                }else if(BleManage.getInstance().operationStatus!=0&&BleManage.getInstance().operationStatus!=2&&BleManage.getInstance().operationStatus!=MegaBleConst.STATUS_BQ25120_IS_FAULT){
                    dismissAlerts()
                    showMessageDialog(
                        BleManage.getInstance().handleBleError(BleManage.getInstance().operationStatus),
                        getString(R.string.ok),
                        null
                    )
                }else if (BleManage.getInstance().operationStatus == MegaBleConst.STATUS_BQ25120_IS_FAULT) {
                    dismissAlerts()
                    stopScan()
                    BleManage.getInstance().disConnect()
                    showCancelMessageDialog(
                        getString(R.string.battery_error),getString(R.string.rebind),getString(R.string.bind_cancel),
                        { dialog, which -> startScan() },
                        { dialog, which ->cancelActivity() },
                    )
                }
            }
            BleManage.BLE_DEVICE_BINDING_TIMEOUT -> {
                dismissAlerts()
                showCancelMessageDialog(
                    getString(R.string.bind_timeout),getString(R.string.rebind),getString(R.string.bind_cancel),
                    { dialog, which -> startScan() },
                    { dialog, which ->cancelActivity() },
                )
            }
            else -> {}
        }
    }

    /**
     * Marks BleManage as binding, which onDestroyView reverses. The isRegistered guard stops a
     * second EventBus registration when the view is created again. The adapter must exist before
     * startScan, because scan messages write into it.
     */
    override fun initViews(view: View?, savedInstanceState: Bundle?) {
        StatusBarUtil.setColor(activity, resources.getColor(R.color.color_FFFFFF), 0)
        StatusBarUtil.setLightMode(activity)
        binding.refreshLayout.setEnableLoadMore(false)
        BleManage.getInstance().setBinding(true)
        viewModel = ViewModelProviders.of(this).get(DeviceViewModel::class.java)
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        scanResultAdapter = ScanResultAdapter()
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        val dividerItemDecoration = DividerItemDecoration(requireContext(), RecyclerView.VERTICAL)
        dividerItemDecoration.setDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.drawable_space
            )!!
        )
        binding.list.addItemDecoration(dividerItemDecoration)
        binding.list.adapter = scanResultAdapter
        startScan()
    }

    /**
     * Handles returns from the location settings screen and the Bluetooth enable prompt. It
     * rescans only if the setting is now on, so declining leaves the list idle.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.i(TAG, "onActivityResult() requestCode:$requestCode resultCode:$resultCode")
        when (requestCode) {
            PermissionUtils.REQUEST_LOCATION -> {
                if (PermissionUtils.isLocationOpen(requireContext())) {
                    startScan()
                }
            }
            PermissionUtils.REQUEST_BLE -> {
                if (PermissionUtils.isBleOpen()) {
                    startScan()
                }
            }
        }
    }

    /**
     * Stops the scanner and drops any queued timeout or result messages, so the handler does not
     * touch the adapter after the fragment is gone.
     */
    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        stopScan()
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Clears the binding flag set in initViews.
        BleManage.getInstance().setBinding(false)
        super.onDestroyView()
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentDeviceListBinding {
        return FragmentDeviceListBinding.inflate(layoutInflater, container, false)
    }

    /**
     * Only the first grant result is read. A grant or an empty result goes back into startScan,
     * which checks the permissions again.
     */
    override fun onRequestPermissionsResult(requestCode:Int, permissions:Array<String?>, grantResults:IntArray) {
        Log.i(TAG, "onRequestPermissionsResult() requestCode:$requestCode")
        if (grantResults.isEmpty() || grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.i(TAG, "PERMISSION_GRANTED")
            startScan()
            return
        }
        // Request code 1 is the location request from startScan. The dialog opens this app's
        // system settings page, and a failure to open it shows a toast.
        if (requestCode == 1) {
            showCancelMessageDialog(
                getString(R.string.location_denied),
                getString(R.string.setting),
                true,
                { dialog, which ->
                    try {
                        val packageName = requireContext().packageName!!
                        val uri = Uri.parse("package:$packageName")
                        startActivityForResult(Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri),
                            6
                        )
                    } catch (e: Exception) {
                        toast(R.string.to_location_setting_error)
                    }
                }
            )
        }
    }

    /**
     * Uses scanResultAdapter and viewModel, so it relies on initViews having created them.
     */
    override fun setListener() {
        binding.titleBar.setOnTitleBarListener(object : TitleBar.OnTitleBarListener {
            override fun onLeftIvClick() {
                cancelActivity()
            }
        })
        binding.refreshLayout.setOnRefreshListener { startScan() }
        // Stops scanning before connecting, so the list does not change under the dialog. The SN
        // passed to connectToNewDevice is taken from the same record the list shows.
        scanResultAdapter.setOnItemClickListener { adapter, view, position ->
            selectScanResult = scanResultAdapter.getItem(position)
            stopScan()
            showProgressDialog(R.string.loading)
            val sn = parseSn(selectScanResult!!.scanRecord!!.bytes)
            BleManage.getInstance().connectToNewDevice(sn, selectScanResult!!)
        }
        // On success, sets RESULT_OK for the caller of launch, closes this screen and opens
        // FragmentIntro. The mac and sn map is only logged. On failure, offers a rebind that
        // rescans.
        viewModel.boundeRes.observe(viewLifecycleOwner, {
            dismissProgressDialog()
            if (it.isSuccess) {
                toast(R.string.bind_success)
                val params: MutableMap<String, Any> = HashMap()
                params["mac"] = DBManager.getInstance().boundDevice.mac
                params["sn"] = DBManager.getInstance().boundDevice.sn
                Log.i(TAG, "bound success. $params")
                activity?.setResult(Activity.RESULT_OK)
                finishActivity()
                FragmentIntro.start(this)
            } else {
                Log.e(TAG, "bound device error:" + it.exceptionOrNull() + ":")
                showCancelMessageDialog(
                    getString(R.string.bind_failed),getString(R.string.rebind),getString(R.string.bind_cancel),
                    { dialog, which -> startScan() },
                    { dialog, which ->cancelActivity() },
                )
            }
        })
    }

    /**
     * Keeps one row per device MAC address. A newer result for the same address replaces the row
     * in place, so its RSSI and SN stay current.
     */
    class ScanResultAdapter :
        BaseQuickAdapter<ScanResult, BaseViewHolder>(R.layout.view_scan_device_item) {

        fun addScanResult(scanResult: ScanResult) {
            // Rows without scan record bytes are rejected, because convert reads the record to
            // show the SN.
            if(scanResult.scanRecord==null) return
            if(scanResult.scanRecord!!.bytes==null) return
            if (data.isEmpty()) {
                addData(scanResult)
            }else{
                val index = data.indexOfFirst { scanResult.device.address == it.device.address }
                if (index==-1){
                    addData(scanResult)
                }else{
                    data[index] = scanResult
                    notifyItemChanged(index)
                }
            }
        }

        /**
         * Sorts by descending RSSI. For rows at -70 and -50, the comparator returns -50 - (-70) =
         * 20, so the -50 row comes first. The list is refreshed even with zero or one row.
         */
        fun sortByRssi() {
            if (data.size > 1) {
                data.sortWith{
                    t1: ScanResult, t2: ScanResult -> (t2.rssi) - (t1.rssi)
                }
            }
            notifyDataSetChanged()
        }

        override fun convert(holder: BaseViewHolder, item: ScanResult) {
            val ivRing = holder.getView<ImageView>(R.id.iv_ring)
            // Devices named MR get a different ring image from the other accepted names.
            if(item.device.name == "MR"){
                ivRing.setImageResource(R.drawable.ic_zg28)
            }else{
                ivRing.setImageResource(R.drawable.ic_zg18)
            }

            val ivRssi = holder.getView<ImageView>(R.id.iv_rssi)
            // Buckets: -60 and above shows four bars, -70 to -61 three, -80 to -71 two, and below
            // -80 one. A reading of -65 shows three.
            if (item.rssi >= -60) {
                ivRssi.setImageResource(R.drawable.ic_rssi_four)
            } else if (item.rssi >= -70 && item.rssi < -60) {
                ivRssi.setImageResource(R.drawable.ic_rssi_three)
            } else if(item.rssi >=-80 && item.rssi < -70){
                ivRssi.setImageResource(R.drawable.ic_rssi_two)
            } else{
                ivRssi.setImageResource(R.drawable.ic_rssi_one)
            }

            holder.setText(R.id.tv_name, item.device.name)
            // Builds the SN the same way as parseSn, but without its try/catch. When byte 42 is
            // zero, the SN text is empty.
            item.scanRecord?.let {
                val megaAdvOnly = MegaAdvParse.parseV3(it.bytes)
                var sn: String? = ""
                if (megaAdvOnly == null) {
                    val cBytes = intArrayOf(
                        it.bytes[42].toInt() and 0xff,
                        it.bytes[43].toInt() and 0xff,
                        it.bytes[44].toInt() and 0xff,
                        it.bytes[45].toInt() and 0xff,
                        it.bytes[46].toInt() and 0xff,
                        it.bytes[47].toInt() and 0xff
                    )
                    if (cBytes[0] != 0) {
                        val snType = MegaBleConfig.RING_SN_TYPE[cBytes[5] and 0x07]!!
                        val ceoTypeID: Int = cBytes[5] shr 3 and 0x0F
                        val dateID = (cBytes[0] * 100 + cBytes[1]) * 1000000L
                        val deviceID = cBytes[2] shl 16 or (cBytes[3] shl 8) or cBytes[4]
                        sn = snType.toString() + ceoTypeID + (dateID + deviceID)
                    }
                } else {
                    sn = megaAdvOnly.megaSN
                }
                holder.setText(R.id.tv_sn, sn)
            }
        }
    }

    companion object {
        /**
         * Opens this fragment through StackActivity for a result. The caller gets RESULT_OK with
         * requestCode after a successful bind.
         */
        fun launch(fragment: Fragment?, requestCode: Int) {
            StackActivity.launchForResult(fragment,FragmentDeviceList::class.java,null,requestCode)
        }
    }
}
