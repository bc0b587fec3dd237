/*
 * Shows a one-screen intro with two exits, each of which closes the host activity. Views are bound
 * in initViews and their click listeners are attached in setListener, so initViews must run first
 * or the lateinit fields throw UninitializedPropertyAccessException. The "more help" link opens
 * FragmentHelp and sets no result. The start button reports result code 1000 to the caller.
 */
package com.mitetro.bhealth.ui.help

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.mitetro.bhealth.base.BaseKtFragment
import com.mitetro.bhealth.base.StackActivity
import com.mitetro.bhealth.ring.utils.StatusBarUtil
import com.mitetro.ring.R
import com.mitetro.ring.databinding.FragmentV2IntroBinding

class FragmentIntro : BaseKtFragment<FragmentV2IntroBinding>(FragmentV2IntroBinding::inflate) {

    private lateinit var tv_more_help:TextView
    private lateinit var btn_start:Button
    companion object{
        fun start(fragment: Fragment?){
            // Uses request code 1, so the calling fragment can match the 1000 result from the
            // start button.
            StackActivity.launchForResult(fragment, FragmentIntro::class.java, null,
                1)
        }
    }
    override fun initViews(view: View, savedInstanceState: Bundle?) {
        StatusBarUtil.setColor(activity, resources.getColor(R.color.color_FFFFFF), 0)
        StatusBarUtil.setLightMode(activity)
        tv_more_help=view.findViewById(R.id.tv_more_help)
        btn_start=view.findViewById(R.id.btn_start)

    }

    override fun setListener() {
        tv_more_help.setOnClickListener {
            FragmentHelp.start(this)
            finishHostActivity()
        }
        btn_start.setOnClickListener {
            // The result is set before finishing so it is delivered with the close; if activity is
            // null, no result is set and the page still closes.
            activity?.setResult(1000)
            finishHostActivity()
        }
    }

}
