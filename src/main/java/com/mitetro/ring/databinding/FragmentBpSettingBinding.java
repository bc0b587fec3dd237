/*
 * Binds the fragment_bp_setting layout: its LinearLayout root plus eight required children, which
 * are two EditTexts, two ImageViews, two RelativeLayouts, a plain View and the app's TitleBar.
 * inflate creates the view tree from the resource and passes the root to bind. bind resolves the
 * eight ids in constructor order and returns a binding only when every one is found. The fields
 * are final and never null, so callers can use them without checks for as long as they keep the
 * binding.
 */
package com.mitetro.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitetro.bhealth.widgets.TitleBar;
import com.mitetro.ring.R;

public final class FragmentBpSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Plain EditText fields. The views behind et_caliDBP and et_caliSBP must be EditText or a
   * subclass, or the typed assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final EditText etCaliDBP;

  @NonNull
  public final EditText etCaliSBP;

  @NonNull
  public final ImageView ivHypertensionNo;

  @NonNull
  public final ImageView ivHypertensionYes;

  @NonNull
  public final View line;

  @NonNull
  public final RelativeLayout rlHypertensionNo;

  @NonNull
  public final RelativeLayout rlHypertensionYes;

  @NonNull
  public final TitleBar titleBar;

  private FragmentBpSettingBinding(@NonNull LinearLayout rootView, @NonNull EditText etCaliDBP,
      @NonNull EditText etCaliSBP, @NonNull ImageView ivHypertensionNo,
      @NonNull ImageView ivHypertensionYes, @NonNull View line,
      @NonNull RelativeLayout rlHypertensionNo, @NonNull RelativeLayout rlHypertensionYes,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.etCaliDBP = etCaliDBP;
    this.etCaliSBP = etCaliSBP;
    this.ivHypertensionNo = ivHypertensionNo;
    this.ivHypertensionYes = ivHypertensionYes;
    this.line = line;
    this.rlHypertensionNo = rlHypertensionNo;
    this.rlHypertensionYes = rlHypertensionYes;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBpSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBpSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the inflater returns the layout root itself rather than the
    // parent, which is why the result can be passed straight to bind.
    View root = inflater.inflate(R.layout.fragment_bp_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBpSettingBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // The lookups run in declaration order. If, say, iv_hypertension_yes is absent, the first
    // three lookups succeed, the fourth returns null, and the exception names iv_hypertension_yes
    // even if later views are also missing.
    missingId: {
      id = R.id.et_caliDBP;
      EditText etCaliDBP = ViewBindings.findChildViewById(rootView, id);
      if (etCaliDBP == null) {
        break missingId;
      }

      id = R.id.et_caliSBP;
      EditText etCaliSBP = ViewBindings.findChildViewById(rootView, id);
      if (etCaliSBP == null) {
        break missingId;
      }

      id = R.id.iv_hypertension_no;
      ImageView ivHypertensionNo = ViewBindings.findChildViewById(rootView, id);
      if (ivHypertensionNo == null) {
        break missingId;
      }

      id = R.id.iv_hypertension_yes;
      ImageView ivHypertensionYes = ViewBindings.findChildViewById(rootView, id);
      if (ivHypertensionYes == null) {
        break missingId;
      }

      // The id line is also used by other layouts, but the search is confined to this root, so it
      // finds only this layout's view.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rl_hypertension_no;
      RelativeLayout rlHypertensionNo = ViewBindings.findChildViewById(rootView, id);
      if (rlHypertensionNo == null) {
        break missingId;
      }

      id = R.id.rl_hypertension_yes;
      RelativeLayout rlHypertensionYes = ViewBindings.findChildViewById(rootView, id);
      if (rlHypertensionYes == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The root cast needs the layout's top element
      // to be a LinearLayout.
      return new FragmentBpSettingBinding((LinearLayout) rootView, etCaliDBP, etCaliSBP,
          ivHypertensionNo, ivHypertensionYes, line, rlHypertensionNo, rlHypertensionYes, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
