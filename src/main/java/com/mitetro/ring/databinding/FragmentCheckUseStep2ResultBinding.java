/*
 * Binds the fragment_check_use_step2_result layout to typed references for a button, a
 * PageIndicator, a ViewPager, two LinearLayout sections and two TextViews, all under a
 * LinearLayout root. Callers inflate through either overload or pass an existing tree to bind.
 * Every route ends in bind, which finds all seven children in a fixed order and aborts at the
 * first absent one. The binding holds only final references and keeps no other state.
 */
package com.mitetro.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.mitetro.bhealth.widgets.indicator.PageIndicator;
import com.mitetro.ring.R;

public final class FragmentCheckUseStep2ResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnStartCheck;

  @NonNull
  public final PageIndicator indicator;

  @NonNull
  public final LinearLayout stepError;

  @NonNull
  public final LinearLayout stepSuccess;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvSuccess;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Private; only bind calls it, with seven references it has already null-checked.
   */
  private FragmentCheckUseStep2ResultBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnStartCheck, @NonNull PageIndicator indicator,
      @NonNull LinearLayout stepError, @NonNull LinearLayout stepSuccess,
      @NonNull TextView tvClose, @NonNull TextView tvSuccess, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.btnStartCheck = btnStartCheck;
    this.indicator = indicator;
    this.stepError = stepError;
    this.stepSuccess = stepSuccess;
    this.tvClose = tvClose;
    this.tvSuccess = tvSuccess;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckUseStep2ResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is built without parent layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckUseStep2ResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so its return value is the layout root; addView below
    // does the attaching and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_check_use_step2_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckUseStep2ResultBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Checks run in the order of the fields; a layout that lacks step_success but holds the
      // three children before it stops at the fourth check, with id set to R.id.step_success.
      id = R.id.btn_start_check;
      Button btnStartCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnStartCheck == null) {
        break missingId;
      }

      id = R.id.indicator;
      PageIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.step_error;
      LinearLayout stepError = ViewBindings.findChildViewById(rootView, id);
      if (stepError == null) {
        break missingId;
      }

      id = R.id.step_success;
      LinearLayout stepSuccess = ViewBindings.findChildViewById(rootView, id);
      if (stepSuccess == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_success;
      TextView tvSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccess == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Casting to LinearLayout fails with ClassCastException if the tree's root is of another
      // type.
      return new FragmentCheckUseStep2ResultBinding((LinearLayout) rootView, btnStartCheck,
          indicator, stepError, stepSuccess, tvClose, tvSuccess, viewpager);
    }
    // id still holds the lookup that broke out, and its resource name becomes part of the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
