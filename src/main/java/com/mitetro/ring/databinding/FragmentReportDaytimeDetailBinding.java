/*
 * Binds the views of the fragment_report_daytime_detail layout to typed fields, so callers reach
 * them without repeated lookups. Both inflate methods build the view tree from that layout and
 * pass its root to bind. bind finds each required child by id and stops at the first one that is
 * absent; when all are found it passes them to the private constructor. Only bind reaches that
 * constructor, and only after every lookup has succeeded, so each public field of a returned
 * binding refers to a view that exists in the tree. The class holds references only and never sets
 * text or chart data.
 */
package com.mitetro.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.mitetro.bhealth.widgets.TitleBar;
import com.mitetro.ring.R;

public final class FragmentReportDaytimeDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LineChart chartPr;

  @NonNull
  public final LineChart chartSpo2;

  @NonNull
  public final LineChart chartTemperature;

  /**
   * Typed as a plain View, so any widget carrying this id passes the lookup, but no subtype
   * methods are reachable through this field.
   */
  @NonNull
  public final View line;

  /**
   * These LinearLayout fields are containers found below the root, separate from the root itself.
   */
  @NonNull
  public final LinearLayout llDaytime;

  @NonNull
  public final LinearLayout llInfoPr;

  @NonNull
  public final LinearLayout llInfoSpo2;

  @NonNull
  public final LinearLayout llTemperature;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Every TextView field is final and non-null once bind returns; this class never writes their
   * text.
   */
  @NonNull
  public final TextView tvAvgTemperature;

  @NonNull
  public final TextView tvPrAve;

  @NonNull
  public final TextView tvPrMax;

  @NonNull
  public final TextView tvPrMin;

  @NonNull
  public final TextView tvPrTime1;

  @NonNull
  public final TextView tvPrTime2;

  @NonNull
  public final TextView tvPrTime3;

  @NonNull
  public final TextView tvPrTime4;

  @NonNull
  public final TextView tvSleepEnd;

  @NonNull
  public final TextView tvSleepStart;

  @NonNull
  public final TextView tvSpoAvg;

  @NonNull
  public final TextView tvSpoEnd;

  @NonNull
  public final TextView tvSpoMin;

  @NonNull
  public final TextView tvSpoSecondsLess90;

  @NonNull
  public final TextView tvSpoStart;

  @NonNull
  public final TextView tvSpoTag;

  @NonNull
  public final TextView tvSpoTime1;

  @NonNull
  public final TextView tvSpoTime2;

  @NonNull
  public final TextView tvSpoTime3;

  @NonNull
  public final TextView tvSpoTime4;

  @NonNull
  public final TextView tvTemperatureEnd;

  @NonNull
  public final TextView tvTemperatureStart;

  @NonNull
  public final TextView tvTemperatureTime1;

  @NonNull
  public final TextView tvTemperatureTime2;

  @NonNull
  public final TextView tvTemperatureTime3;

  @NonNull
  public final TextView tvTemperatureTime4;

  @NonNull
  public final TextView tvTime;

  /**
   * The argument order must match the call in bind: most parameters share the TextView type, so a
   * swapped pair would still compile but would bind the wrong view to a field.
   */
  private FragmentReportDaytimeDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LineChart chartPr, @NonNull LineChart chartSpo2,
      @NonNull LineChart chartTemperature, @NonNull View line,
      @NonNull LinearLayout llDaytime, @NonNull LinearLayout llInfoPr,
      @NonNull LinearLayout llInfoSpo2, @NonNull LinearLayout llTemperature,
      @NonNull NestedScrollView scrollView, @NonNull TitleBar titleBar,
      @NonNull TextView tvAvgTemperature, @NonNull TextView tvPrAve, @NonNull TextView tvPrMax,
      @NonNull TextView tvPrMin, @NonNull TextView tvPrTime1, @NonNull TextView tvPrTime2,
      @NonNull TextView tvPrTime3, @NonNull TextView tvPrTime4, @NonNull TextView tvSleepEnd,
      @NonNull TextView tvSleepStart, @NonNull TextView tvSpoAvg, @NonNull TextView tvSpoEnd,
      @NonNull TextView tvSpoMin, @NonNull TextView tvSpoSecondsLess90,
      @NonNull TextView tvSpoStart, @NonNull TextView tvSpoTag, @NonNull TextView tvSpoTime1,
      @NonNull TextView tvSpoTime2, @NonNull TextView tvSpoTime3, @NonNull TextView tvSpoTime4,
      @NonNull TextView tvTemperatureEnd, @NonNull TextView tvTemperatureStart,
      @NonNull TextView tvTemperatureTime1, @NonNull TextView tvTemperatureTime2,
      @NonNull TextView tvTemperatureTime3, @NonNull TextView tvTemperatureTime4,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.chartPr = chartPr;
    this.chartSpo2 = chartSpo2;
    this.chartTemperature = chartTemperature;
    this.line = line;
    this.llDaytime = llDaytime;
    this.llInfoPr = llInfoPr;
    this.llInfoSpo2 = llInfoSpo2;
    this.llTemperature = llTemperature;
    this.scrollView = scrollView;
    this.titleBar = titleBar;
    this.tvAvgTemperature = tvAvgTemperature;
    this.tvPrAve = tvPrAve;
    this.tvPrMax = tvPrMax;
    this.tvPrMin = tvPrMin;
    this.tvPrTime1 = tvPrTime1;
    this.tvPrTime2 = tvPrTime2;
    this.tvPrTime3 = tvPrTime3;
    this.tvPrTime4 = tvPrTime4;
    this.tvSleepEnd = tvSleepEnd;
    this.tvSleepStart = tvSleepStart;
    this.tvSpoAvg = tvSpoAvg;
    this.tvSpoEnd = tvSpoEnd;
    this.tvSpoMin = tvSpoMin;
    this.tvSpoSecondsLess90 = tvSpoSecondsLess90;
    this.tvSpoStart = tvSpoStart;
    this.tvSpoTag = tvSpoTag;
    this.tvSpoTime1 = tvSpoTime1;
    this.tvSpoTime2 = tvSpoTime2;
    this.tvSpoTime3 = tvSpoTime3;
    this.tvSpoTime4 = tvSpoTime4;
    this.tvTemperatureEnd = tvTemperatureEnd;
    this.tvTemperatureStart = tvTemperatureStart;
    this.tvTemperatureTime1 = tvTemperatureTime1;
    this.tvTemperatureTime2 = tvTemperatureTime2;
    this.tvTemperatureTime3 = tvTemperatureTime3;
    this.tvTemperatureTime4 = tvTemperatureTime4;
    this.tvTime = tvTime;
  }

  /**
   * Returns the same LinearLayout passed to bind, narrowed from View as the ViewBinding override
   * allows.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the layout's root layout parameters have no container to be resolved
   * against, and the caller must add getRoot to a container itself.
   */
  @NonNull
  public static FragmentReportDaytimeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent is passed to the inflater only so the root's layout parameters are built for
   * that container; attaching is handled separately.
   */
  @NonNull
  public static FragmentReportDaytimeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the inflater returns the layout's own root rather
    // than the parent, which bind and the root cast depend on.
    View root = inflater.inflate(R.layout.fragment_report_daytime_detail, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a required id is missing the view is already attached
    // when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static FragmentReportDaytimeDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    // The labeled block gives all lookups a single throw path. A failed check breaks out with id
    // still holding the absent view's id, while success returns from inside, so the code after the
    // block runs only on failure.
    missingId: {
      id = R.id.chart_pr;
      // findChildViewById searches the views below rootView, so children at any depth are found,
      // though the root itself is never matched.
      LineChart chartPr = ViewBindings.findChildViewById(rootView, id);
      if (chartPr == null) {
        break missingId;
      }

      id = R.id.chart_spo2;
      LineChart chartSpo2 = ViewBindings.findChildViewById(rootView, id);
      if (chartSpo2 == null) {
        break missingId;
      }

      id = R.id.chart_temperature;
      LineChart chartTemperature = ViewBindings.findChildViewById(rootView, id);
      if (chartTemperature == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_daytime;
      LinearLayout llDaytime = ViewBindings.findChildViewById(rootView, id);
      if (llDaytime == null) {
        break missingId;
      }

      id = R.id.ll_info_pr;
      LinearLayout llInfoPr = ViewBindings.findChildViewById(rootView, id);
      if (llInfoPr == null) {
        break missingId;
      }

      id = R.id.ll_info_spo2;
      LinearLayout llInfoSpo2 = ViewBindings.findChildViewById(rootView, id);
      if (llInfoSpo2 == null) {
        break missingId;
      }

      id = R.id.ll_temperature;
      LinearLayout llTemperature = ViewBindings.findChildViewById(rootView, id);
      if (llTemperature == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_avg_temperature;
      TextView tvAvgTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgTemperature == null) {
        break missingId;
      }

      id = R.id.tv_pr_ave;
      TextView tvPrAve = ViewBindings.findChildViewById(rootView, id);
      if (tvPrAve == null) {
        break missingId;
      }

      // The order of these checks decides which id is reported. If tv_pr_max and tv_time were both
      // absent, the break here fires first, the message names tv_pr_max, and tv_time is never
      // looked up.
      id = R.id.tv_pr_max;
      TextView tvPrMax = ViewBindings.findChildViewById(rootView, id);
      if (tvPrMax == null) {
        break missingId;
      }

      id = R.id.tv_pr_min;
      TextView tvPrMin = ViewBindings.findChildViewById(rootView, id);
      if (tvPrMin == null) {
        break missingId;
      }

      id = R.id.tv_pr_time1;
      TextView tvPrTime1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrTime1 == null) {
        break missingId;
      }

      id = R.id.tv_pr_time2;
      TextView tvPrTime2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrTime2 == null) {
        break missingId;
      }

      id = R.id.tv_pr_time3;
      TextView tvPrTime3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrTime3 == null) {
        break missingId;
      }

      id = R.id.tv_pr_time4;
      TextView tvPrTime4 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrTime4 == null) {
        break missingId;
      }

      id = R.id.tv_sleep_end;
      TextView tvSleepEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepEnd == null) {
        break missingId;
      }

      id = R.id.tv_sleep_start;
      TextView tvSleepStart = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepStart == null) {
        break missingId;
      }

      id = R.id.tv_spo_avg;
      TextView tvSpoAvg = ViewBindings.findChildViewById(rootView, id);
      if (tvSpoAvg == null) {
        break missingId;
      }

      id = R.id.tv_spo_end;
      TextView tvSpoEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvSpoEnd == null) {
        break missingId;
      }

      id = R.id.tv_spo_min;
      TextView tvSpoMin = ViewBindings.findChildViewById(rootView, id);
      if (tvSpoMin == null) {
        break missingId;
      }

      id = R.id.tv_spo_seconds_less_90;
      TextView tvSpoSecondsLess90 = ViewBindings.findChildViewById(rootView, id);
      if (tvSpoSecondsLess90 == null) {
        break missingId;
      }

      id = R.id.tv_spo_start;
      TextView tvSpoStart = ViewBindings.findChildViewById(rootView, id);
      if (tvSpoStart == null) {
        break missingId;
      }

      id = R.id.tv_spo_tag;
      TextView tvSpoTag = ViewBindings.findChildViewById(rootView, id);
      if (tvSpoTag == null) {
        break missingId;
      }

      id = R.id.tv_spo_time1;
      TextView tvSpoTime1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSpoTime1 == null) {
        break missingId;
      }

      id = R.id.tv_spo_time2;
      TextView tvSpoTime2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSpoTime2 == null) {
        break missingId;
      }

      id = R.id.tv_spo_time3;
      TextView tvSpoTime3 = ViewBindings.findChildViewById(rootView, id);
      if (tvSpoTime3 == null) {
        break missingId;
      }

      id = R.id.tv_spo_time4;
      TextView tvSpoTime4 = ViewBindings.findChildViewById(rootView, id);
      if (tvSpoTime4 == null) {
        break missingId;
      }

      id = R.id.tv_temperature_end;
      TextView tvTemperatureEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureEnd == null) {
        break missingId;
      }

      id = R.id.tv_temperature_start;
      TextView tvTemperatureStart = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureStart == null) {
        break missingId;
      }

      id = R.id.tv_temperature_time1;
      TextView tvTemperatureTime1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureTime1 == null) {
        break missingId;
      }

      id = R.id.tv_temperature_time2;
      TextView tvTemperatureTime2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureTime2 == null) {
        break missingId;
      }

      id = R.id.tv_temperature_time3;
      TextView tvTemperatureTime3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureTime3 == null) {
        break missingId;
      }

      id = R.id.tv_temperature_time4;
      TextView tvTemperatureTime4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureTime4 == null) {
        break missingId;
      }

      // This is the last of 37 lookups; getting past it means every declared child was found.
      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The children were found without any cast, so a root that is not a LinearLayout fails only
      // here, with a ClassCastException instead of the missing-view message.
      return new FragmentReportDaytimeDetailBinding((LinearLayout) rootView, chartPr, chartSpo2,
          chartTemperature, line, llDaytime, llInfoPr, llInfoSpo2, llTemperature, scrollView,
          titleBar, tvAvgTemperature, tvPrAve, tvPrMax, tvPrMin, tvPrTime1, tvPrTime2, tvPrTime3,
          tvPrTime4, tvSleepEnd, tvSleepStart, tvSpoAvg, tvSpoEnd, tvSpoMin, tvSpoSecondsLess90,
          tvSpoStart, tvSpoTag, tvSpoTime1, tvSpoTime2, tvSpoTime3, tvSpoTime4, tvTemperatureEnd,
          tvTemperatureStart, tvTemperatureTime1, tvTemperatureTime2, tvTemperatureTime3,
          tvTemperatureTime4, tvTime);
    }
    // Reached only through a break. getResourceName turns the integer id into its
    // package:type/entry name for a readable message, and throws Resources.NotFoundException if
    // the id has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned; a layout lacking any declared child fails the whole
    // bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
