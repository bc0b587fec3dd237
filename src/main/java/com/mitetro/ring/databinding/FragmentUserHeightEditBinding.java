/*
 * Holds typed references to the height edit layout's root LinearLayout and its three child views,
 * one of them a LoopView wheel. Both inflate overloads lead into bind. bind fetches each child by
 * id, throws on the first absent one, and otherwise returns a binding whose final fields never
 * change.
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

public final class FragmentUserHeightEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final LoopView wvHeight;

  private FragmentUserHeightEditBinding(@NonNull LinearLayout rootView, @NonNull View line,
      @NonNull TitleBar titleBar, @NonNull LoopView wvHeight) {
    this.rootView = rootView;
    this.line = line;
    this.titleBar = titleBar;
    this.wvHeight = wvHeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserHeightEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserHeightEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; parent only lends layout params. The manual addView that
    // follows needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_user_height_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserHeightEditBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run line, titleBar, wv_height. The value left in id after a break is the one
    // reported, so a layout missing both titleBar and wv_height reports titleBar.
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.wv_height;
      LoopView wvHeight = ViewBindings.findChildViewById(rootView, id);
      if (wvHeight == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new FragmentUserHeightEditBinding((LinearLayout) rootView, line, titleBar, wvHeight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
