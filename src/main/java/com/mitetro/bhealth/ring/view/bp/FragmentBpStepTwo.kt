/*
 * Collects the user's hypertension answer and a calibration systolic/diastolic reading, checks it,
 * saves it to the server and then locally, and moves on to step three. initViews registers for
 * ring messages on EventBus and caches the user entity that the click listeners then change. A
 * shared text watcher keeps the next button disabled until both fields hold text. A disconnect
 * message shows a dialog that closes the host activity, and an idle message hides it again.
 */
package com.mitetro.bhealth.ring.view.bp

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import androidx.fragment.app.Fragment

import com.mitetro.bhealth.base.BaseKtFragment
import com.mitetro.bhealth.base.StackActivity
import com.mitetro.bhealth.bean.UserLab
import com.mitetro.bhealth.bean.event.RingMsgEvent
import com.mitetro.bhealth.ble.BleManage
import com.mitetro.bhealth.data.DataRepository
import com.mitetro.bhealth.db.LocalUserEntity
import com.mitetro.bhealth.ring.utils.ParseObjectUtils
import com.mitetro.bhealth.ring.utils.StatusBarUtil
import com.mitetro.bhealth.ring.widgets.dialogs.FragmentBloodPressureMean
import com.mitetro.bhealth.utils.Log
import com.mitetro.ring.R
import com.mitetro.ring.databinding.FragmentBpStepTwoBinding

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FragmentBpStepTwo :
    BaseKtFragment<FragmentBpStepTwoBinding>(FragmentBpStepTwoBinding::inflate) {
    /**
     * Must be assigned by initViews before any listener from setListener runs, otherwise the
     * lateinit access throws.
     */
    lateinit var userEntity: LocalUserEntity
    override fun initViews(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // Paired with the isRegistered check in onDestroy, so registration lasts for the whole
        // fragment life, not just the view.
        EventBus.getDefault().register(this)
        StatusBarUtil.setColor(requireActivity(), Color.WHITE, 0)
        StatusBarUtil.setLightMode(requireActivity())
        userEntity = UserLab.get().user
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleRingMsgEvent(event: RingMsgEvent) {
        // Any other ring action is ignored.
        when (event.action) {
            // ring disconnected
            BleManage.BLE_DEVICE_DISCONNECTED -> {
                showMessageDialog(
                    getString(R.string.monitor_tip_disconnect),
                    getString(R.string.to_homepage),
                    { dialog, which ->
                        finishHostActivity()
                    })
            }
            BleManage.BLE_DEVICE_IDLE -> {
                hiddenMessageDialog()
            }
        }
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismisses the calibration help dialog so it does not outlive the destroyed view.
        fragmentBloodPressureMean?.dismiss()
    }

    private var fragmentBloodPressureMean: FragmentBloodPressureMean? = null
    override fun setListener() {
        binding.tvShowMean.setOnClickListener {
            // One instance is created lazily and reused; the isAdded check stops a second tap from
            // showing it again while it is already showing.
            if (fragmentBloodPressureMean == null) {
                fragmentBloodPressureMean = FragmentBloodPressureMean()
            }
            if (!fragmentBloodPressureMean!!.isAdded) {
                fragmentBloodPressureMean!!.show(childFragmentManager, "FragmentBloodPressureMean")
            }
        }
        binding.tvHypertensionYes.setOnClickListener {
            // Only a tap changes hasHBP, so if neither option is tapped the value loaded from
            // UserLab is what gets sent.
            userEntity.hasHBP = true
            binding.tvHypertensionYes.setBackgroundResource(R.drawable.ic_bp_input_select_bg)
            binding.tvHypertensionNo.setBackgroundResource(R.drawable.ic_bp_input_bg)
        }
        binding.tvHypertensionNo.setOnClickListener {
            userEntity.hasHBP = false
            binding.tvHypertensionYes.setBackgroundResource(R.drawable.ic_bp_input_bg)
            binding.tvHypertensionNo.setBackgroundResource(R.drawable.ic_bp_input_select_bg)
        }
        binding.tvNext.setOnClickListener {
            Log.d(
                TAG, "SDB:" + binding.etCaliSBP.text + " DBP:" + binding.etCaliDBP.text
            )
            // Repeats the watcher's rule in case the button is clicked while a field is empty.
            if (TextUtils.isEmpty(binding.etCaliSBP.text.toString()) ||TextUtils.isEmpty(binding.etCaliDBP.text.toString())) {
                return@setOnClickListener
            }
            var sbp = 0f
            var dbp = 0f
            // If parsing fails, for example on ".", the failed value stays 0 and the range check
            // below rejects it with a toast.
            try {
                sbp = binding.etCaliSBP.text.toString().toFloat()
                dbp = binding.etCaliDBP.text.toString().toFloat()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }

            // Accepts 0 < sbp <= 300 and 0 < dbp <= 140: 120/80 passes, while 310/80 or 120/0
            // shows the tip.
            if (sbp>300||sbp<=0||dbp>140||dbp<=0){
                toast(R.string.bp_input_tip)
                return@setOnClickListener
            }
            // Values are written to the entity before the request; on failure they stay in memory
            // but are not saved.
            userEntity.sbp = sbp
            userEntity.dbp = dbp
            showProgressDialog(R.string.saving)
            // Note the argument order: diastolic before systolic.
            DataRepository.getInstance()
                .updateUserBPInfo(
                    userEntity.hasHBP,
                    userEntity.dbp,
                    userEntity.sbp,
                )
                .subscribe({
                    // The local copy is saved only after the server accepts the update.
                    userEntity.save()
                    dismissProgressDialog()
                    FragmentBpStepThree.launch(this)
                     // Finishing after launching step three keeps back navigation from returning
                     // to this form.
                     finishHostActivity()
                }, {
                    Log.e(
                        TAG,
                        "updateInfoError:" + ParseObjectUtils.parseException(
                            it,
                            "未知错误"
                        )
                    )
                    // The form stays open with its values so the user can retry.
                    dismissProgressDialog()
                    toast(R.string.save_failed)
                })

        }
        // The same watcher serves both fields because it reads both fields directly.
        binding.etCaliSBP.addTextChangedListener(textWatcher)
        binding.etCaliDBP.addTextChangedListener(textWatcher)
    }

    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
            // Ignores s and checks both fields, so editing either one updates the button.
            if (TextUtils.isEmpty(binding.etCaliSBP.text)
                || TextUtils.isEmpty(binding.etCaliDBP.text)
            ) {
                binding.tvNext.setBackgroundResource(R.drawable.drawable_btn_unable_bg_10dp)
                binding.tvNext.isEnabled = false
            } else {
                binding.tvNext.setBackgroundResource(R.drawable.drawable_temperature_restart_bg)
                binding.tvNext.isEnabled = true
            }
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    companion object {
        fun launch(fragment: Fragment) {
            // Opens this fragment inside StackActivity with no arguments.
            StackActivity.launch(fragment, FragmentBpStepTwo::class.java, null)
        }
    }
}
