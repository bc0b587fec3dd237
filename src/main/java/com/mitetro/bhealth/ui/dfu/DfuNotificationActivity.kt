/*
 * Serves as the notification target that closes as soon as it is created.
 */
package com.mitetro.bhealth.ui.dfu

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

class DfuNotificationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Finishing at once means a tap on the notification shows no screen.
        finish()
    }
}
