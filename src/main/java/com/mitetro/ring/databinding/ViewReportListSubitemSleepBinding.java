/*
 * Binds the views of the view_report_list_subitem_sleep layout into final fields so callers reach
 * them without their own lookups. The inflate overloads only produce a root and delegate to bind.
 * bind tries thirteen child ids in a fixed sequence, and the first lookup that comes back null
 * aborts with a NullPointerException carrying that id's resource name. The root has to be an
 * EasySwipeMenuLayout; bind casts it and uses the same object for both getRoot() and swipeLayout.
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
 * Constructed only inside bind, after every required view has been found.
 */
public final class ViewReportListSubitemSleepBinding implements ViewBinding {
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
   * The root itself, cast in bind, not a child; it is identical to what getRoot() returns.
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
  public final TextView tvDownIndex;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvMinSpo2;

  @NonNull
  public final TextView tvStartEnd;

  /**
   * Only assigns the fields; all null handling has already happened in bind.
   */
  private ViewReportListSubitemSleepBinding(@NonNull EasySwipeMenuLayout rootView,
      @NonNull ConstraintLayout content, @NonNull View divider, @NonNull ImageView iv,
      @NonNull LinearLayout ll, @NonNull LinearLayout llRightMenu,
      @NonNull EasySwipeMenuLayout swipeLayout, @NonNull TextView tvAvgPr,
      @NonNull TextView tvAvgSpo2, @NonNull TextView tvDate, @NonNull TextView tvDelete,
      @NonNull TextView tvDownIndex, @NonNull TextView tvDuration, @NonNull TextView tvMinSpo2,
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
    this.tvDownIndex = tvDownIndex;
    this.tvDuration = tvDuration;
    this.tvMinSpo2 = tvMinSpo2;
    this.tvStartEnd = tvStartEnd;
  }

  /**
   * Narrows ViewBinding's View return type, so no cast is needed to use the swipe layout.
   */
  @Override
  @NonNull
  public EasySwipeMenuLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and without attaching.
   */
  @NonNull
  public static ViewReportListSubitemSleepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReportListSubitemSleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets matching layout params; it is never attached here.
    View root = inflater.inflate(R.layout.view_report_list_subitem_sleep, parent, false);
    // The root is added only on request, and a null parent would make addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere too; each lookup must succeed before the next one runs.
   */
  @NonNull
  public static ViewReportListSubitemSleepBinding bind(@NonNull View rootView) {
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

      // Casting here fails with ClassCastException for any other root type, but only after content
      // through ll_right_menu were found.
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

      id = R.id.tv_down_index;
      TextView tvDownIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvDownIndex == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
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

      return new ViewReportListSubitemSleepBinding((EasySwipeMenuLayout) rootView, content, divider,
          iv, ll, llRightMenu, swipeLayout, tvAvgPr, tvAvgSpo2, tvDate, tvDelete, tvDownIndex,
          tvDuration, tvMinSpo2, tvStartEnd);
    }
    // Only a break lands here. Example: if both tv_date and tv_down_index are missing, the message
    // names tv_date, because it is checked first and the block is left before tv_down_index is
    // tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
