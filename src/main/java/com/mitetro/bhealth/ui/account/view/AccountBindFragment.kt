/*
 * Shows which contact the signed-in account is bound to and links to account deactivation. update
 * picks the phone number first, then the email, and otherwise shows the unbound text with an
 * indicator view. It runs in onResume, so a binding changed on another screen appears on return.
 * The title bar back icon closes the host activity.
 */
package com.mitetro.bhealth.ui.account.view

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.mitetro.bhealth.base.BaseActivity
import com.mitetro.bhealth.base.BaseKtFragment
import com.mitetro.bhealth.base.StackActivity
import com.mitetro.bhealth.bean.UserLab
import com.mitetro.bhealth.ring.utils.StatusBarUtil
import com.mitetro.bhealth.utils.DateUtils
import com.mitetro.bhealth.widgets.TitleBar
import com.mitetro.ring.R
import com.mitetro.ring.databinding.FragmentAccountBindBinding

class AccountBindFragment :
    BaseKtFragment<FragmentAccountBindBinding>(FragmentAccountBindBinding::inflate) {

    companion object {

        fun launch(activity: BaseActivity<*>) {
            StackActivity.launch(activity, AccountBindFragment::class.java, null)
        }
    }

    private fun update() {
        // With no user loaded, the views keep their layout defaults.
        val user = UserLab.get().user ?: return
        var phone = user.mobilePhoneNumber
        val email = user.email
        if (!TextUtils.isEmpty(phone)) {
            binding.tvPhone.setText(R.string.phone)
            // The indicator is hidden whenever a contact is bound and shown only in the unbound
            // case.
            binding.root.findViewById<View>(R.id.phone_circle_v).visibility = View.GONE
            binding.phoneTv.setText(phone)
        } else if (!TextUtils.isEmpty(email)) {
            binding.tvPhone.setText(R.string.email)
            binding.root.findViewById<View>(R.id.phone_circle_v).visibility = View.GONE
            binding.phoneTv.setText(email)
        } else {
            // With nothing bound, the label follows the language check: phone for Chinese, email
            // otherwise.
            if (DateUtils.isChinese()) {
                binding.tvPhone.setText(R.string.phone)
            } else {
                binding.tvPhone.setText(R.string.email)
            }
            binding.root.findViewById<View>(R.id.phone_circle_v).visibility = View.VISIBLE
            binding.phoneTv.setText(resources.getString(R.string.unBind))
        }
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        // -0x1 is the ARGB int for opaque white.
        StatusBarUtil.setColor(activity, -0x1, 0)
        StatusBarUtil.setLightMode(activity)
    }

    override fun onResume() {
        super.onResume()
        update()
    }

    override fun setListener() {
        binding.titleBar.setOnTitleBarListener(object:TitleBar.OnTitleBarListener{
            override fun onLeftIvClick() {
                finishHostActivity()
            }
        })
        binding.tvDeactivate.setOnClickListener { FragmentDeactivate.launch(this) }
    }
}
