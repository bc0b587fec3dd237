/*
 * Shows charging help for one of two ring versions, chosen by the "type" value that start puts in
 * the arguments bundle. For type 0, onCreateView swaps in the older layout; otherwise the base
 * class inflates the V3 binding. initViews then looks up the title bar by id, so the same code
 * works on either layout.
 */
package com.mitetro.bhealth.ui.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.mitetro.bhealth.base.BaseKtFragment
import com.mitetro.bhealth.base.StackActivity
import com.mitetro.bhealth.ring.utils.StatusBarUtil
import com.mitetro.bhealth.widgets.TitleBar
import com.mitetro.ring.R
import com.mitetro.ring.databinding.FragmentChargeHelpBinding
import com.mitetro.ring.databinding.FragmentChargeV3HelpBinding

class FragmentChargeHelp :
    BaseKtFragment<FragmentChargeV3HelpBinding>(FragmentChargeV3HelpBinding::inflate) {
    private lateinit var titleBar: TitleBar

    // Type 0 (V2 ring) has its own layout; the views are found by id so either layout serves.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A null arguments bundle makes this null, so it falls through to the V3 layout. Only an
        // explicit 0 selects the V2 layout.
        if (arguments?.getInt("type") == 0) {
            return FragmentChargeHelpBinding.inflate(layoutInflater).root
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        StatusBarUtil.setColor(activity, -0x1, 0)
        StatusBarUtil.setLightMode(activity)

        titleBar = view.findViewById(R.id.titleBar)
        titleBar.setOnTitleBarListener(object : TitleBar.OnTitleBarListener {
            override fun onLeftIvClick() {
                finishHostActivity()
            }
        })
    }

    companion object {
        fun start(fragment: Fragment?, type: Int) {
            val bundle = Bundle()
            bundle.putInt("type", type)
            // Request code 1 is the same code FragmentHelp uses when it is launched.
            StackActivity.launchForResult(
                fragment, FragmentChargeHelp::class.java,
                bundle, 1
            )
        }
    }
}
