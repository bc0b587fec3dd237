/*
 * Holds typed references to the view_report_list_subitem_bp layout, whose root is an
 * EasySwipeMenuLayout, and to twelve named views inside it. inflate builds the tree and passes it
 * to bind, which resolves eleven of them by id in field order and constructs the holder only when
 * each one is found. The twelfth, swipeLayout, is the root itself, so swipeLayout and getRoot()
 * always return the same object. The constructor is private, so bind is the only way an instance
 * is made and every field is non-null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitetro.bhealth.widgets.EasySwipeMenuLayout;
import com.mitetro.ring.R;

public final class ViewReportListSubitemBpBinding implements ViewBinding {
    /**
     * Private and returned by getRoot; bind also stores the same view in swipeLayout.
     */
    @NonNull
    private final EasySwipeMenuLayout rootView;

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView iv;

    @NonNull
    public final LinearLayout ll;

    @NonNull
    public final LinearLayout llRightMenu;

    @NonNull
    public final EasySwipeMenuLayout swipeLayout;

    @NonNull
    public final TextView tvBpDbp;

    @NonNull
    public final TextView tvBpPr;

    @NonNull
    public final TextView tvBpSbp;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvDelete;

    @NonNull
    public final TextView tvStartEnd;

    private ViewReportListSubitemBpBinding(@NonNull EasySwipeMenuLayout rootView,
            @NonNull ConstraintLayout content, @NonNull View divider, @NonNull ImageView iv,
            @NonNull LinearLayout ll, @NonNull LinearLayout llRightMenu,
            @NonNull EasySwipeMenuLayout swipeLayout, @NonNull TextView tvBpDbp,
            @NonNull TextView tvBpPr, @NonNull TextView tvBpSbp, @NonNull TextView tvDate,
            @NonNull TextView tvDelete, @NonNull TextView tvStartEnd) {
        this.rootView = rootView;
        this.content = content;
        this.divider = divider;
        this.iv = iv;
        this.ll = ll;
        this.llRightMenu = llRightMenu;
        this.swipeLayout = swipeLayout;
        this.tvBpDbp = tvBpDbp;
        this.tvBpPr = tvBpPr;
        this.tvBpSbp = tvBpSbp;
        this.tvDate = tvDate;
        this.tvDelete = tvDelete;
        this.tvStartEnd = tvStartEnd;
    }

    @Override
    @NonNull
    public EasySwipeMenuLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewReportListSubitemBpBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root is returned unattached and gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewReportListSubitemBpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Kept unattached so inflate returns the layout root; returning the parent instead could
        // make the EasySwipeMenuLayout cast in bind fail.
        View root = inflater.inflate(R.layout.view_report_list_subitem_bp, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent fails at this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewReportListSubitemBpBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing id is reported.
        int id;
        // Example: if tv_bp_pr is missing, content through tv_bp_dbp are found, the block is left
        // with id equal to R.id.tv_bp_pr, and tv_bp_sbp, tv_date, tv_delete and tv_start_end are
        // never searched.
        missingId: {
            id = R.id.content;
            ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.iv;
            ImageView iv = ViewBindings.findChildViewById(rootView, id);
            if (iv == null) {
                break missingId;
            }

            id = R.id.ll;
            LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
            if (ll == null) {
                break missingId;
            }

            id = R.id.ll_right_menu;
            LinearLayout llRightMenu = ViewBindings.findChildViewById(rootView, id);
            if (llRightMenu == null) {
                break missingId;
            }

            // swipeLayout is taken from the root rather than searched, because findChildViewById
            // looks only below rootView and would not match the root; a root of another type
            // throws ClassCastException here.
            EasySwipeMenuLayout swipeLayout = (EasySwipeMenuLayout) rootView;

            id = R.id.tv_bp_dbp;
            TextView tvBpDbp = ViewBindings.findChildViewById(rootView, id);
            if (tvBpDbp == null) {
                break missingId;
            }

            id = R.id.tv_bp_pr;
            TextView tvBpPr = ViewBindings.findChildViewById(rootView, id);
            if (tvBpPr == null) {
                break missingId;
            }

            id = R.id.tv_bp_sbp;
            TextView tvBpSbp = ViewBindings.findChildViewById(rootView, id);
            if (tvBpSbp == null) {
                break missingId;
            }

            id = R.id.tv_date;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tv_delete;
            TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvDelete == null) {
                break missingId;
            }

            id = R.id.tv_start_end;
            TextView tvStartEnd = ViewBindings.findChildViewById(rootView, id);
            if (tvStartEnd == null) {
                break missingId;
            }

            // Reached only after all eleven lookups succeed; rootView was already cast above, so
            // this cast cannot fail.
            return new ViewReportListSubitemBpBinding((EasySwipeMenuLayout) rootView, content,
                    divider, iv, ll, llRightMenu, swipeLayout, tvBpDbp, tvBpPr, tvBpSbp, tvDate,
                    tvDelete, tvStartEnd);
        }
        // getResourceName yields package:type/entry, so the message names the missing view instead
        // of a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
