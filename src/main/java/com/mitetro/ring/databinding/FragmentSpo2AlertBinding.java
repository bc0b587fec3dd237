/*
 * Maps the fragment_spo2_alert layout onto final fields: one SwitchButton, two LinearLayout blocks
 * each paired with a RelativeLayout row and a TextView, two plain Views, and a TitleBar. Either
 * inflate overload builds the tree and routes it through bind. bind checks ten children in a fixed
 * order and either returns a fully populated holder or throws, naming the first absent ID. Nothing
 * is cached between calls; each bind call creates a new holder.
 */
package com.mitetro.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitetro.bhealth.widgets.TitleBar;
import com.mitetro.bhealth.widgets.switchbutton.SwitchButton;
import com.mitetro.ring.R;

/**
 * Implements ViewBinding; getRoot returns the same LinearLayout that bind received.
 */
public final class FragmentSpo2AlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llSpoSet;

  /**
   * Bound from ll_spo_set_interval, separate from llSpoSet; the two are looked up independently,
   * so either can be the one reported missing.
   */
  @NonNull
  public final LinearLayout llSpoSetInterval;

  @NonNull
  public final RelativeLayout rlSpoSet;

  @NonNull
  public final RelativeLayout rlSpoSetInterval;

  @NonNull
  public final SwitchButton swSpo2Alert;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvSpo2Alert;

  @NonNull
  public final TextView tvSpo2AlertInterval;

  /**
   * Bound from view_divide, the last ID checked, so it is reported only when every other child was
   * found.
   */
  @NonNull
  public final View viewDivide;

  private FragmentSpo2AlertBinding(@NonNull LinearLayout rootView, @NonNull View line,
      @NonNull LinearLayout llSpoSet, @NonNull LinearLayout llSpoSetInterval,
      @NonNull RelativeLayout rlSpoSet, @NonNull RelativeLayout rlSpoSetInterval,
      @NonNull SwitchButton swSpo2Alert, @NonNull TitleBar titleBar, @NonNull TextView tvSpo2Alert,
      @NonNull TextView tvSpo2AlertInterval, @NonNull View viewDivide) {
    this.rootView = rootView;
    this.line = line;
    this.llSpoSet = llSpoSet;
    this.llSpoSetInterval = llSpoSetInterval;
    this.rlSpoSet = rlSpoSet;
    this.rlSpoSetInterval = rlSpoSetInterval;
    this.swSpo2Alert = swSpo2Alert;
    this.titleBar = titleBar;
    this.tvSpo2Alert = tvSpo2Alert;
    this.tvSpo2AlertInterval = tvSpo2AlertInterval;
    this.viewDivide = viewDivide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpo2AlertBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id set to
    // that lookup's ID. The block never falls through, because it ends in a return.
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_spo_set;
      LinearLayout llSpoSet = ViewBindings.findChildViewById(rootView, id);
      if (llSpoSet == null) {
        break missingId;
      }

      id = R.id.ll_spo_set_interval;
      LinearLayout llSpoSetInterval = ViewBindings.findChildViewById(rootView, id);
      if (llSpoSetInterval == null) {
        break missingId;
      }

      id = R.id.rl_spo_set;
      RelativeLayout rlSpoSet = ViewBindings.findChildViewById(rootView, id);
      if (rlSpoSet == null) {
        break missingId;
      }

      id = R.id.rl_spo_set_interval;
      RelativeLayout rlSpoSetInterval = ViewBindings.findChildViewById(rootView, id);
      if (rlSpoSetInterval == null) {
        break missingId;
      }

      // If a layout lacks both sw_spo2_alert and tv_spo2_alert, bind fails here and the message
      // names sw_spo2_alert, since tv_spo2_alert is checked later.
      id = R.id.sw_spo2_alert;
      SwitchButton swSpo2Alert = ViewBindings.findChildViewById(rootView, id);
      if (swSpo2Alert == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_spo2_alert;
      TextView tvSpo2Alert = ViewBindings.findChildViewById(rootView, id);
      if (tvSpo2Alert == null) {
        break missingId;
      }

      id = R.id.tv_spo2_alert_interval;
      TextView tvSpo2AlertInterval = ViewBindings.findChildViewById(rootView, id);
      if (tvSpo2AlertInterval == null) {
        break missingId;
      }

      id = R.id.view_divide;
      View viewDivide = ViewBindings.findChildViewById(rootView, id);
      if (viewDivide == null) {
        break missingId;
      }

      return new FragmentSpo2AlertBinding((LinearLayout) rootView, line, llSpoSet, llSpoSetInterval,
          rlSpoSet, rlSpoSetInterval, swSpo2Alert, titleBar, tvSpo2Alert, tvSpo2AlertInterval,
          viewDivide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentSpo2AlertBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created without parent-generated layout params and is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpo2AlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded. Passing false keeps the returned view as the layout's own
    // root for bind, and the addView below attaches it when asked, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_spo2_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
