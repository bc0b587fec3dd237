/*
 * Collects the user info screen's views into one immutable holder: rows, their value texts, the
 * avatar image, the title bar and four included red-circle layouts. bind does all the work. It
 * finds twenty-four children by id in a fixed order, and for each included layout it hands the
 * found view to RedCircleBinding.bind, storing that nested binding instead of the raw view. The
 * first lookup that fails stops the whole bind with one exception naming the missing id, so a
 * caller never receives a partly filled binding.
 */
package com.mitetro.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitetro.bhealth.widgets.TitleBar;
import com.mitetro.bhealth.widgets.imagview.GlideCircleImageView;
import com.mitetro.ring.R;

public final class FragmentUserInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout birthdayLl;

  /**
   * A nested binding built from an included layout, not a plain View. headRedCircle,
   * heightRedCircle, sexRedCircle and weightRedCircle are created the same way, so their inner
   * views are reached through these objects.
   */
  @NonNull
  public final RedCircleBinding birthdayRedCircle;

  @NonNull
  public final TextView birthdayTv;

  @NonNull
  public final LinearLayout bpLl;

  @NonNull
  public final TextView bpTv;

  @NonNull
  public final TextView disclaimerTv;

  @NonNull
  public final GlideCircleImageView headIv;

  @NonNull
  public final RedCircleBinding headRedCircle;

  @NonNull
  public final LinearLayout heightLl;

  @NonNull
  public final RedCircleBinding heightRedCircle;

  @NonNull
  public final TextView heightTv;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final TextView logoutTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView privacyPolicyTv;

  @NonNull
  public final LinearLayout sexLl;

  @NonNull
  public final RedCircleBinding sexRedCircle;

  @NonNull
  public final TextView sexTv;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final LinearLayout userImageLl;

  @NonNull
  public final LinearLayout weightLl;

  @NonNull
  public final RedCircleBinding weightRedCircle;

  @NonNull
  public final TextView weightTv;

  /**
   * Only bind calls this constructor, and only after every lookup succeeded, so no field of a
   * built binding is ever null.
   */
  private FragmentUserInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout birthdayLl, @NonNull RedCircleBinding birthdayRedCircle,
      @NonNull TextView birthdayTv, @NonNull LinearLayout bpLl, @NonNull TextView bpTv,
      @NonNull TextView disclaimerTv, @NonNull GlideCircleImageView headIv,
      @NonNull RedCircleBinding headRedCircle, @NonNull LinearLayout heightLl,
      @NonNull RedCircleBinding heightRedCircle, @NonNull TextView heightTv, @NonNull View line,
      @NonNull LinearLayout llName, @NonNull TextView logoutTv, @NonNull TextView nameTv,
      @NonNull TextView privacyPolicyTv, @NonNull LinearLayout sexLl,
      @NonNull RedCircleBinding sexRedCircle, @NonNull TextView sexTv, @NonNull TitleBar titleBar,
      @NonNull LinearLayout userImageLl, @NonNull LinearLayout weightLl,
      @NonNull RedCircleBinding weightRedCircle, @NonNull TextView weightTv) {
    this.rootView = rootView;
    this.birthdayLl = birthdayLl;
    this.birthdayRedCircle = birthdayRedCircle;
    this.birthdayTv = birthdayTv;
    this.bpLl = bpLl;
    this.bpTv = bpTv;
    this.disclaimerTv = disclaimerTv;
    this.headIv = headIv;
    this.headRedCircle = headRedCircle;
    this.heightLl = heightLl;
    this.heightRedCircle = heightRedCircle;
    this.heightTv = heightTv;
    this.line = line;
    this.llName = llName;
    this.logoutTv = logoutTv;
    this.nameTv = nameTv;
    this.privacyPolicyTv = privacyPolicyTv;
    this.sexLl = sexLl;
    this.sexRedCircle = sexRedCircle;
    this.sexTv = sexTv;
    this.titleBar = titleBar;
    this.userImageLl = userImageLl;
    this.weightLl = weightLl;
    this.weightRedCircle = weightRedCircle;
    this.weightTv = weightTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The root is added by hand afterwards, so
    // bind receives the root rather than the parent. A true flag needs a non-null parent, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.fragment_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so a break leaves it holding the failing id. The
    // lookup order follows the field names alphabetically, and that order decides which id is
    // reported when several are missing. For example, if both bp_tv and weight_tv are absent, the
    // error names bp_tv.
    missingId: {
      id = R.id.birthday_ll;
      LinearLayout birthdayLl = ViewBindings.findChildViewById(rootView, id);
      if (birthdayLl == null) {
        break missingId;
      }

      id = R.id.birthday_red_circle;
      // The included layout is first checked as a plain View so that a missing include breaks out
      // with its own id. Only a found view is then passed to RedCircleBinding.bind on the next
      // line.
      View birthdayRedCircle = ViewBindings.findChildViewById(rootView, id);
      if (birthdayRedCircle == null) {
        break missingId;
      }
      // Any failure inside RedCircleBinding.bind comes from that class, not from this block, so it
      // is not reported through the missingId path here.
      RedCircleBinding birthdayRedCircleBinding = RedCircleBinding.bind(birthdayRedCircle);

      id = R.id.birthday_tv;
      TextView birthdayTv = ViewBindings.findChildViewById(rootView, id);
      if (birthdayTv == null) {
        break missingId;
      }

      id = R.id.bp_ll;
      LinearLayout bpLl = ViewBindings.findChildViewById(rootView, id);
      if (bpLl == null) {
        break missingId;
      }

      id = R.id.bp_tv;
      TextView bpTv = ViewBindings.findChildViewById(rootView, id);
      if (bpTv == null) {
        break missingId;
      }

      id = R.id.disclaimerTv;
      TextView disclaimerTv = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerTv == null) {
        break missingId;
      }

      id = R.id.head_iv;
      GlideCircleImageView headIv = ViewBindings.findChildViewById(rootView, id);
      if (headIv == null) {
        break missingId;
      }

      id = R.id.head_red_circle;
      View headRedCircle = ViewBindings.findChildViewById(rootView, id);
      if (headRedCircle == null) {
        break missingId;
      }
      // Same pattern as the birthday red circle: a found include is wrapped in its own binding
      // before the lookups go on.
      RedCircleBinding headRedCircleBinding = RedCircleBinding.bind(headRedCircle);

      id = R.id.height_ll;
      LinearLayout heightLl = ViewBindings.findChildViewById(rootView, id);
      if (heightLl == null) {
        break missingId;
      }

      id = R.id.height_red_circle;
      View heightRedCircle = ViewBindings.findChildViewById(rootView, id);
      if (heightRedCircle == null) {
        break missingId;
      }
      RedCircleBinding heightRedCircleBinding = RedCircleBinding.bind(heightRedCircle);

      id = R.id.height_tv;
      TextView heightTv = ViewBindings.findChildViewById(rootView, id);
      if (heightTv == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_name;
      LinearLayout llName = ViewBindings.findChildViewById(rootView, id);
      if (llName == null) {
        break missingId;
      }

      id = R.id.logout_tv;
      TextView logoutTv = ViewBindings.findChildViewById(rootView, id);
      if (logoutTv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.privacyPolicyTv;
      TextView privacyPolicyTv = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyTv == null) {
        break missingId;
      }

      id = R.id.sex_ll;
      LinearLayout sexLl = ViewBindings.findChildViewById(rootView, id);
      if (sexLl == null) {
        break missingId;
      }

      id = R.id.sex_red_circle;
      View sexRedCircle = ViewBindings.findChildViewById(rootView, id);
      if (sexRedCircle == null) {
        break missingId;
      }
      RedCircleBinding sexRedCircleBinding = RedCircleBinding.bind(sexRedCircle);

      id = R.id.sex_tv;
      TextView sexTv = ViewBindings.findChildViewById(rootView, id);
      if (sexTv == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.userImage_ll;
      LinearLayout userImageLl = ViewBindings.findChildViewById(rootView, id);
      if (userImageLl == null) {
        break missingId;
      }

      id = R.id.weight_ll;
      LinearLayout weightLl = ViewBindings.findChildViewById(rootView, id);
      if (weightLl == null) {
        break missingId;
      }

      id = R.id.weight_red_circle;
      View weightRedCircle = ViewBindings.findChildViewById(rootView, id);
      if (weightRedCircle == null) {
        break missingId;
      }
      RedCircleBinding weightRedCircleBinding = RedCircleBinding.bind(weightRedCircle);

      id = R.id.weight_tv;
      TextView weightTv = ViewBindings.findChildViewById(rootView, id);
      if (weightTv == null) {
        break missingId;
      }

      // Every local here is non-null, because each null check above breaks out before this point.
      // The cast still requires the layout root to be a LinearLayout.
      return new FragmentUserInfoBinding((LinearLayout) rootView, birthdayLl, birthdayRedCircleBinding,
          birthdayTv, bpLl, bpTv, disclaimerTv, headIv, headRedCircleBinding, heightLl,
          heightRedCircleBinding, heightTv, line, llName, logoutTv, nameTv, privacyPolicyTv, sexLl,
          sexRedCircleBinding, sexTv, titleBar, userImageLl, weightLl, weightRedCircleBinding,
          weightTv);
    }
    // Reached only through a break. getResourceName turns the saved id into a readable name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
