/*
 * Binds the view_doctor_item layout, whose root is a CardView holding a Button, a CircleImageView
 * and four TextViews, to typed final fields. The inflate overloads inflate the layout without
 * attaching it, optionally add it to the parent, and then call bind. bind fetches the six children
 * by id in field order. It constructs the binding only once all of them are present and otherwise
 * throws a NullPointerException naming the first absent id.
 */
package com.mitetro.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitetro.bhealth.widgets.imagview.CircleImageView;
import com.mitetro.ring.R;

public final class ViewDoctorItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnAsk;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final TextView tvDepartment;

  @NonNull
  public final TextView tvHospital;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, which leaves bind as the only path to an instance, so every field here has already
   * been found in the tree.
   */
  private ViewDoctorItemBinding(@NonNull CardView rootView, @NonNull Button btnAsk,
      @NonNull CircleImageView ivAvatar, @NonNull TextView tvDepartment,
      @NonNull TextView tvHospital, @NonNull TextView tvName, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAsk = btnAsk;
    this.ivAvatar = ivAvatar;
    this.tvDepartment = tvDepartment;
    this.tvHospital = tvHospital;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the CardView cast in bind, which is either the inflated root or whatever view was
    // handed to bind.
    return rootView;
  }

  @NonNull
  public static ViewDoctorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDoctorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_doctor_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDoctorItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing child view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn_ask;
      Button btnAsk = ViewBindings.findChildViewById(rootView, id);
      if (btnAsk == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      // The child with id iv_avatar must be a CircleImageView. A different class there fails with
      // ClassCastException at this assignment, not with the missing-view exception.
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_department;
      TextView tvDepartment = ViewBindings.findChildViewById(rootView, id);
      if (tvDepartment == null) {
        break missingId;
      }

      id = R.id.tv_hospital;
      TextView tvHospital = ViewBindings.findChildViewById(rootView, id);
      if (tvHospital == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null. The cast to CardView throws
      // ClassCastException if bind was given a view of another type.
      return new ViewDoctorItemBinding((CardView) rootView, btnAsk, ivAvatar, tvDepartment,
          tvHospital, tvName, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
