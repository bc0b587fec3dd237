/*
 * Gives typed access to the view_checkuse_close layout, whose LinearLayout root holds a CheckBox,
 * the view ll and two text views. inflate creates the tree and passes it to bind, which resolves
 * check_box, ll, tv_cancel and tv_ok in that order. It throws on the first id not found, and a
 * complete set goes to the private constructor.
 */
package com.mitetro.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitetro.ring.R;

public final class ViewCheckuseCloseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvOk;

  private ViewCheckuseCloseBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox,
      @NonNull LinearLayout ll, @NonNull TextView tvCancel, @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.ll = ll;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCheckuseCloseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCheckuseCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself, which bind needs. Attaching
    // happens only through the explicit addView below.
    View root = inflater.inflate(R.layout.view_checkuse_close, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCheckuseCloseBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so the throw at the end names the view that was not found.
    int id;
    missingId: {
      id = R.id.check_box;
      // The CheckBox type is checked at this assignment, so a view with this id of another class
      // throws ClassCastException.
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ViewCheckuseCloseBinding((LinearLayout) rootView, checkBox, ll, tvCancel, tvOk);
    }
    // Example: when tv_cancel is missing, tv_ok is never searched, and the message names
    // tv_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
