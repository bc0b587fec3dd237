/*
 * Binds the fragment_sport layout: a LinearLayout root holding an MPAndroidChart LineChart, a
 * CircleAnimButton, an AnimTextView, several TextViews, an ImageView and a placeholder View. The
 * inflate overloads create the tree and pass its root to bind. bind resolves nine children in a
 * fixed order and throws on the first absent ID, so callers either get every reference non-null or
 * no holder at all.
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

import com.github.mikephil.charting.charts.LineChart;
import com.mitetro.bhealth.ring.widgets.AnimTextView;
import com.mitetro.bhealth.ring.widgets.CircleAnimButton;
import com.mitetro.ring.R;

public final class FragmentSportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBattery;

  /**
   * A LineChart from the MPAndroidChart library, bound from line_chart; this class only stores the
   * reference and configures nothing.
   */
  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final View statusBarPlaceholder;

  @NonNull
  public final CircleAnimButton stopBtn;

  @NonNull
  public final TextView tvDuration;

  /**
   * Typed as AnimTextView rather than TextView. If the view with tv_hr_value is another class, the
   * cast in the generic lookup throws ClassCastException during bind.
   */
  @NonNull
  public final AnimTextView tvHrValue;

  @NonNull
  public final TextView tvSleepTime;

  @NonNull
  public final TextView tvStop;

  @NonNull
  public final TextView tvSyncDataTip1;

  private FragmentSportBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBattery,
      @NonNull LineChart lineChart, @NonNull View statusBarPlaceholder,
      @NonNull CircleAnimButton stopBtn, @NonNull TextView tvDuration,
      @NonNull AnimTextView tvHrValue, @NonNull TextView tvSleepTime, @NonNull TextView tvStop,
      @NonNull TextView tvSyncDataTip1) {
    this.rootView = rootView;
    this.ivBattery = ivBattery;
    this.lineChart = lineChart;
    this.statusBarPlaceholder = statusBarPlaceholder;
    this.stopBtn = stopBtn;
    this.tvDuration = tvDuration;
    this.tvHrValue = tvHrValue;
    this.tvSleepTime = tvSleepTime;
    this.tvStop = tvStop;
    this.tvSyncDataTip1 = tvSyncDataTip1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSportBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_battery;
      ImageView ivBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivBattery == null) {
        break missingId;
      }

      id = R.id.line_chart;
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      // Looked up like the visible widgets; a layout without statusBarPlaceholder makes bind throw
      // just as a missing chart would.
      id = R.id.statusBarPlaceholder;
      View statusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (statusBarPlaceholder == null) {
        break missingId;
      }

      id = R.id.stopBtn;
      CircleAnimButton stopBtn = ViewBindings.findChildViewById(rootView, id);
      if (stopBtn == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_hr_value;
      AnimTextView tvHrValue = ViewBindings.findChildViewById(rootView, id);
      if (tvHrValue == null) {
        break missingId;
      }

      id = R.id.tv_sleep_time;
      TextView tvSleepTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepTime == null) {
        break missingId;
      }

      id = R.id.tv_stop;
      TextView tvStop = ViewBindings.findChildViewById(rootView, id);
      if (tvStop == null) {
        break missingId;
      }

      // Last lookup, so with tv_stop and tv_sync_data_tip1 both absent the exception names
      // tv_stop.
      id = R.id.tv_sync_data_tip1;
      TextView tvSyncDataTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSyncDataTip1 == null) {
        break missingId;
      }

      return new FragmentSportBinding((LinearLayout) rootView, ivBattery, lineChart,
          statusBarPlaceholder, stopBtn, tvDuration, tvHrValue, tvSleepTime, tvStop, tvSyncDataTip1);
    }
    // Only the break statements reach here, with id left at the failed lookup's ID, which
    // getResourceName converts to package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentSportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below rather than forwarded, so the result is always the
    // inflated LinearLayout root that bind expects.
    View root = inflater.inflate(R.layout.fragment_sport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
