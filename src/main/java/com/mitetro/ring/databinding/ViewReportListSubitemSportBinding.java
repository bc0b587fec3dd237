/*
 * Provides typed handles on the views of the view_report_list_subitem_sport layout. Callers either
 * inflate, which inflates the layout and forwards the root, or call bind on an existing root. bind
 * resolves twelve child ids in order and fails fast on the first missing one, throwing with its
 * resource name. The root is cast to EasySwipeMenuLayout and kept as both the private root and the
 * public swipeLayout, so the two always refer to one view.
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

import com.mitetro.bhealth.widgets.EasySwipeMenuLayout;
import com.mitetro.ring.R;

/**
 * Final, with final fields and a private constructor, so each instance fixes its view references
 * at bind time.
 */
public final class ViewReportListSubitemSportBinding implements ViewBinding {
  @NonNull
  private final EasySwipeMenuLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final LinearLayout llRightMenu;

  /**
   * Set from the cast root rather than an id lookup.
   */
  @NonNull
  public final EasySwipeMenuLayout swipeLayout;

  @NonNull
  public final TextView tvAvgPr;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvMaxPr;

  @NonNull
  public final TextView tvMinPr;

  @NonNull
  public final TextView tvStartEnd;

  /**
   * Receives only non-null views; bind returns before calling it if any lookup misses.
   */
  private ViewReportListSubitemSportBinding(@NonNull EasySwipeMenuLayout rootView,
      @NonNull ConstraintLayout content, @NonNull View divider, @NonNull ImageView iv,
      @NonNull LinearLayout ll, @NonNull LinearLayout llRightMenu,
      @NonNull EasySwipeMenuLayout swipeLayout, @NonNull TextView tvAvgPr, @NonNull TextView tvDate,
      @NonNull TextView tvDelete, @NonNull TextView tvDuration, @NonNull TextView tvMaxPr,
      @NonNull TextView tvMinPr, @NonNull TextView tvStartEnd) {
    this.rootView = rootView;
    this.content = content;
    this.divider = divider;
    this.iv = iv;
    this.ll = ll;
    this.llRightMenu = llRightMenu;
    this.swipeLayout = swipeLayout;
    this.tvAvgPr = tvAvgPr;
    this.tvDate = tvDate;
    this.tvDelete = tvDelete;
    this.tvDuration = tvDuration;
    this.tvMaxPr = tvMaxPr;
    this.tvMinPr = tvMinPr;
    this.tvStartEnd = tvStartEnd;
  }

  /**
   * Gives callers the root as an EasySwipeMenuLayout rather than a plain View.
   */
  @Override
  @NonNull
  public EasySwipeMenuLayout getRoot() {
    return rootView;
  }

  /**
   * Parentless inflation: the root is left unattached and without parent-specific layout params.
   */
  @NonNull
  public static ViewReportListSubitemSportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReportListSubitemSportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with attach false keeps layout params correct while leaving the
    // attach decision to the next step.
    View root = inflater.inflate(R.layout.view_report_list_subitem_sport, parent, false);
    // parent must be non-null whenever this is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The ids are tried in the order of the fields, and only a complete set yields a binding.
   */
  @NonNull
  public static ViewReportListSubitemSportBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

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

      id = R.id.ll_right_menu;
      LinearLayout llRightMenu = ViewBindings.findChildViewById(rootView, id);
      if (llRightMenu == null) {
        break missingId;
      }

      // Runs after the first five lookups, so a missing view among them wins over a
      // ClassCastException from a root of the wrong type.
      EasySwipeMenuLayout swipeLayout = (EasySwipeMenuLayout) rootView;

      id = R.id.tv_avg_pr;
      TextView tvAvgPr = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgPr == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_max_pr;
      TextView tvMaxPr = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxPr == null) {
        break missingId;
      }

      id = R.id.tv_min_pr;
      TextView tvMinPr = ViewBindings.findChildViewById(rootView, id);
      if (tvMinPr == null) {
        break missingId;
      }

      id = R.id.tv_start_end;
      TextView tvStartEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvStartEnd == null) {
        break missingId;
      }

      return new ViewReportListSubitemSportBinding((EasySwipeMenuLayout) rootView, content, divider,
          iv, ll, llRightMenu, swipeLayout, tvAvgPr, tvDate, tvDelete, tvDuration, tvMaxPr, tvMinPr,
          tvStartEnd);
    }
    // id holds the lookup that failed. Example: if content is missing, id is R.id.content, and
    // neither the other lookups nor the root cast run before the throw.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
