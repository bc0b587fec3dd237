/*
 * Binds the layout_empty layout: bind checks, in order, for the image view empty_msg_iv and the
 * text view empty_msg_tv under the root and keeps both. inflate creates the tree and routes it
 * through the same bind. The root LinearLayout is exposed twice, through getRoot and through
 * llEmpty.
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

import com.mitetro.ring.R;

public final class LayoutEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView emptyMsgIv;

  @NonNull
  public final TextView emptyMsgTv;

  /**
   * Holds the same object as rootView, since bind casts the root itself rather than looking up a
   * child.
   */
  @NonNull
  public final LinearLayout llEmpty;

  private LayoutEmptyBinding(@NonNull LinearLayout rootView, @NonNull ImageView emptyMsgIv,
      @NonNull TextView emptyMsgTv, @NonNull LinearLayout llEmpty) {
    this.rootView = rootView;
    this.emptyMsgIv = emptyMsgIv;
    this.emptyMsgTv = emptyMsgTv;
    this.llEmpty = llEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns this layout's root, which bind expects; parent only
    // supplies layout params until addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.empty_msg_iv;
      ImageView emptyMsgIv = ViewBindings.findChildViewById(rootView, id);
      if (emptyMsgIv == null) {
        break missingId;
      }

      id = R.id.empty_msg_tv;
      TextView emptyMsgTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyMsgTv == null) {
        break missingId;
      }

      LinearLayout llEmpty = (LinearLayout) rootView;

      return new LayoutEmptyBinding((LinearLayout) rootView, emptyMsgIv, emptyMsgTv, llEmpty);
    }
    // Reached only through a break; for example, if empty_msg_iv exists but empty_msg_tv does not,
    // id is R.id.empty_msg_tv and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
