/*
 * Holds typed references into the fragment_user_birth_edit layout: three LoopView wheels bound
 * from wv_day, wv_month and wv_year, a background LinearLayout, a divider View and a TitleBar. The
 * inflate overloads create the tree and route its root through bind. bind finds six children in a
 * fixed order and returns a holder only when all are present.
 */
package com.mitetro.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitetro.bhealth.widgets.TitleBar;
import com.mitetro.bhealth.widgets.wheelview.LoopView;
import com.mitetro.ring.R;

public final class FragmentUserBirthEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llBackground;

  @NonNull
  public final TitleBar titleBar;

  /**
   * The wheels are checked in day, month, year order, so a layout missing both wv_month and
   * wv_year is reported as missing wv_month.
   */
  @NonNull
  public final LoopView wvDay;

  @NonNull
  public final LoopView wvMonth;

  @NonNull
  public final LoopView wvYear;

  /**
   * Private so instances come only from bind; every field is final and assigned once here.
   */
  private FragmentUserBirthEditBinding(@NonNull LinearLayout rootView, @NonNull View line,
      @NonNull LinearLayout llBackground, @NonNull TitleBar titleBar, @NonNull LoopView wvDay,
      @NonNull LoopView wvMonth, @NonNull LoopView wvYear) {
    this.rootView = rootView;
    this.line = line;
    this.llBackground = llBackground;
    this.titleBar = titleBar;
    this.wvDay = wvDay;
    this.wvMonth = wvMonth;
    this.wvYear = wvYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserBirthEditBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_background;
      LinearLayout llBackground = ViewBindings.findChildViewById(rootView, id);
      if (llBackground == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.wv_day;
      LoopView wvDay = ViewBindings.findChildViewById(rootView, id);
      if (wvDay == null) {
        break missingId;
      }

      id = R.id.wv_month;
      LoopView wvMonth = ViewBindings.findChildViewById(rootView, id);
      if (wvMonth == null) {
        break missingId;
      }

      id = R.id.wv_year;
      LoopView wvYear = ViewBindings.findChildViewById(rootView, id);
      if (wvYear == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast requires the root itself to be a
      // LinearLayout.
      return new FragmentUserBirthEditBinding((LinearLayout) rootView, line, llBackground, titleBar,
          wvDay, wvMonth, wvYear);
    }
    // id still names the lookup that failed. getResourceName yields package:type/name, or throws
    // Resources.NotFoundException for an ID unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentUserBirthEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserBirthEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards keeps the returned view as the layout
    // root, so bind searches the right tree. A null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_user_birth_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
