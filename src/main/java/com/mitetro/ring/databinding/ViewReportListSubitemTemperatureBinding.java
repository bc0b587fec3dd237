/*
 * Wraps the temperature report sub-item layout in a holder of typed view references. Both inflate
 * overloads load R.layout.view_report_list_subitem_temperature and pass its root to bind. bind
 * finds seven children by id, in field order, and stores them with the ConstraintLayout root.
 * Callers then read the public final fields instead of searching the view tree again. bind also
 * accepts a root inflated elsewhere, as long as it contains every id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitetro.ring.R;

public final class ViewReportListSubitemTemperatureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvStartEnd;

  @NonNull
  public final TextView tvTempCentigrade;

  @NonNull
  public final TextView tvTempFahrenheit;

  private ViewReportListSubitemTemperatureBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull ImageView iv, @NonNull LinearLayout ll,
      @NonNull TextView tvDate, @NonNull TextView tvStartEnd, @NonNull TextView tvTempCentigrade,
      @NonNull TextView tvTempFahrenheit) {
    this.rootView = rootView;
    this.divider = divider;
    this.iv = iv;
    this.ll = ll;
    this.tvDate = tvDate;
    this.tvStartEnd = tvStartEnd;
    this.tvTempCentigrade = tvTempCentigrade;
    this.tvTempFahrenheit = tvTempFahrenheit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReportListSubitemTemperatureBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the views with no parent, so the root gets no layout params from a container until a
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReportListSubitemTemperatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params suited to it, but attaching is
    // always false here. That way the call returns the inflated root itself rather than the
    // parent. Attaching, if requested, happens on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_report_list_subitem_temperature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReportListSubitemTemperatureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step sets id before searching, so on a break id still names the view that was not
    // found. The first missing view wins: if both tv_date and tv_start_end are absent, the message
    // names tv_date.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_start_end;
      TextView tvStartEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvStartEnd == null) {
        break missingId;
      }

      id = R.id.tv_temp_centigrade;
      TextView tvTempCentigrade = ViewBindings.findChildViewById(rootView, id);
      if (tvTempCentigrade == null) {
        break missingId;
      }

      id = R.id.tv_temp_fahrenheit;
      TextView tvTempFahrenheit = ViewBindings.findChildViewById(rootView, id);
      if (tvTempFahrenheit == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view; the cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new ViewReportListSubitemTemperatureBinding((ConstraintLayout) rootView, divider, iv,
          ll, tvDate, tvStartEnd, tvTempCentigrade, tvTempFahrenheit);
    }
    // getResourceName turns the numeric id into its full resource name, so the message ends in
    // something like id/tv_date rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
