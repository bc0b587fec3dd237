/*
 * Wraps the view_choose_area_dialog layout, a LinearLayout root holding two LoopView instances and
 * two text views, in typed fields. inflate creates the tree and calls bind. bind resolves
 * loopview0, loopview1, tv_cancle and tv_confirm in that order, and builds the binding only when
 * all four exist. Otherwise it throws a NullPointerException naming the first missing id.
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

public final class ViewChooseAreaDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names follow the layout ids as written, so loopview0 and tvCancle match ids loopview0
   * and tv_cancle.
   */
  @NonNull
  public final LoopView loopview0;

  @NonNull
  public final LoopView loopview1;

  @NonNull
  public final TextView tvCancle;

  @NonNull
  public final TextView tvConfirm;

  private ViewChooseAreaDialogBinding(@NonNull LinearLayout rootView,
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
  public static ViewChooseAreaDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is not attached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChooseAreaDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view equal to the layout root, and the addView below
    // attaches it only on request.
    View root = inflater.inflate(R.layout.view_choose_area_dialog, parent, false);
    // attachToParent true requires a non-null parent; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChooseAreaDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loopview0;
      // The LoopView type is checked at this assignment, so a view with this id of a different
      // class throws ClassCastException.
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

      // Throws ClassCastException unless the layout's root is a LinearLayout.
      return new ViewChooseAreaDialogBinding((LinearLayout) rootView, loopview0, loopview1, tvCancle,
          tvConfirm);
    }
    // Example: if loopview1 is absent, id holds loopview1's id at the break, so the message names
    // loopview1 and not the later views.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
