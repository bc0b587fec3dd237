/*
 * Wraps the view_feedback_pic_item layout: a FrameLayout root with one required child, pic.
 * inflate creates the tree and hands it to bind, which looks up pic and either returns the holder
 * or throws naming the missing id.
 */
package com.mitetro.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitetro.bhealth.widgets.imagview.RoundCornerImageView;
import com.mitetro.ring.R;

public final class ViewFeedbackPicItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RoundCornerImageView pic;

    private ViewFeedbackPicItemBinding(@NonNull FrameLayout rootView,
            @NonNull RoundCornerImageView pic) {
        this.rootView = rootView;
        this.pic = pic;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewFeedbackPicItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewFeedbackPicItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_feedback_pic_item, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true, because addView is
            // called on it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewFeedbackPicItemBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing id is reported.
        int id;
        missingId: {
            id = R.id.pic;
            RoundCornerImageView pic = ViewBindings.findChildViewById(rootView, id);
            if (pic == null) {
                break missingId;
            }

            // Reached only when pic was found; the root must be a FrameLayout or this cast throws
            // ClassCastException.
            return new ViewFeedbackPicItemBinding((FrameLayout) rootView, pic);
        }
        // getResourceName turns the integer id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
