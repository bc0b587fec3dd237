/*
 * Resets a password on top of BAccountFragment. mPhone holds either a phone number or an email
 * address. Its format picks the path: a valid phone number resets by SMS code and new password,
 * and anything else requests a reset email. The form is prefilled from UserLab. Results come back
 * through the viewModel's sendSmsResult and resetPwdResult LiveData, whose observers close the
 * progress dialog and then show a countdown, dialogs or toasts.
 */
package com.mitetro.bhealth.ui.login.view

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.mitetro.bhealth.base.BaseActivity
import com.mitetro.bhealth.base.StackActivity
import com.mitetro.bhealth.bean.UserLab
import com.mitetro.bhealth.ring.utils.ParseObjectUtils
import com.mitetro.bhealth.utils.DateUtils
import com.mitetro.bhealth.utils.InputUtils
import com.mitetro.bhealth.utils.Log
import com.mitetro.ring.R
import java.util.Locale

class ForgetPwdFragment : BAccountFragment() {

    companion object {
        fun launch(activity: BaseActivity<*>) {
            StackActivity.launch(activity, ForgetPwdFragment::class.java, null)
        }
    }
    /** 请求重置密码  */
    private fun requestResetPwd() {
        Log.d(TAG, "requestResetPwd")
        showProgressDialog(resources.getString(R.string.commit_ing))
        // Passes the new password, the SMS code and the phone number. The result arrives through
        // resetPwdResult.
        viewModel.resetPasswordByCode(mPwd, mCode, mPhone)
    }

    /** 请求重置密码  */
    private fun requestResetPwdWithEmali() {
        Log.d(TAG, "requestResetPwd")
        showProgressDialog(resources.getString(R.string.sending_email))
        // mPhone may hold an email address. It is lowercased with the root locale before the
        // reset email is requested.
        mPhone = mPhone.lowercase(Locale.ROOT)
        viewModel.resetPwdWithEmail(mPhone)
    }

    /** 请求发送手机验证码  */
    private fun requestSendPhoneCode() {
        Log.d(TAG, "requestSendPhoneCode")
        // No progress dialog is shown here. The sendSmsResult observer dismisses one anyway,
        // because the email path also ends there.
        viewModel.sendResetSmsCode(mPhone)
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)
        binding.titleBar.setCenterTitle(getString(R.string.reset_pwd))
        binding.llDisclaimer.setVisibility(View.GONE)
        setCommitButtonText(getString(R.string.finish_modify))
        // The new-password row and its divider show only when DateUtils.isChinese() returns true.
        if (DateUtils.isChinese()) {
            binding.llPwd.setVisibility(View.VISIBLE)
            binding.pwdLine.setVisibility(View.VISIBLE)
        } else {
            binding.llPwd.setVisibility(View.GONE)
            binding.pwdLine.setVisibility(View.GONE)
        }

        // A stored phone number wins over a stored email. If both are empty, the field stays blank
        // and mPhone keeps its current value.
        if (!TextUtils.isEmpty(UserLab.get().mobilePhoneNumber)){
            binding.phoneEt.setText(UserLab.get().mobilePhoneNumber)
            mPhone = UserLab.get().mobilePhoneNumber
        }else if (!TextUtils.isEmpty(UserLab.get().emailAddress)){
            binding.phoneEt.setText(UserLab.get().emailAddress)
            mPhone = UserLab.get().emailAddress
        }
    }

    /**
     * The empty check comes first, so blank input gets the "please input email" message rather
     * than "invalid". Each failure moves focus back to the field.
     */
    override fun isInputValidWithEmail(): Boolean {
        if (TextUtils.isEmpty(mPhone)) {
            toast(getString(R.string.please_input_email))
            binding.phoneEt.requestFocus()
            return false
        } else if (!InputUtils.isEmailValid(mPhone)) {
            toast(resources.getString(R.string.email_invalid))
            binding.phoneEt.requestFocus()
            return false
        }
        return true
    }

    override fun releaseResources() {}
    override fun setListener() {
        super.setListener()
        viewModel.sendSmsResult.observe(this) { result: Result<Boolean> ->
            dismissProgressDialog()
            if (result.isSuccess) {
                // A successful SMS send starts the resend countdown. Any other success is treated
                // as an email sent: the keyboard closes, a dialog confirms it, and the
                // not-received and back-to-login links appear.
                if (InputUtils.isPhoneValid(mPhone)) {
                    startCodeTimer()
                } else {
                    hideKeyboard()
                    showMessageDialog(
                        getString(R.string.email_send_success),
                        getString(R.string.ok),
                        null
                    )
                    binding.tvEmailNotReceived.setVisibility(View.VISIBLE)
                    binding.tvToLogin.setVisibility(View.VISIBLE)
                }
            } else {
                // On failure, only the phone path re-enables the send-code button. Both paths
                // re-enable the widgets and toast the parsed error, falling back to "".
                if (InputUtils.isPhoneValid(mPhone)) {
                    setSendCodeEnabled(true)
                } else {
                    binding.tvEmailNotReceived.setVisibility(View.VISIBLE)
                    binding.tvToLogin.setVisibility(View.VISIBLE)
                }
                setWidgetsEnabledDelayed(true)
                toast(ParseObjectUtils.parseException(result.exceptionOrNull(), ""))
            }
        }
        viewModel.resetPwdResult.observe(this) { result: Result<Boolean> ->
            dismissProgressDialog()
            if (result.isSuccess) {
                toast(resources.getString(R.string.modify_finish))
                // A successful reset shows a confirmation toast and closes the host activity.
                finishHostActivity()
            } else {
                setWidgetsEnabledDelayed(true)
                toast(ParseObjectUtils.parseException(result.exceptionOrNull(), ""))
            }
        }
    }

    override fun submit() {
        // Whatever fails isPhoneValid, including a malformed number, goes down the email path.
        if (InputUtils.isPhoneValid(mPhone)) {
            requestResetPwd()
        } else {
            requestResetPwdWithEmali()
        }
    }

    override fun requestSendCode() {
            // The send-code action has no email branch and always requests an SMS for mPhone.
            requestSendPhoneCode()

    }

    override fun onEmailNotReceived() {
        // A tap on the not-received link goes through attemptCommit in the base class instead of
        // calling submit directly.
        attemptCommit()
    }
}
