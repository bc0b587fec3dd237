/*
 * Runs Nordic firmware updates as a service built on DfuBaseService, and routes notification taps
 * to DfuNotificationActivity.
 */
package com.mitetro.bhealth.ui.dfu

import android.app.Activity
import android.content.Intent
import android.os.IBinder

import no.nordicsemi.android.dfu.DfuBaseService

class DfuService : DfuBaseService() {
    override fun onBind(intent: Intent): IBinder {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun getNotificationTarget(): Class<out Activity> {
        // The library opens this activity when the user taps the update progress notification.
        return DfuNotificationActivity::class.java
    }

    override fun isDebug(): Boolean {
        return true
    }
}
