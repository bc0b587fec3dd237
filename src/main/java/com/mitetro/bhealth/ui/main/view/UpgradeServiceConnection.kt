/*
 * When bound to MonitorService, casts the binder to MonitorService.MBinder and starts downloading
 * the APK from the stored URL under the stored name. A disconnect does nothing, and a binder of
 * any other type makes the cast throw.
 */
package com.mitetro.bhealth.ui.main.view

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.mitetro.bhealth.service.MonitorService

private class UpgradeServiceConnection(
    private val apkUrl: String,
    private val apkName: String
) : ServiceConnection {
    override fun onServiceDisconnected(name: ComponentName) {
    }

    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        (service as MonitorService.MBinder).startDownloadApk(
            apkUrl,
            apkName
        )
    }
}
