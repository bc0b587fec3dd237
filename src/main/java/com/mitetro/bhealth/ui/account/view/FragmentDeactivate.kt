/*
 * Shows whether the current user already has an account deactivation request and lets them file
 * one. initViews shows a loading state, creates UserViewModel and asks it to check by userId.
 * setListener wires the buttons and observes two LiveData results, which switch between the
 * request form (llRequestDeactivate) and the success panel (conRequestSuccess). Confirming the
 * dialog sends userId, patientId and a contact to the view model and opens a progress dialog,
 * which the request observer closes. setListener reads viewModel, so initViews must assign it
 * first.
 */
package com.mitetro.bhealth.ui.account.view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.mitetro.bhealth.base.BaseKtFragment
import com.mitetro.bhealth.base.StackActivity
import com.mitetro.bhealth.bean.UserLab
import com.mitetro.bhealth.ring.utils.StatusBarUtil
import com.mitetro.bhealth.ui.account.viewmodel.UserViewModel
import com.mitetro.bhealth.widgets.MsgLayout
import com.mitetro.bhealth.widgets.TitleBar
import com.mitetro.ring.R
import com.mitetro.ring.databinding.FragmentDeactivateBinding

class FragmentDeactivate : BaseKtFragment<FragmentDeactivateBinding>(FragmentDeactivateBinding::inflate) {
    /**
     * Answers true. This fragment switches message states through showMsgState, going from loading
     * to content once the check result arrives.
     */
    override fun needsMsgLayout(): Boolean {
        return true
    }

    companion object {
        fun launch(fragment: Fragment) {
            StackActivity.launch(fragment, FragmentDeactivate::class.java, null)
        }
    }

    private lateinit var viewModel: UserViewModel

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        StatusBarUtil.setColor(requireActivity(), android.graphics.Color.WHITE, 0)
        StatusBarUtil.setLightMode(requireActivity())
        // The loading state stays until the check observer switches to content.
        showMsgState(MsgLayout.MsgState.STATE_LOADING)
        viewModel = ViewModelProviders.of(this)[UserViewModel::class.java]
        // The answer arrives through checkAccountDeactivatedResult, which setListener observes.
        viewModel.checkAccountDeactivated(UserLab.get().userId)
    }


    override fun setListener() {
        binding.titleBar.setOnTitleBarListener(object : TitleBar.OnTitleBarListener {
            override fun onLeftIvClick() {
                finishHostActivity()
            }
        })

        binding.btnRequestDeactivate.setOnClickListener {
            showCancelMessageDialog(
                getString(R.string.request_deactivate_confirm),
                getString(R.string.ok),
                getString(R.string.cancel),
                { dialog, which ->
                    var contact = ""
                    // The contact uses the phone number if there is one, otherwise the email
                    // address, and stays empty if both are null or empty.
                    if (!UserLab.get().mobilePhoneNumber.isNullOrEmpty()) {
                        contact = UserLab.get().mobilePhoneNumber
                    } else if (!UserLab.get().emailAddress.isNullOrEmpty()) {
                        contact = UserLab.get().emailAddress
                    }
                    viewModel.requestToDeactivateAccount(
                        UserLab.get().userId,
                        UserLab.get().patientId, contact
                    )
                    // The requestAccountDeactivatedResult observer closes this dialog, whether the
                    // request succeeds or fails.
                    showProgressDialog(R.string.loading)
                },
                null
            )
        }

        binding.btnDone.setOnClickListener {
            finishHostActivity()
        }

        viewModel.checkAccountDeactivatedResult.observe(
            viewLifecycleOwner,
            Observer { checkResult ->
                val result = checkResult.getOrNull() as? List<*>
                if (checkResult.isSuccess) {
                    // A successful result that is not a list leaves both panels as they are,
                    // though the content state is still shown.
                    if (result != null) {
                        // An empty list means there is no earlier request, so the form is shown.
                        // Any entry, even a single one, shows the success panel instead.
                        if (result.isEmpty()) {
                            binding.conRequestSuccess.visibility = View.GONE
                            binding.llRequestDeactivate.visibility = View.VISIBLE
                        } else {
                            binding.llRequestDeactivate.visibility = View.GONE
                            binding.conRequestSuccess.visibility = View.VISIBLE
                        }
                    }
                } else {
                    // If the check fails, the form is shown so the user can still submit a
                    // request.
                    binding.conRequestSuccess.visibility = View.GONE
                    binding.llRequestDeactivate.visibility = View.VISIBLE
                }
                showMsgState(MsgLayout.MsgState.STATE_CONTENT)
            })

        viewModel.requestAccountDeactivatedResult.observe(
            viewLifecycleOwner,
            Observer { checkResult ->
                dismissProgressDialog()
                // On success the success panel replaces the form. On failure the form stays and a
                // toast explains.
                if (checkResult.isSuccess) {
                            binding.llRequestDeactivate.visibility = View.GONE
                            binding.conRequestSuccess.visibility = View.VISIBLE
                } else {
                    toast(R.string.request_deactivate_failed)
                }
            })
    }




}
