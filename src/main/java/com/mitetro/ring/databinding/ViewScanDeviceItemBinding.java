/*
 * Wraps the scan device list item layout. inflate loads R.layout.view_scan_device_item, and bind
 * finds two ImageView and three TextView children under the ConstraintLayout root. If any id is
 * absent, bind throws NullPointerException naming it; otherwise callers use the public final
 * fields directly.
 */
package com.mitetro.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitetro.ring.R;

public final class ViewScanDeviceItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivRing;

  @NonNull
  public final ImageView ivRssi;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSn;

  @NonNull
  public final TextView tvSnLabel;

  private ViewScanDeviceItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivRing,
      @NonNull ImageView ivRssi, @NonNull TextView tvName, @NonNull TextView tvSn,
      @NonNull TextView tvSnLabel) {
    this.rootView = rootView;
    this.ivRing = ivRing;
    this.ivRssi = ivRssi;
    this.tvName = tvName;
    this.tvSn = tvSn;
    this.tvSnLabel = tvSnLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewScanDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewScanDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same pattern as the other bindings: the parent only shapes the root's layout params, and any
    // attaching is done separately. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.view_scan_device_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewScanDeviceItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in field order starting with iv_ring, so when several are missing the exception
    // names the earliest. For example, missing iv_rssi and tv_sn reports iv_rssi.
    missingId: {
      id = R.id.iv_ring;
      ImageView ivRing = ViewBindings.findChildViewById(rootView, id);
      if (ivRing == null) {
        break missingId;
      }

      id = R.id.iv_rssi;
      ImageView ivRssi = ViewBindings.findChildViewById(rootView, id);
      if (ivRssi == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_sn;
      TextView tvSn = ViewBindings.findChildViewById(rootView, id);
      if (tvSn == null) {
        break missingId;
      }

      id = R.id.tv_sn_label;
      TextView tvSnLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSnLabel == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all five children have been found.
      return new ViewScanDeviceItemBinding((ConstraintLayout) rootView, ivRing, ivRssi, tvName,
          tvSn, tvSnLabel);
    }
    // Views after the failing one are never searched, so each call reports exactly one missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
