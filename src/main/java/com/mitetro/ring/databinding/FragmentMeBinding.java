/*
 * Binds the fragment_me layout, a LinearLayout root with twenty-three required children, to final
 * fields that callers reach directly. Either inflate overload inflates the layout and passes the
 * root to bind. bind looks up each child in a fixed order and returns an instance only when all
 * twenty-three are found. Two of the children, bind_account_circle_v and head_red_circle, are
 * handed on to RedCircleBinding.bind while the lookups are still running. The fields for those two
 * hold the returned nested bindings, and every other field holds the view that was found.
 */
package com.mitetro.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitetro.bhealth.widgets.imagview.GlideCircleImageView;
import com.mitetro.ring.R;

public final class FragmentMeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView algVersionTv;

  /**
   * Held as a plain View, unlike the two fields below typed as RedCircleBinding.
   */
  @NonNull
  public final View appVersionCircleV;

  /**
   * Holds the RedCircleBinding made from the bind_account_circle_v view, not that view itself, so
   * callers reach it through the nested binding's own members.
   */
  @NonNull
  public final RedCircleBinding bindAccountCircleV;

  @NonNull
  public final LinearLayout bindAccountLl;

  @NonNull
  public final TextView cacheSizeTv;

  @NonNull
  public final LinearLayout clearCacheLl;

  @NonNull
  public final FrameLayout flChat;

  @NonNull
  public final GlideCircleImageView headIv;

  @NonNull
  public final LinearLayout headLl;

  /**
   * Like bindAccountCircleV, this is the nested binding built from the head_red_circle view rather
   * than the raw view.
   */
  @NonNull
  public final RedCircleBinding headRedCircle;

  @NonNull
  public final LinearLayout helpLl;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llAddDevice;

  @NonNull
  public final LinearLayout llRing;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final View statusBarPlaceholder;

  @NonNull
  public final TextView tvNewTag;

  @NonNull
  public final TextView tvStatues;

  @NonNull
  public final LinearLayout unitLl;

  @NonNull
  public final TextView unitTv;

  @NonNull
  public final LinearLayout versionLl;

  @NonNull
  public final TextView versionTv;

  @NonNull
  public final View viewDivideRing;

  /**
   * Arguments follow field order. Many share a type, such as TextView or LinearLayout, so two of
   * the same type swapped at the call in bind would still compile and would put the wrong view in
   * a field.
   */
  private FragmentMeBinding(@NonNull LinearLayout rootView, @NonNull TextView algVersionTv,
      @NonNull View appVersionCircleV, @NonNull RedCircleBinding bindAccountCircleV,
      @NonNull LinearLayout bindAccountLl, @NonNull TextView cacheSizeTv,
      @NonNull LinearLayout clearCacheLl, @NonNull FrameLayout flChat,
      @NonNull GlideCircleImageView headIv, @NonNull LinearLayout headLl,
      @NonNull RedCircleBinding headRedCircle, @NonNull LinearLayout helpLl, @NonNull View line,
      @NonNull LinearLayout llAddDevice, @NonNull LinearLayout llRing, @NonNull TextView nameTv,
      @NonNull View statusBarPlaceholder, @NonNull TextView tvNewTag, @NonNull TextView tvStatues,
      @NonNull LinearLayout unitLl, @NonNull TextView unitTv, @NonNull LinearLayout versionLl,
      @NonNull TextView versionTv, @NonNull View viewDivideRing) {
    this.rootView = rootView;
    this.algVersionTv = algVersionTv;
    this.appVersionCircleV = appVersionCircleV;
    this.bindAccountCircleV = bindAccountCircleV;
    this.bindAccountLl = bindAccountLl;
    this.cacheSizeTv = cacheSizeTv;
    this.clearCacheLl = clearCacheLl;
    this.flChat = flChat;
    this.headIv = headIv;
    this.headLl = headLl;
    this.headRedCircle = headRedCircle;
    this.helpLl = helpLl;
    this.line = line;
    this.llAddDevice = llAddDevice;
    this.llRing = llRing;
    this.nameTv = nameTv;
    this.statusBarPlaceholder = statusBarPlaceholder;
    this.tvNewTag = tvNewTag;
    this.tvStatues = tvStatues;
    this.unitLl = unitLl;
    this.unitTv = unitTv;
    this.versionLl = versionLl;
    this.versionTv = versionTv;
    this.viewDivideRing = viewDivideRing;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the root is returned detached and without layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params for the root. Attaching is left false so the
    // inflater returns the root itself, which bind expects.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    // With the flag set, parent must not be null, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // Twenty-three lookups run in declaration order. For example, if unit_tv and version_tv are
    // both missing, the exception names unit_tv, since it comes first.
    missingId: {
      id = R.id.alg_version_tv;
      TextView algVersionTv = ViewBindings.findChildViewById(rootView, id);
      if (algVersionTv == null) {
        break missingId;
      }

      id = R.id.app_version_circle_v;
      View appVersionCircleV = ViewBindings.findChildViewById(rootView, id);
      if (appVersionCircleV == null) {
        break missingId;
      }

      id = R.id.bind_account_circle_v;
      View bindAccountCircleV = ViewBindings.findChildViewById(rootView, id);
      if (bindAccountCircleV == null) {
        break missingId;
      }
      // The nested binding is created as soon as its view is found, before the later children are
      // checked. If a later lookup fails, this object is dropped and the error names that later
      // id.
      RedCircleBinding binding_bindAccountCircleV = RedCircleBinding.bind(bindAccountCircleV);

      id = R.id.bind_account_ll;
      LinearLayout bindAccountLl = ViewBindings.findChildViewById(rootView, id);
      if (bindAccountLl == null) {
        break missingId;
      }

      id = R.id.cache_size_tv;
      TextView cacheSizeTv = ViewBindings.findChildViewById(rootView, id);
      if (cacheSizeTv == null) {
        break missingId;
      }

      id = R.id.clear_cache_ll;
      LinearLayout clearCacheLl = ViewBindings.findChildViewById(rootView, id);
      if (clearCacheLl == null) {
        break missingId;
      }

      id = R.id.fl_chat;
      FrameLayout flChat = ViewBindings.findChildViewById(rootView, id);
      if (flChat == null) {
        break missingId;
      }

      id = R.id.head_iv;
      GlideCircleImageView headIv = ViewBindings.findChildViewById(rootView, id);
      if (headIv == null) {
        break missingId;
      }

      id = R.id.head_ll;
      LinearLayout headLl = ViewBindings.findChildViewById(rootView, id);
      if (headLl == null) {
        break missingId;
      }

      id = R.id.head_red_circle;
      View headRedCircle = ViewBindings.findChildViewById(rootView, id);
      if (headRedCircle == null) {
        break missingId;
      }
      // Same pattern as bind_account_circle_v: the found view is wrapped at once, and the nested
      // binding, not the view, goes to the constructor.
      RedCircleBinding binding_headRedCircle = RedCircleBinding.bind(headRedCircle);

      id = R.id.help_ll;
      LinearLayout helpLl = ViewBindings.findChildViewById(rootView, id);
      if (helpLl == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_add_device;
      LinearLayout llAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (llAddDevice == null) {
        break missingId;
      }

      id = R.id.ll_ring;
      LinearLayout llRing = ViewBindings.findChildViewById(rootView, id);
      if (llRing == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.statusBarPlaceholder;
      View statusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (statusBarPlaceholder == null) {
        break missingId;
      }

      id = R.id.tv_new_tag;
      TextView tvNewTag = ViewBindings.findChildViewById(rootView, id);
      if (tvNewTag == null) {
        break missingId;
      }

      id = R.id.tv_statues;
      TextView tvStatues = ViewBindings.findChildViewById(rootView, id);
      if (tvStatues == null) {
        break missingId;
      }

      id = R.id.unit_ll;
      LinearLayout unitLl = ViewBindings.findChildViewById(rootView, id);
      if (unitLl == null) {
        break missingId;
      }

      id = R.id.unit_tv;
      TextView unitTv = ViewBindings.findChildViewById(rootView, id);
      if (unitTv == null) {
        break missingId;
      }

      id = R.id.version_ll;
      LinearLayout versionLl = ViewBindings.findChildViewById(rootView, id);
      if (versionLl == null) {
        break missingId;
      }

      id = R.id.version_tv;
      TextView versionTv = ViewBindings.findChildViewById(rootView, id);
      if (versionTv == null) {
        break missingId;
      }

      id = R.id.view_divide_ring;
      View viewDivideRing = ViewBindings.findChildViewById(rootView, id);
      if (viewDivideRing == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so another root type throws ClassCastException here. The
      // two nested bindings are passed in place of their raw views.
      return new FragmentMeBinding((LinearLayout) rootView, algVersionTv, appVersionCircleV,
          binding_bindAccountCircleV, bindAccountLl, cacheSizeTv, clearCacheLl, flChat, headIv,
          headLl, binding_headRedCircle, helpLl, line, llAddDevice, llRing, nameTv,
          statusBarPlaceholder, tvNewTag, tvStatues, unitLl, unitTv, versionLl, versionTv,
          viewDivideRing);
    }
    // Reached only through a break; id still holds the child that was not found, and
    // getResourceName gives the readable form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
