/*
 * Base class for dialogs built on view binding. The constructor's block inflates the binding in
 * onCreateView, onViewCreated then runs initData followed by setListener, and onStart sizes the
 * window through calculateSize. Subclasses override those three hooks and read binding, which is
 * only set once onCreateView has run. Both dismiss and show allow state loss, so calling them
 * after the host has saved its state does not throw.
 */
package com.mitetro.bhealth.widgets.dialog

import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.mitetro.ring.R
import java.lang.reflect.Constructor

abstract class BaseDialogFragment<VB : ViewBinding>(
    val block: (LayoutInflater) -> VB
) : DialogFragment() {

    var TAG = javaClass.simpleName
    /**
     * Reading binding before onCreateView throws UninitializedPropertyAccessException.
     */
    private lateinit var _binding: VB

    /**
     * Runs from onStart, when the dialog window exists. It centres the window and sets its width
     * to 80% of the screen width, so 1080 px gives 864.
     */
    open fun calculateSize() {
        val w = dialog!!.window
        w?.setGravity(Gravity.CENTER)
        val lp = w?.attributes
        val displayMetrics = context!!.resources.displayMetrics
        lp?.width = (displayMetrics.widthPixels * 0.8f).toInt()
        w?.attributes = lp
    }

    override fun dismiss() {
        // Does nothing when the fragment isn't attached, so a repeated dismiss call has no effect.
        if (isAdded) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it sits in onCreate.
        setStyle(
            STYLE_NO_TITLE,
            R.style.BaseDialogFragment
        )
    }

    val binding get() = _binding


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.i(TAG, "onCreateView()")
        _binding = block(layoutInflater)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        calculateSize()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.i(TAG, "onViewCreated()")
        // Data is filled in before listeners are attached.
        initData(view, savedInstanceState)
        setListener()
    }


    open fun initData(view: View?, savedInstanceState: Bundle?) {}

    open fun setListener() {}

    fun show(manager: FragmentManager) {
        show(manager,javaClass.simpleName)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val constructor: Constructor<*> = DialogFragment::class.java.getConstructor()
            val obj = constructor.newInstance()
            val mDismissed = DialogFragment::class.java.getDeclaredField("mDismissed")
            mDismissed.isAccessible = true
            mDismissed[obj] = false
            val mShownByMe = DialogFragment::class.java.getDeclaredField("mShownByMe")
            mShownByMe.isAccessible = true
            mShownByMe[obj] = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }
}
