/*
 * Shows a centered consent dialog whose body text turns the first occurrences of the user
 * agreement and privacy policy titles into tappable links, with agree and exit buttons that report
 * the choice. Every outcome goes to the optional listener from the constructor; if it is null,
 * taps only close the dialog or do nothing. onCreate sets the style, onCreateView inflates the
 * binding, onViewCreated builds the spans and click handlers, and onStart sizes the window once
 * the dialog exists.
 */
package com.mitetro.bhealth.ring.widgets.dialogs

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.mitetro.ring.R
import com.mitetro.ring.databinding.ViewPrivacyPolicyBinding

class PrivacyPolicyDialog(var onPrivacyPolicyClickListener: OnPrivacyPolicyClickListener? = null) : DialogFragment() {

    private lateinit var binding: ViewPrivacyPolicyBinding

    /**
     * The two buttons map to onAgree and onDisagree, and the two link spans map to toUserAgreement
     * and toPrivacyPolicy.
     */
    interface OnPrivacyPolicyClickListener {

        fun onAgree()

        fun onDisagree()

        fun toUserAgreement()

        fun toPrivacyPolicy()

    }


    /**
     * Does nothing when the fragment is not attached, and uses the state-loss variant so closing
     * after onSaveInstanceState does not throw.
     */
    override fun dismiss() {
        if (isAdded) {
            dismissAllowingStateLoss();
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.UpdateAppDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ViewPrivacyPolicyBinding.inflate(layoutInflater, container, false);
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        //设置窗口大小及位置
        val window = dialog?.window
        window?.setWindowAnimations(R.style.BottomDialogAnimation)
        window?.setGravity(Gravity.CENTER)

        // Tapping outside or pressing back closes the dialog without calling the listener, so only
        // the two buttons report a choice.
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setCancelable(true)
        val lp = window?.getAttributes()

        //获取屏幕宽度
        val dm: DisplayMetrics = getResources().getDisplayMetrics()
        //宽度为屏幕宽度*0.85
        lp?.width = (dm.widthPixels * 0.85f).toInt()

        // Writing the attributes back is what applies the width; a 1080 px wide screen gives 918
        // px.
        window?.setAttributes(lp)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val content = getString(R.string.privacy_policy_content)
        val spannableString = SpannableString(content)
        var index: Int
        val userAgreement = getString(R.string.user_agreement)
        // indexOf finds only the first occurrence, and -1 means the title is absent, so no span is
        // added; a title at 10 with length 6 covers characters 10 to 15.
        index = content.indexOf(userAgreement)
        if (index > -1) {
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#5F75FB")),
                index,
                index + userAgreement.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // updateDrawState recolors the link and drops the default underline so it matches the
            // color span beneath it.
            spannableString.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        onPrivacyPolicyClickListener?.toUserAgreement()
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = Color.parseColor("#5F75FB")
                        ds.isUnderlineText = false
                    }
                },
                index,
                index + userAgreement.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        val privacyPolicy = getString(R.string.privacy_policy)
        // Reuses index to search for the privacy policy title, which gets the same styling;
        // tapping it calls toPrivacyPolicy.
        index = content.indexOf(privacyPolicy)
        if (index > -1) {
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#5F75FB")),
                index,
                index + privacyPolicy.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        onPrivacyPolicyClickListener?.toPrivacyPolicy()
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = Color.parseColor("#5F75FB")
                        ds.isUnderlineText = false
                    }
                },
                index,
                index + privacyPolicy.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // A transparent highlight hides the background LinkMovementMethod draws on a pressed link.
        binding.tvPrivacyPolicyContent.highlightColor = 0x00
        binding.tvPrivacyPolicyContent.text = spannableString
        // Without this movement method the ClickableSpan onClick handlers never receive taps.
        binding.tvPrivacyPolicyContent.movementMethod = LinkMovementMethod.getInstance()
        binding.btnAgree.setOnClickListener {
            // The dialog closes before the callback runs, so the listener acts after dismissal.
            dismiss()
            onPrivacyPolicyClickListener?.onAgree()
        }
        binding.tvExit.setOnClickListener {
            dismiss()
            onPrivacyPolicyClickListener?.onDisagree()
        }
    }

    fun show(fm: FragmentManager) {
        show(fm, PrivacyPolicyDialog::class.java.simpleName)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Reset the dismiss flags on a fresh DialogFragment instance via reflection
            val fragment = DialogFragment::class.java.getConstructor().newInstance()
            val dismissed = DialogFragment::class.java.getDeclaredField("mDismissed")
            dismissed.isAccessible = true
            dismissed[fragment] = false
            val shownByMe = DialogFragment::class.java.getDeclaredField("mShownByMe")
            shownByMe.isAccessible = true
            shownByMe[fragment] = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Adds the dialog with commitAllowingStateLoss, so showing it after the host has saved
        // state does not throw.
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }
}
