/*
 * Gives typed access to the views of the view_report_list_subitem_daytime layout. Both inflate
 * overloads inflate that layout and pass its root to bind, which looks up thirteen children by id
 * in a fixed order and builds the instance only when every one is found. Otherwise it throws,
 * naming the first missing id. The root itself must be an EasySwipeMenuLayout and serves both as
 * getRoot() and as swipeLayout. All fields are final, so the references stay fixed for the life of
 * the binding.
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
 * Instances come only from bind, directly or via inflate, since the constructor is private.
 */
public final class ViewReportListSubitemDaytimeBinding implements ViewBinding {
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
   * Filled from the root itself rather than by an id lookup, so it is the same view that getRoot()
   * returns.
   */
  @NonNull
  public final EasySwipeMenuLayout swipeLayout;

  @NonNull
  public final TextView tvAvgPr;

  @NonNull
  public final TextView tvAvgSpo2;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvMaxPr;

  @NonNull
  public final TextView tvMinSpo2;

  @NonNull
  public final TextView tvStartEnd;

  /**
   * Stores the views that bind has already found; it does no checks of its own.
   */
  private ViewReportListSubitemDaytimeBinding(@NonNull EasySwipeMenuLayout rootView,
      @NonNull ConstraintLayout content, @NonNull View divider, @NonNull ImageView iv,
      @NonNull LinearLayout ll, @NonNull LinearLayout llRightMenu,
      @NonNull EasySwipeMenuLayout swipeLayout, @NonNull TextView tvAvgPr,
      @NonNull TextView tvAvgSpo2, @NonNull TextView tvDate, @NonNull TextView tvDelete,
      @NonNull TextView tvDuration, @NonNull TextView tvMaxPr, @NonNull TextView tvMinSpo2,
      @NonNull TextView tvStartEnd) {
    this.rootView = rootView;
    this.content = content;
    this.divider = divider;
    this.iv = iv;
    this.ll = ll;
    this.llRightMenu = llRightMenu;
    this.swipeLayout = swipeLayout;
    this.tvAvgPr = tvAvgPr;
    this.tvAvgSpo2 = tvAvgSpo2;
    this.tvDate = tvDate;
    this.tvDelete = tvDelete;
    this.tvDuration = tvDuration;
    this.tvMaxPr = tvMaxPr;
    this.tvMinSpo2 = tvMinSpo2;
    this.tvStartEnd = tvStartEnd;
  }

  /**
   * Returns the swipe layout type instead of plain View, so callers can use it without a cast.
   */
  @Override
  @NonNull
  public EasySwipeMenuLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and stays detached until the
   * caller adds it.
   */
  @NonNull
  public static ViewReportListSubitemDaytimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReportListSubitemDaytimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive the root's layout params
    // from parent without adding it; adding happens below, and only on request.
    View root = inflater.inflate(R.layout.view_report_list_subitem_daytime, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root already inflated from this layout; findChildViewById searches below
   * rootView, and the first lookup that returns null ends the block.
   */
  @NonNull
  public static ViewReportListSubitemDaytimeBinding bind(@NonNull View rootView) {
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

      // A cast rather than a lookup: a root that is not an EasySwipeMenuLayout throws
      // ClassCastException here, which is reached only once the five lookups above succeed.
      EasySwipeMenuLayout swipeLayout = (EasySwipeMenuLayout) rootView;

      id = R.id.tv_avg_pr;
      TextView tvAvgPr = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgPr == null) {
        break missingId;
      }

      id = R.id.tv_avg_spo2;
      TextView tvAvgSpo2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgSpo2 == null) {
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

      id = R.id.tv_min_spo2;
      TextView tvMinSpo2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMinSpo2 == null) {
        break missingId;
      }

      id = R.id.tv_start_end;
      TextView tvStartEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvStartEnd == null) {
        break missingId;
      }

      return new ViewReportListSubitemDaytimeBinding((EasySwipeMenuLayout) rootView, content,
          divider, iv, ll, llRightMenu, swipeLayout, tvAvgPr, tvAvgSpo2, tvDate, tvDelete,
          tvDuration, tvMaxPr, tvMinSpo2, tvStartEnd);
    }
    // Reached only by a break, with id still set to the failing lookup. Example: if tv_max_pr is
    // the first absent view, getResourceName returns its name in package:id/tv_max_pr form and the
    // message ends with that.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
