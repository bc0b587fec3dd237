/*
 * Binds the views of the fragment_report_bp_detail layout, whose root is a ConstraintLayout, to
 * typed, final fields. Both inflate overloads end in bind, which looks up the eighteen required
 * ids in declaration order and only then calls the private constructor. The first absent id ends
 * the search and is reported by name in a NullPointerException.
 */
package com.mitetro.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.mitetro.bhealth.widgets.TitleBar;
import com.mitetro.ring.R;

public final class FragmentReportBpDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A LineChart from the MPAndroidChart library; the binding only holds the reference and sets no
   * data or styling on it.
   */
  @NonNull
  public final LineChart chart;

  @NonNull
  public final ConstraintLayout conPr;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llBp;

  @NonNull
  public final LinearLayout llBpValue;

  @NonNull
  public final LinearLayout llEcg;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDbp;

  @NonNull
  public final TextView tvDbpValue;

  @NonNull
  public final TextView tvEcgUnit;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvPr;

  @NonNull
  public final TextView tvPrValue;

  @NonNull
  public final TextView tvSbp;

  @NonNull
  public final TextView tvSbpValue;

  @NonNull
  public final TextView tvStart;

  /**
   * Only bind calls this, after all eighteen lookups succeed. The many TextView parameters sit
   * side by side, so their order here and in the call in bind must stay aligned, or views would be
   * wired to the wrong fields without any compile error.
   */
  private FragmentReportBpDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LineChart chart, @NonNull ConstraintLayout conPr, @NonNull View line,
      @NonNull LinearLayout llBp, @NonNull LinearLayout llBpValue, @NonNull LinearLayout llEcg,
      @NonNull NestedScrollView scrollView, @NonNull TitleBar titleBar, @NonNull TextView tvDate,
      @NonNull TextView tvDbp, @NonNull TextView tvDbpValue, @NonNull TextView tvEcgUnit,
      @NonNull TextView tvEnd, @NonNull TextView tvPr, @NonNull TextView tvPrValue,
      @NonNull TextView tvSbp, @NonNull TextView tvSbpValue, @NonNull TextView tvStart) {
    this.rootView = rootView;
    this.chart = chart;
    this.conPr = conPr;
    this.line = line;
    this.llBp = llBp;
    this.llBpValue = llBpValue;
    this.llEcg = llEcg;
    this.scrollView = scrollView;
    this.titleBar = titleBar;
    this.tvDate = tvDate;
    this.tvDbp = tvDbp;
    this.tvDbpValue = tvDbpValue;
    this.tvEcgUnit = tvEcgUnit;
    this.tvEnd = tvEnd;
    this.tvPr = tvPr;
    this.tvPrValue = tvPrValue;
    this.tvSbp = tvSbp;
    this.tvSbpValue = tvSbpValue;
    this.tvStart = tvStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportBpDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportBpDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns this layout's own root, which bind
    // casts. Attaching is done by addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_report_bp_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportBpDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Every path that completes the lookups returns from inside this block, so the statements
    // after it run only after a break, with id holding the failing id.
    missingId: {
      // Lookup order decides which id an error names: if both chart and tv_start were absent,
      // chart is checked first and is the one reported.
      id = R.id.chart;
      LineChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.con_pr;
      ConstraintLayout conPr = ViewBindings.findChildViewById(rootView, id);
      if (conPr == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_bp;
      LinearLayout llBp = ViewBindings.findChildViewById(rootView, id);
      if (llBp == null) {
        break missingId;
      }

      id = R.id.ll_bp_value;
      LinearLayout llBpValue = ViewBindings.findChildViewById(rootView, id);
      if (llBpValue == null) {
        break missingId;
      }

      id = R.id.ll_ecg;
      LinearLayout llEcg = ViewBindings.findChildViewById(rootView, id);
      if (llEcg == null) {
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

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_dbp;
      TextView tvDbp = ViewBindings.findChildViewById(rootView, id);
      if (tvDbp == null) {
        break missingId;
      }

      id = R.id.tv_dbp_value;
      TextView tvDbpValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDbpValue == null) {
        break missingId;
      }

      id = R.id.tv_ecg_unit;
      TextView tvEcgUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvEcgUnit == null) {
        break missingId;
      }

      id = R.id.tv_end;
      TextView tvEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tv_pr;
      TextView tvPr = ViewBindings.findChildViewById(rootView, id);
      if (tvPr == null) {
        break missingId;
      }

      id = R.id.tv_pr_value;
      TextView tvPrValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPrValue == null) {
        break missingId;
      }

      id = R.id.tv_sbp;
      TextView tvSbp = ViewBindings.findChildViewById(rootView, id);
      if (tvSbp == null) {
        break missingId;
      }

      id = R.id.tv_sbp_value;
      TextView tvSbpValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSbpValue == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout. bind checks only descendant ids, so a
      // root of another type passes every lookup and then fails here with a ClassCastException.
      return new FragmentReportBpDetailBinding((ConstraintLayout) rootView, chart, conPr, line,
          llBp, llBpValue, llEcg, scrollView, titleBar, tvDate, tvDbp, tvDbpValue, tvEcgUnit, tvEnd,
          tvPr, tvPrValue, tvSbp, tvSbpValue, tvStart);
    }
    // Resolves the numeric id to its resource name through rootView's resources, so the message
    // shows a name ending in, say, id/tv_dbp rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
