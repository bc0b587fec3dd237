/*
 * Inflates or wraps the dialog_app_upgrade layout and keeps typed references to its LinearLayout
 * root and six required children: two Buttons and four TextViews. Both inflate overloads finish in
 * bind, which searches for each child by id in a fixed order. It builds the holder only when all
 * six exist; otherwise it throws, naming the first missing one. The root and children are held in
 * final fields, set once by the private constructor.
 */
package com.mitetro.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitetro.ring.R;

public final class DialogAppUpgradeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button ignoreBt;

    @NonNull
    public final TextView textTv;

    @NonNull
    public final TextView titleTv;

    @NonNull
    public final TextView tvCancle;

    @NonNull
    public final TextView tvInstall;

    @NonNull
    public final Button upgradeBt;

    private DialogAppUpgradeBinding(@NonNull LinearLayout rootView, @NonNull Button ignoreBt,
            @NonNull TextView textTv, @NonNull TextView titleTv, @NonNull TextView tvCancle,
            @NonNull TextView tvInstall, @NonNull Button upgradeBt) {
        this.rootView = rootView;
        this.ignoreBt = ignoreBt;
        this.textTv = textTv;
        this.titleTv = titleTv;
        this.tvCancle = tvCancle;
        this.tvInstall = tvInstall;
        this.upgradeBt = upgradeBt;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAppUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root comes back detached and is inflated without a parent's
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAppUpgradeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by addView rather than by the inflater; a null parent combined
        // with true makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.dialog_app_upgrade, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAppUpgradeBinding bind(@NonNull View rootView) {
        // On the first missing child, id holds the resource to report.
        int id;
        // Six lookups run in a row. For example, a layout lacking only tv_install leaves id at
        // tv_install and skips upgrade_bt. The exception then reads "Missing required view with
        // ID: " followed by that resource name.
        missingId: {
            id = R.id.ignore_bt;
            Button ignoreBt = ViewBindings.findChildViewById(rootView, id);
            if (ignoreBt == null) {
                break missingId;
            }

            id = R.id.text_tv;
            TextView textTv = ViewBindings.findChildViewById(rootView, id);
            if (textTv == null) {
                break missingId;
            }

            id = R.id.title_tv;
            TextView titleTv = ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }

            id = R.id.tv_cancle;
            TextView tvCancle = ViewBindings.findChildViewById(rootView, id);
            if (tvCancle == null) {
                break missingId;
            }

            id = R.id.tv_install;
            TextView tvInstall = ViewBindings.findChildViewById(rootView, id);
            if (tvInstall == null) {
                break missingId;
            }

            id = R.id.upgrade_bt;
            Button upgradeBt = ViewBindings.findChildViewById(rootView, id);
            if (upgradeBt == null) {
                break missingId;
            }

            // Casting the root to LinearLayout fails with ClassCastException if bind is given
            // another kind of view.
            return new DialogAppUpgradeBinding((LinearLayout) rootView, ignoreBt, textTv, titleTv,
                    tvCancle, tvInstall, upgradeBt);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
