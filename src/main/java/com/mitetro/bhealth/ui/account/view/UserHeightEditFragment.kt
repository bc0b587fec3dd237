/*
 * Edits the user's height on a wheel of labels from "1cm" to "250cm". initViews turns the cached
 * user's stored height string into a wheel index held in value, and initHeight builds the list and
 * selects that index. On the right title action, the selected label is compared with the stored
 * height, parsed back to whole centimetres in value, and sent to UserViewModel.saveHeight. On
 * success, the saveResult observer stores "<value>cm" on the user entity, persists it through
 * DBManager and closes the host activity.
 */
package com.mitetro.bhealth.ui.account.view

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.mitetro.bhealth.base.BaseKtFragment
import com.mitetro.bhealth.base.StackActivity
import com.mitetro.bhealth.bean.UserLab
import com.mitetro.bhealth.db.DBManager
import com.mitetro.bhealth.db.LocalUserEntity
import com.mitetro.bhealth.ring.utils.StatusBarUtil
import com.mitetro.bhealth.ui.account.viewmodel.UserViewModel
import com.mitetro.bhealth.utils.Log
import com.mitetro.bhealth.widgets.TitleBar
import com.mitetro.bhealth.widgets.wheelview.ArrayWheelAdapter
import com.mitetro.ring.R
import com.mitetro.ring.databinding.FragmentUserHeightEditBinding

class UserHeightEditFragment : BaseKtFragment<FragmentUserHeightEditBinding>(FragmentUserHeightEditBinding::inflate) {

    companion object {
        fun launch(fragment: BaseKtFragment<*>) {
            StackActivity.launch(fragment, UserHeightEditFragment::class.java, null)
        }
    }

    /**
     * While loading, this holds a wheel index; once a save starts, it holds centimetres. The
     * default 174 is an index, so it selects "175cm".
     */
    private var value = 174

    lateinit var viewModel: UserViewModel
    private var user: LocalUserEntity? = null

    private fun initHeight() {
        val heightList = mutableListOf<String>()
        // Index n holds the label for n+1 cm; for example, index 174 is "175cm".
        for (i in 1..250) {
            heightList.add("${i}cm")
        }
        binding.wvHeight.adapter = ArrayWheelAdapter(heightList)
        binding.wvHeight.currentItem = value
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        StatusBarUtil.setColor(activity, Color.WHITE, 0)
        StatusBarUtil.setLightMode(activity)
        viewModel = ViewModelProviders.of(this).get(UserViewModel::class.java)
        user = UserLab.get().user
        // Only a non-empty stored height is parsed. Its last two characters are dropped, so
        // "180cm" becomes 180 and selects index 179.
        if (user != null && !TextUtils.isEmpty(user?.height)) {
            // wheel items start at 1cm, so the item index is the height minus one
            value = user!!.height!!.substring(0, user!!.height!!.length - 2).toInt() - 1
        }
        initHeight()
    }

    override fun setListener() {
        binding.titleBar.setOnTitleBarListener(object : TitleBar.OnTitleBarListener {
            override fun onLeftIvClick() {
                finishHostActivity()
            }

            override fun onRightTvClick() {
                // The selected label, for example "175cm", is compared as a string with the stored
                // height, so keeping the same height sends no request.
                val heightStr = binding.wvHeight.adapter.getItem(binding.wvHeight.currentItem) as String
                if (heightStr == user?.height) {
                    return
                }
                // Converts the label back to centimetres, so "175cm" gives value 175, for the
                // observer to rebuild the stored string.
                if (heightStr.indexOf("cm") != -1) {
                    val height = heightStr.substring(0, heightStr.indexOf("cm"))
                    value = height.toInt()
                }
                showProgressDialog(R.string.saving)
                viewModel.saveHeight(heightStr)
            }
        })

        viewModel.saveResult.observe(this, Observer { result ->
            dismissProgressDialog()
            result!!.onSuccess {
                Log.i(TAG, "update height success.")
                toast(R.string.save_successful)
                // value now holds centimetres, so this rebuilds the same label that was sent to
                // the view model.
                user?.height = "${value}cm"
                DBManager.getInstance().updateUser(user)
                finishHostActivity()
            }.onFailure {
                Log.e(TAG, "update height error:$it")
                toast(R.string.save_failed)
            }
        })
    }
}
