/*
 * Bottom dialog for choosing one of two unit types, 0 for the imperial row and 1 for the metric
 * row. The choice starts from UserLab.get().unitType. Taps only move the check marker and update
 * the local unitType, and Save closes the dialog and passes the value to the listener given
 * through setListener. Cancel closes without reporting, and nothing here writes the choice back to
 * UserLab.
 */
package com.mitetro.bhealth.widgets.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AnimationUtils
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.mitetro.bhealth.bean.UserLab
import com.mitetro.bhealth.utils.ViewHelper
import com.mitetro.ring.R
import com.mitetro.ring.databinding.ViewUnitEditBinding
import java.lang.reflect.Constructor
import java.lang.reflect.Field

class DialogUnitPicker : DialogFragment() {

    /**
     * Held only in memory, so a dialog recreated by the fragment manager reports to no one until
     * setListener is called again.
     */
    private var listener: OnUnitItemClickListener? = null

    override fun dismiss() {
        if (isAdded) {
            dismissAllowingStateLoss()
        }
    }

    private lateinit var binding: ViewUnitEditBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A transparent background lets only the inflated layout's own shape show.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setWindowAnimations(R.style.menu_animation)
        binding = ViewUnitEditBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Placement runs on each start, once the window exists: bottom gravity and full screen width.
     */
    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        window?.let {
            it.setWindowAnimations(R.style.menu_animation)
            it.setGravity(Gravity.BOTTOM)
            val lp = it.attributes
            lp.width = resources.displayMetrics.widthPixels
            it.attributes = lp
        }
    }

    override fun onStop() {
        view?.animation = AnimationUtils.loadAnimation(requireContext(), R.anim.out_from_bottom)
        super.onStop()
    }
    /**
     * Holds the pending choice. It is reloaded from UserLab on every onViewCreated, so unsaved
     * taps are lost when the view is recreated.
     */
    private var unitType = 0
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewHelper.setTopCorners(binding.ll, 10)
        ViewHelper.setCornerRadius(binding.tvCancel,27, Color.WHITE)
        unitType = UserLab.get().unitType
        // Any value other than 0 marks metric, so a stored 1 shows the metric check. INVISIBLE
        // keeps the hidden check's space, so the rows don't shift.
        if (unitType == 0) {
            binding.ivImperial.visibility = View.VISIBLE
            binding.ivMetric.visibility = View.INVISIBLE

        } else {
            binding.ivImperial.visibility = View.INVISIBLE
            binding.ivMetric.visibility = View.VISIBLE

        }
        binding.tvCancel.setOnClickListener {
            dismiss()
        }
        binding.tvSave.setOnClickListener {
            // The lambda reads unitType at click time, so the listener gets the last tapped row,
            // or the stored value if no row was tapped.
            dismiss()
            listener?.onMenuItemClick(unitType)
        }
        binding.llImperial.setOnClickListener {
            binding.ivImperial.visibility = View.VISIBLE
            binding.ivMetric.visibility = View.INVISIBLE
            unitType=0
        }
        binding.llMetric.setOnClickListener {
            binding.ivImperial.visibility = View.INVISIBLE
            binding.ivMetric.visibility = View.VISIBLE
            unitType=1
        }
    }

    fun setListener(listener: OnUnitItemClickListener) {
        this.listener = listener
    }

    interface OnUnitItemClickListener {
        fun onMenuItemClick(t: Int)

    }
    fun show(fm: FragmentManager) {
        // A fixed tag lets the dialog be looked up with findFragmentByTag.
        show(
            fm,
            "DialogUnitPicker"
        )
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val c: Constructor<*> = DialogFragment::class.java.getConstructor()
            val o: Any = c.newInstance()
            val mDismissed: Field = DialogFragment::class.java.getDeclaredField("mDismissed")
            mDismissed.setAccessible(true)
            mDismissed.set(o, false)
            val mShownByMe: Field = DialogFragment::class.java.getDeclaredField("mShownByMe")
            mShownByMe.setAccessible(true)
            mShownByMe.set(o, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // commitAllowingStateLoss lets this run after the host has saved its state without
        // throwing, though the add may then be lost on restore.
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }
}
