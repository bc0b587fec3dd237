/*
 * Shows a list of picture files, loading each File into a RoundCornerImageView on its row, and
 * lets callers drop one entry by position with a removal animation.
 */
package com.mitetro.bhealth.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.mitetro.bhealth.widgets.imagview.RoundCornerImageView
import com.mitetro.ring.R
import java.io.File

class FeedbackPicAdapter:BaseQuickAdapter<File,BaseViewHolder>(R.layout.view_feedback_pic_item) {
    fun removeData(position: Int){
        if (data.size<=0){
            return
        }
        // The item leaves the backing list before notifyItemRemoved, so the adapter's count
        // already matches when the animation runs.
        data.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun convert(holder: BaseViewHolder, item: File) {
        holder.getView<RoundCornerImageView>(R.id.pic).displayImage(holder.itemView.context, item)
    }

}
