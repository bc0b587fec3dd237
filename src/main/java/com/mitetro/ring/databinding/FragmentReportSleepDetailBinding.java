/*
 * Holds typed, non-null references to the views of the fragment_report_sleep_detail layout, so
 * callers can reach them without their own findViewById calls. Both inflate overloads inflate that
 * layout and pass its root to bind. bind looks up each required child by resource id in a fixed
 * order, and only when all are present does it call the private constructor with them. The first
 * id that cannot be found stops the lookups and is reported in a NullPointerException carrying its
 * resource name. The root must be a LinearLayout, because bind casts it before construction, and
 * getRoot hands back that same instance.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.mitetro.bhealth.widgets.MegaPercentView;
import com.mitetro.bhealth.widgets.TitleBar;
import com.mitetro.ring.R;

/**
 * Instances come only from bind, so each one has passed every id check. All fields are assigned
 * once in the constructor and never reassigned, so a binding stays tied to the one view tree it
 * was created from.
 */
public final class FragmentReportSleepDetailBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, the single method the ViewBinding interface asks
   * for; every other view is a public final field.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the first view bind looks up. The fields below follow the same order as the lookups in
   * bind, so a field's position tells which id gets reported when several views are absent: always
   * the earliest one.
   */
  @NonNull
  public final LineChart chartPr;

  @NonNull
  public final LineChart chartSpo2;

  @NonNull
  public final LineChart chartTemperature;

  /**
   * Both divider and line are typed as plain View, so the layout may use any view class for the
   * ids divider and line without a cast failure in bind.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View line;

  /**
   * Each LinearLayout field is checked by a cast on assignment in bind. Changing the layout
   * element for an id such as ll_cost to another class therefore throws ClassCastException rather
   * than taking the missing-view path.
   */
  @NonNull
  public final LinearLayout llCost;

  @NonNull
  public final LinearLayout llInfoPr;

  @NonNull
  public final LinearLayout llInfoSpo2;

  @NonNull
  public final LinearLayout llSleep;

  @NonNull
  public final LinearLayout llSleepArea;

  @NonNull
  public final LinearLayout llSleepDuration;

  @NonNull
  public final LinearLayout llSleepStageTitle;

  @NonNull
  public final LinearLayout llSpoArea;

  @NonNull
  public final LinearLayout llTemperature;

  /**
   * This is the only RelativeLayout reference, so the element with id rl_info_odi must be a
   * RelativeLayout or a subclass of it.
   */
  @NonNull
  public final RelativeLayout rlInfoOdi;

  /**
   * Its R.id name is scrollView, in camel case, unlike most ids here. The layout id and the lookup
   * in bind must be renamed together.
   */
  @NonNull
  public final NestedScrollView scrollView;

  /**
   * A BarChart from MPAndroidChart, found under the id stage_barchat. The field and id keep that
   * spelling, and the lookup works only while it matches the layout exactly.
   */
  @NonNull
  public final BarChart stageBarchat;

  /**
   * A custom view type. bind checks only that a view with id state_detail exists and can be
   * assigned to this class.
   */
  @NonNull
  public final MegaPercentView stateDetail;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Every TextView from here down is required. A missing one aborts bind just as a missing chart
   * does.
   */
  @NonNull
  public final TextView tvAvgTemperature;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvNoStateTip;

  @NonNull
  public final TextView tvPrAve;

  @NonNull
  public final TextView tvPrMax;

  @NonNull
  public final TextView tvPrMin;

  /**
   * tvPrTime1 to tvPrTime4 are four separate fields bound from tv_pr_time1 to tv_pr_time4, with no
   * array behind them. Adding a fifth needs a field, a constructor parameter, an assignment, a
   * lookup in bind and an argument in the constructor call.
   */
  @NonNull
  public final TextView tvPrTime1;

  @NonNull
  public final TextView tvPrTime2;

  @NonNull
  public final TextView tvPrTime3;

  @NonNull
  public final TextView tvPrTime4;

  @NonNull
  public final TextView tvSleepCost;

  @NonNull
  public final TextView tvSleepDuration;

  @NonNull
  public final TextView tvSleepDurationTitle;

  @NonNull
  public final TextView tvSleepEnd;

  @NonNull
  public final TextView tvSleepStart;

  @NonNull
  public final TextView tvSleepStartAt;

  /**
   * The spo2Less ids mix snake and camel case, for example tv_spo2Less80Time. The R.id names used
   * in bind must match the layout character for character.
   */
  @NonNull
  public final TextView tvSpo2Less80Time;

  @NonNull
  public final TextView tvSpo2Less80TimePercent;

  @NonNull
  public final TextView tvSpo2Less85Time;

  @NonNull
  public final TextView tvSpo2Less85TimePercent;

  @NonNull
  public final TextView tvSpo2Less90Time;

  @NonNull
  public final TextView tvSpo2Less90TimePercent;

  @NonNull
  public final TextView tvSpo2Less95Time;

  @NonNull
  public final TextView tvSpo2Less95TimePercent;

  @NonNull
  public final TextView tvSpoAvg;

  @NonNull
  public final TextView tvSpoDownIndex;

  @NonNull
  public final TextView tvSpoEnd;

  @NonNull
  public final TextView tvSpoMin;

  @NonNull
  public final TextView tvSpoStart;

  @NonNull
  public final TextView tvSpoTag;

  /**
   * Like the tv_pr_time group, tv_spo_time1 to tv_spo_time4 are four independent lookups. Each can
   * fail on its own and be reported by its own id.
   */
  @NonNull
  public final TextView tvSpoTime1;

  @NonNull
  public final TextView tvSpoTime2;

  @NonNull
  public final TextView tvSpoTime3;

  @NonNull
  public final TextView tvSpoTime4;

  @NonNull
  public final TextView tvStageEnd;

  @NonNull
  public final TextView tvStageStart;

  @NonNull
  public final TextView tvTemperatureEnd;

  @NonNull
  public final TextView tvTemperatureStart;

  /**
   * The four temperature time fields follow the same one-field-per-id pattern and are the last
   * views bind checks.
   */
  @NonNull
  public final TextView tvTemperatureTime1;

  @NonNull
  public final TextView tvTemperatureTime2;

  @NonNull
  public final TextView tvTemperatureTime3;

  @NonNull
  public final TextView tvTemperatureTime4;

  private FragmentReportSleepDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LineChart chartPr, @NonNull LineChart chartSpo2, @NonNull LineChart chartTemperature,
      @NonNull View divider, @NonNull View line, @NonNull LinearLayout llCost,
      @NonNull LinearLayout llInfoPr, @NonNull LinearLayout llInfoSpo2,
      @NonNull LinearLayout llSleep, @NonNull LinearLayout llSleepArea,
      @NonNull LinearLayout llSleepDuration, @NonNull LinearLayout llSleepStageTitle,
      @NonNull LinearLayout llSpoArea, @NonNull LinearLayout llTemperature,
      @NonNull RelativeLayout rlInfoOdi, @NonNull NestedScrollView scrollView,
      @NonNull BarChart stageBarchat, @NonNull MegaPercentView stateDetail,
      @NonNull TitleBar titleBar, @NonNull TextView tvAvgTemperature, @NonNull TextView tvDate,
      @NonNull TextView tvNoStateTip, @NonNull TextView tvPrAve, @NonNull TextView tvPrMax,
      @NonNull TextView tvPrMin, @NonNull TextView tvPrTime1, @NonNull TextView tvPrTime2,
      @NonNull TextView tvPrTime3, @NonNull TextView tvPrTime4, @NonNull TextView tvSleepCost,
      @NonNull TextView tvSleepDuration, @NonNull TextView tvSleepDurationTitle,
      @NonNull TextView tvSleepEnd, @NonNull TextView tvSleepStart,
      @NonNull TextView tvSleepStartAt, @NonNull TextView tvSpo2Less80Time,
      @NonNull TextView tvSpo2Less80TimePercent, @NonNull TextView tvSpo2Less85Time,
      @NonNull TextView tvSpo2Less85TimePercent, @NonNull TextView tvSpo2Less90Time,
      @NonNull TextView tvSpo2Less90TimePercent, @NonNull TextView tvSpo2Less95Time,
      @NonNull TextView tvSpo2Less95TimePercent, @NonNull TextView tvSpoAvg,
      @NonNull TextView tvSpoDownIndex, @NonNull TextView tvSpoEnd, @NonNull TextView tvSpoMin,
      @NonNull TextView tvSpoStart, @NonNull TextView tvSpoTag, @NonNull TextView tvSpoTime1,
      @NonNull TextView tvSpoTime2, @NonNull TextView tvSpoTime3, @NonNull TextView tvSpoTime4,
      @NonNull TextView tvStageEnd, @NonNull TextView tvStageStart,
      @NonNull TextView tvTemperatureEnd, @NonNull TextView tvTemperatureStart,
      @NonNull TextView tvTemperatureTime1, @NonNull TextView tvTemperatureTime2,
      @NonNull TextView tvTemperatureTime3, @NonNull TextView tvTemperatureTime4) {
    // Each parameter goes to the field of the same name. Swapping two arguments of the same type,
    // such as two TextViews, in the call from bind would still compile but would bind the wrong
    // views, so that argument list must keep this parameter order.
    this.rootView = rootView;
    this.chartPr = chartPr;
    this.chartSpo2 = chartSpo2;
    this.chartTemperature = chartTemperature;
    this.divider = divider;
    this.line = line;
    this.llCost = llCost;
    this.llInfoPr = llInfoPr;
    this.llInfoSpo2 = llInfoSpo2;
    this.llSleep = llSleep;
    this.llSleepArea = llSleepArea;
    this.llSleepDuration = llSleepDuration;
    this.llSleepStageTitle = llSleepStageTitle;
    this.llSpoArea = llSpoArea;
    this.llTemperature = llTemperature;
    this.rlInfoOdi = rlInfoOdi;
    this.scrollView = scrollView;
    this.stageBarchat = stageBarchat;
    this.stateDetail = stateDetail;
    this.titleBar = titleBar;
    this.tvAvgTemperature = tvAvgTemperature;
    this.tvDate = tvDate;
    this.tvNoStateTip = tvNoStateTip;
    this.tvPrAve = tvPrAve;
    this.tvPrMax = tvPrMax;
    this.tvPrMin = tvPrMin;
    this.tvPrTime1 = tvPrTime1;
    this.tvPrTime2 = tvPrTime2;
    this.tvPrTime3 = tvPrTime3;
    this.tvPrTime4 = tvPrTime4;
    this.tvSleepCost = tvSleepCost;
    this.tvSleepDuration = tvSleepDuration;
    this.tvSleepDurationTitle = tvSleepDurationTitle;
    this.tvSleepEnd = tvSleepEnd;
    this.tvSleepStart = tvSleepStart;
    this.tvSleepStartAt = tvSleepStartAt;
    this.tvSpo2Less80Time = tvSpo2Less80Time;
    this.tvSpo2Less80TimePercent = tvSpo2Less80TimePercent;
    this.tvSpo2Less85Time = tvSpo2Less85Time;
    this.tvSpo2Less85TimePercent = tvSpo2Less85TimePercent;
    this.tvSpo2Less90Time = tvSpo2Less90Time;
    this.tvSpo2Less90TimePercent = tvSpo2Less90TimePercent;
    this.tvSpo2Less95Time = tvSpo2Less95Time;
    this.tvSpo2Less95TimePercent = tvSpo2Less95TimePercent;
    this.tvSpoAvg = tvSpoAvg;
    this.tvSpoDownIndex = tvSpoDownIndex;
    this.tvSpoEnd = tvSpoEnd;
    this.tvSpoMin = tvSpoMin;
    this.tvSpoStart = tvSpoStart;
    this.tvSpoTag = tvSpoTag;
    this.tvSpoTime1 = tvSpoTime1;
    this.tvSpoTime2 = tvSpoTime2;
    this.tvSpoTime3 = tvSpoTime3;
    this.tvSpoTime4 = tvSpoTime4;
    this.tvStageEnd = tvStageEnd;
    this.tvStageStart = tvStageStart;
    this.tvTemperatureEnd = tvTemperatureEnd;
    this.tvTemperatureStart = tvTemperatureStart;
    this.tvTemperatureTime1 = tvTemperatureTime1;
    this.tvTemperatureTime2 = tvTemperatureTime2;
    this.tvTemperatureTime3 = tvTemperatureTime3;
    this.tvTemperatureTime4 = tvTemperatureTime4;
  }

  /**
   * Returns the exact view bind received: the inflated layout root when coming from inflate, or
   * whatever view a caller passed to bind directly.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. Without a parent, LayoutInflater does not apply the
   * root element's layout_ attributes, so whoever adds the view to a container must supply layout
   * params.
   */
  @NonNull
  public static FragmentReportSleepDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly. A null parent in that case throws NullPointerException after the layout has already
   * been inflated.
   */
  @NonNull
  public static FragmentReportSleepDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here even when attaching. With true, LayoutInflater.inflate returns the
    // parent instead of the inflated root, and bind would then search and cast the wrong view. The
    // parent is still passed so that layout params for it are generated from the root's
    // attributes.
    View root = inflater.inflate(R.layout.fragment_report_sleep_detail, parent, false);
    if (attachToParent) {
      // Attaching happens here, after inflation and before bind, so bind receives the same
      // inflated root whether or not the view is attached.
      parent.addView(root);
    }
    // All id checks run inside bind, so inflate fails with the same exceptions bind throws when
    // the layout lacks a required view.
    return bind(root);
  }

  /**
   * Accepts any view whose descendants hold all required ids. It can wrap a layout inflated
   * elsewhere, as long as the root itself is a LinearLayout.
   */
  @NonNull
  public static FragmentReportSleepDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The labeled block lets every failed lookup jump straight to the exception code after it. The
    // return at the end of the block is the only way out on success.
    missingId: {
      // id is set before each lookup, so after a jump out of the block it names the view that was
      // not found. Example: chart_pr is found but chart_spo2 is absent, so id equals
      // R.id.chart_spo2 when the exception is built.
      id = R.id.chart_pr;
      // findChildViewById searches the views under rootView for the id. Its generic result is cast
      // to the declared type on assignment, so a view of another class under this id throws
      // ClassCastException instead of breaking out of the block.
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

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_cost;
      LinearLayout llCost = ViewBindings.findChildViewById(rootView, id);
      if (llCost == null) {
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

      id = R.id.ll_sleep;
      LinearLayout llSleep = ViewBindings.findChildViewById(rootView, id);
      if (llSleep == null) {
        break missingId;
      }

      id = R.id.ll_sleep_area;
      LinearLayout llSleepArea = ViewBindings.findChildViewById(rootView, id);
      if (llSleepArea == null) {
        break missingId;
      }

      id = R.id.ll_sleep_duration;
      LinearLayout llSleepDuration = ViewBindings.findChildViewById(rootView, id);
      if (llSleepDuration == null) {
        break missingId;
      }

      id = R.id.ll_sleep_stage_title;
      LinearLayout llSleepStageTitle = ViewBindings.findChildViewById(rootView, id);
      if (llSleepStageTitle == null) {
        break missingId;
      }

      id = R.id.ll_spo_area;
      LinearLayout llSpoArea = ViewBindings.findChildViewById(rootView, id);
      if (llSpoArea == null) {
        break missingId;
      }

      id = R.id.ll_temperature;
      LinearLayout llTemperature = ViewBindings.findChildViewById(rootView, id);
      if (llTemperature == null) {
        break missingId;
      }

      id = R.id.rl_info_odi;
      RelativeLayout rlInfoOdi = ViewBindings.findChildViewById(rootView, id);
      if (rlInfoOdi == null) {
        break missingId;
      }

      // A missing scrollView is reported the same way as any other view, even though it likely
      // contains many of the views looked up after it.
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.stage_barchat;
      BarChart stageBarchat = ViewBindings.findChildViewById(rootView, id);
      if (stageBarchat == null) {
        break missingId;
      }

      id = R.id.state_detail;
      MegaPercentView stateDetail = ViewBindings.findChildViewById(rootView, id);
      if (stateDetail == null) {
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

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_no_state_tip;
      TextView tvNoStateTip = ViewBindings.findChildViewById(rootView, id);
      if (tvNoStateTip == null) {
        break missingId;
      }

      id = R.id.tv_pr_ave;
      TextView tvPrAve = ViewBindings.findChildViewById(rootView, id);
      if (tvPrAve == null) {
        break missingId;
      }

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

      id = R.id.tv_sleep_cost;
      TextView tvSleepCost = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepCost == null) {
        break missingId;
      }

      id = R.id.tv_sleep_duration;
      TextView tvSleepDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepDuration == null) {
        break missingId;
      }

      id = R.id.tv_sleep_duration_title;
      TextView tvSleepDurationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepDurationTitle == null) {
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

      id = R.id.tv_sleep_startAt;
      TextView tvSleepStartAt = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepStartAt == null) {
        break missingId;
      }

      id = R.id.tv_spo2Less80Time;
      TextView tvSpo2Less80Time = ViewBindings.findChildViewById(rootView, id);
      if (tvSpo2Less80Time == null) {
        break missingId;
      }

      id = R.id.tv_spo2Less80TimePercent;
      TextView tvSpo2Less80TimePercent = ViewBindings.findChildViewById(rootView, id);
      if (tvSpo2Less80TimePercent == null) {
        break missingId;
      }

      id = R.id.tv_spo2Less85Time;
      TextView tvSpo2Less85Time = ViewBindings.findChildViewById(rootView, id);
      if (tvSpo2Less85Time == null) {
        break missingId;
      }

      id = R.id.tv_spo2Less85TimePercent;
      TextView tvSpo2Less85TimePercent = ViewBindings.findChildViewById(rootView, id);
      if (tvSpo2Less85TimePercent == null) {
        break missingId;
      }

      id = R.id.tv_spo2Less90Time;
      TextView tvSpo2Less90Time = ViewBindings.findChildViewById(rootView, id);
      if (tvSpo2Less90Time == null) {
        break missingId;
      }

      id = R.id.tv_spo2Less90TimePercent;
      TextView tvSpo2Less90TimePercent = ViewBindings.findChildViewById(rootView, id);
      if (tvSpo2Less90TimePercent == null) {
        break missingId;
      }

      id = R.id.tv_spo2Less95Time;
      TextView tvSpo2Less95Time = ViewBindings.findChildViewById(rootView, id);
      if (tvSpo2Less95Time == null) {
        break missingId;
      }

      id = R.id.tv_spo2Less95TimePercent;
      TextView tvSpo2Less95TimePercent = ViewBindings.findChildViewById(rootView, id);
      if (tvSpo2Less95TimePercent == null) {
        break missingId;
      }

      id = R.id.tv_spo_avg;
      TextView tvSpoAvg = ViewBindings.findChildViewById(rootView, id);
      if (tvSpoAvg == null) {
        break missingId;
      }

      id = R.id.tv_spo_down_index;
      TextView tvSpoDownIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvSpoDownIndex == null) {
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

      id = R.id.tv_stage_end;
      TextView tvStageEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvStageEnd == null) {
        break missingId;
      }

      id = R.id.tv_stage_start;
      TextView tvStageStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStageStart == null) {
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

      // This is the last lookup. Once it passes, every required id has been found and execution
      // reaches the constructor call.
      id = R.id.tv_temperature_time4;
      TextView tvTemperatureTime4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureTime4 == null) {
        break missingId;
      }

      // The cast of rootView comes only after all children were found. A root that is not a
      // LinearLayout therefore passes every lookup and then fails here with ClassCastException.
      return new FragmentReportSleepDetailBinding((LinearLayout) rootView, chartPr, chartSpo2,
          chartTemperature, divider, line, llCost, llInfoPr, llInfoSpo2, llSleep, llSleepArea,
          llSleepDuration, llSleepStageTitle, llSpoArea, llTemperature, rlInfoOdi, scrollView,
          stageBarchat, stateDetail, titleBar, tvAvgTemperature, tvDate, tvNoStateTip, tvPrAve,
          tvPrMax, tvPrMin, tvPrTime1, tvPrTime2, tvPrTime3, tvPrTime4, tvSleepCost,
          tvSleepDuration, tvSleepDurationTitle, tvSleepEnd, tvSleepStart, tvSleepStartAt,
          tvSpo2Less80Time, tvSpo2Less80TimePercent, tvSpo2Less85Time, tvSpo2Less85TimePercent,
          tvSpo2Less90Time, tvSpo2Less90TimePercent, tvSpo2Less95Time, tvSpo2Less95TimePercent,
          tvSpoAvg, tvSpoDownIndex, tvSpoEnd, tvSpoMin, tvSpoStart, tvSpoTag, tvSpoTime1, tvSpoTime2,
          tvSpoTime3, tvSpoTime4, tvStageEnd, tvStageStart, tvTemperatureEnd, tvTemperatureStart,
          tvTemperatureTime1, tvTemperatureTime2, tvTemperatureTime3, tvTemperatureTime4);
    }
    // This point is reached only through a break, so id holds the first missing view's id.
    // getResourceName turns it into package:type/name form for the message, for example a string
    // ending in id/chart_spo2.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups stop at the first missing view, so only one id is named even when several are
    // absent. Adding that view to the layout may reveal the next missing id on the following run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
