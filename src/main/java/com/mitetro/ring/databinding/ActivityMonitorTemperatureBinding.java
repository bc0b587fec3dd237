/*
 * Holds typed references to the eleven required views of the temperature monitoring layout under
 * its LinearLayout root. The two inflate methods build R.layout.activity_monitor_temperature and
 * delegate to bind, and bind can also be used alone on a view tree inflated elsewhere. bind checks
 * each child in a fixed order. It either builds the binding through the private constructor or
 * throws a NullPointerException naming the first absent id. The fields are final, so a binding
 * always refers to the one view tree it was built from.
 */
package com.mitetro.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitetro.ring.R;

public final class ActivityMonitorTemperatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPrepare;

  @NonNull
  public final LinearLayout llDone;

  @NonNull
  public final LinearLayout llTest;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvRestart;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTemperature;

  /**
   * A view separate from tvTemperature; bind requires both, so removing either from the layout
   * makes bind throw.
   */
  @NonNull
  public final TextView tvTemperatureFahrenheit;

  @NonNull
  public final TextView tvTranquillization;

  /**
   * Private: the only caller is bind, which passes each argument after its null check.
   */
  private ActivityMonitorTemperatureBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPrepare, @NonNull LinearLayout llDone, @NonNull LinearLayout llTest,
      @NonNull TextView tvCancel, @NonNull TextView tvCountdown, @NonNull TextView tvRestart,
      @NonNull TextView tvStartTime, @NonNull TextView tvStatus, @NonNull TextView tvTemperature,
      @NonNull TextView tvTemperatureFahrenheit, @NonNull TextView tvTranquillization) {
    this.rootView = rootView;
    this.ivPrepare = ivPrepare;
    this.llDone = llDone;
    this.llTest = llTest;
    this.tvCancel = tvCancel;
    this.tvCountdown = tvCountdown;
    this.tvRestart = tvRestart;
    this.tvStartTime = tvStartTime;
    this.tvStatus = tvStatus;
    this.tvTemperature = tvTemperature;
    this.tvTemperatureFahrenheit = tvTemperatureFahrenheit;
    this.tvTranquillization = tvTranquillization;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with a null parent and no attaching.
   */
  @NonNull
  public static ActivityMonitorTemperatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMonitorTemperatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, which bind needs. When
    // attachToParent is true the root is added to parent afterwards, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.activity_monitor_temperature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMonitorTemperatureBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Example: with tv_cancel and tv_status both absent, id is left at tv_cancel when the break
    // fires, so only that name reaches the message and later ids are never checked.
    missingId: {
      id = R.id.iv_prepare;
      ImageView ivPrepare = ViewBindings.findChildViewById(rootView, id);
      if (ivPrepare == null) {
        break missingId;
      }

      id = R.id.ll_done;
      LinearLayout llDone = ViewBindings.findChildViewById(rootView, id);
      if (llDone == null) {
        break missingId;
      }

      id = R.id.ll_test;
      LinearLayout llTest = ViewBindings.findChildViewById(rootView, id);
      if (llTest == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tv_restart;
      TextView tvRestart = ViewBindings.findChildViewById(rootView, id);
      if (tvRestart == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_temperature;
      TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      id = R.id.tv_temperature_fahrenheit;
      TextView tvTemperatureFahrenheit = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureFahrenheit == null) {
        break missingId;
      }

      id = R.id.tv_tranquillization;
      TextView tvTranquillization = ViewBindings.findChildViewById(rootView, id);
      if (tvTranquillization == null) {
        break missingId;
      }

      // The root is cast only after all eleven lookups succeed, so a wrong root type shows as
      // ClassCastException, not as a missing-view error.
      return new ActivityMonitorTemperatureBinding((LinearLayout) rootView, ivPrepare, llDone,
          llTest, tvCancel, tvCountdown, tvRestart, tvStartTime, tvStatus, tvTemperature,
          tvTemperatureFahrenheit, tvTranquillization);
    }
    // Reached only by a break; id still holds the value set just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
