/*
 * Binds the twelve required child views of the monitoring layout to final public fields under a
 * LinearLayout root; these include a CircleAnimButton and two AnimTextView widgets. inflate
 * creates R.layout.activity_monitoring and hands its root to bind. bind fetches each child by id
 * in a fixed order, stops at the first null, and otherwise calls the private constructor with all
 * of them. A missing child ends in a NullPointerException carrying that child's resource name, so
 * a layout that disagrees with this binding fails at bind time.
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

import com.mitetro.bhealth.ring.widgets.AnimTextView;
import com.mitetro.bhealth.ring.widgets.CircleAnimButton;
import com.mitetro.ring.R;

public final class ActivityMonitoringBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBattery;

  @NonNull
  public final ImageView ivSpo2Alert;

  /**
   * Declared as the custom button type, so the view under stopBtn must be that class or a
   * subclass; bind casts it without an instanceof check.
   */
  @NonNull
  public final CircleAnimButton stopBtn;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvLongPressStop;

  @NonNull
  public final TextView tvPrUnit;

  /**
   * Typed as AnimTextView, unlike tvPrUnit; the layout must declare tv_pr_value with that class
   * for bind to succeed.
   */
  @NonNull
  public final AnimTextView tvPrValue;

  @NonNull
  public final TextView tvSpo2Alert;

  @NonNull
  public final TextView tvSpo2Unit;

  @NonNull
  public final AnimTextView tvSpo2Value;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvSyncDataTip1;

  private ActivityMonitoringBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBattery,
      @NonNull ImageView ivSpo2Alert, @NonNull CircleAnimButton stopBtn,
      @NonNull TextView tvDuration, @NonNull TextView tvLongPressStop, @NonNull TextView tvPrUnit,
      @NonNull AnimTextView tvPrValue, @NonNull TextView tvSpo2Alert, @NonNull TextView tvSpo2Unit,
      @NonNull AnimTextView tvSpo2Value, @NonNull TextView tvStatus,
      @NonNull TextView tvSyncDataTip1) {
    this.rootView = rootView;
    this.ivBattery = ivBattery;
    this.ivSpo2Alert = ivSpo2Alert;
    this.stopBtn = stopBtn;
    this.tvDuration = tvDuration;
    this.tvLongPressStop = tvLongPressStop;
    this.tvPrUnit = tvPrUnit;
    this.tvPrValue = tvPrValue;
    this.tvSpo2Alert = tvSpo2Alert;
    this.tvSpo2Unit = tvSpo2Unit;
    this.tvSpo2Value = tvSpo2Value;
    this.tvStatus = tvStatus;
    this.tvSyncDataTip1 = tvSyncDataTip1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMonitoringBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params during inflation, and attaching is applied separately
   * below. When attachToParent is true, parent must not be null.
   */
  @NonNull
  public static ActivityMonitoringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_monitoring, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMonitoringBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Example: if iv_battery is found but iv_spo2_alert is not, id holds iv_spo2_alert at the
    // break, and later lookups such as stopBtn are never attempted.
    missingId: {
      id = R.id.iv_battery;
      ImageView ivBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivBattery == null) {
        break missingId;
      }

      id = R.id.iv_spo2_alert;
      ImageView ivSpo2Alert = ViewBindings.findChildViewById(rootView, id);
      if (ivSpo2Alert == null) {
        break missingId;
      }

      id = R.id.stopBtn;
      // The generic lookup casts to CircleAnimButton here, so a plain View under this id throws
      // ClassCastException instead of breaking.
      CircleAnimButton stopBtn = ViewBindings.findChildViewById(rootView, id);
      if (stopBtn == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_long_press_stop;
      TextView tvLongPressStop = ViewBindings.findChildViewById(rootView, id);
      if (tvLongPressStop == null) {
        break missingId;
      }

      id = R.id.tv_pr_unit;
      TextView tvPrUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvPrUnit == null) {
        break missingId;
      }

      id = R.id.tv_pr_value;
      AnimTextView tvPrValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPrValue == null) {
        break missingId;
      }

      id = R.id.tv_spo2_alert;
      TextView tvSpo2Alert = ViewBindings.findChildViewById(rootView, id);
      if (tvSpo2Alert == null) {
        break missingId;
      }

      id = R.id.tv_spo2_unit;
      TextView tvSpo2Unit = ViewBindings.findChildViewById(rootView, id);
      if (tvSpo2Unit == null) {
        break missingId;
      }

      id = R.id.tv_spo2_value;
      AnimTextView tvSpo2Value = ViewBindings.findChildViewById(rootView, id);
      if (tvSpo2Value == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_sync_data_tip1;
      TextView tvSyncDataTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSyncDataTip1 == null) {
        break missingId;
      }

      // All twelve children are non-null here; casting the root to LinearLayout is the one
      // unchecked assumption about rootView itself.
      return new ActivityMonitoringBinding((LinearLayout) rootView, ivBattery, ivSpo2Alert,
          stopBtn, tvDuration, tvLongPressStop, tvPrUnit, tvPrValue, tvSpo2Alert, tvSpo2Unit,
          tvSpo2Value, tvStatus, tvSyncDataTip1);
    }
    // id here is always one of the R.id constants assigned above, the one whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
