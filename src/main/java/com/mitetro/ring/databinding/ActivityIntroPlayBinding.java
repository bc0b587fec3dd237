/*
 * Binds the intro playback layout, holding its skip TextView and its VideoView. inflate creates
 * the layout and passes the root to bind. bind looks both views up by id, tv_skip first, and
 * throws with the resource name of the first one absent.
 */
package com.mitetro.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitetro.ring.R;

/**
 * Holder for R.layout.activity_intro_play. The root must be a FrameLayout, and tv_skip and
 * video_view are both required.
 */
public final class ActivityIntroPlayBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView tvSkip;

    @NonNull
    public final VideoView videoView;

    /**
     * Private: only bind builds a holder, after both lookups succeeded.
     */
    private ActivityIntroPlayBinding(@NonNull FrameLayout rootView, @NonNull TextView tvSkip,
            @NonNull VideoView videoView) {
        this.rootView = rootView;
        this.tvSkip = tvSkip;
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityIntroPlayBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityIntroPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent false here keeps the returned view the layout root; when asked, it is
        // then added to parent, which must be non-null.
        View root = inflater.inflate(R.layout.activity_intro_play, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityIntroPlayBinding bind(@NonNull View rootView) {
        // On the first missing child, id holds the resource to report.
        int id;
        missingId: {
            id = R.id.tv_skip;
            // findChildViewById returns null when rootView is not a ViewGroup, so such a root
            // fails here on tv_skip.
            TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
            if (tvSkip == null) {
                break missingId;
            }

            id = R.id.video_view;
            VideoView videoView = ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a FrameLayout.
            return new ActivityIntroPlayBinding((FrameLayout) rootView, tvSkip, videoView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
