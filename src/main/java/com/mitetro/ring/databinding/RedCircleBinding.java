/*
 * Binds the red_circle layout, a single root view with no children looked up. inflate creates it,
 * and bind wraps any non-null view without a cast. TabBottomBinding.bind uses this bind to wrap
 * the two red circle views it finds inside its own tree.
 */
package com.mitetro.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mitetro.ring.R;

public final class RedCircleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private RedCircleBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RedCircleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns this layout's root rather than parent, and addView below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.red_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedCircleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RedCircleBinding(rootView);
  }
}
