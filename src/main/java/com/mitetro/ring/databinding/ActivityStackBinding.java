/*
 * Wraps the activity_stack layout, whose root FrameLayout is itself the fragment container, so
 * bind needs no child lookup and never reports a missing id.
 */
package com.mitetro.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mitetro.ring.R;

public final class ActivityStackBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout fragContainer;

    private ActivityStackBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout fragContainer) {
        this.rootView = rootView;
        this.fragContainer = fragContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityStackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityStackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached and attached by hand; parent must be non-null when attachToParent is
        // true, since addView is called on it.
        View root = inflater.inflate(R.layout.activity_stack, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityStackBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The container is the root view itself, so fragContainer and getRoot return the same
        // object. A root that is not a FrameLayout throws ClassCastException here.
        FrameLayout fragContainer = (FrameLayout) rootView;

        return new ActivityStackBinding((FrameLayout) rootView, fragContainer);
    }
}
