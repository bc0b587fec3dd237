/*
 * Inflates or wraps the fragment_account_bind layout and keeps typed references to its
 * LinearLayout root and seven required children. One child, phone_circle_v, is found as a plain
 * View and handed to RedCircleBinding.bind. The field stores the binding that call returns, not
 * the view itself. bind builds the holder only after every lookup succeeds, and otherwise throws
 * naming the first missing id.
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

import com.mitetro.bhealth.widgets.TitleBar;
import com.mitetro.ring.R;

public final class FragmentAccountBindBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View line;

    /**
     * Holds the binding returned by RedCircleBinding.bind for the view with id phone_circle_v.
     */
    @NonNull
    public final RedCircleBinding phoneCircleV;

    @NonNull
    public final LinearLayout phoneLl;

    @NonNull
    public final TextView phoneTv;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final TextView tvDeactivate;

    @NonNull
    public final TextView tvPhone;

    private FragmentAccountBindBinding(@NonNull LinearLayout rootView, @NonNull View line,
            @NonNull RedCircleBinding phoneCircleV, @NonNull LinearLayout phoneLl,
            @NonNull TextView phoneTv, @NonNull TitleBar titleBar, @NonNull TextView tvDeactivate,
            @NonNull TextView tvPhone) {
        this.rootView = rootView;
        this.line = line;
        this.phoneCircleV = phoneCircleV;
        this.phoneLl = phoneLl;
        this.phoneTv = phoneTv;
        this.titleBar = titleBar;
        this.tvDeactivate = tvDeactivate;
        this.tvPhone = tvPhone;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAccountBindBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAccountBindBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached and attached by hand with addView, which needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_account_bind, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAccountBindBinding bind(@NonNull View rootView) {
        // On the first missing child, id holds the resource to report.
        int id;
        // Seven lookups run in a fixed order. If tv_deactivate is absent, id is R.id.tv_deactivate
        // at the break, tv_phone is never searched, and the message names tv_deactivate.
        missingId: {
            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.phone_circle_v;
            // Kept as a plain View because it is bound again below; only its presence is checked
            // at this step.
            View phoneCircleV = ViewBindings.findChildViewById(rootView, id);
            if (phoneCircleV == null) {
                break missingId;
            }
            // Runs before the remaining lookups, so it is called even when a later child turns out
            // to be missing. Any exception it throws leaves this method directly.
            RedCircleBinding binding_phoneCircleV = RedCircleBinding.bind(phoneCircleV);

            id = R.id.phone_ll;
            LinearLayout phoneLl = ViewBindings.findChildViewById(rootView, id);
            if (phoneLl == null) {
                break missingId;
            }

            id = R.id.phone_tv;
            TextView phoneTv = ViewBindings.findChildViewById(rootView, id);
            if (phoneTv == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_deactivate;
            TextView tvDeactivate = ViewBindings.findChildViewById(rootView, id);
            if (tvDeactivate == null) {
                break missingId;
            }

            id = R.id.tv_phone;
            TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
            if (tvPhone == null) {
                break missingId;
            }

            // Passes the nested binding rather than the raw view, and casts the root to
            // LinearLayout, which throws ClassCastException for any other root type.
            return new FragmentAccountBindBinding((LinearLayout) rootView, line,
                    binding_phoneCircleV, phoneLl, phoneTv, titleBar, tvDeactivate, tvPhone);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
