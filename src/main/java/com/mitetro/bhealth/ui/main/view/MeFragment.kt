/*
 * Shows the signed-in user's profile screen: avatar, display name, unit setting, app and algorithm
 * versions, database cache size, and the bound ring's connection or charging state. The user and
 * version rows are refreshed on each resume. The ring row is rebuilt on resume, when the fragment
 * is shown again, and on BLE events that arrive on the main thread through EventBus. Changing the
 * unit goes from the picker callback to UserViewModel.saveUnit, and the result comes back through
 * the saveResult observer, which saves the entity and redraws. initViews has to run before
 * setListener, because it assigns viewModel.
 */
package com.mitetro.bhealth.ui.main.view

import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.mitetro.bhealth.app.App
import com.mitetro.bhealth.base.BaseActivity
import com.mitetro.bhealth.base.BaseKtFragment
import com.mitetro.bhealth.bean.AppVersionEntity
import com.mitetro.bhealth.bean.BoundDeviceEntity
import com.mitetro.bhealth.bean.UserLab
import com.mitetro.bhealth.bean.event.RingMsgEvent
import com.mitetro.bhealth.ble.BleManage
import com.mitetro.bhealth.common.AppUpdateManager
import com.mitetro.bhealth.db.DBManager
import com.mitetro.bhealth.db.LocalUserEntity
import com.mitetro.bhealth.ring.utils.FileUtils
import com.mitetro.bhealth.ring.utils.StatusBarUtil
import com.mitetro.bhealth.ui.account.view.AccountBindFragment
import com.mitetro.bhealth.ui.account.view.UserInfoFragment
import com.mitetro.bhealth.ui.account.viewmodel.UserViewModel
import com.mitetro.bhealth.ui.device.view.FragmentBoundDeviceDetail
import com.mitetro.bhealth.ui.help.FragmentHelp
import com.mitetro.bhealth.utils.Log
import com.mitetro.bhealth.utils.TitleBarUtils
import com.mitetro.bhealth.widgets.dialog.DialogUnitPicker
import com.mitetro.ring.R
import com.mitetro.ring.databinding.FragmentMeBinding
import io.mega.megablelib.MegaParse
import io.mega.megablelib.enums.MegaBleBattery
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MeFragment : BaseKtFragment<com.mitetro.ring.databinding.FragmentMeBinding>(FragmentMeBinding::inflate) {

    /**
     * One picker instance is created on first use and reused afterwards.
     */
    private var dialogUnitPicker: DialogUnitPicker? = null

    /**
     * Assigned in updateUser from UserLab; the picker callback and the save observer both use it.
     */
    private lateinit var userEntity: LocalUserEntity
    private lateinit var viewModel: UserViewModel

    private fun dismissUnitPicker() {
        // Only dismisses the picker if it is currently added, so a null or unshown dialog is
        // ignored.
        dialogUnitPicker?.takeIf { it.isAdded }?.dismiss()
    }

    @SuppressLint("SetTextI18n")
    private fun initRingData() {
        val loginBandEntity: BoundDeviceEntity? =
            DBManager.getInstance().getBoundDevice()
        // A bound device with an empty objectId is treated the same as having no device, so the
        // add-device row is shown instead.
        if (loginBandEntity != null && !TextUtils.isEmpty(loginBandEntity.objectId)) {
            binding.llRing.visibility = View.VISIBLE
            binding.viewDivideRing.visibility = View.VISIBLE
            binding.llAddDevice.visibility = View.GONE
            // Charging takes precedence over connection state, so a charging ring shows the
            // charging text even while it is connected.
            if (BleManage.getInstance().batteryStatus == MegaBleBattery.charging.ordinal){
                binding.tvStatues.text = resources.getString(R.string.battery_charging)
            }else if (BleManage.getInstance().state.state >= BleManage.STATE.CONNECTED.state) {
                binding.tvStatues.text = resources.getString(R.string.connected)
            }else{
                binding.tvStatues.text = resources.getString(R.string.disconnect)
            }
        } else {
            binding.llRing.visibility = View.GONE
            binding.viewDivideRing.visibility = View.GONE
            binding.llAddDevice.visibility = View.VISIBLE

        }
    }

    private fun showUnitPicker() {
        if (dialogUnitPicker == null) {
            dialogUnitPicker = DialogUnitPicker()
        }
        // Dismisses any copy already on screen before showing it again, so the dialog is never
        // added twice.
        dismissUnitPicker()
        dialogUnitPicker?.setListener(object :
            DialogUnitPicker.OnUnitItemClickListener {
            override fun onMenuItemClick(info: Int) {
                Log.i(TAG, "info:$info")
                showProgressDialog(getString(R.string.saving))
                // The unit is set on the in-memory entity here, but it is only persisted with
                // save() after the view model reports success.
                userEntity.unitType = info
                viewModel.saveUnit(info)
            }
        })
        dialogUnitPicker?.show(childFragmentManager)
    }

    private fun updateCacheSize() {
        try {
            // When there is no cache data, the label keeps whatever text it had before. The size
            // shown is the length of the database file, formatted by FileUtils.
            if (DBManager.getInstance().hasCacheData()) {
                binding.cacheSizeTv.setText(
                    FileUtils.getAutoFormateSize(
                        App.getContext().getDatabasePath("bHealthV2.db").length().toDouble()
                    )
                )
            }
        } catch (e: java.lang.Exception) {
            // Any failure while reading the size falls back to showing zero.
            binding.cacheSizeTv.setText("0KB")
        }
    }

    private fun updateUser() {
        userEntity = UserLab.get().user!!
        val appInfoEntity: AppVersionEntity? = DBManager.getInstance().getAppVersionEntity()
        if (appInfoEntity != null) {
            // A stored build number above 291 shows the new-version text and the NEW tag. A lower
            // build, or no stored entity, shows the plain "V" text.
            if (appInfoEntity.build > 291) {
                val str: String = getString(R.string.new_version_info)
                binding.versionTv.setText(
                    String.format(
                        str,
                        "2.1.80"
                    )
                )
                binding.tvNewTag.setVisibility(View.VISIBLE)
            } else {
                binding.versionTv.setText(
                    String.format(
                        "V%s",
                        "2.1.80"
                    )
                )
                binding.tvNewTag.setVisibility(View.GONE)
            }
        } else {
            binding.versionTv.setText(String.format("V%s", "2.1.80"))
            binding.tvNewTag.setVisibility(View.GONE)
        }
        val headPortrait = userEntity!!.headPortrait
        // A non-empty avatar URL wins over headPortrait. The embedded image is only used when
        // there is no avatar.
        if (!TextUtils.isEmpty(userEntity!!.avatar)) {
            binding.headIv.displayHeaderImage(
                context,
                userEntity!!.avatar,
                R.drawable.icon_photo
            )
        } else {
            if (!TextUtils.isEmpty(headPortrait)) {
                // The marker is matched case-sensitively. "jpg;base64," is 11 characters long, so
                // the substring starts right after the marker. If the marker is missing, the image
                // view is left unchanged.
                val iIndex: Int = headPortrait!!.indexOf("jpg;base64,", 0, false)
                if (iIndex != -1) {
                    val base64 = headPortrait.substring(iIndex + 11)
                    val data = Base64.decode(base64, Base64.DEFAULT)
                    binding.headIv.setImageBitmap(
                        BitmapFactory.decodeByteArray(
                            data,
                            0,
                            data.size
                        )
                    )

                }
            }
        }
        // Unit type 0 means imperial; any other value shows metric.
        if (UserLab.get().unitType == 0) {
            binding.unitTv.setText(R.string.unit_imperial)
        } else {
            binding.unitTv.setText(R.string.unit_metric)
        }
        // The red dot on the avatar row is shown until the user's profile info is complete.
        if (UserLab.get().isUserInfoWhole()) {
            binding.getRoot().findViewById<View>(R.id.head_red_circle).setVisibility(View.GONE)
        } else {
            binding.getRoot().findViewById<View>(R.id.head_red_circle).setVisibility(View.VISIBLE)
        }
        // When the account name is just the phone number or email (ignoring case), a greeting is
        // shown instead. Otherwise the name is used, then userName. If both are empty, the
        // previous text stays.
        if (!TextUtils.isEmpty(userEntity!!.mobilePhoneNumber)
            && userEntity!!.mobilePhoneNumber.equals(userEntity!!.name, true)
        ) {
            binding.nameTv.setText("Hi")
        } else if (!TextUtils.isEmpty(userEntity!!.email)
            && userEntity!!.email.equals(userEntity!!.name, true)
        ) {
            binding.nameTv.setText("Hi")
        } else {
            if (!TextUtils.isEmpty(userEntity!!.name)) {
                binding.nameTv.text = userEntity!!.name
            } else {
                if (!TextUtils.isEmpty(userEntity!!.userName)) {
                    binding.nameTv.text = userEntity!!.userName
                }
            }
        }
    }

    override fun initViews(view: View,savedInstanceState: Bundle?) {
        Log.i(TAG, "MeFragment")
        StatusBarUtil.setColor(activity, Color.parseColor("#0a1455"), 0)
        StatusBarUtil.setDarkStatusBar(activity)
        // Window insets are applied to the placeholder only on API levels above 34.
        if (Build.VERSION.SDK_INT > 34) {
            TitleBarUtils.setupWindowInsets(binding.statusBarPlaceholder)
        }
        // Balanced by the unregister in onDestroy. Registration is required for onMsgEvent to
        // receive events.
        EventBus.getDefault().register(this)
        BleManage.getInstance().register(this);
        // The parser version is an integer formatted with a "V" prefix.
        val versionName = String.format("V%d", MegaParse.VERSION_PARSE_C)
        binding.algVersionTv.setText(versionName)
        viewModel = ViewModelProvider(this).get(UserViewModel::class.java)
    }

    override fun onDestroy() {
        dismissUnitPicker()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * When the fragment becomes visible again, the status bar colors, the ring row and the cache
     * size are restored. The user row is left unchanged.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            StatusBarUtil.setColor(activity, Color.parseColor("#0a1455"), 0)
            StatusBarUtil.setDarkStatusBar(activity)
            initRingData()
            updateCacheSize()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(event: RingMsgEvent) {
        // Events that arrive after the fragment is detached are dropped, because the binding would
        // not be usable.
        if (isNotAttached) {
            return
        }
        val action = event.action
        // Only disconnect, device info and battery or charging changes redraw the ring row. Other
        // actions are ignored.
        if (action == BleManage.BLE_DEVICE_DISCONNECTED
            || action == BleManage.BLE_DEVICE_INFO_RECEIVED
            || action == BleManage.BLE_DEVICE_BATTERY_CHAGED
            || action == BleManage.BLE_DEVICE_BATTERY_CHANG_TO_CHARGING
            || action == BleManage.BLE_DEVICE_BATTERY_CHANG_TO_NORMAL
        ) {
            initRingData()
        }
    }

    /**
     * On resume the user row, ring row and cache size are all refreshed.
     */
    override fun onResume() {
        super.onResume()
        updateUser()
        initRingData()
        updateCacheSize()
    }

    override fun setListener() {
        binding.versionLl.setOnClickListener(View.OnClickListener {
            // The update dialog needs a BaseActivity host, so the cast fails in any other
            // activity.
            if (DBManager.getInstance().isNeedUpdate()) {
                AppUpdateManager.getInstance().showAppUpgradeDialog(activity as BaseActivity<*>)
            } else {
                toast(getString(R.string.lastest_tip))
            }
        })
        binding.headLl.setOnClickListener {
            UserInfoFragment.launch(this)
        }
        binding.bindAccountLl.setOnClickListener {
            AccountBindFragment.launch(activity as BaseActivity<*>)
        }
        binding.llRing.setOnClickListener(View.OnClickListener {
            // Opens the bound-device detail with 1 as its second argument.
            FragmentBoundDeviceDetail.start(this, 1)
        })

        binding.helpLl.setOnClickListener(View.OnClickListener { FragmentHelp.start(this) })
        binding.clearCacheLl.setOnClickListener(View.OnClickListener {
              showProgressDialog(R.string.loading)
                // Both the success and the error callbacks dismiss the progress dialog, so it
                // never stays open. Only success resets the label and shows a toast.
                DBManager.getInstance().clearDBCache({ transaction ->
                    dismissProgressDialog()
                    // Logs which thread runs the callback, since the callback touches views.
                    Log.i(TAG, "cache thread:" + Thread.currentThread().name)
                    binding.cacheSizeTv.setText("0KB")
                    toast(R.string.clear_cache_success)
                }, { transaction, error ->
                    dismissProgressDialog()
                    Log.i(TAG, "clear cache error:" + error)
                })
        })

        binding.unitLl.setOnClickListener(View.OnClickListener {
            showUnitPicker()
        })

        // Observed with the view lifecycle, so results stop arriving once the view is destroyed.
        // This pairs with the progress dialog shown in the picker callback.
        viewModel.saveResult.observe(viewLifecycleOwner) { result ->
            dismissProgressDialog()
            if (result.isSuccess) {
                // The entity is saved only after the server save succeeds. updateUser then reloads
                // the user from UserLab and redraws the rows.
                userEntity.save()
                updateUser()
            } else {
                toast(R.string.save_failed)
            }
        }
    }

    companion object {
        /**
         * Creates the fragment with an empty arguments bundle.
         */
        fun newInstance(): MeFragment {
            val fragment = MeFragment()
            val args = Bundle()
            fragment.setArguments(args)
            return fragment
        }
    }
}
