/*
 * Binds the fragment_consultation_edit layout to typed references for twelve children of its
 * LinearLayout root: a ConstraintLayout, an EditText, a GlideCircleImageView, a LinearLayout, a
 * TitleBar, five TextViews and two plain Views. Both inflate overloads inflate the layout and pass
 * it to bind, and bind is also the entry point for a tree that is already inflated. bind resolves
 * the children one by one in a fixed order and stops at the first absent one, so a binding exists
 * only when all twelve are present.
 */
package com.mitetro.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitetro.bhealth.widgets.TitleBar;
import com.mitetro.bhealth.widgets.imagview.GlideCircleImageView;
import com.mitetro.ring.R;

public final class FragmentConsultationEditBinding implements ViewBinding {
  /**
   * Private and returned through getRoot with the LinearLayout type, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final EditText edInfo;

  @NonNull
  public final GlideCircleImageView ivDoc;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvDocName;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvStatues;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewDivide;

  /**
   * Private; bind calls it only once every one of the twelve lookups has returned non-null.
   */
  private FragmentConsultationEditBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout cl, @NonNull EditText edInfo,
      @NonNull GlideCircleImageView ivDoc, @NonNull View line, @NonNull LinearLayout llTitle,
      @NonNull TitleBar titleBar, @NonNull TextView tvDocName, @NonNull TextView tvInfo,
      @NonNull TextView tvStatues, @NonNull TextView tvTip, @NonNull TextView tvTitle,
      @NonNull View viewDivide) {
    this.rootView = rootView;
    this.cl = cl;
    this.edInfo = edInfo;
    this.ivDoc = ivDoc;
    this.line = line;
    this.llTitle = llTitle;
    this.titleBar = titleBar;
    this.tvDocName = tvDocName;
    this.tvInfo = tvInfo;
    this.tvStatues = tvStatues;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
    this.viewDivide = viewDivide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConsultationEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConsultationEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so this returns the layout root itself; when attachToParent is
    // true, addView attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_consultation_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConsultationEditBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Each step overwrites id before its lookup, so a break always leaves id on the child that
      // failed; with tv_tip absent, the first nine lookups succeed and the message names tv_tip.
      id = R.id.cl;
      ConstraintLayout cl = ViewBindings.findChildViewById(rootView, id);
      if (cl == null) {
        break missingId;
      }

      id = R.id.ed_info;
      EditText edInfo = ViewBindings.findChildViewById(rootView, id);
      if (edInfo == null) {
        break missingId;
      }

      id = R.id.iv_doc;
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

      id = R.id.tv_doc_name;
      TextView tvDocName = ViewBindings.findChildViewById(rootView, id);
      if (tvDocName == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_statues;
      TextView tvStatues = ViewBindings.findChildViewById(rootView, id);
      if (tvStatues == null) {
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

      // Last lookup; only when it succeeds does control reach the constructor call.
      id = R.id.view_divide;
      View viewDivide = ViewBindings.findChildViewById(rootView, id);
      if (viewDivide == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all twelve
      // lookups.
      return new FragmentConsultationEditBinding((LinearLayout) rootView, cl, edInfo, ivDoc, line,
          llTitle, titleBar, tvDocName, tvInfo, tvStatues, tvTip, tvTitle, viewDivide);
    }
    // Reached only by a break; getResourceName turns the failed id into a readable resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
