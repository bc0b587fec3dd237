/*
 * Holds typed references to the nineteen child views of the fragment_baccount layout, plus its
 * LinearLayout root, so callers use fields instead of repeated id lookups. Either inflate method
 * builds the view tree from the layout resource and hands its root to bind. bind looks up each
 * child by id and passes them all to the private constructor. Every field is final and set once,
 * and a binding exists only when all nineteen views were found.
 */
package com.mitetro.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitetro.bhealth.widgets.TitleBar;
import com.mitetro.bhealth.widgets.edittext.DeleteEditText;
import com.mitetro.ring.R;

public final class FragmentBaccountBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the view it receives to LinearLayout, so a root of any
   * other type makes bind throw ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  /**
   * Typed as the app's DeleteEditText widget. Because the lookup result is assigned to this type,
   * the view with id code_et must be a DeleteEditText or a subclass; the same holds for passEt and
   * phoneEt.
   */
  @NonNull
  public final DeleteEditText codeEt;

  @NonNull
  public final View codeLine;

  @NonNull
  public final Button commitBt;

  @NonNull
  public final TextView disclaimerTv;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llDisclaimer;

  @NonNull
  public final LinearLayout llPwd;

  @NonNull
  public final LinearLayout llVerify;

  @NonNull
  public final DeleteEditText passEt;

  @NonNull
  public final DeleteEditText phoneEt;

  @NonNull
  public final View phoneLine;

  @NonNull
  public final TextView privacyPolicyTv;

  @NonNull
  public final View pwdLine;

  @NonNull
  public final Button sendCodeBt;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvEmailNotReceived;

  @NonNull
  public final TextView tvToLogin;

  @NonNull
  public final CheckBox watchCb;

  /**
   * Private, so instances come only from bind, which has already checked every view for null. The
   * parameter order must match the argument order in the call at the end of bind.
   */
  private FragmentBaccountBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkbox,
      @NonNull DeleteEditText codeEt, @NonNull View codeLine, @NonNull Button commitBt,
      @NonNull TextView disclaimerTv, @NonNull View line, @NonNull LinearLayout llDisclaimer,
      @NonNull LinearLayout llPwd, @NonNull LinearLayout llVerify, @NonNull DeleteEditText passEt,
      @NonNull DeleteEditText phoneEt, @NonNull View phoneLine, @NonNull TextView privacyPolicyTv,
      @NonNull View pwdLine, @NonNull Button sendCodeBt, @NonNull TitleBar titleBar,
      @NonNull TextView tvEmailNotReceived, @NonNull TextView tvToLogin,
      @NonNull CheckBox watchCb) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.codeEt = codeEt;
    this.codeLine = codeLine;
    this.commitBt = commitBt;
    this.disclaimerTv = disclaimerTv;
    this.line = line;
    this.llDisclaimer = llDisclaimer;
    this.llPwd = llPwd;
    this.llVerify = llVerify;
    this.passEt = passEt;
    this.phoneEt = phoneEt;
    this.phoneLine = phoneLine;
    this.privacyPolicyTv = privacyPolicyTv;
    this.pwdLine = pwdLine;
    this.sendCodeBt = sendCodeBt;
    this.titleBar = titleBar;
    this.tvEmailNotReceived = tvEmailNotReceived;
    this.tvToLogin = tvToLogin;
    this.watchCb = watchCb;
  }

  /**
   * Returns the same root that bind received, whether it came from inflate or from a view tree the
   * caller built.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so LayoutInflater builds no LayoutParams for the XML root; whoever
   * later adds the view supplies them.
   */
  @NonNull
  public static FragmentBaccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so LayoutInflater can build LayoutParams for the root, while false
    // keeps it from attaching. Attaching then happens through addView only when asked, and it
    // needs a non-null parent: a null parent with attachToParent true throws NullPointerException
    // there.
    View root = inflater.inflate(R.layout.fragment_baccount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaccountBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each step stores the id before its lookup, so after any break the variable still names the
    // view that was not found. For example, if the layout lacks code_et, the second lookup returns
    // null, the block exits with id equal to R.id.code_et, and the exception text carries that
    // view's package-qualified resource name.
    missingId: {
      id = R.id.checkbox;
      // The lookup searches only below rootView. Ids such as line or titleBar that other layouts
      // also use therefore resolve to this layout's views.
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.code_et;
      DeleteEditText codeEt = ViewBindings.findChildViewById(rootView, id);
      if (codeEt == null) {
        break missingId;
      }

      id = R.id.code_line;
      View codeLine = ViewBindings.findChildViewById(rootView, id);
      if (codeLine == null) {
        break missingId;
      }

      id = R.id.commit_bt;
      Button commitBt = ViewBindings.findChildViewById(rootView, id);
      if (commitBt == null) {
        break missingId;
      }

      id = R.id.disclaimerTv;
      TextView disclaimerTv = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerTv == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_disclaimer;
      LinearLayout llDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (llDisclaimer == null) {
        break missingId;
      }

      id = R.id.ll_pwd;
      LinearLayout llPwd = ViewBindings.findChildViewById(rootView, id);
      if (llPwd == null) {
        break missingId;
      }

      id = R.id.ll_verify;
      LinearLayout llVerify = ViewBindings.findChildViewById(rootView, id);
      if (llVerify == null) {
        break missingId;
      }

      id = R.id.pass_et;
      DeleteEditText passEt = ViewBindings.findChildViewById(rootView, id);
      if (passEt == null) {
        break missingId;
      }

      id = R.id.phone_et;
      DeleteEditText phoneEt = ViewBindings.findChildViewById(rootView, id);
      if (phoneEt == null) {
        break missingId;
      }

      id = R.id.phone_line;
      View phoneLine = ViewBindings.findChildViewById(rootView, id);
      if (phoneLine == null) {
        break missingId;
      }

      id = R.id.privacyPolicyTv;
      TextView privacyPolicyTv = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyTv == null) {
        break missingId;
      }

      id = R.id.pwd_line;
      View pwdLine = ViewBindings.findChildViewById(rootView, id);
      if (pwdLine == null) {
        break missingId;
      }

      id = R.id.send_code_bt;
      Button sendCodeBt = ViewBindings.findChildViewById(rootView, id);
      if (sendCodeBt == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_email_not_received;
      TextView tvEmailNotReceived = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailNotReceived == null) {
        break missingId;
      }

      id = R.id.tv_to_login;
      TextView tvToLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvToLogin == null) {
        break missingId;
      }

      id = R.id.watch_cb;
      CheckBox watchCb = ViewBindings.findChildViewById(rootView, id);
      if (watchCb == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned views.
      return new FragmentBaccountBinding((LinearLayout) rootView, checkbox, codeEt, codeLine,
          commitBt, disclaimerTv, line, llDisclaimer, llPwd, llVerify, passEt, phoneEt, phoneLine,
          privacyPolicyTv, pwdLine, sendCodeBt, titleBar, tvEmailNotReceived, tvToLogin, watchCb);
    }
    // getResourceName turns the numeric id back into its package:type/entry form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
