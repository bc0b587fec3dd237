/*
 * Gives typed access to the view_choose_time_dialog layout: two LoopViews plus the tv_cancle and
 * tv_confirm TextViews inside a LinearLayout root. The inflate overloads produce the root and pass
 * it to bind. bind resolves the four children one by one and builds the binding only when every
 * lookup succeeds; otherwise it throws before any instance exists.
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

public final class ViewChooseTimeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoopView loopview0;

  @NonNull
  public final LoopView loopview1;

  @NonNull
  public final TextView tvCancle;

  @NonNull
  public final TextView tvConfirm;

  private ViewChooseTimeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LoopView loopview0, @NonNull LoopView loopview1, @NonNull TextView tvCancle,
      @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.loopview0 = loopview0;
    this.loopview1 = loopview1;
    this.tvCancle = tvCancle;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChooseTimeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChooseTimeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_choose_time_dialog, parent, false);
    if (attachToParent) {
      // Adding the view after inflation, rather than letting the inflater attach it, keeps root
      // pointing at the layout's LinearLayout so that bind can cast it. With attachToParent true,
      // the parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, so when several children are missing the exception names only the
   * earliest. For example, with loopview1 and tv_confirm both absent, the message names loopview1
   * and tv_confirm is never looked up.
   */
  @NonNull
  public static ViewChooseTimeDialogBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing child view can be named in the exception.
    int id;
    missingId: {
      id = R.id.loopview0;
      LoopView loopview0 = ViewBindings.findChildViewById(rootView, id);
      if (loopview0 == null) {
        break missingId;
      }

      id = R.id.loopview1;
      LoopView loopview1 = ViewBindings.findChildViewById(rootView, id);
      if (loopview1 == null) {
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

      return new ViewChooseTimeDialogBinding((LinearLayout) rootView, loopview0, loopview1,
          tvCancle, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
