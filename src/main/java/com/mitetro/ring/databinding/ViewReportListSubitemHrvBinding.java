/*
 * Holds typed references to the views of the view_report_list_subitem_hrv layout. inflate inflates
 * that layout and hands the root to bind, which resolves ten children by id, one after another. It
 * returns a new instance only if none is missing; the first missing one ends the search with an
 * exception that names it. The root must be an EasySwipeMenuLayout, stored both as the private
 * root and as the public swipeLayout field.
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
 * There is no public constructor; bind is the single place instances are built.
 */
public final class ViewReportListSubitemHrvBinding implements ViewBinding {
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
   * Not looked up by id: bind assigns the cast root, so this field and getRoot() are one view.
   */
  @NonNull
  public final EasySwipeMenuLayout swipeLayout;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvSdnn;

  @NonNull
  public final TextView tvStartEnd;

  private ViewReportListSubitemHrvBinding(@NonNull EasySwipeMenuLayout rootView,
      @NonNull ConstraintLayout content, @NonNull View divider, @NonNull ImageView iv,
      @NonNull LinearLayout ll, @NonNull LinearLayout llRightMenu,
      @NonNull EasySwipeMenuLayout swipeLayout, @NonNull TextView tvDate,
      @NonNull TextView tvDelete, @NonNull TextView tvDuration, @NonNull TextView tvSdnn,
      @NonNull TextView tvStartEnd) {
    this.rootView = rootView;
    this.content = content;
    this.divider = divider;
    this.iv = iv;
    this.ll = ll;
    this.llRightMenu = llRightMenu;
    this.swipeLayout = swipeLayout;
    this.tvDate = tvDate;
    this.tvDelete = tvDelete;
    this.tvDuration = tvDuration;
    this.tvSdnn = tvSdnn;
    this.tvStartEnd = tvStartEnd;
  }

  /**
   * Covariant return: callers get the EasySwipeMenuLayout directly.
   */
  @Override
  @NonNull
  public EasySwipeMenuLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached with no parent, so the caller must add the root to a container itself.
   */
  @NonNull
  public static ViewReportListSubitemHrvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReportListSubitemHrvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attach stays false, so the addView below is the
    // one place the root is attached.
    View root = inflater.inflate(R.layout.view_report_list_subitem_hrv, parent, false);
    // Requires a non-null parent when attachToParent is true; a null parent fails in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the ten ids in field order and keeps going only while each lookup returns a view.
   */
  @NonNull
  public static ViewReportListSubitemHrvBinding bind(@NonNull View rootView) {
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

      // The cast comes after five successful lookups, so a missing content, divider, iv, ll or
      // ll_right_menu is reported before a wrong root type raises ClassCastException.
      EasySwipeMenuLayout swipeLayout = (EasySwipeMenuLayout) rootView;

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

      id = R.id.tv_sdnn;
      TextView tvSdnn = ViewBindings.findChildViewById(rootView, id);
      if (tvSdnn == null) {
        break missingId;
      }

      id = R.id.tv_start_end;
      TextView tvStartEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvStartEnd == null) {
        break missingId;
      }

      return new ViewReportListSubitemHrvBinding((EasySwipeMenuLayout) rootView, content, divider,
          iv, ll, llRightMenu, swipeLayout, tvDate, tvDelete, tvDuration, tvSdnn, tvStartEnd);
    }
    // id is the last value set before the break. Example: with tv_sdnn absent and the four text
    // views before it found, the message ends with tv_sdnn's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
