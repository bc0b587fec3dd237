/*
 * Binds the image preview layout: inflate builds it, and bind checks for its single required
 * child, returning a holder or throwing a NullPointerException with the missing id's resource
 * name.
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

import com.mitetro.ring.R;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/**
 * Holder for R.layout.activity_image_preview. The root must be a FrameLayout, and iv (an
 * ImageViewTouch) is required.
 */
public final class ActivityImagePreviewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageViewTouch iv;

    /**
     * Private, so every holder has passed bind's check.
     */
    private ActivityImagePreviewBinding(@NonNull FrameLayout rootView, @NonNull ImageViewTouch iv) {
        this.rootView = rootView;
        this.iv = iv;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added by hand when asked, so bind always gets the layout's root;
        // attaching needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_image_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityImagePreviewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv;
            ImageViewTouch iv = ViewBindings.findChildViewById(rootView, id);
            if (iv == null) {
                break missingId;
            }

            // Casting fails with ClassCastException if the root is another type.
            return new ActivityImagePreviewBinding((FrameLayout) rootView, iv);
        }
        // Reached only through the break; getResourceName turns the id into its full resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
