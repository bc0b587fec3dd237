/*
 * Holds typed references to the view_report_item layout, whose root is a LinearLayout, and to its
 * children ivArrow, tvCount and tvMonth. inflate builds the tree and passes it to bind, which
 * looks the children up by id and constructs the holder only when all are present. The ll field is
 * not a separate child: bind sets it to the root itself.
 */
package com.mitetro.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitetro.ring.R;

public final class ViewReportItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView ivArrow;

    @NonNull
    public final LinearLayout ll;

    @NonNull
    public final TextView tvCount;

    @NonNull
    public final TextView tvMonth;

    private ViewReportItemBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView ivArrow, @NonNull LinearLayout ll, @NonNull TextView tvCount,
            @NonNull TextView tvMonth) {
        this.rootView = rootView;
        this.ivArrow = ivArrow;
        this.ll = ll;
        this.tvCount = tvCount;
        this.tvMonth = tvMonth;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewReportItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewReportItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_report_item, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true, as addView is called on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewReportItemBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing id is reported.
        int id;
        missingId: {
            id = R.id.iv_arrow;
            AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            // ll is the root cast to LinearLayout rather than a lookup, because findChildViewById
            // searches only beneath rootView; so ll and getRoot() return the same object, and no
            // missing-id check applies to it.
            LinearLayout ll = (LinearLayout) rootView;

            id = R.id.tv_count;
            TextView tvCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) {
                break missingId;
            }

            id = R.id.tv_month;
            TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
            if (tvMonth == null) {
                break missingId;
            }

            // A root of another type has already thrown ClassCastException at the cast for ll,
            // before reaching this line.
            return new ViewReportItemBinding((LinearLayout) rootView, ivArrow, ll, tvCount,
                    tvMonth);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
