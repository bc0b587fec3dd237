/*
 * Inflates or wraps the activity_splash layout and keeps typed references to its FrameLayout root
 * and four required children: three ImageViews and a LinearLayout. Both inflate methods end in
 * bind, which finds each child by id and either builds the holder or throws. An instance therefore
 * exists only when all four children were found.
 */
package com.mitetro.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitetro.ring.R;

public final class ActivitySplashBinding implements ViewBinding {
    /**
     * Root of the layout, returned by getRoot; the public fields are views found under it.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivOne;

    @NonNull
    public final ImageView ivThree;

    @NonNull
    public final ImageView ivTwo;

    @NonNull
    public final LinearLayout llLogo;

    private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivOne,
            @NonNull ImageView ivThree, @NonNull ImageView ivTwo, @NonNull LinearLayout llLogo) {
        this.rootView = rootView;
        this.ivOne = ivOne;
        this.ivThree = ivThree;
        this.ivTwo = ivTwo;
        this.llLogo = llLogo;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the new root is returned detached and gets no layout
        // params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; the root is added by addView below, so parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        // On the first missing child, id holds the resource to report.
        int id;
        // Children are looked up in a fixed order, and the first null breaks out. For example,
        // with iv_one present and iv_three missing, id is left at iv_three, iv_two is never
        // searched, and the message names iv_three.
        missingId: {
            id = R.id.iv_one;
            ImageView ivOne = ViewBindings.findChildViewById(rootView, id);
            if (ivOne == null) {
                break missingId;
            }

            id = R.id.iv_three;
            ImageView ivThree = ViewBindings.findChildViewById(rootView, id);
            if (ivThree == null) {
                break missingId;
            }

            id = R.id.iv_two;
            ImageView ivTwo = ViewBindings.findChildViewById(rootView, id);
            if (ivTwo == null) {
                break missingId;
            }

            id = R.id.ll_logo;
            LinearLayout llLogo = ViewBindings.findChildViewById(rootView, id);
            if (llLogo == null) {
                break missingId;
            }

            // Throws ClassCastException if the given root is not a FrameLayout.
            return new ActivitySplashBinding((FrameLayout) rootView, ivOne, ivThree, ivTwo,
                    llLogo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
