/*
 * Base fragment that builds its view binding from the constructor's block, optionally finds a
 * message layout in it, and then runs the initViews and setListener hooks once the view exists. A
 * private flag tracks whether the fragment is showing; onCreate, onResume, onPause and
 * onHiddenChanged switch it. Toasts, progress dialogs and message dialogs are forwarded to the
 * host activity, which these methods cast to BaseActivity, and each returns early when no activity
 * is attached. A message dialog shown this way is kept in messageDialog and dismissed through the
 * host when the view is destroyed.
 */
package com.mitetro.bhealth.base

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.mitetro.bhealth.widgets.MsgLayout
import com.mitetro.ring.R

abstract class BaseKtFragment<VB : ViewBinding>(
    val block: (LayoutInflater) -> VB
) : Fragment() {

    /**
     * Set only in onCreateView, so reading binding before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _binding: VB

    var mContext: Activity? = null

    /**
     * Evaluated per instance, so it holds the simple name of the concrete subclass; for example, a
     * subclass named HomeFragment gets "HomeFragment".
     */
    val TAG: String = javaClass.simpleName

    /**
     * 是否显示
     */
    private var isShow = false

    /**
     * 消息对话框
     */
    var messageDialog: AlertDialog? = null
        private set

    /**
     * 消息布局
     */
    var mMsgLayout: MsgLayout? = null
        private set

    /**
     * @return 检查Fragment是否处于未完全启动状态（无宿主Activity或尚未添加）
     */
    val isNotAttached: Boolean get() {
        // Returns false when a host is present and the fragment is added, unless a BaseActivity host
        // is finishing or destroyed.
        if (activity != null && isAdded) {
            // Example: an added fragment whose BaseActivity host is neither finishing nor
            // destroyed gives false, and once finish() has been called it gives true even before
            // destruction.
            if (activity is BaseActivity<*>) {
                val host = activity as BaseActivity<*>
                if (!host.isFinishing) {
                    return host.isDestroy
                }
                return true
            }
            return false
        }
        return true
    }

    /**
     * 结束所属Activity
     */
    fun finishHostActivity() {
        // Does nothing once the child fragment manager has been destroyed; otherwise
        // requireActivity throws IllegalStateException if no activity is attached.
        if (!childFragmentManager.isDestroyed) {
            requireActivity().finish()
        }
    }

    /**
     * 是否需要消息布局
     */
    open fun needsMsgLayout(): Boolean {
        // A subclass that returns true needs a view with id msgLayout in its binding's root;
        // without one, mMsgLayout stays null and showMsgState does nothing.
        return false
    }

    val binding: VB
        get() = _binding

    /**
     * 处理back键事件
     */
    open fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Captured once here, so mContext stays null until onCreate has run.
        mContext = activity
        isShow = true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The block receives the fragment's own layoutInflater rather than the inflater parameter,
        // and it never sees the container, so the block alone decides how the layout is inflated.
        _binding = block(layoutInflater)
        // 需要消息布局
        if (needsMsgLayout()) {
            mMsgLayout = binding.root.findViewById(R.id.msgLayout)
        }
        return binding.root
    }

    override fun onDestroyView() {
        // Asks the host to dismiss its message dialog before the view goes away.
        hiddenMessageDialog()
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // A hidden value of true makes the fragment read as not showing, and false makes it read
        // as showing again.
        isShow = !hidden
    }

    override fun onPause() {
        super.onPause()
        // Together with onResume, this makes isShow follow the resumed state, so a paused fragment
        // reads as not showing even when it is not hidden.
        isShow = false
    }

    override fun onResume() {
        super.onResume()
        isShow = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews runs before setListener, so listeners can rely on the views set up there.
        initViews(view, savedInstanceState)
        setListener()
    }

    /**
     * 初始化视图
     */
    open fun initViews(view: View, savedInstanceState: Bundle?) {}

    /**
     * 设置监听事件
     */
    open fun setListener() {}

    /**
     * showProgressDialog
     *
     * @param resId
     */
    fun showProgressDialog(@StringRes resId: Int) {
        showProgressDialog(getString(resId))
    }

    /**
     * 模拟 toast
     */
    fun toast(msg: String?) {
        // The cast below requires the host to be a BaseActivity; only a missing activity is
        // checked, here and in the dialog methods below.
        if (activity == null) {
            return
        }
        (activity as BaseActivity<*>).toast(msg)
    }

    fun toast(@StringRes resId: Int) {
        if (activity == null) {
            return
        }
        (activity as BaseActivity<*>).toast(resId)
    }

    fun showProgressDialog(msg: String?) {
        if (activity == null) {
            return
        }
        (activity as BaseActivity<*>).showProgressDialog(msg)
    }

    fun dismissProgressDialog() {
        if (activity == null) {
            return
        }
        (activity as BaseActivity<*>).dismissProgressDialog()
    }

    fun showMessageDialog(
        message: String?,
        btnText: String?,
        listener: DialogInterface.OnClickListener?
    ) {
        if (activity == null) return
        (activity as BaseActivity<*>).showMessageDialog(message, btnText, listener)
        // Copies the host's dialog reference after showing it, so the fragment and the host refer
        // to the same dialog.
        this.messageDialog = (activity as BaseActivity<*>).messageDialog
    }

    fun showCancelMessageDialog(
        message: String?,
        btnText: String?,
        showCancel: Boolean,
        listener: DialogInterface.OnClickListener?
    ) {
        if (activity == null) return
        (activity as BaseActivity<*>).showCancelMessageDialog(message, btnText, showCancel, listener)
        this.messageDialog = (activity as BaseActivity<*>).messageDialog
    }

    fun showCancelMessageDialog(
        message: String?,
        btnText: String?,
        btnCancelText: String?,
        onOkClickListener: DialogInterface.OnClickListener?,
        onCancelClickListener: DialogInterface.OnClickListener?
    ) {
        if (activity == null) {
            return
        }
        (activity as BaseActivity<*>).showCancelMessageDialog(
            message, btnText, btnCancelText, onOkClickListener, onCancelClickListener
        )
        this.messageDialog = (activity as BaseActivity<*>).messageDialog
    }

    fun showCancelMessageDialog(
        title: String?,
        message: String?,
        btnText: String?,
        btnCancelText: String?,
        onOkClickListener: DialogInterface.OnClickListener?,
        onCancelClickListener: DialogInterface.OnClickListener?
    ) {
        if (activity == null) {
            return
        }
        (activity as BaseActivity<*>).showCancelMessageDialog(
            title,
            message,
            btnText,
            btnCancelText,
            onOkClickListener,
            onCancelClickListener
        )
        this.messageDialog = (activity as BaseActivity<*>).messageDialog
    }

    fun hiddenMessageDialog() {
        if (activity == null) {
            return
        }
        (activity as BaseActivity<*>).hiddenMessageDialog()
    }

    /**
     * 是否显示
     */
    val isShowing: Boolean
        get() = isShow
    val msgLayout: MsgLayout?
        get() = mMsgLayout

    /**
     * 展示消息
     *
     * @param state 消息状态
     */
    fun showMsgState(state: MsgLayout.MsgState) {
        // Has no effect when mMsgLayout is null, for example when needsMsgLayout returned false.
        mMsgLayout?.show(state)
    }

}
