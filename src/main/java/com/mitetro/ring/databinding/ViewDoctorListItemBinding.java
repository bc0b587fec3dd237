/*
 * Maps the view_doctor_list_item layout onto final fields. Its ConstraintLayout root has twelve
 * required descendants: a FrameLayout, three ImageViews, a GlideCircleImageView, two LinearLayouts
 * and five TextViews. inflate produces the tree and calls bind, which is the single place that
 * resolves ids. bind walks the twelve ids in declaration order, remembering the current one, and
 * constructs the binding only when none is absent.
 */
package com.mitetro.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitetro.bhealth.widgets.imagview.GlideCircleImageView;
import com.mitetro.ring.R;

public final class ViewDoctorListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flAvatar;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivChatConsultation;

  @NonNull
  public final GlideCircleImageView ivDoc;

  @NonNull
  public final ImageView ivPhoneConsultation;

  @NonNull
  public final LinearLayout llHospitalDeparment;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView tvDocName;

  @NonNull
  public final TextView tvHospitalDeparment;

  @NonNull
  public final TextView tvHospitalLevel;

  @NonNull
  public final TextView tvSkill;

  @NonNull
  public final TextView tvTitle;

  private ViewDoctorListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flAvatar, @NonNull ImageView ivArrow,
      @NonNull ImageView ivChatConsultation, @NonNull GlideCircleImageView ivDoc,
      @NonNull ImageView ivPhoneConsultation, @NonNull LinearLayout llHospitalDeparment,
      @NonNull LinearLayout llTitle, @NonNull TextView tvDocName,
      @NonNull TextView tvHospitalDeparment, @NonNull TextView tvHospitalLevel,
      @NonNull TextView tvSkill, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flAvatar = flAvatar;
    this.ivArrow = ivArrow;
    this.ivChatConsultation = ivChatConsultation;
    this.ivDoc = ivDoc;
    this.ivPhoneConsultation = ivPhoneConsultation;
    this.llHospitalDeparment = llHospitalDeparment;
    this.llTitle = llTitle;
    this.tvDocName = tvDocName;
    this.tvHospitalDeparment = tvHospitalDeparment;
    this.tvHospitalLevel = tvHospitalLevel;
    this.tvSkill = tvSkill;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The return type is ConstraintLayout because bind casts the root to it, so callers get that
    // type without casting.
    return rootView;
  }

  @NonNull
  public static ViewDoctorListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDoctorListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent when one is given, but attaching stays under the control
    // of attachToParent. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_doctor_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches each child of rootView and that child's subtree, but never rootView
   * itself. It returns null for every id when rootView is not a ViewGroup, and in that case the
   * first lookup, fl_avatar, is the one reported.
   */
  @NonNull
  public static ViewDoctorListItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing child view can be named in the exception.
    int id;
    missingId: {
      id = R.id.fl_avatar;
      FrameLayout flAvatar = ViewBindings.findChildViewById(rootView, id);
      if (flAvatar == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_chat_consultation;
      ImageView ivChatConsultation = ViewBindings.findChildViewById(rootView, id);
      if (ivChatConsultation == null) {
        break missingId;
      }

      id = R.id.iv_doc;
      GlideCircleImageView ivDoc = ViewBindings.findChildViewById(rootView, id);
      if (ivDoc == null) {
        break missingId;
      }

      id = R.id.iv_phone_consultation;
      ImageView ivPhoneConsultation = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneConsultation == null) {
        break missingId;
      }

      // Example: if the layout lacked ll_hospital_deparment, the five lookups before it succeed
      // and id is left at R.id.ll_hospital_deparment. The remaining six lookups are never
      // attempted.
      id = R.id.ll_hospital_deparment;
      LinearLayout llHospitalDeparment = ViewBindings.findChildViewById(rootView, id);
      if (llHospitalDeparment == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.tv_doc_name;
      TextView tvDocName = ViewBindings.findChildViewById(rootView, id);
      if (tvDocName == null) {
        break missingId;
      }

      id = R.id.tv_hospital_deparment;
      TextView tvHospitalDeparment = ViewBindings.findChildViewById(rootView, id);
      if (tvHospitalDeparment == null) {
        break missingId;
      }

      // The resource id is tv_hospitalLevel while the field is tvHospitalLevel. Renaming the id in
      // the layout requires changing this lookup to match.
      id = R.id.tv_hospitalLevel;
      TextView tvHospitalLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvHospitalLevel == null) {
        break missingId;
      }

      id = R.id.tv_skill;
      TextView tvSkill = ViewBindings.findChildViewById(rootView, id);
      if (tvSkill == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All twelve references are non-null at this point. The argument order must match the
      // constructor's parameter list exactly, because several adjacent parameters share a type and
      // a swap would still compile.
      return new ViewDoctorListItemBinding((ConstraintLayout) rootView, flAvatar, ivArrow,
          ivChatConsultation, ivDoc, ivPhoneConsultation, llHospitalDeparment, llTitle, tvDocName,
          tvHospitalDeparment, tvHospitalLevel, tvSkill, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
