/*
 * Binds the intro layout's root LinearLayout to its start button and a text view. Both inflate
 * overloads lead into bind, which finds the two children by id. bind throws for the first one
 * missing, or returns a holder whose fields stay fixed.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitetro.ring.R;

public final class FragmentV2IntroBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final TextView tvMoreHelp;

  private FragmentV2IntroBinding(@NonNull LinearLayout rootView, @NonNull Button btnStart,
      @NonNull TextView tvMoreHelp) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.tvMoreHelp = tvMoreHelp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentV2IntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentV2IntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. A true attachToParent adds the root by hand below, and
    // that needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_v2_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentV2IntroBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the lookup in progress, so a break reports it. With both children missing,
    // btn_start is named because it is checked first.
    missingId: {
      id = R.id.btn_start;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.tv_more_help;
      TextView tvMoreHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreHelp == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast to succeed.
      return new FragmentV2IntroBinding((LinearLayout) rootView, btnStart, tvMoreHelp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
