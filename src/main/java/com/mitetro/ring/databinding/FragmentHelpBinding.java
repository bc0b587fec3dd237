/*
 * Binds the fragment_help layout, a LinearLayout root holding a title bar, a divider and six
 * RelativeLayout rows, to final fields set once in the private constructor. Instances come only
 * from bind, which the inflate overloads call after inflating. bind checks the eight children one
 * after another and builds the binding only when all are found; otherwise it throws
 * NullPointerException naming the first one that is missing.
 */
package com.mitetro.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitetro.bhealth.widgets.TitleBar;
import com.mitetro.ring.R;

public final class FragmentHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final RelativeLayout rlCheckUse;

  @NonNull
  public final RelativeLayout rlHelp;

  @NonNull
  public final RelativeLayout rlMegaringV2Charge;

  @NonNull
  public final RelativeLayout rlMegaringV2Use;

  @NonNull
  public final RelativeLayout rlMegaringV3Charge;

  @NonNull
  public final RelativeLayout rlMegaringV3Use;

  @NonNull
  public final TitleBar titleBar;

  private FragmentHelpBinding(@NonNull LinearLayout rootView, @NonNull View line,
      @NonNull RelativeLayout rlCheckUse, @NonNull RelativeLayout rlHelp,
      @NonNull RelativeLayout rlMegaringV2Charge, @NonNull RelativeLayout rlMegaringV2Use,
      @NonNull RelativeLayout rlMegaringV3Charge, @NonNull RelativeLayout rlMegaringV3Use,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.line = line;
    this.rlCheckUse = rlCheckUse;
    this.rlHelp = rlHelp;
    this.rlMegaringV2Charge = rlMegaringV2Charge;
    this.rlMegaringV2Use = rlMegaringV2Use;
    this.rlMegaringV3Charge = rlMegaringV3Charge;
    this.rlMegaringV3Use = rlMegaringV3Use;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form never attaches the root. Its layout params stay unset until a
    // container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root take on layout params for that
    // parent type while still returning the root itself for bind.
    View root = inflater.inflate(R.layout.fragment_help, parent, false);
    // Attaching by hand needs parent to be non-null when the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // Any failed lookup breaks out of this labeled block straight to the error path below it. For
    // example, if rl_help and titleBar are both absent, the message names rl_help, since it is
    // checked third and titleBar last.
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rl_check_use;
      RelativeLayout rlCheckUse = ViewBindings.findChildViewById(rootView, id);
      if (rlCheckUse == null) {
        break missingId;
      }

      id = R.id.rl_help;
      RelativeLayout rlHelp = ViewBindings.findChildViewById(rootView, id);
      if (rlHelp == null) {
        break missingId;
      }

      id = R.id.rl_megaring_v2_charge;
      RelativeLayout rlMegaringV2Charge = ViewBindings.findChildViewById(rootView, id);
      if (rlMegaringV2Charge == null) {
        break missingId;
      }

      id = R.id.rl_megaring_v2_use;
      RelativeLayout rlMegaringV2Use = ViewBindings.findChildViewById(rootView, id);
      if (rlMegaringV2Use == null) {
        break missingId;
      }

      id = R.id.rl_megaring_v3_charge;
      RelativeLayout rlMegaringV3Charge = ViewBindings.findChildViewById(rootView, id);
      if (rlMegaringV3Charge == null) {
        break missingId;
      }

      id = R.id.rl_megaring_v3_use;
      RelativeLayout rlMegaringV3Use = ViewBindings.findChildViewById(rootView, id);
      if (rlMegaringV3Use == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view of another type fails with
      // ClassCastException before any field is set.
      return new FragmentHelpBinding((LinearLayout) rootView, line, rlCheckUse, rlHelp,
          rlMegaringV2Charge, rlMegaringV2Use, rlMegaringV3Charge, rlMegaringV3Use, titleBar);
    }
    // id is the value assigned just before the failed lookup; getResourceName yields its
    // package-qualified name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
