/*
 * Lets the user pick a body weight from a wheel of "1kg" to "300kg" entries, save it through
 * UserViewModel, and copy it into the locally stored user. initViews loads the cached user,
 * initData turns its stored weight into a wheel position, and initWeight builds the wheel and
 * selects that position. Tapping the title bar's right text sends the chosen string to the view
 * model. The saveResult observer then updates the local record and closes the host activity.
 */
package com.mitetro.bhealth.ui.account.view

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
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
import com.mitetro.ring.databinding.FragmentUserWeightEditBinding

class UserWeightEditFragment : BaseKtFragment<FragmentUserWeightEditBinding>(FragmentUserWeightEditBinding::inflate) {

    private var user: LocalUserEntity? = null
    lateinit var viewModel: UserViewModel

    // Wheel index of the selected weight; after saving it holds the weight in kg
    private var value = 69

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        StatusBarUtil.setColor(activity, Color.WHITE, 0)
        StatusBarUtil.setLightMode(activity)

        viewModel = ViewModelProviders.of(this).get(UserViewModel::class.java)
        user = UserLab.get().user

        initData()
        initWeight()
    }

    private fun initData() {
        // A stored "72kg" gives 72 - 1 = 71, which is the wheel index of "72kg".
        if (user != null && !TextUtils.isEmpty(user?.weight)) {
            try {
                val weight = user!!.weight!!
                // Strip the "kg" suffix and convert the weight to a wheel index
                value = weight.substring(0, user!!.weight!!.length - 2).toInt() - 1
            } catch (e: NumberFormatException) {
                Log.e(TAG, "parse weight error:$e")
            }
        }
    }

    override fun setListener() {
        binding.titleBar.setOnTitleBarListener(object : TitleBar.OnTitleBarListener {
            override fun onLeftIvClick() {
                finishHostActivity()
            }

            override fun onRightTvClick() {
                val weight = binding.wvWeight.adapter.getItem(binding.wvWeight.currentItem) as String
                // An unchanged selection returns without saving and keeps the screen open.
                if (weight == user?.weight) {
                    return
                }
                if (weight.indexOf("kg") != -1) {
                    value = weight.substring(0, weight.indexOf("kg")).toInt()
                }
                showProgressDialog(R.string.saving)
                viewModel.saveWeight(weight)
            }
        })
        viewModel.saveResult.observe(this) {
            dismissProgressDialog()
            // The user entity and database are changed only when the save reports success; on
            // failure the screen stays open.
            if (it.isSuccess) {
                Log.i(TAG, "update weight success.")
                toast(R.string.save_successful)
                user?.weight = "${value}kg"
                DBManager.getInstance().updateUser(user)
                finishHostActivity()
            } else {
                Log.e(TAG, "update weight error:" + it.exceptionOrNull())
                toast(R.string.save_failed)
            }
        }
    }

    private fun initWeight() {
        val list = ArrayList<String>()
        // The entry at index i reads "(i+1)kg", so index and weight differ by one.
        for (item in 1..300) {
            list.add("${item}kg")
        }
        binding.wvWeight.adapter = ArrayWheelAdapter(list)
        // Relies on initData having already run, which initViews ensures by calling it first.
        binding.wvWeight.currentItem = value
    }


    companion object {
        fun launch(fragment: BaseKtFragment<*>) {
            StackActivity.launch(
                fragment, UserWeightEditFragment::class.java,
                null
            )
        }
    }

}
