/*
 * Wraps the views of the login layout so callers reach them as typed fields instead of looking
 * them up by id. Instances come only from inflate or bind. inflate builds R.layout.activity_login
 * and hands the new root to bind. bind finds every required child, stops at the first one missing,
 * and otherwise passes them all to the private constructor. All fields are final and set once, and
 * a missing child ends in a NullPointerException naming its resource, so bind never returns a
 * partly filled binding.
 */
package com.mitetro.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitetro.bhealth.widgets.edittext.DeleteEditText;
import com.mitetro.ring.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Root of the layout, taken from bind's argument by a cast; it is the same object as
   * loginContentLl.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView disclaimerTv;

  @NonNull
  public final Button loginBt;

  /**
   * Not looked up by id: bind casts the root itself into this field, so it can never be reported
   * missing.
   */
  @NonNull
  public final LinearLayout loginContentLl;

  @NonNull
  public final TextView loginForgetPasswordTv;

  @NonNull
  public final DeleteEditText loginNameEt;

  @NonNull
  public final View loginNameLine;

  @NonNull
  public final DeleteEditText loginPwdEt;

  @NonNull
  public final View loginPwdLine;

  @NonNull
  public final CheckBox loginPwdWatchCb;

  @NonNull
  public final ImageView loginQuickQqIv;

  @NonNull
  public final ImageView loginQuickWechatIv;

  @NonNull
  public final TextView loginRegisterTv;

  @NonNull
  public final TextView privacyPolicyTv;

  /**
   * Private so instances come only from bind, after every view has passed its null check.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkbox,
      @NonNull TextView disclaimerTv, @NonNull Button loginBt,
      @NonNull LinearLayout loginContentLl, @NonNull TextView loginForgetPasswordTv,
      @NonNull DeleteEditText loginNameEt, @NonNull View loginNameLine,
      @NonNull DeleteEditText loginPwdEt, @NonNull View loginPwdLine,
      @NonNull CheckBox loginPwdWatchCb, @NonNull ImageView loginQuickQqIv,
      @NonNull ImageView loginQuickWechatIv, @NonNull TextView loginRegisterTv,
      @NonNull TextView privacyPolicyTv) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.disclaimerTv = disclaimerTv;
    this.loginBt = loginBt;
    this.loginContentLl = loginContentLl;
    this.loginForgetPasswordTv = loginForgetPasswordTv;
    this.loginNameEt = loginNameEt;
    this.loginNameLine = loginNameLine;
    this.loginPwdEt = loginPwdEt;
    this.loginPwdLine = loginPwdLine;
    this.loginPwdWatchCb = loginPwdWatchCb;
    this.loginQuickQqIv = loginQuickQqIv;
    this.loginQuickWechatIv = loginQuickWechatIv;
    this.loginRegisterTv = loginRegisterTv;
    this.privacyPolicyTv = privacyPolicyTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root's layout attributes are resolved against it, but with attachToRoot
    // false so the inflater returns the layout root rather than parent; attaching is then done by
    // hand below.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // When attachToParent is true, parent must be non-null because it is used directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in this fixed order. Example: if both login_bt and login_name_et are absent, the
    // break at login_bt fires first, and the message names only login_bt.
    missingId: {
      id = R.id.checkbox;
      // findChildViewById takes its return type from this declaration, so a view of another class
      // under this id fails with ClassCastException rather than taking the null break.
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.disclaimerTv;
      TextView disclaimerTv = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerTv == null) {
        break missingId;
      }

      id = R.id.login_bt;
      Button loginBt = ViewBindings.findChildViewById(rootView, id);
      if (loginBt == null) {
        break missingId;
      }

      // This cast happens mid-sequence, so a root that is not a LinearLayout throws
      // ClassCastException before the remaining ids are checked.
      LinearLayout loginContentLl = (LinearLayout) rootView;

      id = R.id.login_forget_password_tv;
      TextView loginForgetPasswordTv = ViewBindings.findChildViewById(rootView, id);
      if (loginForgetPasswordTv == null) {
        break missingId;
      }

      id = R.id.login_name_et;
      DeleteEditText loginNameEt = ViewBindings.findChildViewById(rootView, id);
      if (loginNameEt == null) {
        break missingId;
      }

      id = R.id.login_name_line;
      View loginNameLine = ViewBindings.findChildViewById(rootView, id);
      if (loginNameLine == null) {
        break missingId;
      }

      id = R.id.login_pwd_et;
      DeleteEditText loginPwdEt = ViewBindings.findChildViewById(rootView, id);
      if (loginPwdEt == null) {
        break missingId;
      }

      id = R.id.login_pwd_line;
      View loginPwdLine = ViewBindings.findChildViewById(rootView, id);
      if (loginPwdLine == null) {
        break missingId;
      }

      id = R.id.login_pwd_watch_cb;
      CheckBox loginPwdWatchCb = ViewBindings.findChildViewById(rootView, id);
      if (loginPwdWatchCb == null) {
        break missingId;
      }

      id = R.id.login_quick_qq_iv;
      ImageView loginQuickQqIv = ViewBindings.findChildViewById(rootView, id);
      if (loginQuickQqIv == null) {
        break missingId;
      }

      id = R.id.login_quick_wechat_iv;
      ImageView loginQuickWechatIv = ViewBindings.findChildViewById(rootView, id);
      if (loginQuickWechatIv == null) {
        break missingId;
      }

      id = R.id.login_register_tv;
      TextView loginRegisterTv = ViewBindings.findChildViewById(rootView, id);
      if (loginRegisterTv == null) {
        break missingId;
      }

      id = R.id.privacyPolicyTv;
      TextView privacyPolicyTv = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyTv == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast again, so loginContentLl and
      // rootView end up as the same view.
      return new ActivityLoginBinding((LinearLayout) rootView, checkbox, disclaimerTv, loginBt,
          loginContentLl, loginForgetPasswordTv, loginNameEt, loginNameLine, loginPwdEt,
          loginPwdLine, loginPwdWatchCb, loginQuickQqIv, loginQuickWechatIv, loginRegisterTv,
          privacyPolicyTv);
    }
    // Only reached through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here makes a layout that disagrees with this binding surface at bind time, not later
    // when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
