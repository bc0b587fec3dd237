/*
 * Bottom sheet with take-picture, album and cancel rows. The first two rows report through
 * OnChooseAvatarListener and then close the sheet. It keeps the base fragment's inflation and hook
 * order and changes only window placement, row styling and listeners.
 */
package com.mitetro.bhealth.widgets.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.mitetro.bhealth.utils.ViewHelper
import com.mitetro.ring.R
import com.mitetro.ring.databinding.ViewChooseImageBinding

class ChooseImageDialogFragment(var onChooseAvatarListener: OnChooseAvatarListener? = null) :
    BaseDialogFragment<ViewChooseImageBinding>(ViewChooseImageBinding::inflate) {

    /**
     * Replaces the base centred width of 80%: the window sits at the bottom and spans the full
     * screen width.
     */
    override fun calculateSize() {
        val widow = dialog!!.window
        widow!!.setGravity(Gravity.BOTTOM)
        widow.setWindowAnimations(R.style.BottomDialogAnimation)
        val lp = widow.attributes
        lp.width = requireContext().resources.displayMetrics.widthPixels
        widow.attributes = lp
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super, so initData and setListener have already run. The take-picture row
        // gets the same top-corner treatment as the root, and the other two rows get a selectable
        // background in the same grey.
        ViewHelper.setTopCorners(view, 8)
        ViewHelper.setTopCorners(binding.tvTakePic, 8, Color.parseColor("#DDDDDD"))
        ViewHelper.setSelectableItemBackground(Color.parseColor("#DDDDDD"), binding.tvAlbum, binding.tvCancel)
    }

    /**
     * Each choice calls the listener, when one is set, before dismissing. Cancel only dismisses.
     * A chooser that the fragment manager restores after a rotation has none.
     */
    override fun setListener() {
        binding.tvTakePic.setOnClickListener {
            onChooseAvatarListener?.onTakePicture()
            dismiss()
        }
        binding.tvAlbum.setOnClickListener {
            onChooseAvatarListener?.onChooseFromAlbum()
            dismiss()
        }
        binding.tvCancel.setOnClickListener {
            dismiss()
        }

    }

    interface OnChooseAvatarListener {
        fun onTakePicture()

        fun onChooseFromAlbum()
    }
}
