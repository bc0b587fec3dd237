/*
 * Gives typed access to four child views of the view_bind_ring_tip layout under a FrameLayout
 * root. inflate creates the tree and passes it to bind, which resolves ivClose, ivRingPic, tvMac
 * and tvSn in that order. It throws on the first one not found, and a complete set is stored
 * through the private constructor.
 */
package com.mitetro.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitetro.ring.R;

public final class ViewBindRingTipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivRingPic;

  @NonNull
  public final TextView tvMac;

  @NonNull
  public final TextView tvSn;

  private ViewBindRingTipBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivRingPic, @NonNull TextView tvMac, @NonNull TextView tvSn) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivRingPic = ivRingPic;
    this.tvMac = tvMac;
    this.tvSn = tvSn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBindRingTipBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout parameters from a container, so size attributes set
    // on the layout's root are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBindRingTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView below, so the value passed to bind is always the
    // layout's own root.
    View root = inflater.inflate(R.layout.view_bind_ring_tip, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBindRingTipBinding bind(@NonNull View rootView) {
    // Kept current so the throw at the end can name exactly the view that failed.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_ring_pic;
      ImageView ivRingPic = ViewBindings.findChildViewById(rootView, id);
      if (ivRingPic == null) {
        break missingId;
      }

      id = R.id.tv_mac;
      TextView tvMac = ViewBindings.findChildViewById(rootView, id);
      if (tvMac == null) {
        break missingId;
      }

      id = R.id.tv_sn;
      TextView tvSn = ViewBindings.findChildViewById(rootView, id);
      if (tvSn == null) {
        break missingId;
      }

      // Works only when the inflated root is a FrameLayout; otherwise the cast throws
      // ClassCastException.
      return new ViewBindRingTipBinding((FrameLayout) rootView, ivClose, ivRingPic, tvMac, tvSn);
    }
    // Example: if tv_mac is absent, the block breaks with id set to tv_mac's id, tv_sn is never
    // searched, and the message carries tv_mac's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
