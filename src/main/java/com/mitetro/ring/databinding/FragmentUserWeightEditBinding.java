/*
 * Holds typed references to the weight edit layout's root LinearLayout and its three children, one
 * of them a LoopView wheel. The two inflate overloads both lead into bind. bind fetches each child
 * by id, throws on the first one absent, and otherwise returns a binding with final fields.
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

public final class FragmentUserWeightEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final LoopView wvWeight;

  private FragmentUserWeightEditBinding(@NonNull LinearLayout rootView, @NonNull View line,
      @NonNull TitleBar titleBar, @NonNull LoopView wvWeight) {
    this.rootView = rootView;
    this.line = line;
    this.titleBar = titleBar;
    this.wvWeight = wvWeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserWeightEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserWeightEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; parent only lends layout params. The addView that
    // follows needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_user_weight_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserWeightEditBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run line, titleBar, wv_weight, and id holds the current one at each step. If
    // titleBar and wv_weight are both absent, the exception names titleBar.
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

      id = R.id.wv_weight;
      LoopView wvWeight = ViewBindings.findChildViewById(rootView, id);
      if (wvWeight == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new FragmentUserWeightEditBinding((LinearLayout) rootView, line, titleBar, wvWeight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
