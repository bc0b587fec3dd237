/*
 * Plays the bundled intro video with the screen kept on, then opens LoginActivity when playback
 * ends or when the skip label is tapped. Both exits go through the same startActivityF call.
 */
package com.mitetro.bhealth.ui.login.view

import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import com.mitetro.bhealth.base.BaseActivity
import com.mitetro.bhealth.utils.sp.InAppUtils
import com.mitetro.ring.R
import com.mitetro.ring.databinding.ActivityIntroPlayBinding

class IntroPlayActivity : BaseActivity<ActivityIntroPlayBinding>() {
    override fun getViewBinding(): ActivityIntroPlayBinding =
        ActivityIntroPlayBinding.inflate(layoutInflater)

    override fun initViews(savedInstanceState: Bundle?) {
        // Stops the display from sleeping while the video plays.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        InAppUtils.get().newInstalled();

        //specify the location of media file
        val uri: Uri = Uri.parse("android.resource://" + packageName + "/" + R.raw.intro)

        //Setting URI, then starting the videoView
        viewBinding.videoView.setVideoURI(uri)
        viewBinding.videoView.requestFocus()
        // The completion listener is set before start() so the end of playback is not missed.
        viewBinding.videoView.setOnCompletionListener {
            startActivityF(LoginActivity::class.java)
        }
        viewBinding.videoView.start()
        viewBinding.tvSkip.setOnClickListener {
            startActivityF(LoginActivity::class.java)
        }

    }
}
