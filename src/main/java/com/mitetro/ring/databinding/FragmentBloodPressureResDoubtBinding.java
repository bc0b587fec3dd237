/*
 * Binds the fragment_blood_pressure_res_doubt layout: its LinearLayout root and three required
 * children, an AppCompatImageView and two TextViews. inflate builds the tree and calls bind, which
 * resolves the three ids in a fixed order. The binding is created only when all three views exist.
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

public final class FragmentBloodPressureResDoubtBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final TextView tvRecalibration;

  @NonNull
  public final TextView tvRetest;

  private FragmentBloodPressureResDoubtBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull TextView tvRecalibration,
      @NonNull TextView tvRetest) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvRecalibration = tvRecalibration;
    this.tvRetest = tvRetest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBloodPressureResDoubtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBloodPressureResDoubtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent only supplies LayoutParams. When attachToParent is true, addView attaches
    // the root afterward, so the parent must not be null in that case.
    View root = inflater.inflate(R.layout.fragment_blood_pressure_res_doubt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBloodPressureResDoubtBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // If iv_close and tv_recalibration are found but tv_retest is not, id still holds
    // R.id.tv_retest when the block breaks, and the exception names tv_retest.
    missingId: {
      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_recalibration;
      TextView tvRecalibration = ViewBindings.findChildViewById(rootView, id);
      if (tvRecalibration == null) {
        break missingId;
      }

      id = R.id.tv_retest;
      TextView tvRetest = ViewBindings.findChildViewById(rootView, id);
      if (tvRetest == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout, or ClassCastException is
      // thrown here.
      return new FragmentBloodPressureResDoubtBinding((LinearLayout) rootView, ivClose,
          tvRecalibration, tvRetest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
