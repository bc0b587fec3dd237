/*
 * Binds the four views of the step-two error item layout, three text views and a video view, to
 * typed fields. inflate creates the tree from fragment_ring_checkuse_step2_error_item, then bind
 * looks up tv_res, tv_step, tv_tip and video_view in that order. If one is absent it throws
 * NullPointerException with that id's name. Otherwise it casts the root to LinearLayout and stores
 * all five references.
 */
package com.mitetro.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitetro.ring.R;

/**
 * Each field is assigned once and is non-null in any instance, since the private constructor is
 * reached only after every lookup in bind succeeds.
 */
public final class FragmentRingCheckuseStep2ErrorItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvRes;

  @NonNull
  public final TextView tvStep;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final VideoView videoView;

  private FragmentRingCheckuseStep2ErrorItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvRes, @NonNull TextView tvStep, @NonNull TextView tvTip,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.tvRes = tvRes;
    this.tvStep = tvStep;
    this.tvTip = tvTip;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRingCheckuseStep2ErrorItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRingCheckuseStep2ErrorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the returned view is the new root itself, which bind
    // needs; with a parent given, the parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_ring_checkuse_step2_error_item, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRingCheckuseStep2ErrorItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tv_res;
      TextView tvRes = ViewBindings.findChildViewById(rootView, id);
      if (tvRes == null) {
        break missingId;
      }

      id = R.id.tv_step;
      TextView tvStep = ViewBindings.findChildViewById(rootView, id);
      if (tvStep == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.video_view;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Wraps the cast root with the four found views; a root of another type raises
      // ClassCastException at this point.
      return new FragmentRingCheckuseStep2ErrorItemBinding((LinearLayout) rootView, tvRes, tvStep,
          tvTip, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
