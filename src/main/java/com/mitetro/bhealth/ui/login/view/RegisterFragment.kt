/*
 * Registers an account from one input field that holds either a phone number or an email address,
 * choosing the path each time by whether mPhone passes the phone check. submit sends the
 * registration request through viewModel, and the observers set up in setListener react to
 * sendSmsResult and registerResult. Phone sign-up needs a code requested through requestSendCode
 * and starts a countdown, then moves on to profile setup. Email sign-up ends on an email-sent
 * dialog and shows links for resending or going to login instead.
 */
package com.mitetro.bhealth.ui.login.view

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.mitetro.bhealth.base.BaseActivity
import com.mitetro.bhealth.base.StackActivity
import com.mitetro.bhealth.ring.utils.ParseObjectUtils
import com.mitetro.bhealth.ring.utils.RxUtils
import com.mitetro.bhealth.ui.account.view.UserInfoFragment
import com.mitetro.bhealth.utils.ActivityManager
import com.mitetro.bhealth.utils.InputUtils
import com.mitetro.bhealth.utils.Log
import com.mitetro.ring.R
import io.reactivex.disposables.Disposable
import java.util.Locale

class RegisterFragment : BAccountFragment() {
    private var disposable: Disposable? = null


    private fun requestSendPhoneCode() {
        viewModel.sendSmsCode(mPhone)
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)
        // The checkbox starts unchecked every time the views are built, so the user must tick it
        // again.
        binding.checkbox.isChecked = false
    }

    override fun onDestroyView() {
        RxUtils.disposable(disposable)
        super.onDestroyView()
    }

    override fun releaseResources() {}

    override fun setListener() {
        super.setListener()
        // 发送验证码结果
        viewModel.sendSmsResult.observe(this) { result ->
            if (result.isSuccess) {
                // With a valid phone number, a successful send starts the code countdown.
                // Otherwise the input is treated as email, so the progress dialog is closed and an
                // email-sent message is shown.
                if (InputUtils.isPhoneValid(mPhone))
                    startCodeTimer()
                else {
                    dismissProgressDialog()
                    showMessageDialog(getString(R.string.email_send_success), getString(R.string.ok), null)
                }
            } else {
                if (InputUtils.isPhoneValid(mPhone))
                    // On a failed send with a phone number, the send button is enabled again so
                    // the user can retry. The toast text comes from parseException with an empty
                    // fallback.
                    setSendCodeEnabled(true)
                else {
                    dismissProgressDialog()
                }
                toast(ParseObjectUtils.parseException(result.exceptionOrNull(), ""))
            }
        }

        // 注册结果
        viewModel.registerResult.observe(this) { result ->
            dismissProgressDialog()
            if (result.isSuccess) {
                // A successful phone sign-up opens UserInfoFragment with "UserInfo_Perfect". It
                // then closes LoginActivity through ActivityManager and finishes this fragment's
                // host.
                if (InputUtils.isPhoneValid(mPhone)) {
                    toast(getString(R.string.register_success))

                    UserInfoFragment.launch(this, "UserInfo_Perfect")

                    // Finish the login activity.
                    ActivityManager.get().finishActivity(LoginActivity::class.java)
                    finishHostActivity()
                } else {
                    // A successful email sign-up does not log in. It shows the email-sent dialog
                    // and reveals the not-received and to-login links.
                    showMessageDialog(getString(R.string.email_send_success), getString(R.string.ok), null)
                    binding.tvEmailNotReceived.visibility = View.VISIBLE
                    binding.tvToLogin.visibility = View.VISIBLE
                }
            } else {
                // On failure, the widgets disabled in submit are turned back on. Success never
                // re-enables them.
                setWidgetsEnabledDelayed(true)
                toast(ParseObjectUtils.parseException(result.exceptionOrNull(), ""))
            }
        }
    }


    override fun submit() {
        Log.d(TAG, "doRequest")
        hideKeyboard()
        // Widgets are disabled before the request so it cannot be submitted twice while it is
        // pending.
        setWidgetsEnabledDelayed(false)
        showProgressDialog(resources.getString(R.string.registering))

        if (InputUtils.isPhoneValid(mPhone)) {
            viewModel.registerWithPhone(mPhone, mPwd, mCode)
        } else {
            mPhone = mPhone.lowercase(Locale.ROOT)
            viewModel.registerWithEmail(mPhone, mPwd)
        }
    }

    override fun requestSendCode() {
        requestSendPhoneCode()
    }

    override fun onEmailNotReceived() {
        // A resend needs a non-empty, valid email in the shared field. Otherwise the method shows
        // a toast, focuses the input and returns without calling the view model.
        if (TextUtils.isEmpty(mPhone)) {
            toast(getString(R.string.please_input_email))
            binding.phoneEt.requestFocus()
            return
        }

        if (!InputUtils.isEmailValid(mPhone)) {
            toast(resources.getString(R.string.email_invalid))
            binding.phoneEt.requestFocus()
            return
        }

        showProgressDialog(resources.getString(R.string.sending_email))
        viewModel.emailVerify(mPhone)
    }

    companion object {
        /**
         * Launch this fragment.
         * @param activity Source activity.
         */
        fun launch(activity: BaseActivity<*>) {
            StackActivity.launch(activity, RegisterFragment::class.java, null)
        }
    }
}
