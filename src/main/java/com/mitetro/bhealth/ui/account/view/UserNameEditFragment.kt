/*
 * Edits the user's display name in a text field. initUser fills the field from the cached user,
 * using name, or userName when name is empty, and puts the cursor at the end. The right title
 * action trims the field text and, only if it differs from value, stores it in value and sends it
 * through UserViewModel.saveUserName. The saveResult observer writes value into the user entity
 * and DBManager on success and closes the host activity. On failure it resets value to the stored
 * name, so the same text can be sent again.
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
import com.mitetro.ring.R
import com.mitetro.ring.databinding.FragmentUserNameEditBinding

class UserNameEditFragment : BaseKtFragment<FragmentUserNameEditBinding>(FragmentUserNameEditBinding::inflate) {

    companion object {
        fun launch(fragment: BaseKtFragment<*>) {
            StackActivity.launch(fragment, UserNameEditFragment::class.java, null)
        }
    }

    lateinit var viewModel: UserViewModel

    private var user: LocalUserEntity? = null
    /**
     * Holds the last loaded or submitted name, which the save action compares with the trimmed
     * field text.
     */
    private var value = ""

    private fun initUser() {
        user = UserLab.get().user
        // With no cached user, the field stays empty and value stays "", so saving an empty field
        // sends nothing.
        if (user == null) {
            return
        }
        // When no display name is set, the field starts with the account's userName instead.
        if (TextUtils.isEmpty(user?.name)) {
            value = user?.userName!!
            binding.nameEt.setText(value)
            binding.nameEt.setSelection(value.length)
        } else {
            value = user?.name!!
            if (!TextUtils.isEmpty(value)) {
                binding.nameEt.setText(value)
                binding.nameEt.setSelection(value.length)
            }
        }
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        StatusBarUtil.setColor(activity, Color.WHITE, 0)
        StatusBarUtil.setLightMode(activity)
        viewModel = ViewModelProviders.of(this).get(UserViewModel::class.java)
        initUser()
    }

    override fun setListener() {
        binding.titleBar.setOnTitleBarListener(object : TitleBar.OnTitleBarListener {
            override fun onLeftIvClick() {
                finishHostActivity()
            }

            override fun onRightTvClick() {
                // The text is trimmed before comparing, so adding only leading or trailing spaces
                // does not start a save.
                if (value == binding.nameEt.text.toString().trim()
                ) {
                    return
                }
                // value is set before the request so the observer can store it. The failure branch
                // undoes this.
                value = binding.nameEt.text.toString().trim()
                showProgressDialog(R.string.saving)
                viewModel.saveUserName(value)
            }
        })

        viewModel.saveResult.observe(this, Observer { result ->
            dismissProgressDialog()
            result!!.onSuccess {
                Log.i(TAG, "update name success.")
                toast(R.string.save_successful)
                user?.name = value
                DBManager.getInstance().updateUser(user)
                finishHostActivity()
            }.onFailure {
                Log.e(TAG, "update name error:$it")
                toast(R.string.save_failed)
                // Restores value to the stored name, or to userName when the name is empty, or to
                // "" with no user. This way pressing save again with the same text sends the
                // request instead of returning early.
                value = user?.name?.takeIf { n -> n.isNotEmpty() } ?: user?.userName ?: ""

            }
        })
    }
}
