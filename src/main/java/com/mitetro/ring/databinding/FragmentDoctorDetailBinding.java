/*
 * Binds the fragment_doctor_detail layout: three CardViews, a GlideCircleImageView, a
 * LinearLayout, a TitleBar, a divider View and ten TextViews under a LinearLayout root. Both
 * inflate overloads create the view tree detached, optionally add it to a parent, and pass the
 * root to bind. bind looks up the seventeen children in declaration order and stops at the first
 * null, throwing a NullPointerException built from that ID's resource name. Because the
 * constructor is private and bind calls it only after every lookup succeeds, each instance holds a
 * complete set of non-null views.
 */
package com.mitetro.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitetro.bhealth.widgets.TitleBar;
import com.mitetro.bhealth.widgets.imagview.GlideCircleImageView;
import com.mitetro.ring.R;

public final class FragmentDoctorDetailBinding implements ViewBinding {
  /**
   * getRoot returns this view, which bind received and cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardChat;

  @NonNull
  public final CardView cardPhone;

  @NonNull
  public final CardView cardSkill;

  @NonNull
  public final GlideCircleImageView ivDoc;

  /**
   * Kept as plain View, so its lookup puts no constraint on the view class.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvChatNotOpen;

  @NonNull
  public final TextView tvChatPrice;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDocName;

  @NonNull
  public final TextView tvHospitalDeparment;

  @NonNull
  public final TextView tvHospitalLevel;

  @NonNull
  public final TextView tvPhoneNotOpen;

  @NonNull
  public final TextView tvPhonePrice;

  @NonNull
  public final TextView tvSkill;

  @NonNull
  public final TextView tvTitle;

  private FragmentDoctorDetailBinding(@NonNull LinearLayout rootView, @NonNull CardView cardChat,
      @NonNull CardView cardPhone, @NonNull CardView cardSkill, @NonNull GlideCircleImageView ivDoc,
      @NonNull View line, @NonNull LinearLayout llTitle, @NonNull TitleBar titleBar,
      @NonNull TextView tvChatNotOpen, @NonNull TextView tvChatPrice,
      @NonNull TextView tvDescription, @NonNull TextView tvDocName,
      @NonNull TextView tvHospitalDeparment, @NonNull TextView tvHospitalLevel,
      @NonNull TextView tvPhoneNotOpen, @NonNull TextView tvPhonePrice, @NonNull TextView tvSkill,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cardChat = cardChat;
    this.cardPhone = cardPhone;
    this.cardSkill = cardSkill;
    this.ivDoc = ivDoc;
    this.line = line;
    this.llTitle = llTitle;
    this.titleBar = titleBar;
    this.tvChatNotOpen = tvChatNotOpen;
    this.tvChatPrice = tvChatPrice;
    this.tvDescription = tvDescription;
    this.tvDocName = tvDocName;
    this.tvHospitalDeparment = tvHospitalDeparment;
    this.tvHospitalLevel = tvHospitalLevel;
    this.tvPhoneNotOpen = tvPhoneNotOpen;
    this.tvPhonePrice = tvPhonePrice;
    this.tvSkill = tvSkill;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDoctorDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A detached inflate: with no parent, layout parameters declared on the XML root are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDoctorDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching is wanted. That way inflate returns the
    // layout root, which bind casts, rather than parent. A non-null parent still supplies layout
    // parameters for the root.
    View root = inflater.inflate(R.layout.fragment_doctor_detail, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDoctorDetailBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    // Labeled block: every null lookup breaks out to the throw below, and the return inside is
    // reached only when all seventeen are found.
    missingId: {
      id = R.id.card_chat;
      // The generic lookup result is cast to CardView on assignment, so a matching ID on another
      // view class throws ClassCastException.
      CardView cardChat = ViewBindings.findChildViewById(rootView, id);
      if (cardChat == null) {
        break missingId;
      }

      id = R.id.card_phone;
      CardView cardPhone = ViewBindings.findChildViewById(rootView, id);
      if (cardPhone == null) {
        break missingId;
      }

      id = R.id.card_skill;
      CardView cardSkill = ViewBindings.findChildViewById(rootView, id);
      if (cardSkill == null) {
        break missingId;
      }

      id = R.id.iv_doc;
      // Resolved only by ID and cast to this class; its own behaviour plays no part in binding.
      GlideCircleImageView ivDoc = ViewBindings.findChildViewById(rootView, id);
      if (ivDoc == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_chat_not_open;
      TextView tvChatNotOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvChatNotOpen == null) {
        break missingId;
      }

      id = R.id.tv_chat_price;
      TextView tvChatPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvChatPrice == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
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

      // The constant, not the field name, decides which view is found. Here the ID is
      // tv_hospitalLevel while the field is tvHospitalLevel.
      id = R.id.tv_hospitalLevel;
      TextView tvHospitalLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvHospitalLevel == null) {
        break missingId;
      }

      id = R.id.tv_phone_not_open;
      TextView tvPhoneNotOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNotOpen == null) {
        break missingId;
      }

      id = R.id.tv_phone_price;
      TextView tvPhonePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPhonePrice == null) {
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

      // All seventeen views are non-null at this point; the only remaining failure is a root that
      // is not a LinearLayout.
      return new FragmentDoctorDetailBinding((LinearLayout) rootView, cardChat, cardPhone,
          cardSkill, ivDoc, line, llTitle, titleBar, tvChatNotOpen, tvChatPrice, tvDescription,
          tvDocName, tvHospitalDeparment, tvHospitalLevel, tvPhoneNotOpen, tvPhonePrice, tvSkill,
          tvTitle);
    }
    // The order decides what is reported. For example, if both card_skill and tv_title are
    // missing, card_skill is checked first, so the message ends in id/card_skill.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
