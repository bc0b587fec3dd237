/*
 * Lets the user choose a gender, "F" or "M", and save it. initViews reads the cached user from
 * UserLab and takes its gender as the starting choice, then initUserSex shows the check mark for
 * it. Clicking a row changes value and redraws the marks. The title bar's right action sends value
 * through UserViewModel.saveGender, and the saveResult observer copies it into the local user
 * entity and DBManager before closing the host activity.
 */
package com.mitetro.bhealth.ui.account.view

import android.graphics.Color
import android.os.Bundle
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
import com.mitetro.ring.R
import com.mitetro.ring.databinding.FragmentUserGenderEditBinding

class UserGenderEditFragment : BaseKtFragment<FragmentUserGenderEditBinding>(FragmentUserGenderEditBinding::inflate) {

    companion object {
        fun launch(fragment: BaseKtFragment<*>) {
            StackActivity.launch(fragment, UserGenderEditFragment::class.java, null)
        }
    }

    /**
     * The current choice. It stays "M" when there is no cached user.
     */
    private var value = "M"
    private var user: LocalUserEntity? = null
    lateinit var viewModel: UserViewModel
    /**
     * Only "F" shows the female mark, so any other stored string, including an unexpected one,
     * shows as male.
     */
    private fun initUserSex() {
        if ("F" == value) {
            binding.ivMale.visibility = View.INVISIBLE
            binding.ivFemale.visibility = View.VISIBLE
        } else {
            binding.ivMale.visibility = View.VISIBLE
            binding.ivFemale.visibility = View.INVISIBLE
        }
    }


    override fun initViews(view: View, savedInstanceState: Bundle?) {
        StatusBarUtil.setColor(activity, Color.WHITE, 0)
        StatusBarUtil.setLightMode(activity)
        viewModel = ViewModelProviders.of(this).get(UserViewModel::class.java)
        user = UserLab.get().user
        if (user != null) {
            // Replaces the "M" default with the stored gender before initUserSex draws the marks.
            value = user?.gender!!
        }
        initUserSex()
    }

    override fun setListener() {
        super.setListener()
        binding.llFemale.setOnClickListener {
            value = "F"
            initUserSex()
        }

        binding.llMale.setOnClickListener {
            value = "M"
            initUserSex()
        }

        binding.titleBar.setOnTitleBarListener(object : TitleBar.OnTitleBarListener {
            override fun onLeftIvClick() {
                finishHostActivity()
            }


            override fun onRightTvClick() {
                // An unchanged choice sends no request. With no cached user, user?.gender is null,
                // so any choice is sent.
                if (value == user?.gender) {
                    return
                }
                showProgressDialog(R.string.saving)
                viewModel.saveGender(value)
            }
        })

        // The local entity is changed only after the server reports success, and it takes value as
        // it is at that moment.
        viewModel.saveResult.observe(this, Observer { result ->
            dismissProgressDialog()
            result!!.onSuccess {
                Log.i(TAG, "update gender success.")
                toast(R.string.save_successful)
                user?.gender = value
                DBManager.getInstance().updateUser(user)
                finishHostActivity()
            }.onFailure {
                Log.e(TAG, "update gender error:$it")
                toast(R.string.save_failed)
            }
        })
    }
}
