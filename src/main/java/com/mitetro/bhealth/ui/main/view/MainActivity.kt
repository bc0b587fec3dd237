/*
 * Hosts the app's bottom-tab main screen: four fragment pages swapped in one container through a
 * FragmentNavigator, plus EventBus handlers for the ring, IM messages, app updates and exit.
 * onCreate and initViews register EventBus and the BLE receiver, build the page list with initTab
 * and pick the starting tab. selectTab is the single switch point: it shows one page, hides the
 * rest, recolours the tab bar and records the choice in the companion field mCurrentTab. onDestroy
 * undoes the registrations, while a double back press runs exitApp, which tears down BLE, the
 * monitor service and all tracked activities.
 */
package com.mitetro.bhealth.ui.main.view

import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import cn.leancloud.im.v2.messages.LCIMImageMessage
import cn.leancloud.im.v2.messages.LCIMTextMessage

import com.mitetro.bhealth.app.App
import com.mitetro.bhealth.base.BaseActivity
import com.mitetro.bhealth.bean.MsgType
import com.mitetro.bhealth.bean.MsgType.TabMain
import com.mitetro.bhealth.bean.event.ActiveEvent
import com.mitetro.bhealth.bean.event.IMMsgEvent
import com.mitetro.bhealth.bean.event.MsgEvent
import com.mitetro.bhealth.bean.event.RingMsgEvent
import com.mitetro.bhealth.ble.BleManage
import com.mitetro.bhealth.common.AppUpdateManager
import com.mitetro.bhealth.common.LogToServer
import com.mitetro.bhealth.ring.utils.NotificationUtils
import com.mitetro.bhealth.service.MonitorService
import com.mitetro.bhealth.utils.ActivityManager
import com.mitetro.bhealth.utils.FragmentNavigator
import com.mitetro.bhealth.utils.Log
import com.mitetro.bhealth.utils.Utils
import com.mitetro.bhealth.widgets.dialog.AppUpgradeDialog
import com.mitetro.ring.R
import com.mitetro.ring.databinding.ActivityMainBinding

import io.mega.megablelib.enums.MegaBleBattery

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseActivity<ActivityMainBinding>() {

    /**
     * Time of the last back press in milliseconds; starting at 0 makes the first press always fall
     * outside the 2000 ms window.
     */
    private var mExitTime: Long = 0//退出应用程序
    /**
     * Created in initViews before the first selectTab, which dereferences it with !!.
     */
    private var mFragmentNavigator: FragmentNavigator? = null//管理多个Fragment的交换、删除等，fragment 的容器
    /**
     * Holds the type and timestamps arguments handed to the report page by selectTab(type,
     * timestamps).
     */
    private var bundle: Bundle? = null
    private var appUpgradeDialog: AppUpgradeDialog = AppUpgradeDialog()
    override fun getViewBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    /**
     * initTab fills this in a fixed order (home, report, consultation, me); other methods reach
     * pages by index 1 and 2, so that order must be kept.
     */
    private var mPages = ArrayList<Page>()
    /**
     * One bottom tab: its TabMain key, its fragment, its icon and label views, and the two
     * drawables that selectTab swaps between.
     */
    class Page {
        var tab: TabMain? = null
        var fragment: Fragment? = null
        var iv: ImageView? = null
        var tv: TextView? = null

        //资源是否选择的图片id
        var defaultResId = 0
        var selectedResId = 0
    }
    /**
     * 退出应用
     */
    private fun exitApp() {
        // Teardown runs in order: lock screen receiver, EventBus delivery, the BLE connection, the
        // background service, and finally every activity held by ActivityManager.
        Log.d(TAG, "click exit app")
        //应用退出，注销锁屏广播和消息
        App.unregisterLockScreenBroadcastReceiver()

        EventBus.getDefault().unregister(this)

        //释放当前连接的蓝牙连接
        BleManage.getInstance().destroy()

        //关闭当前fragment
        mFragmentNavigator = null

        //停止后台服务,退出应用
        val intentService = Intent(this, MonitorService::class.java)
        stopService(intentService)

        //结束activity
        ActivityManager.get().exit()
    }

    private fun initTab() {
        // Rebuilds the list from scratch; icon and label views are found by id in the inflated
        // layout, so those ids must exist in it.
        mPages = ArrayList<Page>()

        var p = Page()
        p.tab = TabMain.MainFragment
        p.fragment = FragmentHome.newInstance()
        p.defaultResId = R.drawable.icon_home
        p.selectedResId = R.drawable.icon_home_p
        p.iv = binding.root.findViewById<ImageView>(R.id.tab_main_iv)
        p.tv = binding.root.findViewById<TextView>(R.id.tab_main_tv)
        mPages.add(p)

        //检测报告
        p = Page()
        p.tab = TabMain.ReportFragment
        p.fragment = FragmentReportList.newInstance()
        p.defaultResId = R.drawable.icon_enquirie
        p.selectedResId = R.drawable.icon_enquirie_p
        p.iv = binding.root.findViewById<ImageView>(R.id.tab_report_iv)
        p.tv = binding.root.findViewById<TextView>(R.id.tab_report_tv)
        mPages.add(p)

        //咨询
        p = Page()
        p.tab = TabMain.ConsultationFragment
        p.fragment = FragmentConsultation.newInstance()
        // Report and consultation use the same icon pair.
        p.defaultResId = R.drawable.icon_enquirie
        p.selectedResId = R.drawable.icon_enquirie_p
        p.iv = binding.root.findViewById<ImageView>(R.id.tab_consultation_iv)
        p.tv = binding.root.findViewById<TextView>(R.id.tab_consultation_tv)
        mPages.add(p)

        //我
        p = Page()
        p.tab = TabMain.MeFragment
        p.fragment = MeFragment.newInstance()
        p.defaultResId = R.drawable.icon_personal
        p.selectedResId = R.drawable.icon_personal_p
        p.iv = binding.root.findViewById<ImageView>(R.id.tab_me_iv)
        p.tv = binding.root.findViewById<TextView>(R.id.tab_me_tv)
        mPages.add(p)

        // The consultation tab button is hidden; its page is reached from the code only.
        binding.root.findViewById<View>(R.id.tab_consultation_ll).visibility = View.GONE
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Logs the device model and SDK level, initialises the app SDKs, registers for events and
        // BLE broadcasts, then builds the tabs.
        Log.d(TAG, "initViews")
        Log.d(TAG, String.format("MANUFACTURER is %s, BRAND is %s, MODEL is %s, SDK_INT is %s, APP_VERSION is %s",
                Build.MANUFACTURER, Build.BRAND, Build.MODEL, Build.VERSION.SDK_INT, "2.1.80"))
        (App.getContext() as App).initAllSDK()

        EventBus.getDefault().register(this)
        BleManage.getInstance().registerBleReceiver()

        // A saved ordinal n maps back to TabMain.values()[n]; with no saved state the result is
        // null, so the following selectTab never returns early.
        mCurrentTab = savedInstanceState?.getInt(CURRENT_POSITION)?.let { TabMain.values()[it] }
        mFragmentNavigator = FragmentNavigator(supportFragmentManager)
        initTab()

        // Any extras on the launch intent are passed as arguments to the consultation page, which
        // is then opened instead of home.
        if (intent.extras != null) {
            // Index 2 is the consultation page, the third one added in initTab.
            mPages[2].fragment!!.arguments = intent.extras
            selectTab(TabMain.ConsultationFragment)
        } else {
            selectTab(TabMain.MainFragment)
        }

    }

    //应用前后台切换
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onActiveEvent(event: ActiveEvent) {

        // Delivered on a background thread, so the handler does BLE work and log calls without
        // touching views; nothing happens while a DFU is in progress.
        if (BleManage.getInstance().getMegaV2Mode() != null) {
            Log.i(TAG, "onActiveEvent()--->" + event.active + " isAppOnForeground:" + isAppOnForeground() + " mode:" + BleManage.getInstance().getMegaV2Mode())
        }

        if (BleManage.getInstance().isDfu) {
            return
        }

        // Foreground work needs the app really in front, a known mode, a state ranked at or above
        // IDLE and a normal battery; otherwise only the reasons are logged.
        if (event.active) {//app 切换到前台
            if (isAppOnForeground() && BleManage.getInstance().getMegaV2Mode() != null
                    && BleManage.getInstance().getState().state >= BleManage.STATE.IDLE.state
                    && BleManage.getInstance().batteryStatus == MegaBleBattery.normal.ordinal) {
                Log.i(TAG, BleManage.getInstance().getMegaV2Mode().toString())
                // Mode 3 turns on live SpO2 for V2 rings unless a data sync is running; mode 1
                // turns on live data for any ring.
                if (BleManage.getInstance().getMegaV2Mode().mode == 3) {
                    if (Utils.getRingVersion() == Utils.RING_VERSION_V2) {
                        if (BleManage.getInstance().getState() != BleManage.STATE.SYNC_DATA && BleManage.getInstance().getState() != BleManage.STATE.SYNC_DAILY_DATA) {
                            BleManage.getInstance().enableV2ModeLiveSpo()//打开实时监测
                        }
                    }
                } else if (BleManage.getInstance().getMegaV2Mode().mode == 1) {
                    Log.i(TAG, "need open live")
                    BleManage.getInstance().toggleLive(true)
                }
            } else {
                Log.i(TAG, "onStart->isAppOnForeground:" + isAppOnForeground() + " state:" + BleManage.getInstance().getState() + " batteryState:" + BleManage.getInstance().batteryStatus)
            }
        } else {
            // Going to the background with mode 4 puts V2 rings into daily mode and stops
            // monitoring on V1 rings.
            if (!isAppOnForeground() && BleManage.getInstance().getState().state >= BleManage.STATE.IDLE.state
                    && BleManage.getInstance().getMegaV2Mode() != null
                    && BleManage.getInstance().getMegaV2Mode().mode == 4) {
                if (Utils.getRingVersion() == Utils.RING_VERSION_V2) {
                    BleManage.getInstance().enableV2ModeDaily()
                } else if (Utils.getRingVersion() == Utils.RING_VERSION_V1) {
                    BleManage.getInstance().toggleMonitor(false)//关闭检测
                }
            }
            // Log upload starts on every background event that passes the DFU check, whatever the
            // ring mode.
            LogToServer.get().startUploadLogs()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs ahead of super.onCreate, so it happens before BaseActivity's own onCreate work.
        ActivityManager.get().clear()
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // Undoes the EventBus and BLE receiver registrations made in initViews.
        EventBus.getDefault().unregister(this)
        BleManage.getInstance().unregisterBleReceiver()
        super.onDestroy()
    }

    //收到IM消息，应用没有可见页面时显示通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onIMMsgEvent(event: IMMsgEvent) {

        // Only when the App count is zero or less: text messages show their own text, image
        // messages a fixed image label, anything else a generic new-message label.
        if ((App.getContext() as App).count <= 0) {
            if (event.getAVIMMessage() is LCIMTextMessage) {
                NotificationUtils.showImNotification(App.getContext(), (event.getAVIMMessage() as LCIMTextMessage).text)
            } else if (event.getAVIMMessage() is LCIMImageMessage) {
                NotificationUtils.showImNotification(App.getContext(), "[图片]")
            } else {
                NotificationUtils.showImNotification(App.getContext(), "来新消息了")
            }
        }
    }

    /**
     * 系统返回键监听，两次按下退出应用
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Example: mExitTime is 0 and back is pressed at 10000 ms, a gap of 10000 > 2000, so a
        // toast shows and 10000 is stored; a press at 11500 gives 1500, which is not over 2000, so
        // exitApp runs. Back is always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - mExitTime > 2000) {
                toast(resources.getString(R.string.again_hold_down_exit))
                mExitTime = System.currentTimeMillis()
            } else {
                exitApp()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    //app版本处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MsgEvent) {
        // Message types other than these three are ignored.
        when (event.msgType) {
            MsgType.ACTION_EXIT -> //退出应用
            {
                exitApp()
            }
            MsgType.ACTION_INSTALL_APK ->  //安装下载的apk
            {
                // event.msg is passed unchanged to installApk.
                AppUpdateManager.getInstance().installApk(this, event.msg)
            }
            MsgType.ACTION_DOWNLOAD_APK_FAIL ->  //下载失败
            {
                toast(R.string.download_apk_failed)
            }
        }
    }

    /**
     * 戒指请求自动监测
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(event: RingMsgEvent) {

        // Only the open-auto-test request is handled; other ring actions are ignored here.
        if (event.getAction() == BleManage.REQUEST_OPEN_AUTO_TEST) {
            Log.d(TAG, "request auto test")

            //APP在后台时不弹窗，直接开启监测
            if (!isAppOnForeground()) {
                // In the background the flag is cleared and periodic monitoring starts without
                // asking the user.
                BleManage.getInstance().isConfirmAutoTest = false
                BleManage.getInstance().ensureV2PeriodMonitor();
                return;
            }

            //避免重复弹窗
            if (!BleManage.getInstance().isConfirmAutoTest) {

                // The flag is set before the dialog opens, so repeat requests while it is showing
                // are dropped; both buttons clear it, the first starting periodic monitoring and
                // the second cancelling it.
                BleManage.getInstance().isConfirmAutoTest = true
                showCancelMessageDialog("您设置的监测时间已到，是否开启", "开启", "取消",
                        DialogInterface.OnClickListener { dialogInterface, i ->
                            BleManage.getInstance().ensureV2PeriodMonitor();
                            BleManage.getInstance().isConfirmAutoTest = false

                        }, DialogInterface.OnClickListener { dialogInterface, i ->
                    BleManage.getInstance().cancelV2PeriodMonitor()
                    BleManage.getInstance().isConfirmAutoTest = false
                })
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the tab's ordinal; mCurrentTab is non-null after any selectTab has run, which
        // initViews ensures.
        outState.putInt(CURRENT_POSITION, mCurrentTab!!.ordinal)
    }

    /**
     * Opens the report tab, then, if the switch took effect, sets the type and timestamps as
     * arguments of page index 1, the report page.
     */
    fun selectTab(type: Int, timestamps: Long) {
        val tabMain = TabMain.ReportFragment
        selectTab(tabMain)

        if (mCurrentTab == tabMain) {
            bundle = Bundle()
            bundle!!.putInt("type", type)
            bundle!!.putLong("timestamps", timestamps)
            mPages[1].fragment!!.arguments = bundle
        }

    }

    override fun setListener() {
        // Wires the four tab containers; the consultation container is hidden by initTab, so it
        // cannot be tapped.
        binding.root.findViewById<View>(R.id.tab_main_ll).setOnClickListener { selectTab(TabMain.MainFragment) }
        binding.root.findViewById<View>(R.id.tab_report_ll).setOnClickListener { selectTab(TabMain.ReportFragment) }
        binding.root.findViewById<View>(R.id.tab_consultation_ll).setOnClickListener { selectTab(TabMain.ConsultationFragment) }
        binding.root.findViewById<View>(R.id.tab_me_ll).setOnClickListener { selectTab(TabMain.MeFragment) }
    }

    //点击底部的四个选择项
    fun selectTab(tab: TabMain) {
        // Choosing the tab that is already current does nothing, so no transaction is opened.
        if (mCurrentTab != null && mCurrentTab == tab) {
            return
        }
        // A single transaction shows the chosen page in frag_container, using the tab name as its
        // key, and hides every other page, while the icons and label colours switch between their
        // selected and default states.
        mFragmentNavigator!!.beginTransaction()
        for (p in mPages) {
            if (p.tab == tab) {
                mFragmentNavigator!!.showFragment(p.tab!!.name, p.fragment, R.id.frag_container)
                p.iv!!.setImageResource(p.selectedResId)
                p.tv!!.setTextColor(resources.getColor(R.color.color_0060FF))
            } else {
                mFragmentNavigator!!.hideFragment(p.tab!!.name)
                p.iv!!.setImageResource(p.defaultResId)
                p.tv!!.setTextColor(resources.getColor(R.color.color_666666))
            }
        }
        // Recorded before the commit, so the selectTab(type, timestamps) check sees the new tab.
        mCurrentTab = tab
        mFragmentNavigator!!.commitAllowingStateLoss()
    }

    companion object {
        private const val CURRENT_POSITION = "currentPosition"

        /**
         * Shared by all instances and readable from other classes; initViews overwrites it, and
         * onSaveInstanceState reads it.
         */
        var mCurrentTab: TabMain? = TabMain.MainFragment//底部当前的页面标识
    }
}
