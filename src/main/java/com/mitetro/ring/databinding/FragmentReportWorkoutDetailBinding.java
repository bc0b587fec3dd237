/*
 * Gives typed, direct access to the views of the workout detail report layout, so callers use
 * fields instead of repeated id lookups. Instances come from inflate, which builds the tree from
 * fragment_report_workout_detail and passes its root to bind, or from bind alone on a tree
 * inflated elsewhere. bind resolves twenty-two child views in a fixed order and stops at the first
 * one it cannot find, throwing with that id's resource name. Only when all are found does it cast
 * the root to LinearLayout and call the private constructor, so every field of a returned binding
 * is non-null.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.mitetro.bhealth.widgets.TitleBar;
import com.mitetro.ring.R;

/**
 * All fields are final and set only in the private constructor, which only bind calls, so a
 * binding stays tied to the one view tree it was built from.
 */
public final class FragmentReportWorkoutDetailBinding implements ViewBinding {
  /**
   * Private and read through getRoot, which hands back the same LinearLayout that bind received as
   * its argument.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardView;

  @NonNull
  public final ImageView ivSport;

  /**
   * Declared as plain View, so any widget type under the line id is accepted without a narrowing
   * cast.
   */
  @NonNull
  public final View line;

  /**
   * Typed as the charting library's LineChart; the generic lookup in bind casts on assignment, so
   * a different widget under line_chart fails with ClassCastException instead of the missing-view
   * exception.
   */
  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final LinearLayout llCalories;

  @NonNull
  public final LinearLayout llInfoPr;

  @NonNull
  public final LinearLayout llSportAndDaily;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvDailyCalorie;

  @NonNull
  public final TextView tvDailySteps;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvSportEnd;

  @NonNull
  public final TextView tvSportPrAve;

  @NonNull
  public final TextView tvSportPrMax;

  @NonNull
  public final TextView tvSportPrMin;

  @NonNull
  public final TextView tvSportStart;

  @NonNull
  public final TextView tvSportTime1;

  @NonNull
  public final TextView tvSportTime2;

  @NonNull
  public final TextView tvSportTime3;

  @NonNull
  public final TextView tvSportTime4;

  /**
   * Only stores the references and does no lookups itself; code outside this class cannot call it,
   * so the null checks in bind are the only way in.
   */
  private FragmentReportWorkoutDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardView, @NonNull ImageView ivSport, @NonNull View line,
      @NonNull LineChart lineChart, @NonNull LinearLayout llCalories, @NonNull LinearLayout llInfoPr,
      @NonNull LinearLayout llSportAndDaily, @NonNull NestedScrollView scrollView,
      @NonNull TitleBar titleBar, @NonNull TextView tvDailyCalorie, @NonNull TextView tvDailySteps,
      @NonNull TextView tvDate, @NonNull TextView tvDuration, @NonNull TextView tvSportEnd,
      @NonNull TextView tvSportPrAve, @NonNull TextView tvSportPrMax, @NonNull TextView tvSportPrMin,
      @NonNull TextView tvSportStart, @NonNull TextView tvSportTime1, @NonNull TextView tvSportTime2,
      @NonNull TextView tvSportTime3, @NonNull TextView tvSportTime4) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivSport = ivSport;
    this.line = line;
    this.lineChart = lineChart;
    this.llCalories = llCalories;
    this.llInfoPr = llInfoPr;
    this.llSportAndDaily = llSportAndDaily;
    this.scrollView = scrollView;
    this.titleBar = titleBar;
    this.tvDailyCalorie = tvDailyCalorie;
    this.tvDailySteps = tvDailySteps;
    this.tvDate = tvDate;
    this.tvDuration = tvDuration;
    this.tvSportEnd = tvSportEnd;
    this.tvSportPrAve = tvSportPrAve;
    this.tvSportPrMax = tvSportPrMax;
    this.tvSportPrMin = tvSportPrMin;
    this.tvSportStart = tvSportStart;
    this.tvSportTime1 = tvSportTime1;
    this.tvSportTime2 = tvSportTime2;
    this.tvSportTime3 = tvSportTime3;
    this.tvSportTime4 = tvSportTime4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching; with no parent, the
   * layout_ attributes on the layout's root have nothing to build layout params from.
   */
  @NonNull
  public static FragmentReportWorkoutDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportWorkoutDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attaching off, so the parent, if any, only supplies layout params; the
    // add is done by hand below, which means attachToParent true requires a non-null parent or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_report_workout_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after the add, so a missing view throws while the root is already inside the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentReportWorkoutDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every lookup failure breaks out of this labeled block to the throw below; the block ends in
    // a return, so the code after it runs only through a break.
    missingId: {
      id = R.id.card_view;
      // Lookup order decides which id is reported: if card_view and tv_date were both absent, the
      // break happens here with id still R.id.card_view, so only card_view is named.
      LinearLayout cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.iv_sport;
      ImageView ivSport = ViewBindings.findChildViewById(rootView, id);
      if (ivSport == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line_chart;
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.ll_calories;
      LinearLayout llCalories = ViewBindings.findChildViewById(rootView, id);
      if (llCalories == null) {
        break missingId;
      }

      id = R.id.ll_info_pr;
      LinearLayout llInfoPr = ViewBindings.findChildViewById(rootView, id);
      if (llInfoPr == null) {
        break missingId;
      }

      id = R.id.ll_sport_and_daily;
      LinearLayout llSportAndDaily = ViewBindings.findChildViewById(rootView, id);
      if (llSportAndDaily == null) {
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

      id = R.id.tv_daily_calorie;
      TextView tvDailyCalorie = ViewBindings.findChildViewById(rootView, id);
      if (tvDailyCalorie == null) {
        break missingId;
      }

      id = R.id.tv_daily_steps;
      TextView tvDailySteps = ViewBindings.findChildViewById(rootView, id);
      if (tvDailySteps == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_sport_end;
      TextView tvSportEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvSportEnd == null) {
        break missingId;
      }

      id = R.id.tv_sport_pr_ave;
      TextView tvSportPrAve = ViewBindings.findChildViewById(rootView, id);
      if (tvSportPrAve == null) {
        break missingId;
      }

      id = R.id.tv_sport_pr_max;
      TextView tvSportPrMax = ViewBindings.findChildViewById(rootView, id);
      if (tvSportPrMax == null) {
        break missingId;
      }

      id = R.id.tv_sport_pr_min;
      TextView tvSportPrMin = ViewBindings.findChildViewById(rootView, id);
      if (tvSportPrMin == null) {
        break missingId;
      }

      id = R.id.tv_sport_start;
      TextView tvSportStart = ViewBindings.findChildViewById(rootView, id);
      if (tvSportStart == null) {
        break missingId;
      }

      id = R.id.tv_sport_time1;
      TextView tvSportTime1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSportTime1 == null) {
        break missingId;
      }

      id = R.id.tv_sport_time2;
      TextView tvSportTime2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSportTime2 == null) {
        break missingId;
      }

      id = R.id.tv_sport_time3;
      TextView tvSportTime3 = ViewBindings.findChildViewById(rootView, id);
      if (tvSportTime3 == null) {
        break missingId;
      }

      id = R.id.tv_sport_time4;
      TextView tvSportTime4 = ViewBindings.findChildViewById(rootView, id);
      if (tvSportTime4 == null) {
        break missingId;
      }

      // The root is cast only after all twenty-two lookups pass, so a root that is not a
      // LinearLayout fails here with ClassCastException, not with the missing-view message.
      return new FragmentReportWorkoutDetailBinding((LinearLayout) rootView, cardView, ivSport,
          line, lineChart, llCalories, llInfoPr, llSportAndDaily, scrollView, titleBar,
          tvDailyCalorie, tvDailySteps, tvDate, tvDuration, tvSportEnd, tvSportPrAve, tvSportPrMax,
          tvSportPrMin, tvSportStart, tvSportTime1, tvSportTime2, tvSportTime3, tvSportTime4);
    }
    // id now holds the first id that was not found; getResourceName turns it into the full
    // package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
