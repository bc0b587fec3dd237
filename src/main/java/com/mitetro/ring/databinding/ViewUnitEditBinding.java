/*
 * Wraps the unit edit layout. inflate loads R.layout.view_unit_edit, and bind collects two
 * AppCompatImageView children, a View with id line, two FrameLayout children and two TextView
 * children. Unlike the others, ll is not searched for: it is the LinearLayout root itself, so ll
 * and getRoot return the same object. A missing id makes bind throw NullPointerException naming
 * it.
 */
package com.mitetro.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitetro.ring.R;

public final class ViewUnitEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivImperial;

  @NonNull
  public final AppCompatImageView ivMetric;

  /**
   * Typed as a plain View, so any view class carrying id line satisfies bind.
   */
  @NonNull
  public final View line;

  /**
   * The same object as rootView; bind sets it from the root rather than finding it by id.
   */
  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final FrameLayout llImperial;

  @NonNull
  public final FrameLayout llMetric;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSave;

  private ViewUnitEditBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivImperial, @NonNull AppCompatImageView ivMetric,
      @NonNull View line, @NonNull LinearLayout ll, @NonNull FrameLayout llImperial,
      @NonNull FrameLayout llMetric, @NonNull TextView tvCancel, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.ivImperial = ivImperial;
    this.ivMetric = ivMetric;
    this.line = line;
    this.ll = ll;
    this.llImperial = llImperial;
    this.llMetric = llMetric;
    this.tvCancel = tvCancel;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUnitEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUnitEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root itself is bound; with attachToParent true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.view_unit_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUnitEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Ids are checked in field order. For example, a layout missing both ll_metric and tv_save
    // reports ll_metric.
    missingId: {
      id = R.id.iv_imperial;
      AppCompatImageView ivImperial = ViewBindings.findChildViewById(rootView, id);
      if (ivImperial == null) {
        break missingId;
      }

      id = R.id.iv_metric;
      AppCompatImageView ivMetric = ViewBindings.findChildViewById(rootView, id);
      if (ivMetric == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // No lookup and no id assignment here, so ll can never be the missing view. Every later step
      // assigns id before it can break, so error messages stay accurate. If the root is not a
      // LinearLayout, this cast throws ClassCastException before the remaining children are
      // searched.
      LinearLayout ll = (LinearLayout) rootView;

      id = R.id.ll_imperial;
      FrameLayout llImperial = ViewBindings.findChildViewById(rootView, id);
      if (llImperial == null) {
        break missingId;
      }

      id = R.id.ll_metric;
      FrameLayout llMetric = ViewBindings.findChildViewById(rootView, id);
      if (llMetric == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // The first argument casts rootView again, so the root field and ll hold the same object.
      return new ViewUnitEditBinding((LinearLayout) rootView, ivImperial, ivMetric, line, ll,
          llImperial, llMetric, tvCancel, tvSave);
    }
    // Views after the failing one are never searched, so only one missing id is reported per call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
