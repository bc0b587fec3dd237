/*
 * Binds four views of the step-two ring-use-check layout to typed fields: a start button, a
 * LinearLayout under step_content, and close and previous texts. inflate creates the tree from
 * fragment_ring_use_check_step2 and hands its root to bind. bind resolves btn_start_check,
 * step_content, tv_close and tv_previous in order and throws with the resource name of the first
 * one it cannot find. Otherwise it casts the root to LinearLayout and builds the binding.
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

public final class FragmentRingUseCheckStep2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnStartCheck;

  @NonNull
  public final LinearLayout stepContent;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvPrevious;

  private FragmentRingUseCheckStep2Binding(@NonNull LinearLayout rootView,
      @NonNull Button btnStartCheck, @NonNull LinearLayout stepContent,
      @NonNull TextView tvClose, @NonNull TextView tvPrevious) {
    this.rootView = rootView;
    this.btnStartCheck = btnStartCheck;
    this.stepContent = stepContent;
    this.tvClose = tvClose;
    this.tvPrevious = tvPrevious;
  }

  /**
   * Returns the LinearLayout type instead of View, which the cast in bind makes possible without a
   * further check.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRingUseCheckStep2Binding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching, so the caller adds the returned
    // root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRingUseCheckStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ring_use_check_step2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRingUseCheckStep2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_start_check;
      Button btnStartCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnStartCheck == null) {
        break missingId;
      }

      id = R.id.step_content;
      LinearLayout stepContent = ViewBindings.findChildViewById(rootView, id);
      if (stepContent == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_previous;
      TextView tvPrevious = ViewBindings.findChildViewById(rootView, id);
      if (tvPrevious == null) {
        break missingId;
      }

      return new FragmentRingUseCheckStep2Binding((LinearLayout) rootView, btnStartCheck,
          stepContent, tvClose, tvPrevious);
    }
    // If tv_previous alone were absent, the three earlier lookups pass and id holds
    // R.id.tv_previous, so the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
