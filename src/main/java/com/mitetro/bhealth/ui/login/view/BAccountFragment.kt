/*
 * Drives a shared account form (phone or email, verification code, password) whose subclasses
 * supply the code request, the submission and resource release. One text watcher copies all three
 * fields into mPhone, mCode and mPwd on every edit, so validation and submit() read those
 * properties rather than the views. DateUtils.isChinese() picks the input mode in initViews and
 * also the validator in attemptCommit, so the two branches must stay in step. Sending a code
 * disables its button; startCodeTimer runs a 60-second countdown whose end re-enables it.
 * onDestroyView dismisses the dialog, releases subclass resources and cancels the timer.
 */
package com.mitetro.bhealth.ui.login.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Selection
import android.text.Spannable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager

import androidx.lifecycle.ViewModelProviders

import com.mitetro.bhealth.base.BaseActivity
import com.mitetro.bhealth.base.BaseKtFragment
import com.mitetro.bhealth.ring.utils.StatusBarUtil
import com.mitetro.bhealth.ring.widgets.dialogs.PrivacyPolicyDialog
import com.mitetro.bhealth.service.MonitorService
import com.mitetro.bhealth.ui.login.viewmodel.LoginViewModel
import com.mitetro.bhealth.ui.web.WebViewActivity
import com.mitetro.bhealth.utils.ActivityManager
import com.mitetro.bhealth.utils.CountDownTimer
import com.mitetro.bhealth.utils.DateUtils
import com.mitetro.bhealth.utils.InputUtils
import com.mitetro.bhealth.utils.Log
import com.mitetro.bhealth.widgets.TitleBar
import com.mitetro.ring.R
import com.mitetro.ring.databinding.FragmentBaccountBinding

import java.util.regex.Pattern

abstract class BAccountFragment : BaseKtFragment<FragmentBaccountBinding>(FragmentBaccountBinding::inflate) {

    /**
     * Bundle keys written in onSaveInstanceState and read back in initViews; both sides must use
     * the same constants.
     */
    companion object {
        private const val PHONE = "phone"
        private const val CODE = "code"
        private const val PWD = "pwd"
    }

    /**
     * Assigned at the end of initViews; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel : LoginViewModel
    private var mCodeCountDownTimer: CodeCountDownTimer? = null
    private var privacyPolicyDialog: PrivacyPolicyDialog? = null
    /**
     * 手机号
     */
    var mPhone: String = ""

    /**
     * 验证码
     */
    var mCode: String = ""

    /**
     * 密码
     */
    var mPwd: String = ""


    override fun initViews(view: View, savedInstanceState: Bundle?) {
        StatusBarUtil.setColor(activity, Color.WHITE, 0)
        StatusBarUtil.setLightMode(activity)
        // A saved value replaces the default only when it is non-empty, so a saved empty string
        // leaves the property at "".
        savedInstanceState?.apply {
            if (!TextUtils.isEmpty(getString(PHONE))) {
                mPhone = getString(PHONE)!!
            }
            if (!TextUtils.isEmpty(getString(CODE))) {
                mCode = getString(CODE)!!
            }
            if (!TextUtils.isEmpty(getString(PWD))) {
                mPwd = getString(PWD)!!
            }
        }

        // In Chinese mode the field takes a phone number of at most 11 characters and the code row
        // is shown. Otherwise it takes an email address with no length filter and the code row is
        // hidden, since email validation never reads a code.
        if (DateUtils.isChinese()) {
            binding.llVerify.visibility = View.VISIBLE
            binding.phoneEt.setHint(R.string.please_input_phone)
            binding.phoneEt.inputType = InputType.TYPE_CLASS_PHONE
            binding.phoneEt.filters = arrayOf(InputFilter.LengthFilter(11))
        } else {
            binding.llVerify.visibility = View.GONE
            binding.phoneEt.setHint(R.string.please_input_email)
            binding.phoneEt.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            binding.phoneEt.filters = emptyArray()
        }
        viewModel = ViewModelProviders.of(this).get(LoginViewModel::class.java)
    }

    override fun setListener() {
        binding.codeEt.addTextChangedListener(mTextWatcher)
        binding.phoneEt.addTextChangedListener(mTextWatcher)
        binding.passEt.addTextChangedListener(mTextWatcher)
        binding.titleBar.setOnTitleBarListener(object : TitleBar.OnTitleBarListener{
            override fun onLeftIvClick() {
                finishHostActivity()
            }
        })
        // Only IME_ACTION_SEND from the password field submits here. It goes through the commit
        // button's handler, so the same checkbox check applies.
        binding.passEt.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                binding.commitBt.performClick()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        // Swapping the transformation method redraws the password. Setting the selection
        // afterwards keeps the caret at the end of the text.
        binding.watchCb.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                binding.passEt.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                binding.passEt.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            binding.passEt.postInvalidate()
            val charSequence = binding.passEt.text
            if (charSequence is Spannable) {
                Selection.setSelection(charSequence, charSequence.length)
            }
        }
        binding.phoneEt.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            controlLineViewColor(hasFocus, binding.phoneLine)
        }
        binding.codeEt.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            controlLineViewColor(hasFocus, binding.codeLine)
        }
        binding.passEt.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            controlLineViewColor(hasFocus, binding.pwdLine)
        }
        binding.checkbox.setOnCheckedChangeListener { buttonView, isChecked ->
        }
        binding.sendCodeBt.setOnClickListener {
            attemptSendCode()
        }
        binding.commitBt.setOnClickListener {
            // The checkbox is enforced only while the button label equals finish_register,
            // ignoring case. Any other label set through setCommitButtonText submits without the
            // privacy check.
            if (resources.getString(R.string.finish_register).equals(binding.commitBt.text.toString(),true)) {
                if (!binding.checkbox.isChecked) {
                    showPrivacyPolicy()
                    return@setOnClickListener
                }
            }
            attemptCommit()
        }

        binding.disclaimerTv.setOnClickListener {
            WebViewActivity.launch(activity as BaseActivity<*>, "https://app.example/docs/UserAgreements.html", "disclaimer")
        }

        binding.privacyPolicyTv.setOnClickListener {
            WebViewActivity.launch(activity as BaseActivity<*>, "https://app.example/docs/PrivacyPrivacy.html", "privacyPolicy")
        }

        // Both this link and the title bar's back arrow just finish the host activity.
        binding.tvToLogin.setOnClickListener {
            finishHostActivity()
        }

        binding.tvEmailNotReceived.setOnClickListener {
            onEmailNotReceived()
        }

    }

    open fun onEmailNotReceived(){

    }

    private fun attemptSendCode() {
        // Reads the view directly with trim(), so this check does not depend on the watcher having
        // run.
        mPhone = binding.phoneEt.text.toString().trim()
        // 检测手机号
        if (!InputUtils.isPhoneValid(mPhone)) {
            toast(resources.getString(R.string.please_input_right_phone))
            return
        }
        // 成功后设置不可再发送验证码
        binding.sendCodeBt.isEnabled = false
        // Nothing in this class turns the button back on except CodeCountDownTimer.onFinish or a
        // call to setSendCodeEnabled.
        requestSendCode()
    }

    /**
     * 发送验证码
     */
    abstract fun requestSendCode()

    fun setSendCodeEnabled(enable: Boolean) {
        binding.sendCodeBt.isEnabled = enable
    }


    /**
     * Cancelling first keeps an earlier countdown from writing the button label alongside the new
     * one. The countdown is 60000 ms with a tick every 1000 ms.
     */
    fun startCodeTimer() {
        Log.d(TAG, "startCodeTimer")
        cancelCodeTimer()
        mCodeCountDownTimer = CodeCountDownTimer(60 * 1000, 1 * 1000)
        mCodeCountDownTimer?.start()
    }

    private fun cancelCodeTimer() {
        mCodeCountDownTimer?.cancel()
    }

    /**
     * Inner so it can reach binding and resources. Each tick shows the remaining seconds on the
     * send button, and the finish restores the send_auth_code label and enables the button.
     */
    inner class CodeCountDownTimer :
        CountDownTimer {
        constructor(millisInFuture: Long, countDownInterval: Long) : super(
            millisInFuture,
            countDownInterval
        ) {
        }

        override fun onFinish() {
            binding.sendCodeBt.text = resources.getString(R.string.send_auth_code)
            binding.sendCodeBt.isEnabled = true
        }

        override fun onTick(millisUntilFinished: Long) {
            binding.sendCodeBt.text =
                String.format(resources.getString(R.string.send_code_tip), millisUntilFinished / 1000)
        }
    }

    private val mTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        // Any edit in any of the three fields re-reads all three, so the properties always match
        // the views after the latest change.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Strip leading and trailing control characters and spaces
            mPhone = binding.phoneEt.text.toString().trim { it <= ' ' }
            mCode = binding.codeEt.text.toString().trim { it <= ' ' }
            mPwd = binding.passEt.text.toString().trim { it <= ' ' }
        }

        override fun afterTextChanged(s: Editable) {}
    }

    /**
     * Each validator stops at the first failing check, shows a toast and focuses the offending
     * field. submit() runs only when every check passes.
     */
    fun attemptCommit() {
        if (DateUtils.isChinese()) {
            if (!isInputValidWithPhone()) return
        } else {
            if (!isInputValidWithEmail()) return
        }

        submit()
    }

    abstract fun submit()

    fun setCommitButtonText(text: String) {
        binding.commitBt.text = text
    }

    /**
     * Empty-field checks come before format checks, so an empty form reports the phone first. A
     * code fails when it is shorter than six characters or not all digits: "12345" fails on
     * length, "12345a" on digits.
     */
    private fun isInputValidWithPhone(): Boolean {
        if (TextUtils.isEmpty(mPhone)) {
            toast(getString(R.string.please_input_phone))
            binding.phoneEt.requestFocus()
            return false
        }
        if (TextUtils.isEmpty(mCode)) {
            toast(getString(R.string.please_input_code))
            binding.codeEt.requestFocus()
            return false
        }
        if (TextUtils.isEmpty(mPwd)) {
            toast(getString(R.string.please_input_password))
            binding.passEt.requestFocus()
            return false
        }
        // 检测手机号
        if (!InputUtils.isPhoneValid(mPhone)) {
            toast(resources.getString(R.string.please_input_right_phone))
            binding.phoneEt.requestFocus()
            return false
        }
        // 检测验证码
        if (mCode.length < 6 || !InputUtils.isAllNumber(mCode)) {
            toast(resources.getString(R.string.code_is_six_number))
            binding.codeEt.requestFocus()
            return false
        }
        // 检测密码
        if (mPwd.length < 6) {
            toast(resources.getString(R.string.password_include))
            binding.passEt.requestFocus()
            return false
        }
        // The password must be at least six characters, all ASCII letters, digits, '.', '_' or
        // '-'. "ab1" fails the length check and "abc12!" fails the pattern, and both show the same
        // message.
        val p = Pattern.compile("[a-zA-Z0-9._-]+")
        val m = p.matcher(mPwd)
        if (!m.matches()) {
            toast(resources.getString(R.string.password_include))
            binding.passEt.requestFocus()
            return false
        }
        return true
    }

    /**
     * Open so subclasses can replace it. mPhone holds the email address in this mode because the
     * same field is reused.
     */
    open fun isInputValidWithEmail(): Boolean {
        if (TextUtils.isEmpty(mPhone)) {
            toast(getString(R.string.please_input_email))
            binding.phoneEt.requestFocus()
            return false
        }

        if (TextUtils.isEmpty(mPwd)) {
            toast(getString(R.string.please_input_password))
            binding.passEt.requestFocus()
            return false
        }
        // 检测邮箱
        if (!InputUtils.isEmailValid(mPhone)) {
            toast(resources.getString(R.string.email_invalid))
            binding.phoneEt.requestFocus()
            return false
        }
        // 检测密码
        if (mPwd.length < 6) {
            toast(resources.getString(R.string.password_include))
            binding.passEt.requestFocus()
            return false
        }
        val p = Pattern.compile("[a-zA-Z0-9._-]+")
        val m = p.matcher(mPwd)
        if (!m.matches()) {
            toast(resources.getString(R.string.password_include))
            binding.passEt.requestFocus()
            return false
        }
        return true
    }

    private fun controlLineViewColor(hasFocus: Boolean, view: View?) {
        // Focus callbacks can arrive after the fragment is detached, when resources would throw;
        // the guard drops them.
        if (!isAdded || view == null)
            return
        if (hasFocus) {
            view.setBackgroundColor(resources.getColor(R.color.color_2A8CFF))
        } else {
            view.setBackgroundColor(resources.getColor(R.color.color_DBDBDB))
        }
    }

    /**
     * The dialog and timer are stopped before super so their callbacks do not touch the binding
     * after the view is gone.
     */
    override fun onDestroyView() {
        dismissPrivacyPolicy()
        releaseResources()
        cancelCodeTimer()
        super.onDestroyView()
    }

    abstract fun releaseResources()

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These are the trimmed copies kept by the text watcher, not the raw field text.
        outState.putString(PHONE, mPhone)
        outState.putString(PWD, mPwd)
        outState.putString(CODE, mCode)
    }

    fun setWidgetsEnabledDelayed(enabled: Boolean) {
        // The change applies 100 ms later on the looper of the calling thread. It is skipped if
        // the fragment has lost its activity by then.
        Handler().postDelayed({
            if (activity == null) {
                return@postDelayed
            }
            binding.codeEt.isEnabled = enabled
            binding.passEt.isEnabled = enabled
            binding.phoneEt.isEnabled = enabled
            binding.sendCodeBt.isEnabled = enabled
            binding.commitBt.isEnabled = enabled
        }, 100)
    }

    fun hideKeyboard() {
        if (activity == null) {
            Log.d(TAG, "Activity is null")
            return
        }
        // Uses whichever view holds focus in the whole activity. When nothing is focused the
        // keyboard is left as is.
        val view = activity!!.currentFocus
        if (view != null) {
            val imm: InputMethodManager? = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm?.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    private fun showPrivacyPolicy() {
        // The dialog is built once and reused for later prompts.
        if (privacyPolicyDialog == null) {
            privacyPolicyDialog = PrivacyPolicyDialog(object : PrivacyPolicyDialog.OnPrivacyPolicyClickListener{
                override fun toUserAgreement() {
                    WebViewActivity.launch(activity as BaseActivity<*>, "https://app.example/docs/UserAgreements.html", "disclaimer")
                }

                override fun toPrivacyPolicy() {
                    WebViewActivity.launch(activity as BaseActivity<*>, "https://app.example/docs/PrivacyPrivacy.html", "privacyPolicy")
                }

                // Agreeing only ticks the box; the user must tap the commit button again to
                // submit.
                override fun onAgree() {
                    binding.checkbox.isChecked = true
                }

                override fun onDisagree() {
                    // Declining stops MonitorService before ActivityManager's exit call so the
                    // service is not left running.
                    val intent = Intent(requireContext(), MonitorService::class.java)
                    activity?.stopService(intent)
                    ActivityManager.get().exit()
                }
            })
        }
        // Checking both isAdded and the tag in the child fragment manager stops a quick second tap
        // from showing a duplicate dialog.
        if(!privacyPolicyDialog!!.isAdded && childFragmentManager.findFragmentByTag("PrivacyPolicyDialog")== null){
            privacyPolicyDialog?.show(childFragmentManager)
        }
    }
    private fun dismissPrivacyPolicy() {
        // Does nothing if the dialog was never created.
        privacyPolicyDialog?.dismiss()
    }

}
