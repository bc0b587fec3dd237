/*
 * Acts as the help menu, where each row opens a help screen. The ring-specific rows pass 1 for the
 * V3 ring and 0 for the V2 ring, which the target fragments use to pick their layout. The back
 * button in the title bar closes the host activity.
 */
package com.mitetro.bhealth.ui.help

import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.mitetro.bhealth.base.BaseKtFragment
import com.mitetro.bhealth.base.StackActivity
import com.mitetro.bhealth.ring.utils.StatusBarUtil
import com.mitetro.bhealth.ui.help.usecheck.FragmentCheckUse
import com.mitetro.bhealth.widgets.TitleBar
import com.mitetro.ring.databinding.FragmentHelpBinding

class FragmentHelp : BaseKtFragment<FragmentHelpBinding>(FragmentHelpBinding::inflate) {
    override fun initViews(layout: View, savedInstanceState: Bundle?) {
        StatusBarUtil.setColor(activity, Color.WHITE, 0)
        StatusBarUtil.setLightMode(activity)
    }

    override fun setListener() {
        binding.titleBar.setOnTitleBarListener(object : TitleBar.OnTitleBarListener {
            override fun onLeftIvClick() {
                finishHostActivity()
            }
        })
        binding.rlHelp.setOnClickListener {
            // Passes the host activity, because FragmentAttention launches through the activity
            // instead of for a result.
            FragmentAttention.start(activity)
        }

        binding.rlMegaringV3Use.setOnClickListener {
            // Passes type 1 for the V3 ring, so FragmentChargeHelp's type check keeps its default
            // V3 layout.
            FragmentRingUseHelp.start(this, 1)
        }

        binding.rlMegaringV3Charge.setOnClickListener {
            FragmentChargeHelp.start(this, 1)
        }

        binding.rlMegaringV2Use.setOnClickListener {
            // Passes type 0, the only value FragmentChargeHelp maps to its separate V2 layout.
            FragmentRingUseHelp.start(this, 0)
        }

        binding.rlMegaringV2Charge.setOnClickListener {
            FragmentChargeHelp.start(this, 0)
        }
        binding.rlCheckUse.setOnClickListener {
            FragmentCheckUse.start(this, -1)
        }
    }


    companion object {
        fun start(fragment: Fragment?) {
            // Launches for a result with request code 1, the same code the charge help screen
            // uses.
            StackActivity.launchForResult(
                fragment,
                FragmentHelp::class.java, null, 1
            )
        }
    }
}
