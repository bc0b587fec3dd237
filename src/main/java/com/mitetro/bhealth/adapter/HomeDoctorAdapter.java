/*
 * Binds a DoctorEntity to a home-screen card with name, round avatar and follow marker, using
 * BaseQuickAdapter's single layout and convert callback.
 */
package com.mitetro.bhealth.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mitetro.bhealth.bean.server.DoctorEntity;
import com.mitetro.bhealth.widgets.imagview.GlideCircleImageView;
import com.mitetro.ring.R;

public class HomeDoctorAdapter extends BaseQuickAdapter<DoctorEntity, BaseViewHolder> {
    public HomeDoctorAdapter() {
        super(R.layout.view_home_doctor_item);
    }

    @Override
    public void convert(BaseViewHolder helper, DoctorEntity item) {

        // Both branches set the text, so a recycled row never keeps the previous doctor's name.
        if (!TextUtils.isEmpty(item.getName())) {
            helper.setText(R.id.tv_doc_name, item.getName());
        } else {
            helper.setText(R.id.tv_doc_name, "");
        }

        // Falls back to the local icon when there is no avatar object or its URL is empty, which
        // also replaces a recycled row's old image.
        if (item.getAvatar() != null && !TextUtils.isEmpty(item.getAvatar().getUrl())) {
            ((GlideCircleImageView) helper.getView(R.id.iv_avatar)).displayImage(helper.itemView.getContext(), item.getAvatar().getUrl());
        } else {
            ((GlideCircleImageView) helper.getView(R.id.iv_avatar)).setImageResource(R.drawable.icon_photo);
        }

        TextView tv_is_follow = helper.getView(R.id.tv_is_follow);
        if (item.isFollow()) {
            tv_is_follow.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the marker's space, so unfollowed cards keep the same layout as
            // followed ones.
            tv_is_follow.setVisibility(View.INVISIBLE);
        }

    }
}
