/*
 * Gives typed references to the views of the fragment_deactivate layout, so callers can reach them
 * without looking each one up. Both inflate overloads inflate the layout and hand its root to
 * bind. bind looks up all eight required children by ID in a fixed order and builds the object
 * only when every one is found. If one is missing, it throws a NullPointerException naming the
 * first ID it could not find. Every field is final and set once by the private constructor, so a
 * freshly inflated view tree needs a new binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitetro.bhealth.widgets.TitleBar;
import com.mitetro.ring.R;

public final class FragmentDeactivateBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts it to LinearLayout only after
   * every lookup succeeds, so a root of another class fails with ClassCastException at that point
   * rather than earlier.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final Button btnRequestDeactivate;

  @NonNull
  public final ConstraintLayout conRequestSuccess;

  /**
   * Declared as plain View, so any widget class carrying the line ID passes the lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llRequestDeactivate;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvRequestDeactivateSuccess;

  @NonNull
  public final TextView tvRequestDeactivateSuccessTip;

  private FragmentDeactivateBinding(@NonNull LinearLayout rootView, @NonNull Button btnDone,
      @NonNull Button btnRequestDeactivate, @NonNull ConstraintLayout conRequestSuccess,
      @NonNull View line, @NonNull LinearLayout llRequestDeactivate, @NonNull TitleBar titleBar,
      @NonNull TextView tvRequestDeactivateSuccess,
      @NonNull TextView tvRequestDeactivateSuccessTip) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.btnRequestDeactivate = btnRequestDeactivate;
    this.conRequestSuccess = conRequestSuccess;
    this.line = line;
    this.llRequestDeactivate = llRequestDeactivate;
    this.titleBar = titleBar;
    this.tvRequestDeactivateSuccess = tvRequestDeactivateSuccess;
    this.tvRequestDeactivateSuccessTip = tvRequestDeactivateSuccessTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeactivateBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent with attaching off. The root therefore gets no layout parameters from a
    // container and stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeactivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching is requested. A non-null parent
    // still lets the inflater build layout parameters for the root. The call also returns the
    // layout's own root rather than parent, which is what bind must receive.
    View root = inflater.inflate(R.layout.fragment_deactivate, parent, false);
    if (attachToParent) {
      // Attaching needs a real container: attachToParent true with a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeactivateBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below. Only a run in which
    // all eight lookups succeed reaches the return inside it.
    missingId: {
      id = R.id.btn_done;
      // The generic result is cast to the declared type, so a view that has this ID but is not a
      // Button throws ClassCastException instead of breaking out.
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btn_request_deactivate;
      Button btnRequestDeactivate = ViewBindings.findChildViewById(rootView, id);
      if (btnRequestDeactivate == null) {
        break missingId;
      }

      id = R.id.con_request_success;
      ConstraintLayout conRequestSuccess = ViewBindings.findChildViewById(rootView, id);
      if (conRequestSuccess == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_request_deactivate;
      LinearLayout llRequestDeactivate = ViewBindings.findChildViewById(rootView, id);
      if (llRequestDeactivate == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_request_deactivate_success;
      TextView tvRequestDeactivateSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestDeactivateSuccess == null) {
        break missingId;
      }

      id = R.id.tv_request_deactivate_success_tip;
      TextView tvRequestDeactivateSuccessTip = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestDeactivateSuccessTip == null) {
        break missingId;
      }

      // Reached only when no lookup returned null, which is what makes every public field safe to
      // treat as non-null.
      return new FragmentDeactivateBinding((LinearLayout) rootView, btnDone, btnRequestDeactivate,
          conRequestSuccess, line, llRequestDeactivate, titleBar, tvRequestDeactivateSuccess,
          tvRequestDeactivateSuccessTip);
    }
    // getResourceName returns the package:type/entry form. For example, if btn_done is found but
    // btn_request_deactivate is not, id still holds R.id.btn_request_deactivate and the message
    // ends in id/btn_request_deactivate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
