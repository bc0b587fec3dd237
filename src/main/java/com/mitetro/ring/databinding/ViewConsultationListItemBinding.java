/*
 * Binds the view_consultation_list_item layout, a ConstraintLayout root with an ImageView, a
 * GlideCircleImageView and four TextViews, to final fields. The inflate overloads create the tree
 * and call bind, which looks up the six children by id in a fixed order and returns a binding only
 * if all of them exist. The binding keeps no state beyond these view references, so one instance
 * stays tied to the single view tree it was made from.
 */
package com.mitetro.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitetro.bhealth.widgets.imagview.GlideCircleImageView;
import com.mitetro.ring.R;

public final class ViewConsultationListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final GlideCircleImageView ivDoc;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDocName;

  @NonNull
  public final TextView tvStatues;

  private ViewConsultationListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivArrow, @NonNull GlideCircleImageView ivDoc,
      @NonNull TextView tvContent, @NonNull TextView tvDate, @NonNull TextView tvDocName,
      @NonNull TextView tvStatues) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivDoc = ivDoc;
    this.tvContent = tvContent;
    this.tvDate = tvDate;
    this.tvDocName = tvDocName;
    this.tvStatues = tvStatues;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConsultationListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewConsultationListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only provides layout params here. Whether the item is added to
    // the parent depends solely on attachToParent.
    View root = inflater.inflate(R.layout.view_consultation_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewConsultationListItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing child view can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_doc;
      // findChildViewById is generic, so the cast to GlideCircleImageView happens at this
      // assignment. A child with id iv_doc of another class fails here with ClassCastException
      // rather than with the missing-view exception.
      GlideCircleImageView ivDoc = ViewBindings.findChildViewById(rootView, id);
      if (ivDoc == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_doc_name;
      TextView tvDocName = ViewBindings.findChildViewById(rootView, id);
      if (tvDocName == null) {
        break missingId;
      }

      id = R.id.tv_statues;
      TextView tvStatues = ViewBindings.findChildViewById(rootView, id);
      if (tvStatues == null) {
        break missingId;
      }

      return new ViewConsultationListItemBinding((ConstraintLayout) rootView, ivArrow, ivDoc,
          tvContent, tvDate, tvDocName, tvStatues);
    }
    // getResourceName resolves the failed id through the root's Resources. This gives a readable
    // name such as package:id/tv_statues rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
