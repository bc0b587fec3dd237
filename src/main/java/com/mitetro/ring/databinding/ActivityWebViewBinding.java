/*
 * Inflates or wraps the activity_web_view layout and keeps typed references to its LinearLayout
 * root and four required children: a plain View, a ProgressBar, a TitleBar and a LinearLayout.
 * Every path to an instance goes through bind, which either finds all four children or throws. As
 * a result, the public fields are never null.
 */
package com.mitetro.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitetro.bhealth.widgets.TitleBar;
import com.mitetro.ring.R;

public final class ActivityWebViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View line;

    @NonNull
    public final ProgressBar progressPb;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final LinearLayout webViewLl;

    private ActivityWebViewBinding(@NonNull LinearLayout rootView, @NonNull View line,
            @NonNull ProgressBar progressPb, @NonNull TitleBar titleBar,
            @NonNull LinearLayout webViewLl) {
        this.rootView = rootView;
        this.line = line;
        this.progressPb = progressPb;
        this.titleBar = titleBar;
        this.webViewLl = webViewLl;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so that bind always receives the layout's own root.
        // Attaching, when requested, is done by addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWebViewBinding bind(@NonNull View rootView) {
        // On the first missing child, id holds the resource to report.
        int id;
        // Each step stores its id before searching, so on a break id names the missing child. For
        // example, if titleBar is absent, webView_ll is never searched and the exception names
        // titleBar.
        missingId: {
            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.progress_pb;
            ProgressBar progressPb = ViewBindings.findChildViewById(rootView, id);
            if (progressPb == null) {
                break missingId;
            }

            id = R.id.titleBar;
            // The generic lookup result is assigned to TitleBar with no type check, so a view of
            // another type with this id fails with ClassCastException rather than the missing-view
            // message.
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.webView_ll;
            LinearLayout webViewLl = ViewBindings.findChildViewById(rootView, id);
            if (webViewLl == null) {
                break missingId;
            }

            return new ActivityWebViewBinding((LinearLayout) rootView, line, progressPb, titleBar,
                    webViewLl);
        }
        // Reached only through a break; getResourceName turns the numeric id left there into its
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
