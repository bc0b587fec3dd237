/*
 * Binds the fragment_bp_step_two layout, which has a LinearLayout root, to typed references for
 * two EditText fields and four TextViews. Both inflate overloads build the tree and pass it to
 * bind, and bind also accepts a tree that is already inflated. bind looks up each required child
 * once and throws if any is absent, and all fields are final.
 */
package com.mitetro.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitetro.ring.R;

public final class FragmentBpStepTwoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCaliDBP;

  @NonNull
  public final EditText etCaliSBP;

  @NonNull
  public final TextView tvHypertensionNo;

  @NonNull
  public final TextView tvHypertensionYes;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvShowMean;

  /**
   * Private, so bind is the only way to build an instance, and it passes in only references it has
   * already checked for null.
   */
  private FragmentBpStepTwoBinding(@NonNull LinearLayout rootView, @NonNull EditText etCaliDBP,
      @NonNull EditText etCaliSBP, @NonNull TextView tvHypertensionNo,
      @NonNull TextView tvHypertensionYes, @NonNull TextView tvNext, @NonNull TextView tvShowMean) {
    this.rootView = rootView;
    this.etCaliDBP = etCaliDBP;
    this.etCaliSBP = etCaliSBP;
    this.tvHypertensionNo = tvHypertensionNo;
    this.tvHypertensionYes = tvHypertensionYes;
    this.tvNext = tvNext;
    this.tvShowMean = tvShowMean;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBpStepTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBpStepTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so a non-null parent still supplies layout
    // params while the returned view stays the layout root; the attach is done explicitly below.
    View root = inflater.inflate(R.layout.fragment_bp_step_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBpStepTwoBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in a fixed order and id is overwritten before each one; if tv_next were
      // absent, the first four would succeed, the break would fire with id equal to R.id.tv_next,
      // and the message would name that entry.
      id = R.id.et_caliDBP;
      EditText etCaliDBP = ViewBindings.findChildViewById(rootView, id);
      if (etCaliDBP == null) {
        break missingId;
      }

      id = R.id.et_caliSBP;
      EditText etCaliSBP = ViewBindings.findChildViewById(rootView, id);
      if (etCaliSBP == null) {
        break missingId;
      }

      id = R.id.tv_hypertension_no;
      TextView tvHypertensionNo = ViewBindings.findChildViewById(rootView, id);
      if (tvHypertensionNo == null) {
        break missingId;
      }

      id = R.id.tv_hypertension_yes;
      TextView tvHypertensionYes = ViewBindings.findChildViewById(rootView, id);
      if (tvHypertensionYes == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_show_mean;
      TextView tvShowMean = ViewBindings.findChildViewById(rootView, id);
      if (tvShowMean == null) {
        break missingId;
      }

      // The cast demands a LinearLayout root; any other root type raises ClassCastException even
      // after every lookup has succeeded.
      return new FragmentBpStepTwoBinding((LinearLayout) rootView, etCaliDBP, etCaliSBP,
          tvHypertensionNo, tvHypertensionYes, tvNext, tvShowMean);
    }
    // Reached only through a break; getResourceName turns the failed id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
