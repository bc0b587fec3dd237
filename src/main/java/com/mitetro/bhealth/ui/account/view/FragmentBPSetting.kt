/*
 * Lets the user enter calibration systolic and diastolic blood pressure values and a hypertension
 * flag, then saves them to the server and, after that succeeds, to the local database. initUser
 * loads the local user into entity and prefills the inputs. The title bar's right action validates
 * the inputs, sends them through DataRepository and, only on success, writes entity to DBManager
 * and closes the host activity. entity is shared state: the hypertension rows and the save handler
 * both change it in place, and it is assigned only in initUser, which initViews calls.
 */
package com.mitetro.bhealth.ui.account.view

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.mitetro.bhealth.base.BaseActivity
import com.mitetro.bhealth.base.BaseKtFragment
import com.mitetro.bhealth.base.StackActivity
import com.mitetro.bhealth.data.DataRepository
import com.mitetro.bhealth.db.DBManager
import com.mitetro.bhealth.db.LocalUserEntity
import com.mitetro.bhealth.ring.utils.StatusBarUtil
import com.mitetro.bhealth.utils.Log
import com.mitetro.bhealth.widgets.TitleBar
import com.mitetro.ring.R
import com.mitetro.ring.databinding.FragmentBpSettingBinding

class FragmentBPSetting : BaseKtFragment<FragmentBpSettingBinding>(FragmentBpSettingBinding::inflate) {
    /**
     * Local user record loaded in initUser. The hypertension rows and the save handler change it
     * in place, and it reaches DBManager only after the server accepts the update.
     */
    lateinit var entity: LocalUserEntity
    companion object {
        fun launch(activity: BaseActivity<*>) {
            // Opens this fragment inside a StackActivity with no arguments.
            StackActivity.launch(activity, FragmentBPSetting::class.java, null)
        }
    }

    private fun initUser() {
        entity = DBManager.getInstance().user
        // When both stored values are 0 the inputs stay empty. Otherwise each positive value is
        // filled in on its own; for example, sbp 120.0 with dbp 0.0 fills only the systolic field,
        // with "120.0".
        if (entity.sbp == 0f && entity.dbp == 0f) return
        if (entity.sbp > 0f) {
            binding.etCaliSBP.setText(entity.sbp.toString())
            // Puts the cursor after the prefilled text.
            binding.etCaliSBP.setSelection(binding.etCaliSBP.text.length)
        }
        if (entity.dbp > 0f) {
            binding.etCaliDBP.setText(entity.dbp.toString())
            binding.etCaliDBP.setSelection(binding.etCaliDBP.text.length)
        }

    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        StatusBarUtil.setColor(activity, android.graphics.Color.WHITE, 0)
        StatusBarUtil.setLightMode(activity)
        // initUser assigns entity, so it has to run before any listener that reads entity fires.
        initUser()
    }

    override fun onDestroy() {
        dismissProgressDialog()
        super.onDestroy()
    }

    override fun setListener() {
        binding.titleBar.setOnTitleBarListener(object : TitleBar.OnTitleBarListener {
            override fun onLeftIvClick() {
                finishHostActivity()
            }
            override fun onRightTvClick() {
                Log.d(TAG, "SDB:" + binding.etCaliSBP.text + " DBP:" + binding.etCaliDBP.text)
                // If either field is empty, the save stops silently, without a toast.
                if (TextUtils.isEmpty(binding.etCaliSBP.text.toString())
                    || TextUtils.isEmpty(binding.etCaliDBP.text.toString())
                ) {
                    return
                }

                var sbp = 0f
                var dbp = 0f

                // If a field fails to parse, the catch leaves its value at 0, so the range check
                // below rejects it with the tip; for example, "12a" leaves sbp at 0.
                try {
                    sbp = binding.etCaliSBP.text.toString().toFloat()
                    dbp = binding.etCaliDBP.text.toString().toFloat()
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
                // reject values outside the accepted blood pressure range
                if (sbp > 300f || sbp <= 0f || dbp > 140f || dbp <= 0f) {
                    // Systolic must be above 0 and at most 300, and diastolic above 0 and at most
                    // 140, so 300 and 140 themselves pass.
                    toast(R.string.bp_input_tip)
                    return
                }
                // entity is changed before the request is sent, so these values stay in memory
                // even if the save fails.
                entity.sbp = sbp
                entity.dbp = dbp
                showProgressDialog(getString(R.string.saving))
                // Arguments go in the order hasHBP, then diastolic, then systolic.
                DataRepository.getInstance().updateUserBPInfo(entity.hasHBP, entity.dbp, entity.sbp)
                    .subscribe({
                        // The local copy is written only on success. The error branch keeps the
                        // page open, so the user can try again.
                        DBManager.getInstance().updateUser(entity)
                        dismissProgressDialog()
                        toast(R.string.save_successful)
                        finishHostActivity()
                    }) {
                            dismissProgressDialog()
                            toast(R.string.save_failed)
                        }
            }
        })

        // Selecting a row sets hasHBP and shows only that row's check icon, hiding the other row's
        // icon.
        binding.rlHypertensionYes.setOnClickListener {
            entity?.hasHBP = true
            binding.ivHypertensionNo.visibility = View.INVISIBLE
            binding.ivHypertensionYes.visibility = View.VISIBLE
        }

        binding.rlHypertensionNo.setOnClickListener {
            entity?.hasHBP = false
            binding.ivHypertensionYes.visibility = View.INVISIBLE
            binding.ivHypertensionNo.visibility = View.VISIBLE
        }
    }

}
