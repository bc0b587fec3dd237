/*
 * Holds typed references to the view_home_doctor_item layout, rooted at a ConstraintLayout, and
 * its four required children fl, ivAvatar, tvDocName and tvIsFollow. The inflate overloads create
 * the tree and delegate to bind, which resolves the children by id in field order. bind constructs
 * the holder only when all four exist. A missing child aborts binding with an exception instead of
 * leaving a null field.
 */
package com.mitetro.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitetro.bhealth.widgets.imagview.GlideCircleImageView;
import com.mitetro.ring.R;

public final class ViewHomeDoctorItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout fl;

    @NonNull
    public final GlideCircleImageView ivAvatar;

    @NonNull
    public final TextView tvDocName;

    @NonNull
    public final TextView tvIsFollow;

    private ViewHomeDoctorItemBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout fl,
            @NonNull GlideCircleImageView ivAvatar, @NonNull TextView tvDocName,
            @NonNull TextView tvIsFollow) {
        this.rootView = rootView;
        this.fl = fl;
        this.ivAvatar = ivAvatar;
        this.tvDocName = tvDocName;
        this.tvIsFollow = tvIsFollow;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewHomeDoctorItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewHomeDoctorItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the returned view is the layout root, not the parent; the
        // parent, when non-null, still shapes the root's layout params.
        View root = inflater.inflate(R.layout.view_home_doctor_item, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent fails here, so the flag needs a real
            // container.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewHomeDoctorItemBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing id is reported.
        int id;
        // Example: if iv_avatar is absent, the block is left at the second check with id equal to
        // R.id.iv_avatar, and tv_doc_name and tv_is_follow are never searched.
        missingId: {
            id = R.id.fl;
            FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
            if (fl == null) {
                break missingId;
            }

            id = R.id.iv_avatar;
            GlideCircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.tv_doc_name;
            TextView tvDocName = ViewBindings.findChildViewById(rootView, id);
            if (tvDocName == null) {
                break missingId;
            }

            id = R.id.tv_is_follow;
            TextView tvIsFollow = ViewBindings.findChildViewById(rootView, id);
            if (tvIsFollow == null) {
                break missingId;
            }

            // The root is cast, not looked up; a layout whose root is not a ConstraintLayout
            // throws ClassCastException here.
            return new ViewHomeDoctorItemBinding((ConstraintLayout) rootView, fl, ivAvatar,
                    tvDocName, tvIsFollow);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
