/*
 * Gives typed access to the eight required children of the doctor follow layout, held under a
 * ConstraintLayout root. Callers either inflate R.layout.activity_new_doctor_follow, which passes
 * the new root to bind, or call bind on a tree they already have. bind looks each child up by id
 * in a fixed order. It returns a filled binding when all exist, and otherwise throws a
 * NullPointerException naming the first one it could not find.
 */
package com.mitetro.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitetro.bhealth.widgets.imagview.GlideCircleImageView;
import com.mitetro.ring.R;

public final class ActivityNewDoctorFollowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Custom image view type; bind requires the view at iv_doc to be this class or a subclass, or
   * the lookup throws ClassCastException.
   */
  @NonNull
  public final GlideCircleImageView ivDoc;

  @NonNull
  public final LinearLayout llDocName;

  @NonNull
  public final TextView tvConsultation;

  @NonNull
  public final TextView tvDocName;

  @NonNull
  public final TextView tvHospitalDeparment;

  @NonNull
  public final TextView tvLater;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; reached only from bind once all eight views are known to be non-null.
   */
  private ActivityNewDoctorFollowBinding(@NonNull ConstraintLayout rootView,
      @NonNull GlideCircleImageView ivDoc, @NonNull LinearLayout llDocName,
      @NonNull TextView tvConsultation, @NonNull TextView tvDocName,
      @NonNull TextView tvHospitalDeparment, @NonNull TextView tvLater, @NonNull TextView tvTip,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivDoc = ivDoc;
    this.llDocName = llDocName;
    this.tvConsultation = tvConsultation;
    this.tvDocName = tvDocName;
    this.tvHospitalDeparment = tvHospitalDeparment;
    this.tvLater = tvLater;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewDoctorFollowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewDoctorFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root. When attachToParent is true the
    // root is added to parent by hand afterwards, so parent must not be null then.
    View root = inflater.inflate(R.layout.activity_new_doctor_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewDoctorFollowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Example: with tv_doc_name and tv_tip both missing, the break at tv_doc_name fires first and
    // the message names tv_doc_name; tv_tip is never checked.
    missingId: {
      id = R.id.iv_doc;
      GlideCircleImageView ivDoc = ViewBindings.findChildViewById(rootView, id);
      if (ivDoc == null) {
        break missingId;
      }

      id = R.id.ll_doc_name;
      LinearLayout llDocName = ViewBindings.findChildViewById(rootView, id);
      if (llDocName == null) {
        break missingId;
      }

      id = R.id.tv_consultation;
      TextView tvConsultation = ViewBindings.findChildViewById(rootView, id);
      if (tvConsultation == null) {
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

      id = R.id.tv_later;
      TextView tvLater = ViewBindings.findChildViewById(rootView, id);
      if (tvLater == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a tree with another root type throws
      // ClassCastException after all eight lookups pass.
      return new ActivityNewDoctorFollowBinding((ConstraintLayout) rootView, ivDoc, llDocName,
          tvConsultation, tvDocName, tvHospitalDeparment, tvLater, tvTip, tvTitle);
    }
    // Only reached by a break, with id left at the failed lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
