/*
 * Holds typed references to the view_privacy_policy layout, rooted at a ConstraintLayout, and its
 * five required children: btnAgree, iv, tvExit, tvPrivacyPolicyContent and tvTip. Inflation and
 * binding are split so the same bind step serves both freshly inflated trees and trees obtained
 * elsewhere. Either way, bind checks each child in the order the fields are declared and
 * constructs the holder only when every one is found.
 */
package com.mitetro.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitetro.ring.R;

public final class ViewPrivacyPolicyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnAgree;

    @NonNull
    public final ImageView iv;

    @NonNull
    public final TextView tvExit;

    @NonNull
    public final TextView tvPrivacyPolicyContent;

    @NonNull
    public final TextView tvTip;

    private ViewPrivacyPolicyBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAgree,
            @NonNull ImageView iv, @NonNull TextView tvExit,
            @NonNull TextView tvPrivacyPolicyContent, @NonNull TextView tvTip) {
        this.rootView = rootView;
        this.btnAgree = btnAgree;
        this.iv = iv;
        this.tvExit = tvExit;
        this.tvPrivacyPolicyContent = tvPrivacyPolicyContent;
        this.tvTip = tvTip;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): the root is returned unattached and
        // without parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached here, so inflate returns the layout root rather than the parent, which the
        // cast in bind relies on; parent, if given, only supplies layout params.
        View root = inflater.inflate(R.layout.view_privacy_policy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPrivacyPolicyBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing id is reported.
        int id;
        // id is reassigned before each lookup, so when the block is left early it names the failed
        // view; for example, a missing tv_exit leaves id at R.id.tv_exit with btn_agree and iv
        // already found.
        missingId: {
            id = R.id.btn_agree;
            Button btnAgree = ViewBindings.findChildViewById(rootView, id);
            if (btnAgree == null) {
                break missingId;
            }

            id = R.id.iv;
            ImageView iv = ViewBindings.findChildViewById(rootView, id);
            if (iv == null) {
                break missingId;
            }

            id = R.id.tv_exit;
            TextView tvExit = ViewBindings.findChildViewById(rootView, id);
            if (tvExit == null) {
                break missingId;
            }

            id = R.id.tv_privacy_policy_content;
            TextView tvPrivacyPolicyContent = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacyPolicyContent == null) {
                break missingId;
            }

            id = R.id.tv_tip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            // The root is cast rather than looked up; a different root type throws
            // ClassCastException.
            return new ViewPrivacyPolicyBinding((ConstraintLayout) rootView, btnAgree, iv, tvExit,
                    tvPrivacyPolicyContent, tvTip);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
