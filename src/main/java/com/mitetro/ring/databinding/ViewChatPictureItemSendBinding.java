/*
 * Binds the view_chat_picture_item_send layout to typed fields. It uses the same three ids and
 * view types as the received picture item, but a different layout resource. inflate produces the
 * tree and calls bind, which resolves iv_avatar, iv_message and tv_date in order. If all are found
 * it builds the instance; otherwise it throws at the first gap.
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

public final class ViewChatPictureItemSendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GlideCircleImageView ivAvatar;

  @NonNull
  public final GlideBaseImageView ivMessage;

  @NonNull
  public final TextView tvDate;

  private ViewChatPictureItemSendBinding(@NonNull ConstraintLayout rootView,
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
  public static ViewChatPictureItemSendBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's own layout attributes get no container to build parameters
    // from, and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatPictureItemSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so bind receives the layout root rather than the parent. Attaching
    // happens only through the addView below.
    View root = inflater.inflate(R.layout.view_chat_picture_item_send, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatPictureItemSendBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_avatar;
      GlideCircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_message;
      // If the view with this id is not a GlideBaseImageView, the checked cast throws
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

      // Requires the layout's root to be a ConstraintLayout.
      return new ViewChatPictureItemSendBinding((ConstraintLayout) rootView, ivAvatar, ivMessage,
          tvDate);
    }
    // Example: if only iv_message is absent, the break comes at the second lookup, and the message
    // names iv_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
