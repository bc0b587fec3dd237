/*
 * Binds the fragment_bp_step_three layout: a LinearLayout root holding a LineChart from the
 * MPAndroidChart library, three LinearLayout groups and thirteen TextViews. inflate turns the
 * layout resource into a view tree and calls bind. bind resolves all seventeen child ids in
 * constructor order and either returns a fully populated binding or throws naming the first
 * missing view. Fields are final and non-null, so a binding never holds a partial set of views.
 */
package com.mitetro.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.mitetro.ring.R;

public final class FragmentBpStepThreeBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned unchanged by getRoot. bind casts the incoming view to
   * this type, so the layout's top element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view with id chart_view must be a LineChart or a subclass of it, since bind assigns the
   * lookup result directly to this type.
   */
  @NonNull
  public final LineChart chartView;

  @NonNull
  public final LinearLayout llLiveData;

  @NonNull
  public final LinearLayout llPrepare;

  @NonNull
  public final LinearLayout llRes;

  @NonNull
  public final TextView tvDbp;

  @NonNull
  public final TextView tvDbpValue;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvFinish;

  /**
   * Uses the same id name, tv_next, as the step-one layout. Each binding searches only its own
   * root, so the two never pick up each other's view.
   */
  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvPr;

  @NonNull
  public final TextView tvPrValue;

  @NonNull
  public final TextView tvResDoubt;

  @NonNull
  public final TextView tvResPrValue;

  @NonNull
  public final TextView tvSbp;

  @NonNull
  public final TextView tvSbpValue;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvTestTip;

  /**
   * Private, so instances come only from bind once every view has been found. The parameter order
   * here must match the argument order bind passes.
   */
  private FragmentBpStepThreeBinding(@NonNull LinearLayout rootView, @NonNull LineChart chartView,
      @NonNull LinearLayout llLiveData, @NonNull LinearLayout llPrepare,
      @NonNull LinearLayout llRes, @NonNull TextView tvDbp, @NonNull TextView tvDbpValue,
      @NonNull TextView tvDuration, @NonNull TextView tvFinish, @NonNull TextView tvNext,
      @NonNull TextView tvPr, @NonNull TextView tvPrValue, @NonNull TextView tvResDoubt,
      @NonNull TextView tvResPrValue, @NonNull TextView tvSbp, @NonNull TextView tvSbpValue,
      @NonNull TextView tvStartTime, @NonNull TextView tvTestTip) {
    this.rootView = rootView;
    this.chartView = chartView;
    this.llLiveData = llLiveData;
    this.llPrepare = llPrepare;
    this.llRes = llRes;
    this.tvDbp = tvDbp;
    this.tvDbpValue = tvDbpValue;
    this.tvDuration = tvDuration;
    this.tvFinish = tvFinish;
    this.tvNext = tvNext;
    this.tvPr = tvPr;
    this.tvPrValue = tvPrValue;
    this.tvResDoubt = tvResDoubt;
    this.tvResPrValue = tvResPrValue;
    this.tvSbp = tvSbp;
    this.tvSbpValue = tvSbpValue;
    this.tvStartTime = tvStartTime;
    this.tvTestTip = tvTestTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBpStepThreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBpStepThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only. If attachToParent is true the root is added afterward
    // with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_bp_step_three, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBpStepThreeBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each lookup first records its id, so the variable names the view that failed. For example,
    // if tv_dbp_value is absent, the first five lookups succeed, the sixth returns null, and the
    // exception names tv_dbp_value; any later missing views are not reported.
    missingId: {
      id = R.id.chart_view;
      // The lookup returns a value of whatever type the assignment expects. A view with this id
      // but another class fails here with ClassCastException rather than with the missing-view
      // message.
      LineChart chartView = ViewBindings.findChildViewById(rootView, id);
      if (chartView == null) {
        break missingId;
      }

      id = R.id.ll_live_data;
      LinearLayout llLiveData = ViewBindings.findChildViewById(rootView, id);
      if (llLiveData == null) {
        break missingId;
      }

      id = R.id.ll_prepare;
      LinearLayout llPrepare = ViewBindings.findChildViewById(rootView, id);
      if (llPrepare == null) {
        break missingId;
      }

      id = R.id.ll_res;
      LinearLayout llRes = ViewBindings.findChildViewById(rootView, id);
      if (llRes == null) {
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

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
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

      id = R.id.tv_res_doubt;
      TextView tvResDoubt = ViewBindings.findChildViewById(rootView, id);
      if (tvResDoubt == null) {
        break missingId;
      }

      id = R.id.tv_res_pr_value;
      TextView tvResPrValue = ViewBindings.findChildViewById(rootView, id);
      if (tvResPrValue == null) {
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

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_test_tip;
      TextView tvTestTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTestTip == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null views.
      return new FragmentBpStepThreeBinding((LinearLayout) rootView, chartView, llLiveData,
          llPrepare, llRes, tvDbp, tvDbpValue, tvDuration, tvFinish, tvNext, tvPr, tvPrValue,
          tvResDoubt, tvResPrValue, tvSbp, tvSbpValue, tvStartTime, tvTestTip);
    }
    // getResourceName maps the numeric id back to its package:type/entry name, so the message
    // identifies the missing view by its layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
