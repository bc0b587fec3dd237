/*
 * Binds the order fragment's layout, holding a CheckBox, the TitleBar and three TextViews. bind
 * checks the required children one at a time in a fixed order and throws a NullPointerException
 * naming the first one absent. Both inflate overloads go through bind, so a holder never carries a
 * null view.
 */
package com.mitetro.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitetro.bhealth.widgets.TitleBar;
import com.mitetro.ring.R;

/**
 * Holder for R.layout.fragment_order. The root must be a LinearLayout, and cb, titleBar, tv_pay,
 * tv_price and tv_total_count are all required.
 */
public final class FragmentOrderBinding implements ViewBinding {
    /**
     * The inflated root, handed out by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox cb;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final TextView tvPay;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvTotalCount;

    /**
     * Private: instances come only from bind.
     */
    private FragmentOrderBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cb,
            @NonNull TitleBar titleBar, @NonNull TextView tvPay, @NonNull TextView tvPrice,
            @NonNull TextView tvTotalCount) {
        this.rootView = rootView;
        this.cb = cb;
        this.titleBar = titleBar;
        this.tvPay = tvPay;
        this.tvPrice = tvPrice;
        this.tvTotalCount = tvTotalCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOrderBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the returned view is the layout root; it is then added to parent
        // only when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_order, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOrderBinding bind(@NonNull View rootView) {
        // Tracks the id under lookup, so the error after a break names the view that was not
        // found.
        int id;
        missingId: {
            id = R.id.cb;
            // findChildViewById searches below rootView and does not match rootView itself.
            CheckBox cb = ViewBindings.findChildViewById(rootView, id);
            if (cb == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_pay;
            TextView tvPay = ViewBindings.findChildViewById(rootView, id);
            if (tvPay == null) {
                break missingId;
            }

            id = R.id.tv_price;
            TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tv_total_count;
            TextView tvTotalCount = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalCount == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a LinearLayout.
            return new FragmentOrderBinding((LinearLayout) rootView, cb, titleBar, tvPay, tvPrice,
                    tvTotalCount);
        }
        // Only the first missing id is reported; getResourceName gives its full package:type/entry
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
