/*
 * Shows a static attention page with a white status bar and a title-bar back button that closes
 * its host activity.
 */
package com.mitetro.bhealth.ui.help

import android.app.Activity
import android.os.Bundle
import android.view.View

import com.mitetro.bhealth.base.BaseActivity
import com.mitetro.bhealth.base.BaseKtFragment
import com.mitetro.bhealth.base.StackActivity
import com.mitetro.bhealth.ring.utils.StatusBarUtil
import com.mitetro.bhealth.widgets.TitleBar
import com.mitetro.ring.databinding.FragmentAttentionBinding

class FragmentAttention :
    BaseKtFragment<FragmentAttentionBinding>(FragmentAttentionBinding::inflate) {

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        // As an ARGB int, -0x1 equals Color.WHITE, the value FragmentHelp passes. Light mode then
        // keeps the status-bar icons readable.
        StatusBarUtil.setColor(activity, -0x1, 0)
        StatusBarUtil.setLightMode(activity)
    }

    override fun setListener() {
        binding.titleBar.setOnTitleBarListener(object : TitleBar.OnTitleBarListener {
            override fun onLeftIvClick() {
                finishHostActivity()
            }
        })
    }

    companion object {
        fun start(activity: Activity?) {
            // Callers must pass a BaseActivity, because the unchecked cast fails on null or any
            // other activity.
            StackActivity.launch(activity as BaseActivity<*>, FragmentAttention::class.java, null)
        }
    }
}
