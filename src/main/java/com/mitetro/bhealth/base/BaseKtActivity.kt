/*
 * Base screen that every ViewBinding activity can extend. onCreate registers the activity with
 * ActivityManager, builds the binding through the constructor's block, sets it as content, then
 * calls initViews and then setListener. Teardown goes through destroy(), which the isDestroy flag
 * lets run once, from onPause when finishing or else from onDestroy. Every message dialog shares
 * the single messageDialog slot: each show method dismisses the current one before building the
 * next. The rest are progress dialog, keyboard, navigation and styled toast helpers.
 */
package com.mitetro.bhealth.base

import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.mitetro.bhealth.app.App
import com.mitetro.bhealth.utils.ActivityManager
import com.mitetro.bhealth.utils.Log
import com.mitetro.ring.R

abstract class BaseKtActivity<VB : ViewBinding>(val block: (LayoutInflater) -> VB) :
    AppCompatActivity() {

    /**
     * Takes the runtime subclass's simple name, so log lines from destroy() name the concrete
     * screen, not this base class.
     */
    val TAG: String = this.javaClass.simpleName

    /**
     * Created on the first showProgress call and reused afterwards; dismissProgressDialog hides it
     * but keeps the instance.
     */
    private var mProgressDialog: ProgressDialog? = null
    @JvmField
    var messageDialog: AlertDialog? = null
    /**
     * Assigned in onCreate; reading binding before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _binding: VB

    /**
     * Readable from outside but only set here; it keeps destroy() from running twice.
     */
    var isDestroy = false
        private set

    /**
     * Each lookup resets the configuration to defaults (font scale 1, for example) and applies it
     * with the current display metrics before returning the resources.
     */
    override fun getResources(): Resources {
        val res = super.getResources()
        val config = Configuration()
        config.setToDefaults()
        res.updateConfiguration(config, res.displayMetrics)
        return res
    }


    /**
     * Called from onCreate after setContentView, so binding views can be used here.
     */
    open fun initViews(savedInstanceState: Bundle?) {

    }

    /**
     * Called right after initViews, once views are set up.
     */
    open fun setListener() {}

    override fun onPause() {
        super.onPause()
        // When finishing, teardown runs already in onPause, and the flag stops onDestroy from
        // repeating it.
        if (isFinishing) {
            isDestroy = true
            destroy()
        }
    }

    override fun onDestroy() {
        // Covers destruction that onPause did not see as finishing, such as a configuration change
        // recreating the activity.
        if (!isDestroy) {
            isDestroy = true
            destroy()
        }
        super.onDestroy()
    }

    /**
     * Removes this activity from the ActivityManager registry it joined in onCreate and closes
     * both dialog kinds so neither outlives the window.
     */
    override fun destroy() {
        Log.i(TAG, "destroy()")
        ActivityManager.get().delete(this)
        hiddenMessageDialog()
        dismissProgressDialog()
        isDestroy = true
    }

    val binding: VB
        get() = _binding


    /**
     * The reference is cleared only when the dialog is showing; a dialog already hidden stays
     * referenced until the next show method replaces it.
     */
    fun hiddenMessageDialog() {
        if (messageDialog != null && messageDialog!!.isShowing) {
            messageDialog!!.dismiss()
            messageDialog = null
        }
    }

    fun hideKeyboard() {
        // The keyboard is hidden through the focused view's window token; with no focused view
        // nothing is done.
        val v = this.currentFocus
        if (v != null) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * The first call creates and shows the dialog; later calls update message and cancelable on
     * the same instance and show it again.
     */
    fun showProgress(msg: String?, cancelable: Boolean) {
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog.show(this, null, msg, false, cancelable)
        } else {
            mProgressDialog!!.setMessage(msg)
            mProgressDialog!!.setCancelable(cancelable)
            mProgressDialog!!.show()
        }
        // Touching outside never cancels it, even when cancelable is true, so only back press can
        // cancel.
        mProgressDialog!!.setCanceledOnTouchOutside(false)
    }

    fun showCancelMessageDialog(
        message: String?,
        msgBtn: String?,
        needBtnCancel: Boolean,
        listener: DialogInterface.OnClickListener?
    ) {
        hiddenMessageDialog()
        // The negative button always uses the cancel string and only closes the dialog; the dialog
        // stays cancelable by back press.
        messageDialog =
            AlertDialog.Builder(this).setTitle(getString(R.string.msg_title))
                .setPositiveButton(msgBtn, listener).setNegativeButton(getString(R.string.cancel), null).create()
        messageDialog!!.setMessage(message)
        messageDialog!!.show()
        // Buttons exist only after show(), so styling must follow it; getButton returns null
        // before that.
        messageDialog!!.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(Color.parseColor("#2a8cff"))
        messageDialog!!.getButton(DialogInterface.BUTTON_NEGATIVE)
            .setTextColor(Color.parseColor("#666666"))
        messageDialog!!.getButton(DialogInterface.BUTTON_POSITIVE).isAllCaps =
            false
        messageDialog!!.getButton(DialogInterface.BUTTON_NEGATIVE).isAllCaps =
            false
        // Hiding the negative button leaves a single-button dialog that back press can still
        // close.
        if (!needBtnCancel)
            messageDialog!!.getButton(DialogInterface.BUTTON_NEGATIVE).visibility =
                View.GONE
    }

    fun showMessageDialog(
        message: String?,
        msgBtn: String?,
        listener: DialogInterface.OnClickListener?
    ) {
        hiddenMessageDialog()
        messageDialog =
            AlertDialog.Builder(this).setTitle(getString(R.string.msg_title))
                .setPositiveButton(msgBtn, listener).create()
        // Not cancelable, so the positive button is the only way to close it.
        messageDialog!!.setCancelable(false)
        messageDialog!!.setMessage(message)
        messageDialog!!.show()
        messageDialog!!.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(Color.parseColor("#2a8cff"))
        messageDialog!!.getButton(DialogInterface.BUTTON_POSITIVE).isAllCaps =
            false
    }

    fun showProgressDialog(msg: String?) {
        showProgress(msg, false)
    }

    /**
     * mProgressDialog is kept, so the next showProgress reuses it.
     */
    fun dismissProgressDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog!!.isShowing) {
                mProgressDialog!!.dismiss()
            }
        }
    }

    fun startActivity(clazz: Class<*>?, b: Bundle?) {
        val intent = Intent(this, clazz)
        // The bundle must be non-null; the !! throws NullPointerException otherwise.
        intent.putExtras(b!!)
        startActivity(intent)
    }

    fun startActivityF(clazz: Class<*>?) {
        startActivity(Intent(this, clazz))
        // Finishing right after launching removes this screen from the back stack.
        finish()
    }

    /**
     * 获取App是否在前台运行
     */
    fun isAppOnForeground(): Boolean {
        // Checks the app's process list, not this activity's state: true only if a process named
        // after the package reports IMPORTANCE_FOREGROUND, and false when the list is null.
        val activityManager =
            this.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as android.app.ActivityManager
        val packageName = this.applicationContext.packageName
        val appProcesses = activityManager.runningAppProcesses ?: return false
        for (appProcess in appProcesses) {
            if (appProcess.processName == packageName && appProcess.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true
            }
        }

        return false
    }

    fun toast(resId: Int) {
        // Built with empty text first; the real text is set only after styling.
        val toast = Toast.makeText(App.getContext(), "", Toast.LENGTH_LONG)
        // Only on API 28 and above is the framework's internal message view id looked up by
        // reflection to restyle the toast.
        if (Build.VERSION.SDK_INT > 27) {
            var toast_MESSAGE_ID = -1
            try {
                val toastMessageIdField = Class.forName("com.android.internal.R\$id")
                    .getField("message")
                toastMessageIdField.isAccessible = true
                // The field is static, so getInt takes null; on any failure the id stays -1 and
                // only the text recolor is skipped.
                toast_MESSAGE_ID = toastMessageIdField.getInt(null)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Styling applies only when the toast has a default view; if toast.view is null the
            // plain system toast is shown.
            if (toast.view != null) {
                val toastView = toast.view!!
                if (toast_MESSAGE_ID != -1) {
                    val tvmsg = toastView.findViewById(toast_MESSAGE_ID) as TextView
                    tvmsg.setTextColor(-0x1) // 设置文字颜色
                }
                //设置背景
                toastView.setBackgroundResource(R.drawable.toast_frame)
                //设置边距
                toastView.setPadding(30, 30, 30, 30)
            }
        }
        toast.setText(resId)
        // Anchored at the bottom with an 80-pixel y offset, whichever styling branch ran.
        toast.setGravity(Gravity.BOTTOM, 0, 80)
        toast.show()
    }

    /**
     * Same as the three-argument showMessageDialog, except the title comes from the caller instead
     * of R.string.msg_title.
     */
    fun showMessageDialog(
        title: String?,
        message: String?,
        msgBtn: String?,
        listener: DialogInterface.OnClickListener?
    ) {
        hiddenMessageDialog()
        messageDialog =
            AlertDialog.Builder(this).setTitle(title)
                .setPositiveButton(msgBtn, listener).create()
        messageDialog!!.setCancelable(false)
        messageDialog!!.setMessage(message)
        messageDialog!!.show()
        messageDialog!!.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(Color.parseColor("#2a8cff"))
        messageDialog!!.getButton(DialogInterface.BUTTON_POSITIVE).isAllCaps =
            false
    }

    fun toast(msg: String?) {
        // A null or empty message shows nothing; otherwise the toast gets the same styling as
        // toast(resId).
        if (TextUtils.isEmpty(msg)) {
            return
        }
        val toast = Toast.makeText(App.getContext(), "", Toast.LENGTH_LONG)
        if (Build.VERSION.SDK_INT > 27) {
            var toast_MESSAGE_ID = -1
            try {
                val toastMessageIdField = Class.forName("com.android.internal.R\$id")
                    .getField("message")
                toastMessageIdField.isAccessible = true
                toast_MESSAGE_ID = toastMessageIdField.getInt(null)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (toast.view != null) {
                val toastView = toast.view!!
                if (toast_MESSAGE_ID != -1) {
                    val tvmsg = toastView.findViewById(toast_MESSAGE_ID) as TextView
                    tvmsg.setTextColor(-0x1) // 设置文字颜色
                }
                //设置背景
                toastView.setBackgroundResource(R.drawable.toast_frame)
                //设置边距
                toastView.setPadding(30, 30, 30, 30)
            }
        }
        toast.setText(msg)
        toast.setGravity(Gravity.BOTTOM, 0, 80)
        toast.show()
    }

    fun showCancelMessageDialog(
        message: String?,
        msgBtnOk: String?,
        msgBtnCancel: String?,
        positiveButtonListener: DialogInterface.OnClickListener?,
        negativeButtonListener: DialogInterface.OnClickListener?
    ) {
        hiddenMessageDialog()
        // Both buttons take the caller's text and listener, and setCancelable(false) means one of
        // them must be pressed to close it.
        messageDialog =
            AlertDialog.Builder(this).setTitle(getString(R.string.msg_title))
                .setPositiveButton(msgBtnOk, positiveButtonListener).setCancelable(false).setNegativeButton(msgBtnCancel,
                    negativeButtonListener
                ).create()
        messageDialog!!.setMessage(message)
        messageDialog!!.show()
        messageDialog!!.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(Color.parseColor("#2a8cff"))
        messageDialog!!.getButton(DialogInterface.BUTTON_NEGATIVE)
            .setTextColor(Color.parseColor("#666666"))
        messageDialog!!.getButton(DialogInterface.BUTTON_POSITIVE).isAllCaps =
            false
        messageDialog!!.getButton(DialogInterface.BUTTON_NEGATIVE).isAllCaps =
            false
    }

    fun showCancelMessageDialog(
        title: String?,
        message: String?,
        msgBtnOk: String?,
        msgBtnCancel: String?,
        positiveButtonListener: DialogInterface.OnClickListener?,
        negativeButtonListener: DialogInterface.OnClickListener?
    ) {
        hiddenMessageDialog()
        // Same as the five-argument version, except the title comes from the caller.
        messageDialog =
            AlertDialog.Builder(this).setTitle(title)
                .setPositiveButton(msgBtnOk, positiveButtonListener).setCancelable(false)
                .setNegativeButton(msgBtnCancel,
                    negativeButtonListener
                ).create()
        messageDialog!!.setMessage(message)
        messageDialog!!.show()
        messageDialog!!.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(Color.parseColor("#2a8cff"))
        messageDialog!!.getButton(DialogInterface.BUTTON_NEGATIVE)
            .setTextColor(Color.parseColor("#666666"))
        messageDialog!!.getButton(DialogInterface.BUTTON_POSITIVE).isAllCaps =
            false
        messageDialog!!.getButton(DialogInterface.BUTTON_NEGATIVE).isAllCaps =
            false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before the binding is built; destroy() removes it again.
        ActivityManager.get().addActivity(this)

        // The subclass-supplied block creates the binding; setContentView, initViews and
        // setListener must follow in this order.
        _binding = block.invoke(layoutInflater)
        setContentView(binding.root)
        initViews(savedInstanceState)
        setListener()
    }
}
