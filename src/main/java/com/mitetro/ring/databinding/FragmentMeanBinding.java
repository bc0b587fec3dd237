/*
 * Binds the fragment_mean layout, a LinearLayout root with a close icon, a MeanScrollView, a
 * title, a content text and a RichTextView tip, to five final fields. The inflate overloads
 * inflate the layout and pass the root to bind. bind returns an instance only when all five
 * children are found, and otherwise throws NullPointerException naming the first missing one.
 */
package com.mitetro.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitetro.bhealth.ring.widgets.RichTextView;
import com.mitetro.bhealth.widgets.MeanScrollView;
import com.mitetro.ring.R;

public final class FragmentMeanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * Typed as MeanScrollView, not a platform ScrollView, so callers get that class's own members
   * without casting.
   */
  @NonNull
  public final MeanScrollView scrollView;

  @NonNull
  public final TextView tvContent;

  /**
   * Typed as RichTextView rather than TextView, so callers can use its own members directly.
   */
  @NonNull
  public final RichTextView tvTip;

  @NonNull
  public final TextView tvTitle;

  private FragmentMeanBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull MeanScrollView scrollView, @NonNull TextView tvContent,
      @NonNull RichTextView tvTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.scrollView = scrollView;
    this.tvContent = tvContent;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeanBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root comes back detached and without
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attachToRoot false gives the root layout params for that
    // container, and the inflater returns the root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_mean, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it unguarded.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeanBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // The lookups run from iv_close to tv_title. If both scrollView and tv_tip are absent, the
    // error names scrollView, because it is checked second.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.scrollView;
      MeanScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      RichTextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a LinearLayout.
      return new FragmentMeanBinding((LinearLayout) rootView, ivClose, scrollView, tvContent,
          tvTip, tvTitle);
    }
    // id holds the last assigned value, which is the child that failed; getResourceName turns it
    // into a package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
