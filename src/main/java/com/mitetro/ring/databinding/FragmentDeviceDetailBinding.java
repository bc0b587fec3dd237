/*
 * Binds the fragment_device_detail layout to fifteen typed, final view references plus its
 * LinearLayout root. inflate creates the view tree without attaching it, optionally adds it to a
 * parent, then always goes through bind. bind resolves the children one at a time and stops at the
 * first absent ID, reporting that ID in a NullPointerException. Callers must therefore supply a
 * layout that contains every listed ID, under the listed view classes, for a binding to be
 * returned.
 */
package com.mitetro.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitetro.bhealth.widgets.TitleBar;
import com.mitetro.ring.R;

public final class FragmentDeviceDetailBinding implements ViewBinding {
  /**
   * Same LinearLayout that bind received; getRoot hands it back so a fragment can return it as its
   * content view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnUnbound;

  @NonNull
  public final ImageView ivBattery;

  @NonNull
  public final ImageView ivRingInfo;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llSpoAlert;

  @NonNull
  public final LinearLayout rlSetAuto;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvAuto;

  @NonNull
  public final TextView tvBt;

  @NonNull
  public final TextView tvMac;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvSn;

  @NonNull
  public final TextView tvSpoAlert;

  @NonNull
  public final TextView tvStatues;

  @NonNull
  public final TextView tvSwVersion;

  private FragmentDeviceDetailBinding(@NonNull LinearLayout rootView, @NonNull Button btnUnbound,
      @NonNull ImageView ivBattery, @NonNull ImageView ivRingInfo, @NonNull View line,
      @NonNull LinearLayout llSpoAlert, @NonNull LinearLayout rlSetAuto,
      @NonNull TitleBar titleBar, @NonNull TextView tvAuto, @NonNull TextView tvBt,
      @NonNull TextView tvMac, @NonNull TextView tvSize, @NonNull TextView tvSn,
      @NonNull TextView tvSpoAlert, @NonNull TextView tvStatues, @NonNull TextView tvSwVersion) {
    this.rootView = rootView;
    this.btnUnbound = btnUnbound;
    this.ivBattery = ivBattery;
    this.ivRingInfo = ivRingInfo;
    this.line = line;
    this.llSpoAlert = llSpoAlert;
    this.rlSetAuto = rlSetAuto;
    this.titleBar = titleBar;
    this.tvAuto = tvAuto;
    this.tvBt = tvBt;
    this.tvMac = tvMac;
    this.tvSize = tvSize;
    this.tvSn = tvSn;
    this.tvSpoAlert = tvSpoAlert;
    this.tvStatues = tvStatues;
    this.tvSwVersion = tvSwVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate: null parent and attaching off, so the XML root's own
    // layout parameters are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here so that inflate returns the layout root rather than the
    // parent, keeping the later cast in bind valid. Passing parent still gives the root matching
    // layout parameters.
    View root = inflater.inflate(R.layout.fragment_device_detail, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceDetailBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    // The lookups run in field order. When several views are missing, only the first one in this
    // sequence is reported.
    missingId: {
      id = R.id.btn_unbound;
      // Assigning the generic result to Button casts it, so a view with this ID but of another
      // class throws ClassCastException here.
      Button btnUnbound = ViewBindings.findChildViewById(rootView, id);
      if (btnUnbound == null) {
        break missingId;
      }

      id = R.id.iv_battery;
      ImageView ivBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivBattery == null) {
        break missingId;
      }

      id = R.id.iv_ring_info;
      ImageView ivRingInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivRingInfo == null) {
        break missingId;
      }

      // line is held as plain View, so this lookup accepts any view class.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_spo_alert;
      LinearLayout llSpoAlert = ViewBindings.findChildViewById(rootView, id);
      if (llSpoAlert == null) {
        break missingId;
      }

      id = R.id.rl_set_auto;
      LinearLayout rlSetAuto = ViewBindings.findChildViewById(rootView, id);
      if (rlSetAuto == null) {
        break missingId;
      }

      // titleBar and line are ID names this layout shares with other layouts. The search only
      // covers views under rootView, so matches from other layouts cannot be picked up.
      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_auto;
      TextView tvAuto = ViewBindings.findChildViewById(rootView, id);
      if (tvAuto == null) {
        break missingId;
      }

      id = R.id.tv_bt;
      TextView tvBt = ViewBindings.findChildViewById(rootView, id);
      if (tvBt == null) {
        break missingId;
      }

      id = R.id.tv_mac;
      TextView tvMac = ViewBindings.findChildViewById(rootView, id);
      if (tvMac == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_sn;
      TextView tvSn = ViewBindings.findChildViewById(rootView, id);
      if (tvSn == null) {
        break missingId;
      }

      id = R.id.tv_spo_alert;
      TextView tvSpoAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvSpoAlert == null) {
        break missingId;
      }

      id = R.id.tv_statues;
      TextView tvStatues = ViewBindings.findChildViewById(rootView, id);
      if (tvStatues == null) {
        break missingId;
      }

      id = R.id.tv_sw_version;
      TextView tvSwVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvSwVersion == null) {
        break missingId;
      }

      // All fifteen lookups returned non-null by this point. The cast of rootView is the last
      // check that can fail.
      return new FragmentDeviceDetailBinding((LinearLayout) rootView, btnUnbound, ivBattery,
          ivRingInfo, line, llSpoAlert, rlSetAuto, titleBar, tvAuto, tvBt, tvMac, tvSize, tvSn,
          tvSpoAlert, tvStatues, tvSwVersion);
    }
    // Example: if only tv_sw_version is absent, fourteen lookups succeed, id is left at
    // R.id.tv_sw_version, and the message ends in id/tv_sw_version.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
