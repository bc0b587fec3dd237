/*
 * Binds the view_long_pic_menu layout, a LinearLayout root holding four FrameLayouts (flDownload,
 * flToEmail, flToFriend, flToPyq) and the tvCancle text view, into one object with final public
 * fields. Callers inflate or bind once and then work with the fields directly. getRoot returns the
 * root to add to a container.
 */
package com.mitetro.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitetro.ring.R;

public final class ViewLongPicMenuBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout flDownload;

    @NonNull
    public final FrameLayout flToEmail;

    @NonNull
    public final FrameLayout flToFriend;

    @NonNull
    public final FrameLayout flToPyq;

    @NonNull
    public final TextView tvCancle;

    private ViewLongPicMenuBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flDownload,
            @NonNull FrameLayout flToEmail, @NonNull FrameLayout flToFriend,
            @NonNull FrameLayout flToPyq, @NonNull TextView tvCancle) {
        this.rootView = rootView;
        this.flDownload = flDownload;
        this.flToEmail = flToEmail;
        this.flToFriend = flToFriend;
        this.flToPyq = flToPyq;
        this.tvCancle = tvCancle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLongPicMenuBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root comes back detached and without container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLongPicMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is kept false so inflate returns the menu root itself; attaching, when
        // requested, is done by the addView call below.
        View root = inflater.inflate(R.layout.view_long_pic_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLongPicMenuBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing id is reported.
        int id;
        // Lookups stop at the first null: if fl_to_email and tv_cancle are both missing, only
        // fl_to_email is reported, since id still holds it when the block is left.
        missingId: {
            id = R.id.fl_download;
            FrameLayout flDownload = ViewBindings.findChildViewById(rootView, id);
            if (flDownload == null) {
                break missingId;
            }

            id = R.id.fl_to_email;
            FrameLayout flToEmail = ViewBindings.findChildViewById(rootView, id);
            if (flToEmail == null) {
                break missingId;
            }

            id = R.id.fl_to_friend;
            FrameLayout flToFriend = ViewBindings.findChildViewById(rootView, id);
            if (flToFriend == null) {
                break missingId;
            }

            id = R.id.fl_to_pyq;
            FrameLayout flToPyq = ViewBindings.findChildViewById(rootView, id);
            if (flToPyq == null) {
                break missingId;
            }

            id = R.id.tv_cancle;
            TextView tvCancle = ViewBindings.findChildViewById(rootView, id);
            if (tvCancle == null) {
                break missingId;
            }

            // Reached only after all five lookups succeed; the root must be a LinearLayout or the
            // cast throws.
            return new ViewLongPicMenuBinding((LinearLayout) rootView, flDownload, flToEmail, flToFriend, flToPyq, tvCancle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as NullPointerException carrying the resource name, so code that
        // guards binding has to catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
