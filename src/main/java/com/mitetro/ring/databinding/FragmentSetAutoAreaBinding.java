/*
 * Wraps the fragment_set_auto_area layout in a holder exposing two SwitchButtons, two
 * RelativeLayout rows with their TextViews, a LinearLayout group, a divider View and a TitleBar.
 * Creation always ends in bind: the inflate overloads build the view tree and pass its root there.
 * bind resolves nine children in a fixed order before calling the private constructor. The holder
 * keeps no state beyond these final references, all set once in the constructor.
 */
package com.mitetro.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitetro.bhealth.widgets.TitleBar;
import com.mitetro.bhealth.widgets.switchbutton.SwitchButton;
import com.mitetro.ring.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot without knowing this
 * layout.
 */
public final class FragmentSetAutoAreaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View line;

  /**
   * Bound from ll_sub_setting; like every other field here it is set once and is never null after
   * bind succeeds.
   */
  @NonNull
  public final LinearLayout llSubSetting;

  @NonNull
  public final RelativeLayout rlArea;

  @NonNull
  public final RelativeLayout rlStartTime;

  @NonNull
  public final SwitchButton swAuto;

  @NonNull
  public final SwitchButton swEnableLoop;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvStartTime;

  private FragmentSetAutoAreaBinding(@NonNull LinearLayout rootView, @NonNull View line,
      @NonNull LinearLayout llSubSetting, @NonNull RelativeLayout rlArea,
      @NonNull RelativeLayout rlStartTime, @NonNull SwitchButton swAuto,
      @NonNull SwitchButton swEnableLoop, @NonNull TitleBar titleBar, @NonNull TextView tvArea,
      @NonNull TextView tvStartTime) {
    this.rootView = rootView;
    this.line = line;
    this.llSubSetting = llSubSetting;
    this.rlArea = rlArea;
    this.rlStartTime = rlStartTime;
    this.swAuto = swAuto;
    this.swEnableLoop = swEnableLoop;
    this.titleBar = titleBar;
    this.tvArea = tvArea;
    this.tvStartTime = tvStartTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetAutoAreaBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // Each step stores the ID in id before searching. The order matters only for the message: if
      // both sw_auto and tv_area are absent, the exception names sw_auto because it is checked
      // earlier.
      id = R.id.ll_sub_setting;
      LinearLayout llSubSetting = ViewBindings.findChildViewById(rootView, id);
      if (llSubSetting == null) {
        break missingId;
      }

      id = R.id.rl_area;
      RelativeLayout rlArea = ViewBindings.findChildViewById(rootView, id);
      if (rlArea == null) {
        break missingId;
      }

      id = R.id.rl_start_time;
      RelativeLayout rlStartTime = ViewBindings.findChildViewById(rootView, id);
      if (rlStartTime == null) {
        break missingId;
      }

      id = R.id.sw_auto;
      SwitchButton swAuto = ViewBindings.findChildViewById(rootView, id);
      if (swAuto == null) {
        break missingId;
      }

      id = R.id.sw_enable_loop;
      SwitchButton swEnableLoop = ViewBindings.findChildViewById(rootView, id);
      if (swEnableLoop == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_area;
      TextView tvArea = ViewBindings.findChildViewById(rootView, id);
      if (tvArea == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      // All nine lookups passed; the root must be a LinearLayout or this cast throws
      // ClassCastException.
      return new FragmentSetAutoAreaBinding((LinearLayout) rootView, line, llSubSetting, rlArea,
          rlStartTime, swAuto, swEnableLoop, titleBar, tvArea, tvStartTime);
    }
    // getResourceName turns the numeric ID into a package:type/name string; it throws
    // Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentSetAutoAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetAutoAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. The root is added to it below, so
    // a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_set_auto_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
