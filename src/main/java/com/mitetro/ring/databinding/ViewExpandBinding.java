/*
 * Gives typed, final references to the view_expand layout, whose root is a CardView, and to its
 * five required children, so callers reach them without repeated id lookups. Both inflate
 * overloads build the tree and pass it to bind, which resolves every child by id and constructs
 * the holder only when all are found. bind can also be called directly on a tree inflated
 * elsewhere. Each instance stays tied to the one tree it was bound to, since the constructor is
 * private and the fields are set once.
 */
package com.mitetro.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitetro.ring.R;

public final class ViewExpandBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView ivExpand;

    @NonNull
    public final LinearLayout llExpandView;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View viewLabel;

    private ViewExpandBinding(@NonNull CardView rootView, @NonNull ImageView ivExpand,
            @NonNull LinearLayout llExpandView, @NonNull TextView tvContent,
            @NonNull TextView tvTitle, @NonNull View viewLabel) {
        this.rootView = rootView;
        this.ivExpand = ivExpand;
        this.llExpandView = llExpandView;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
        this.viewLabel = viewLabel;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewExpandBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container to derive layout params from, so the
        // root's own layout attributes are not turned into params until something adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewExpandBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so inflate returns the layout's own root; the parent, if
        // any, only supplies layout params, and attaching happens below.
        View root = inflater.inflate(R.layout.view_expand, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewExpandBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing id is reported.
        int id;
        // After any break, id still holds the last id tried, so the message below names exactly
        // the view that was not found.
        missingId: {
            id = R.id.iv_expand;
            ImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
            if (ivExpand == null) {
                break missingId;
            }

            id = R.id.ll_expand_view;
            LinearLayout llExpandView = ViewBindings.findChildViewById(rootView, id);
            if (llExpandView == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_label;
            View viewLabel = ViewBindings.findChildViewById(rootView, id);
            if (viewLabel == null) {
                break missingId;
            }

            // The root is cast rather than looked up; a root that is not a CardView throws
            // ClassCastException here.
            return new ViewExpandBinding((CardView) rootView, ivExpand, llExpandView, tvContent,
                    tvTitle, viewLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
