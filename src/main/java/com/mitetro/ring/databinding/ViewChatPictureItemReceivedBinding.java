/*
 * Exposes the view_chat_picture_item_received layout through typed fields: a ConstraintLayout root
 * with an avatar view, an image message view and a date text view. inflate creates the tree and
 * delegates to bind. bind looks up iv_avatar, iv_message and tv_date in that order and constructs
 * the binding only when all three exist. Otherwise it throws a NullPointerException naming the
 * first one missing.
 */
package com.mitetro.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitetro.bhealth.widgets.imagview.GlideBaseImageView;
import com.mitetro.bhealth.widgets.imagview.GlideCircleImageView;
import com.mitetro.ring.R;

public final class ViewChatPictureItemReceivedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GlideCircleImageView ivAvatar;

  /**
   * Unlike the text chat items, this layout carries its message as a GlideBaseImageView, not a
   * TextView.
   */
  @NonNull
  public final GlideBaseImageView ivMessage;

  @NonNull
  public final TextView tvDate;

  private ViewChatPictureItemReceivedBinding(@NonNull ConstraintLayout rootView,
      @NonNull GlideCircleImageView ivAvatar, @NonNull GlideBaseImageView ivMessage,
      @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivMessage = ivMessage;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatPictureItemReceivedBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so no layout parameters come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatPictureItemReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root. Attaching, when requested, happens
    // in the addView below.
    View root = inflater.inflate(R.layout.view_chat_picture_item_received, parent, false);
    // With attachToParent true, a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatPictureItemReceivedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_avatar;
      GlideCircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_message;
      // The assignment checks the class, so a view with this id of an unrelated type throws
      // ClassCastException.
      GlideBaseImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new ViewChatPictureItemReceivedBinding((ConstraintLayout) rootView, ivAvatar, ivMessage,
          tvDate);
    }
    // id still holds the lookup that failed, so its resource name identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
