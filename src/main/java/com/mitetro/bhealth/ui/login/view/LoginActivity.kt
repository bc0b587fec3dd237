/*
 * Runs the sign-in screen: it gathers an account name and password, requires the privacy-policy
 * checkbox, validates the input as a phone or email login, and hands the request to
 * LoginViewModel. initViews picks phone or email mode from the locale, prefills the stored account
 * and shows the consent dialog. setListener wires the fields, buttons and checkbox, and observes
 * viewModel.loginResult. A login goes attemptLogin, then a validation method, then requestLogin,
 * then the view model, and ends in the observer, which navigates or reports the error. mName and
 * mPassword are shared by all these steps, and setListener needs viewModel, so initViews must run
 * first.
 */
package com.mitetro.bhealth.ui.login.view

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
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
import androidx.lifecycle.ViewModelProviders
import cn.leancloud.LCException
import com.mitetro.bhealth.app.App
import com.mitetro.bhealth.base.BaseActivity
import com.mitetro.bhealth.common.ControlKeyboardHelper
import com.mitetro.bhealth.db.DBManager
import com.mitetro.bhealth.ring.utils.ParseObjectUtils
import com.mitetro.bhealth.ring.utils.StatusBarUtil
import com.mitetro.bhealth.ring.view.NewDoctorFollowActivity
import com.mitetro.bhealth.ring.widgets.dialogs.PrivacyPolicyDialog
import com.mitetro.bhealth.service.MonitorService
import com.mitetro.bhealth.ui.login.viewmodel.LoginViewModel
import com.mitetro.bhealth.ui.main.view.MainActivity
import com.mitetro.bhealth.ui.web.WebViewActivity
import com.mitetro.bhealth.utils.ActivityManager
import com.mitetro.bhealth.utils.DateUtils
import com.mitetro.bhealth.utils.InputUtils
import com.mitetro.bhealth.utils.Log
import com.mitetro.bhealth.utils.sp.InAppUtils
import com.mitetro.ring.R
import com.mitetro.ring.databinding.ActivityLoginBinding
import java.util.Locale
import java.util.regex.Pattern

class LoginActivity : BaseActivity<ActivityLoginBinding>() {

    /**
     * Assigned in initViews; setListener observes its loginResult, so reading it before initViews
     * has run throws the lateinit exception.
     */
    private lateinit var viewModel: LoginViewModel

    /**
     * Holds the stored phone or email loaded in initViews, then the field text; it is lowercased
     * on the email path before the request and reused by the resend-verification action.
     */
    private var mName = ""
    private var mPassword = ""

    /**
     * Created on the first showPrivacyPolicy call and reused afterwards, so its callbacks are
     * built once.
     */
    private var privacyPolicyDialog : PrivacyPolicyDialog? = null

    private val mTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        // Reads both fields on every change whichever one fired, since this one watcher is
        // attached to the name and the password inputs.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            mName = binding.loginNameEt.text.toString()
            mPassword = binding.loginPwdEt.text.toString()
        }

        override fun afterTextChanged(s: Editable) {}
    }


    /**
     * Serves both the login button and the keyboard Done action. An unchecked privacy box reopens
     * the policy dialog and stops. Otherwise a name that InputUtils.isPhoneValid accepts takes the
     * phone checks and any other name takes the email checks. After a pass the inputs are disabled
     * until the observer re-enables them on failure.
     */
    private fun attemptLogin() {
        hideKeyboard()

        if (!binding.checkbox.isChecked) {
            showPrivacyPolicy()
            return
        }

        if(InputUtils.isPhoneValid(mName)){
            if (!isInputValidWithPhone()) return
            // Show a progress spinner
            controlWidgetsState(false)
            showProgressDialog(resources.getString(R.string.login_ing))
            requestLogin()
        }else{
            if (!isInputValidWithEmail()) return
            // Show a progress spinner
            controlWidgetsState(false)
            mName = mName.lowercase(Locale.ROOT)
            showProgressDialog(resources.getString(R.string.login_ing))
            requestLogin()
        }

    }

    /**
     * Colors a field's underline: blue on focus, grey otherwise; skipped when the activity is
     * finishing or the view is null.
     */
    private fun controlLineViewColor(focus: Boolean, view: View?) {
        if(isFinishing || view == null){
            return
        }

        if (focus) {
            view.setBackgroundColor(resources.getColor(R.color.color_2A8CFF))
        } else {
            view.setBackgroundColor(resources.getColor(R.color.color_DBDBDB))
        }
    }

    /**
     * Disables or enables both inputs and the button together: false while a request is pending,
     * true again after a failed result.
     */
    private fun controlWidgetsState(state: Boolean) {
        binding.loginNameEt.isEnabled = state
        binding.loginPwdEt.isEnabled = state
        binding.loginBt.isEnabled = state
    }

    override fun onDestroy() {
        dismissPrivacyPolicy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(NAME, mName)
        outState.putString(PASSWORD, mPassword)
    }

    /**
     * Called from onDestroy before super; does nothing when the dialog was never created.
     */
    private fun dismissPrivacyPolicy(){
        if(privacyPolicyDialog != null){
            privacyPolicyDialog?.dismiss()
        }
    }

    /**
     * Re-reads both fields, overwriting the watcher's values, then checks in order: neither empty,
     * name is an email, password has at least 6 characters, and password uses only letters,
     * digits, dot, underscore or hyphen. The first failure shows a toast and returns false; the
     * two password failures also focus the password field.
     */
    private fun isInputValidWithEmail(): Boolean {
        // Store values at the time of the login attempt.
        mName = binding.loginNameEt.text.toString()
        mPassword = binding.loginPwdEt.text.toString()

        Log.d(
            TAG, String.format(
                Locale.ENGLISH,
                "isInputValid Login mName:%s",
                mName
            )
        )
        if (TextUtils.isEmpty(mName) || TextUtils.isEmpty(mPassword)) {
            toast(getString(R.string.account_or_password_not_allow_null))
            return false
        }

        if (!InputUtils.isEmailValid(mName)) {
            toast(resources.getString(R.string.email_invalid))
            return false
        }

        if (mPassword.length < 6) {
            toast(resources.getString(R.string.password_include))
            binding.loginPwdEt.requestFocus()
            return false
        }

        // matches() needs the whole string to fit: "abc_12.3" passes, "abc 123" fails on the space
        // and "pa$$word" fails on the dollar signs.
        val mPattern = Pattern.compile("[a-zA-Z0-9._-]+")
        val matcher = mPattern.matcher(mPassword)
        if (!matcher.matches()) {
            toast(resources.getString(R.string.password_include))
            binding.loginPwdEt.requestFocus()
            return false
        }

        return true
    }

    /**
     * Uses the same checks as isInputValidWithEmail without the email format test; the phone
     * format was checked by attemptLogin on the watcher's value before this re-read.
     */
    private fun isInputValidWithPhone(): Boolean {
        // Store values at the time of the login attempt.
        mName = binding.loginNameEt.text.toString()
        mPassword = binding.loginPwdEt.text.toString()

        Log.d(
            TAG, String.format(
                Locale.ENGLISH,
                "isInputValid Login mName:%s",
                mName
            )
        )
        if (TextUtils.isEmpty(mName) || TextUtils.isEmpty(mPassword)) {
            toast(getString(R.string.account_or_password_not_allow_null))
            return false
        }


        // "12345" is rejected here with the same message the character-set test uses.
        if (mPassword.length < 6) {
            toast(resources.getString(R.string.password_include))
            binding.loginPwdEt.requestFocus()
            return false
        }

        val mPattern = Pattern.compile("[a-zA-Z0-9._-]+")
        val matcher = mPattern.matcher(mPassword)
        if (!matcher.matches()) {
            toast(resources.getString(R.string.password_include))
            binding.loginPwdEt.requestFocus()
            return false
        }

        return true
    }

    /**
     * Picks the route again from mName; the outcome arrives later through viewModel.loginResult.
     */
    private fun requestLogin() {
        Log.d(TAG, String.format(Locale.ENGLISH, "request Login mName:%s", mName))

        val checkPhone = InputUtils.isPhoneValid(mName)
        if(checkPhone){
            viewModel.loginWithPhone(mName,mPassword)
        }else{
            viewModel.loginWithEmail(mName,mPassword)
        }
    }


    /**
     * Shows the consent dialog unless it is already added or a fragment tagged
     * "PrivacyPolicyDialog" exists, so the call from initViews and the calls from unchecked login
     * attempts don't stack copies.
     */
    private fun showPrivacyPolicy(){
        if (privacyPolicyDialog == null) {
            privacyPolicyDialog = PrivacyPolicyDialog(object : PrivacyPolicyDialog.OnPrivacyPolicyClickListener {
                // Setting the box here also fires the checkbox listener from setListener, which
                // stores the consent.
                override fun onAgree() {
                    binding.checkbox.isChecked = true
                }

                // Declining stops MonitorService and calls ActivityManager's exit.
                override fun onDisagree() {
                    val intent = Intent(this@LoginActivity, MonitorService::class.java)
                    stopService(intent)
                    ActivityManager.get().exit()
                }

                override fun toPrivacyPolicy() {
                    WebViewActivity.launch(
                        this@LoginActivity,
                        "https://app.example/agreements/PrivacyPrivacy.html",
                        "privacyPolicy"
                    )
                }

                override fun toUserAgreement() {
                    WebViewActivity.launch(
                        this@LoginActivity,
                        "https://app.example/agreements/UserAgreements.html",
                        "disclaimer"
                    )
                }
            })
        }
        // isAdded covers this instance; the tag lookup also catches a fragment under that tag that
        // this field does not point to.
        if (!privacyPolicyDialog!!.isAdded
            && supportFragmentManager.findFragmentByTag("PrivacyPolicyDialog") == null
        ) {
            privacyPolicyDialog?.show(supportFragmentManager)
        }
    }

    override fun getViewBinding(): ActivityLoginBinding {
        return ActivityLoginBinding.inflate(layoutInflater)
    }

    /**
     * When DateUtils.isChinese() is true, the name field takes phone input capped at 11 characters
     * and the stored login phone. Otherwise it takes email text, an empty filter array removes any
     * length cap, and the stored login email is used. The consent dialog is requested on every
     * creation.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        StatusBarUtil.setStatusbarTextColor(this, true)
        StatusBarUtil.setColor(this, Color.WHITE, 0)

        viewModel = ViewModelProviders.of(this).get(LoginViewModel::class.java)

        if (DateUtils.isChinese()) {
            binding.loginNameEt.setHint(R.string.hint_phone)
            binding.loginNameEt.inputType = InputType.TYPE_CLASS_PHONE
            binding.loginNameEt.filters = arrayOf(InputFilter.LengthFilter(11))
            mName = DBManager.getInstance().searchLoginPhone()
        } else {
            binding.loginNameEt.setHint(R.string.hint_email)
            binding.loginNameEt.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            binding.loginNameEt.filters = arrayOf()
            mName = DBManager.getInstance().searchLoginEmail()
        }

        // Fills the field only when a stored value exists; mName already holds that value before
        // any edit.
        if (!TextUtils.isEmpty(mName)) {
            binding.loginNameEt.setText(mName)
        }

        showPrivacyPolicy()
    }

    override fun setListener() {
        binding.loginNameEt.addTextChangedListener(mTextWatcher)
        binding.loginPwdEt.addTextChangedListener(mTextWatcher)

        // Done on the password keyboard submits; returning true consumes it, and other actions
        // fall through to default handling.
        binding.loginPwdEt.setOnEditorActionListener { _, id, _ ->
            if (id == EditorInfo.IME_ACTION_DONE) {
                attemptLogin()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        // A checked box shows the password in plain text and an unchecked one masks it; afterwards
        // the selection is put at the end so the cursor sits after the last character.
        binding.loginPwdWatchCb.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.loginPwdEt.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                binding.loginPwdEt.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            binding.loginPwdEt.postInvalidate()
            val span = binding.loginPwdEt.text
            if (span is Spannable) {
                Selection.setSelection(span, span.length)
            }
        }


        binding.loginNameEt.setOnFocusChangeListener { _, hasFocus ->
            controlLineViewColor(hasFocus, binding.loginNameLine)
        }


        binding.loginPwdEt.setOnFocusChangeListener { _, hasFocus ->
            controlLineViewColor(hasFocus, binding.loginPwdLine)
        }

        ControlKeyboardHelper(this, binding.loginContentLl).controlKeyboardLayout(binding.loginBt)

        // Every toggle is stored, including the one made by the dialog's onAgree, and initAllSDK
        // is called on each change that leaves the stored flag true.
        binding.checkbox.setOnCheckedChangeListener { _, _ ->
            Log.i(TAG, "checked:" + binding.checkbox.isChecked)
            InAppUtils.get().agreePrivacyPolicy(binding.checkbox.isChecked)
            if (InAppUtils.get().isAgreePrivacyPolicy) {
                Log.d(TAG, "Init bugly")
                (App.getContext() as App).initAllSDK()
            }
        }

        binding.disclaimerTv.setOnClickListener { WebViewActivity.launch(this@LoginActivity,
            "https://app.example/agreements/UserAgreements.html","disclaimer") }

        binding.privacyPolicyTv.setOnClickListener { WebViewActivity.launch(this@LoginActivity,
            "https://app.example/agreements/PrivacyPrivacy.html","privacyPolicy") }

        binding.loginBt.setOnClickListener {
            attemptLogin()
        }

        binding.loginForgetPasswordTv.setOnClickListener { ForgetPwdFragment.launch(this) }

        binding.loginRegisterTv.setOnClickListener { RegisterFragment.launch(this) }

        // A success carries a nullable bean. Null goes to MainActivity; otherwise the bean is
        // passed under "doctorRelation" to NewDoctorFollowActivity. A failure re-enables the
        // inputs. Only an LCException with code 216 opens the dialog whose resend button calls
        // viewModel.emailVerify(mName) and whose cancel does nothing. Any other error toasts
        // ParseObjectUtils' message, with login_failed as the fallback.
        viewModel.loginResult.observe(this,{
            dismissProgressDialog()
            if(it.isSuccess){
                Log.d(TAG, "login success")
                toast(R.string.login_success)
                val followListBean = it.getOrNull()

                if(followListBean == null){
                    startActivityF(MainActivity::class.java)
                }else{
                    val bundle = Bundle()
                    bundle.putParcelable("doctorRelation",followListBean)
                    startActivityAndFinish(NewDoctorFollowActivity::class.java,bundle)
                }
            }else{
                Log.e(TAG, "login error:${it.exceptionOrNull()}")
                controlWidgetsState(true)
                val emailNotVerify = it.exceptionOrNull()
                if(emailNotVerify != null && emailNotVerify is LCException && emailNotVerify.code == 216){
                    controlWidgetsState(true)
                    showCancelMessageDialog(getString(R.string.unverified_email),
                        getString(R.string.unverified_email_tip),
                        getString(R.string.resend),
                        getString(R.string.cancel),
                        { _, _ -> viewModel.emailVerify(mName) },
                        { _, _ ->  })
                }else{
                    toast(ParseObjectUtils.parseException(emailNotVerify,resources.getString(R.string.login_failed)))
                }
            }
        })
    }

    /**
     * Keys under which onSaveInstanceState writes the name and password.
     */
    companion object {

        private const val NAME = "name"
        private const val PASSWORD = "password"
    }

}
