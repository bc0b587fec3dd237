/*
 * Binds the tab_bottom layout: four groups of views named consultation, main, me and report, each
 * looked up as a LinearLayout, an ImageView and a TextView, plus two red circle views. inflate
 * builds the tree and hands its root to bind. bind looks the children up in a fixed order, wraps
 * each red circle view in a RedCircleBinding, and passes all of them to the constructor. The first
 * id that cannot be found stops bind with an exception naming it, so a binding with a missing view
 * is never returned.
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

public final class TabBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind casts the root instead of looking up a child.
   */
  @NonNull
  public final LinearLayout bottomLl;

  /**
   * Wraps the view with id me_red_circle; its getRoot returns that view.
   */
  @NonNull
  public final RedCircleBinding meRedCircle;

  /**
   * Wraps the separate view with id me_red_circle1, built the same way as meRedCircle.
   */
  @NonNull
  public final RedCircleBinding meRedCircle1;

  @NonNull
  public final ImageView tabConsultationIv;

  @NonNull
  public final LinearLayout tabConsultationLl;

  @NonNull
  public final TextView tabConsultationTv;

  @NonNull
  public final ImageView tabMainIv;

  @NonNull
  public final LinearLayout tabMainLl;

  @NonNull
  public final TextView tabMainTv;

  @NonNull
  public final ImageView tabMeIv;

  @NonNull
  public final LinearLayout tabMeLl;

  @NonNull
  public final TextView tabMeTv;

  @NonNull
  public final ImageView tabReportIv;

  @NonNull
  public final LinearLayout tabReportLl;

  @NonNull
  public final TextView tabReportTv;

  private TabBottomBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomLl,
      @NonNull RedCircleBinding meRedCircle, @NonNull RedCircleBinding meRedCircle1,
      @NonNull ImageView tabConsultationIv, @NonNull LinearLayout tabConsultationLl,
      @NonNull TextView tabConsultationTv, @NonNull ImageView tabMainIv,
      @NonNull LinearLayout tabMainLl, @NonNull TextView tabMainTv, @NonNull ImageView tabMeIv,
      @NonNull LinearLayout tabMeLl, @NonNull TextView tabMeTv, @NonNull ImageView tabReportIv,
      @NonNull LinearLayout tabReportLl, @NonNull TextView tabReportTv) {
    this.rootView = rootView;
    this.bottomLl = bottomLl;
    this.meRedCircle = meRedCircle;
    this.meRedCircle1 = meRedCircle1;
    this.tabConsultationIv = tabConsultationIv;
    this.tabConsultationLl = tabConsultationLl;
    this.tabConsultationTv = tabConsultationTv;
    this.tabMainIv = tabMainIv;
    this.tabMainLl = tabMainLl;
    this.tabMainTv = tabMainTv;
    this.tabMeIv = tabMeIv;
    this.tabMeLl = tabMeLl;
    this.tabMeTv = tabMeTv;
    this.tabReportIv = tabReportIv;
    this.tabReportLl = tabReportLl;
    this.tabReportTv = tabReportTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false so inflate returns this layout's root, which bind casts to LinearLayout;
    // a true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.tab_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabBottomBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before a missing id can be reported.
      LinearLayout bottomLl = (LinearLayout) rootView;

      id = R.id.me_red_circle;
      // Found as a plain View because only RedCircleBinding.bind, below, needs it, and that
      // accepts any view type.
      View meRedCircle = ViewBindings.findChildViewById(rootView, id);
      if (meRedCircle == null) {
        break missingId;
      }
      // Wrapped only after the null check, since RedCircleBinding.bind throws on a null view with
      // the message rootView rather than naming the missing id.
      RedCircleBinding binding_meRedCircle = RedCircleBinding.bind(meRedCircle);

      id = R.id.me_red_circle1;
      View meRedCircle1 = ViewBindings.findChildViewById(rootView, id);
      if (meRedCircle1 == null) {
        break missingId;
      }
      RedCircleBinding binding_meRedCircle1 = RedCircleBinding.bind(meRedCircle1);

      id = R.id.tab_consultation_iv;
      // Generic lookup: assigning to ImageView, LinearLayout or TextView casts the found view, so
      // an id on the wrong view type throws ClassCastException here rather than the missing-view
      // error.
      ImageView tabConsultationIv = ViewBindings.findChildViewById(rootView, id);
      if (tabConsultationIv == null) {
        break missingId;
      }

      id = R.id.tab_consultation_ll;
      LinearLayout tabConsultationLl = ViewBindings.findChildViewById(rootView, id);
      if (tabConsultationLl == null) {
        break missingId;
      }

      id = R.id.tab_consultation_tv;
      TextView tabConsultationTv = ViewBindings.findChildViewById(rootView, id);
      if (tabConsultationTv == null) {
        break missingId;
      }

      id = R.id.tab_main_iv;
      ImageView tabMainIv = ViewBindings.findChildViewById(rootView, id);
      if (tabMainIv == null) {
        break missingId;
      }

      id = R.id.tab_main_ll;
      LinearLayout tabMainLl = ViewBindings.findChildViewById(rootView, id);
      if (tabMainLl == null) {
        break missingId;
      }

      id = R.id.tab_main_tv;
      TextView tabMainTv = ViewBindings.findChildViewById(rootView, id);
      if (tabMainTv == null) {
        break missingId;
      }

      id = R.id.tab_me_iv;
      ImageView tabMeIv = ViewBindings.findChildViewById(rootView, id);
      if (tabMeIv == null) {
        break missingId;
      }

      id = R.id.tab_me_ll;
      LinearLayout tabMeLl = ViewBindings.findChildViewById(rootView, id);
      if (tabMeLl == null) {
        break missingId;
      }

      id = R.id.tab_me_tv;
      TextView tabMeTv = ViewBindings.findChildViewById(rootView, id);
      if (tabMeTv == null) {
        break missingId;
      }

      id = R.id.tab_report_iv;
      ImageView tabReportIv = ViewBindings.findChildViewById(rootView, id);
      if (tabReportIv == null) {
        break missingId;
      }

      id = R.id.tab_report_ll;
      LinearLayout tabReportLl = ViewBindings.findChildViewById(rootView, id);
      if (tabReportLl == null) {
        break missingId;
      }

      id = R.id.tab_report_tv;
      TextView tabReportTv = ViewBindings.findChildViewById(rootView, id);
      if (tabReportTv == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; bottomLl and the rootView argument are
      // the same root object.
      return new TabBottomBinding((LinearLayout) rootView, bottomLl, binding_meRedCircle,
          binding_meRedCircle1, tabConsultationIv, tabConsultationLl, tabConsultationTv,
          tabMainIv, tabMainLl, tabMainTv, tabMeIv, tabMeLl, tabMeTv, tabReportIv, tabReportLl,
          tabReportTv);
    }
    // id holds the last id assigned before the break; for example, if tab_main_ll is missing, the
    // six earlier lookups passed, id is R.id.tab_main_ll and the message names it, while the later
    // lookups never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
