/*
 * Binds the six views of the step-one ring-use-check layout to typed fields: a start button, two
 * separate close texts, two LinearLayouts under step_content and step_error, and a video view.
 * inflate builds the tree from fragment_ring_use_check_step1 and passes its root to bind. bind
 * looks the six ids up in order and breaks to a throw that names the first id not found. Only with
 * all six present does it cast the root to LinearLayout and build the binding.
 */
package com.mitetro.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitetro.ring.R;

public final class FragmentRingUseCheckStep1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnStartCheck;

  /**
   * A second close text, separate from tvClose; bind requires both ids, so dropping either from
   * the layout makes bind throw.
   */
  @NonNull
  public final TextView errorTvClose;

  @NonNull
  public final LinearLayout stepContent;

  /**
   * stepContent and stepError are both resolved on every bind, so the layout must contain both at
   * once.
   */
  @NonNull
  public final LinearLayout stepError;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final VideoView videoView;

  private FragmentRingUseCheckStep1Binding(@NonNull LinearLayout rootView,
      @NonNull Button btnStartCheck, @NonNull TextView errorTvClose,
      @NonNull LinearLayout stepContent, @NonNull LinearLayout stepError,
      @NonNull TextView tvClose, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.btnStartCheck = btnStartCheck;
    this.errorTvClose = errorTvClose;
    this.stepContent = stepContent;
    this.stepError = stepError;
    this.tvClose = tvClose;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRingUseCheckStep1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRingUseCheckStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching happens below, and attachToParent
    // true with a null parent throws NullPointerException from addView.
    View root = inflater.inflate(R.layout.fragment_ring_use_check_step1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRingUseCheckStep1Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_start_check;
      Button btnStartCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnStartCheck == null) {
        break missingId;
      }

      id = R.id.error_tv_close;
      TextView errorTvClose = ViewBindings.findChildViewById(rootView, id);
      if (errorTvClose == null) {
        break missingId;
      }

      // Example of the lookup order: with btn_start_check and error_tv_close found but
      // step_content absent, the break happens here and the message names step_content.
      id = R.id.step_content;
      LinearLayout stepContent = ViewBindings.findChildViewById(rootView, id);
      if (stepContent == null) {
        break missingId;
      }

      id = R.id.step_error;
      LinearLayout stepError = ViewBindings.findChildViewById(rootView, id);
      if (stepError == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.video_view;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new FragmentRingUseCheckStep1Binding((LinearLayout) rootView, btnStartCheck,
          errorTvClose, stepContent, stepError, tvClose, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
