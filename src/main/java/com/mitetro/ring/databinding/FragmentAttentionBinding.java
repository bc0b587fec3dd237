/*
 * Inflates or wraps the fragment_attention layout and keeps typed references to its LinearLayout
 * root, a plain View with id line, and a TitleBar. bind returns a holder only when both children
 * are found; otherwise it throws a NullPointerException naming the missing id.
 */
package com.mitetro.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitetro.bhealth.widgets.TitleBar;
import com.mitetro.ring.R;

public final class FragmentAttentionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View line;

    @NonNull
    public final TitleBar titleBar;

    private FragmentAttentionBinding(@NonNull LinearLayout rootView, @NonNull View line,
            @NonNull TitleBar titleBar) {
        this.rootView = rootView;
        this.line = line;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAttentionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAttentionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches; addView below does, and it needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_attention, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAttentionBinding bind(@NonNull View rootView) {
        // On the first missing child, id holds the resource to report.
        int id;
        // line is searched first, so when both children are missing the message names line and
        // titleBar is never looked up.
        missingId: {
            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            return new FragmentAttentionBinding((LinearLayout) rootView, line, titleBar);
        }
        // id still holds the child that failed, which getResourceName turns into a readable name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
