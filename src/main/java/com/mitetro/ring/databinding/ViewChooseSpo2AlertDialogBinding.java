/*
 * Wraps the view_choose_spo2_alert_dialog layout, a LinearLayout root holding one LoopView and two
 * TextViews, exposed as final fields. inflate creates the tree and defers to bind, which checks
 * the three children in the order loopview0, tv_cancle, tv_confirm and stops at the first one
 * absent. Because the constructor is private, every instance has passed that check, so each field
 * is non-null.
 */
package com.mitetro.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitetro.bhealth.widgets.wheelview.LoopView;
import com.mitetro.ring.R;

public final class ViewChooseSpo2AlertDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoopView loopview0;

  @NonNull
  public final TextView tvCancle;

  @NonNull
  public final TextView tvConfirm;

  private ViewChooseSpo2AlertDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LoopView loopview0, @NonNull TextView tvCancle, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.loopview0 = loopview0;
    this.tvCancle = tvCancle;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChooseSpo2AlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's own layout attributes are not turned into layout params. The
    // three-argument form with a real parent keeps them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChooseSpo2AlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_choose_spo2_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChooseSpo2AlertDialogBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing child view can be named in the exception.
    int id;
    missingId: {
      id = R.id.loopview0;
      LoopView loopview0 = ViewBindings.findChildViewById(rootView, id);
      if (loopview0 == null) {
        break missingId;
      }

      id = R.id.tv_cancle;
      TextView tvCancle = ViewBindings.findChildViewById(rootView, id);
      if (tvCancle == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout. A root of another type passed to bind raises
      // ClassCastException here, after all three lookups have already succeeded.
      return new ViewChooseSpo2AlertDialogBinding((LinearLayout) rootView, loopview0, tvCancle,
          tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
