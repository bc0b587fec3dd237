/*
 * Shows a launch screen that plays a logo animation and, when it ends, picks the next screen. A
 * stored session token leads to loginWithSession, whose loginResult opens MainActivity, or
 * NewDoctorFollowActivity when a doctorRelation comes back, or LoginActivity on error. Without a
 * token, a new install goes to IntroPlayActivity and any other case to LoginActivity. setListener
 * uses the viewModel and mAnimator created in initViews.
 */
package com.mitetro.bhealth.ui.login.view

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.lifecycle.ViewModelProviders
import com.mitetro.bhealth.app.App
import com.mitetro.bhealth.base.BaseActivity
import com.mitetro.bhealth.bean.UserLab
import com.mitetro.bhealth.ring.utils.ParseObjectUtils
import com.mitetro.bhealth.ring.view.NewDoctorFollowActivity
import com.mitetro.bhealth.service.MonitorService
import com.mitetro.bhealth.ui.login.viewmodel.LoginViewModel
import com.mitetro.bhealth.ui.main.view.MainActivity
import com.mitetro.bhealth.utils.Log
import com.mitetro.bhealth.utils.sp.InAppUtils
import com.mitetro.ring.R
import com.mitetro.ring.databinding.ActivitySplashBinding

class SplashActivity : BaseActivity<ActivitySplashBinding>() {
    private lateinit var viewModel: LoginViewModel
    private var mAnimator: Animation? = null

    override fun initViews(bundle: Bundle?) {
        viewModel = ViewModelProviders.of(this).get(LoginViewModel::class.java)
        mAnimator = AnimationUtils.loadAnimation(this, R.anim.anim_show_logo)
        // 默认通过点开图标打开APP时，系统会启动一个Launcher Activity，这时不应该再启动一个Splash Activity
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
            return
        }
        Log.i(TAG, "channel:" + App.channel)
        val displayMetrics = resources.displayMetrics
        Log.i(
            TAG,
            displayMetrics.heightPixels.toString() + "x" + displayMetrics.widthPixels + " density:" + displayMetrics.density + " densityDpi:" + displayMetrics.densityDpi
        )
        // 播放logo动画效果
        binding.llLogo.startAnimation(mAnimator)
        if (!TextUtils.isEmpty(UserLab.get().sessionToken)) {
            // The version check runs only for a user with a session token, on the "china" channel,
            // who has accepted the privacy policy.
            if (!TextUtils.isEmpty(App.channel) && App.channel == "china") {
                if (InAppUtils.get().isAgreePrivacyPolicy) {
                    viewModel.checkAppVersion()
                }
            }
        }
    }

    override fun getViewBinding(): ActivitySplashBinding {
        return ActivitySplashBinding.inflate(
            layoutInflater
        )
    }

    override fun onDestroy() {
        // The listener is cleared before cancelling because cancel on a started animation can fire
        // onAnimationEnd. That would call startApp from an activity that is being destroyed.
        if (mAnimator != null) {
            mAnimator!!.setAnimationListener(null)
            if (mAnimator!!.hasStarted()) {
                mAnimator!!.cancel()
            }
        }
        super.onDestroy()
    }

    override fun setListener() {
        if (mAnimator != null) {
            mAnimator!!.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                // Navigation waits for the logo animation to finish, so the logo is always shown
                // fully first.
                override fun onAnimationEnd(animation: Animation) {
                    startApp()
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
        }
        viewModel.loginResult.observe(this) { result ->
            if (result.isSuccess) {
                val doctorRelation = result.getOrNull()
                // A null payload means no doctor relation came back, so the app opens
                // MainActivity. Otherwise the relation is passed as the parcelable
                // "doctorRelation" and this activity finishes.
                if (doctorRelation == null) {
                    startActivityF(MainActivity::class.java)
                } else {
                    val bundle = Bundle()
                    bundle.putParcelable("doctorRelation", doctorRelation)
                    startActivityAndFinish(NewDoctorFollowActivity::class.java, bundle)
                }

            } else {
                Log.e(TAG, "login error:" + result.exceptionOrNull())
                toast(
                    ParseObjectUtils.parseException(
                        result.exceptionOrNull(),
                        "Unknown error"
                    )
                )
                // A failed session login shows a toast, with "Unknown error" as the fallback text,
                // and falls back to LoginActivity.
                startActivityF(LoginActivity::class.java)
            }
        }
    }

    private fun startApp() {
        // MonitorService and the SDKs start only once the privacy policy has been accepted.
        if (InAppUtils.get().isAgreePrivacyPolicy) {
            startService(Intent(this, MonitorService::class.java))
            (App.getContext() as App).initAllSDK()
        }
        if (!TextUtils.isEmpty(UserLab.get().sessionToken)) {
            viewModel.loginWithSession()
        } else {
            // With no session token, isNewInstalled decides between the intro screen and the login
            // screen.
            if (InAppUtils.get().isNewInstalled) {
                startActivityF(IntroPlayActivity::class.java)
            }else{
                startActivityF(LoginActivity::class.java)
            }
        }
    }
}
