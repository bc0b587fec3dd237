/*
 * Gives typed, non-null references to the views of the fragment_feedback layout, so callers do not
 * have to look each one up themselves. Either inflate overload builds the view tree and passes its
 * root to bind, or bind can be called on a root that is already inflated. bind resolves every
 * required child and fails fast with a named id when one is absent.
 */
package com.mitetro.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitetro.bhealth.widgets.TitleBar;
import com.mitetro.bhealth.widgets.imagview.RoundCornerImageView;
import com.mitetro.ring.R;

public final class FragmentFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundCornerImageView addPic;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView listPics;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvSuccess;

  private FragmentFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull RoundCornerImageView addPic, @NonNull Button btnSubmit,
      @NonNull EditText etContent, @NonNull View line, @NonNull RecyclerView listPics,
      @NonNull TitleBar titleBar, @NonNull TextView tvCount, @NonNull TextView tvSuccess) {
    this.rootView = rootView;
    this.addPic = addPic;
    this.btnSubmit = btnSubmit;
    this.etContent = etContent;
    this.line = line;
    this.listPics = listPics;
    this.titleBar = titleBar;
    this.tvCount = tvCount;
    this.tvSuccess = tvSuccess;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for, so the root's
    // layout_width and layout_height are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to that container. Attaching
    // is left false so the call returns the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_feedback, parent, false);
    // Passing true here needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // The order of the checks decides which id is reported. If both btn_submit and tv_count are
    // absent, only btn_submit is named.
    missingId: {
      id = R.id.add_pic;
      RoundCornerImageView addPic = ViewBindings.findChildViewById(rootView, id);
      if (addPic == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.list_pics;
      RecyclerView listPics = ViewBindings.findChildViewById(rootView, id);
      if (listPics == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_success;
      TextView tvSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccess == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException rather than the missing-view error.
      return new FragmentFeedbackBinding((LinearLayout) rootView, addPic, btnSubmit, etContent,
          line, listPics, titleBar, tvCount, tvSuccess);
    }
    // Reached only by a break, with id still holding the child that was not found. getResourceName
    // turns the numeric id into a readable name such as package:id/btn_submit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
