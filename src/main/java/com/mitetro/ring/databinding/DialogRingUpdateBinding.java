/*
 * Inflates or wraps the dialog_ring_update layout and keeps typed references to its LinearLayout
 * root and six required children: four TextViews, a NumberProgressBar and a plain View. An
 * instance is only reached through bind, either directly or via inflate. bind returns one only
 * when every child was found, so the fields are non-null for the holder's whole life.
 */
package com.mitetro.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitetro.bhealth.widgets.progress.NumberProgressBar;
import com.mitetro.ring.R;

public final class DialogRingUpdateBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Declared as a TextView, not a Button, matching the type that bind assigns from its lookup.
     */
    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final NumberProgressBar progressBar;

    @NonNull
    public final TextView tvTips;

    @NonNull
    public final TextView tvUpdateContent;

    @NonNull
    public final TextView tvVersion;

    @NonNull
    public final View viewDivide;

    private DialogRingUpdateBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
            @NonNull NumberProgressBar progressBar, @NonNull TextView tvTips,
            @NonNull TextView tvUpdateContent, @NonNull TextView tvVersion,
            @NonNull View viewDivide) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.progressBar = progressBar;
        this.tvTips = tvTips;
        this.tvUpdateContent = tvUpdateContent;
        this.tvVersion = tvVersion;
        this.viewDivide = viewDivide;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRingUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRingUpdateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; attaching is done by addView below, which requires a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_ring_update, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRingUpdateBinding bind(@NonNull View rootView) {
        // On the first missing child, id holds the resource to report.
        int id;
        // Lookups run in field order and stop at the first null. For example, if progressBar is
        // missing, id equals R.id.progressBar, the four later children are never searched, and the
        // message names progressBar.
        missingId: {
            id = R.id.btn_cancel;
            TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.progressBar;
            // A view of another type with this id would raise ClassCastException at this
            // assignment instead of the missing-view message.
            NumberProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tv_tips;
            TextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            id = R.id.tv_update_content;
            TextView tvUpdateContent = ViewBindings.findChildViewById(rootView, id);
            if (tvUpdateContent == null) {
                break missingId;
            }

            id = R.id.tv_version;
            TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvVersion == null) {
                break missingId;
            }

            id = R.id.view_divide;
            View viewDivide = ViewBindings.findChildViewById(rootView, id);
            if (viewDivide == null) {
                break missingId;
            }

            // All six children were found; the root must be a LinearLayout, or this cast throws.
            return new DialogRingUpdateBinding((LinearLayout) rootView, btnCancel, progressBar,
                    tvTips, tvUpdateContent, tvVersion, viewDivide);
        }
        // Turns the id left by the failed step into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
