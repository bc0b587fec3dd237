/*
 * Binds the views of the ring-use-check layout, a start button, a PageIndicator, a close text and
 * a ViewPager, to typed fields. inflate builds the tree from fragment_ring_use_check and hands the
 * root to bind, which finds btn_start_check, indicator, tv_close and viewpager in that order. A
 * missing one stops the lookups and throws NullPointerException naming that id. When all four are
 * present, the root is cast to LinearLayout and the binding is created with non-null fields.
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
import androidx.viewpager.widget.ViewPager;

import com.mitetro.bhealth.widgets.indicator.PageIndicator;
import com.mitetro.ring.R;

public final class FragmentRingUseCheckBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnStartCheck;

  /**
   * bind's generic lookup casts the found view to PageIndicator on assignment, so another widget
   * type under indicator throws ClassCastException.
   */
  @NonNull
  public final PageIndicator indicator;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final ViewPager viewpager;

  private FragmentRingUseCheckBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnStartCheck, @NonNull PageIndicator indicator, @NonNull TextView tvClose,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.btnStartCheck = btnStartCheck;
    this.indicator = indicator;
    this.tvClose = tvClose;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRingUseCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRingUseCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the inflated root rather than the parent; the manual
    // addView below then attaches it, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_ring_use_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRingUseCheckBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_start_check;
      Button btnStartCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnStartCheck == null) {
        break missingId;
      }

      id = R.id.indicator;
      PageIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new FragmentRingUseCheckBinding((LinearLayout) rootView, btnStartCheck, indicator,
          tvClose, viewpager);
    }
    // Only a break from the block gets here, so id is the first of the four ids whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
