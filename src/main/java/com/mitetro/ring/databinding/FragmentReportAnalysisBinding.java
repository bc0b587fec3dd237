/*
 * Binds the views of the fragment_report_analysis layout to typed, final fields so callers reach
 * them without their own lookups. Both inflate overloads end in bind, which searches the inflated
 * tree for each required id in a fixed order. Only when every id is found does bind hand all the
 * views to the private constructor, so an instance never exists with a null field. A missing id
 * stops the search at once and surfaces as a NullPointerException naming that id. The root must be
 * a LinearLayout, because bind casts it to that type before constructing.
 */
package com.mitetro.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitetro.bhealth.ring.widgets.expandView.ExpandView;
import com.mitetro.bhealth.widgets.TitleBar;
import com.mitetro.bhealth.widgets.imagview.RoundCornerImageView;
import com.mitetro.ring.R;

/**
 * Every field is final and assigned once in the constructor, so a binding stays tied to the one
 * view tree it was built from; inflating again yields a separate binding holding separate views.
 */
public final class FragmentReportAnalysisBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView age;

  @NonNull
  public final CardView cardViewIntro;

  /**
   * This is the first of thirteen ExpandView fields, all with ids under the expand_view_ prefix;
   * bind requires each of them, and any one being absent fails the whole binding.
   */
  @NonNull
  public final ExpandView expandViewAvgSleepSpo;

  @NonNull
  public final ExpandView expandViewBasePr;

  @NonNull
  public final ExpandView expandViewCalorie;

  @NonNull
  public final ExpandView expandViewDownIndex;

  @NonNull
  public final ExpandView expandViewMaxSleepPr;

  @NonNull
  public final ExpandView expandViewSleepArea;

  @NonNull
  public final ExpandView expandViewSleepCost;

  @NonNull
  public final ExpandView expandViewSleepDuration;

  @NonNull
  public final ExpandView expandViewSleepEfficiency;

  @NonNull
  public final ExpandView expandViewSleepStartAt;

  @NonNull
  public final ExpandView expandViewSportDuration;

  @NonNull
  public final ExpandView expandViewSportIntensity;

  @NonNull
  public final ExpandView expandViewSportMaxHr;

  @NonNull
  public final TextView gender;

  @NonNull
  public final TextView height;

  @NonNull
  public final RoundCornerImageView ivIntro0;

  @NonNull
  public final RoundCornerImageView ivIntro1;

  @NonNull
  public final ImageView ivSleepScore;

  @NonNull
  public final ImageView ivSportScore;

  /**
   * Typed as a plain View, so the lookup in bind accepts whatever view class carries this id, and
   * only View methods are available without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final RelativeLayout rlIntro0;

  @NonNull
  public final RelativeLayout rlIntro1;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvIntroSubTitle0;

  @NonNull
  public final TextView tvIntroSubTitle1;

  @NonNull
  public final TextView tvIntroTitle0;

  @NonNull
  public final TextView tvIntroTitle1;

  @NonNull
  public final TextView tvSleepScoreContent;

  @NonNull
  public final TextView tvSleepScoreTitle;

  @NonNull
  public final TextView tvSportScoreContent;

  @NonNull
  public final TextView tvSportScoreTitle;

  @NonNull
  public final TextView tvTotalScore;

  @NonNull
  public final TextView username;

  @NonNull
  public final TextView weight;

  /**
   * Private so that only bind creates instances, after it has checked every argument for null. The
   * argument order must match the call in bind exactly; many parameters share the type ExpandView
   * or TextView, so swapping two would still compile yet wire a field to the wrong view.
   */
  private FragmentReportAnalysisBinding(@NonNull LinearLayout rootView, @NonNull TextView age,
      @NonNull CardView cardViewIntro, @NonNull ExpandView expandViewAvgSleepSpo,
      @NonNull ExpandView expandViewBasePr, @NonNull ExpandView expandViewCalorie,
      @NonNull ExpandView expandViewDownIndex, @NonNull ExpandView expandViewMaxSleepPr,
      @NonNull ExpandView expandViewSleepArea, @NonNull ExpandView expandViewSleepCost,
      @NonNull ExpandView expandViewSleepDuration, @NonNull ExpandView expandViewSleepEfficiency,
      @NonNull ExpandView expandViewSleepStartAt, @NonNull ExpandView expandViewSportDuration,
      @NonNull ExpandView expandViewSportIntensity, @NonNull ExpandView expandViewSportMaxHr,
      @NonNull TextView gender, @NonNull TextView height, @NonNull RoundCornerImageView ivIntro0,
      @NonNull RoundCornerImageView ivIntro1, @NonNull ImageView ivSleepScore,
      @NonNull ImageView ivSportScore, @NonNull View line, @NonNull RelativeLayout rlIntro0,
      @NonNull RelativeLayout rlIntro1, @NonNull TitleBar titleBar, @NonNull TextView tvDate,
      @NonNull TextView tvIntroSubTitle0, @NonNull TextView tvIntroSubTitle1,
      @NonNull TextView tvIntroTitle0, @NonNull TextView tvIntroTitle1,
      @NonNull TextView tvSleepScoreContent, @NonNull TextView tvSleepScoreTitle,
      @NonNull TextView tvSportScoreContent, @NonNull TextView tvSportScoreTitle,
      @NonNull TextView tvTotalScore, @NonNull TextView username, @NonNull TextView weight) {
    this.rootView = rootView;
    this.age = age;
    this.cardViewIntro = cardViewIntro;
    this.expandViewAvgSleepSpo = expandViewAvgSleepSpo;
    this.expandViewBasePr = expandViewBasePr;
    this.expandViewCalorie = expandViewCalorie;
    this.expandViewDownIndex = expandViewDownIndex;
    this.expandViewMaxSleepPr = expandViewMaxSleepPr;
    this.expandViewSleepArea = expandViewSleepArea;
    this.expandViewSleepCost = expandViewSleepCost;
    this.expandViewSleepDuration = expandViewSleepDuration;
    this.expandViewSleepEfficiency = expandViewSleepEfficiency;
    this.expandViewSleepStartAt = expandViewSleepStartAt;
    this.expandViewSportDuration = expandViewSportDuration;
    this.expandViewSportIntensity = expandViewSportIntensity;
    this.expandViewSportMaxHr = expandViewSportMaxHr;
    this.gender = gender;
    this.height = height;
    this.ivIntro0 = ivIntro0;
    this.ivIntro1 = ivIntro1;
    this.ivSleepScore = ivSleepScore;
    this.ivSportScore = ivSportScore;
    this.line = line;
    this.rlIntro0 = rlIntro0;
    this.rlIntro1 = rlIntro1;
    this.titleBar = titleBar;
    this.tvDate = tvDate;
    this.tvIntroSubTitle0 = tvIntroSubTitle0;
    this.tvIntroSubTitle1 = tvIntroSubTitle1;
    this.tvIntroTitle0 = tvIntroTitle0;
    this.tvIntroTitle1 = tvIntroTitle1;
    this.tvSleepScoreContent = tvSleepScoreContent;
    this.tvSleepScoreTitle = tvSleepScoreTitle;
    this.tvSportScoreContent = tvSportScoreContent;
    this.tvSportScoreTitle = tvSportScoreTitle;
    this.tvTotalScore = tvTotalScore;
    this.username = username;
    this.weight = weight;
  }

  /**
   * Returns the outermost view of the layout, the same object that was passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; with a null parent LayoutInflater cannot build
   * layout params for the root, so the root's layout_ attributes take no effect until the caller
   * adds it to a container.
   */
  @NonNull
  public static FragmentReportAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent supplies layout params for the root even when attachToParent is false; when
   * attachToParent is true the parent must be non-null, because it is dereferenced to add the
   * view.
   */
  @NonNull
  public static FragmentReportAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout root itself rather than
    // the parent, which bind needs; attaching is done by hand on the next lines.
    View root = inflater.inflate(R.layout.fragment_report_analysis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so when attaching, a missing view throws only after the root is
    // already inside the parent.
    return bind(root);
  }

  /**
   * Works on any already inflated view whose tree holds this layout's ids, not only on views from
   * inflate; each lookup goes through ViewBindings.findChildViewById on rootView.
   */
  @NonNull
  public static FragmentReportAnalysisBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The label shares the name missingId with the String local declared after the block; Java
    // keeps labels in a separate namespace, so both coexist. The block ends in a return, so
    // control reaches the code after it only through a break.
    missingId: {
      // id is reassigned before each lookup so that at any break it holds exactly the id that
      // failed. The lookups run in this fixed order, so if both gender and weight were absent, the
      // error would name gender, since gender is checked first.
      id = R.id.age;
      // The generic lookup takes its result type from this assignment, so a view found under the
      // id but of another class fails here with a ClassCastException rather than with the
      // missing-view error below.
      TextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.card_view_intro;
      CardView cardViewIntro = ViewBindings.findChildViewById(rootView, id);
      if (cardViewIntro == null) {
        break missingId;
      }

      id = R.id.expand_view_avgSleepSpo;
      ExpandView expandViewAvgSleepSpo = ViewBindings.findChildViewById(rootView, id);
      if (expandViewAvgSleepSpo == null) {
        break missingId;
      }

      id = R.id.expand_view_basePr;
      ExpandView expandViewBasePr = ViewBindings.findChildViewById(rootView, id);
      if (expandViewBasePr == null) {
        break missingId;
      }

      id = R.id.expand_view_calorie;
      ExpandView expandViewCalorie = ViewBindings.findChildViewById(rootView, id);
      if (expandViewCalorie == null) {
        break missingId;
      }

      id = R.id.expand_view_downIndex;
      ExpandView expandViewDownIndex = ViewBindings.findChildViewById(rootView, id);
      if (expandViewDownIndex == null) {
        break missingId;
      }

      id = R.id.expand_view_maxSleepPr;
      ExpandView expandViewMaxSleepPr = ViewBindings.findChildViewById(rootView, id);
      if (expandViewMaxSleepPr == null) {
        break missingId;
      }

      id = R.id.expand_view_sleepArea;
      ExpandView expandViewSleepArea = ViewBindings.findChildViewById(rootView, id);
      if (expandViewSleepArea == null) {
        break missingId;
      }

      id = R.id.expand_view_sleepCost;
      ExpandView expandViewSleepCost = ViewBindings.findChildViewById(rootView, id);
      if (expandViewSleepCost == null) {
        break missingId;
      }

      id = R.id.expand_view_sleepDuration;
      ExpandView expandViewSleepDuration = ViewBindings.findChildViewById(rootView, id);
      if (expandViewSleepDuration == null) {
        break missingId;
      }

      id = R.id.expand_view_sleep_efficiency;
      ExpandView expandViewSleepEfficiency = ViewBindings.findChildViewById(rootView, id);
      if (expandViewSleepEfficiency == null) {
        break missingId;
      }

      id = R.id.expand_view_sleepStartAt;
      ExpandView expandViewSleepStartAt = ViewBindings.findChildViewById(rootView, id);
      if (expandViewSleepStartAt == null) {
        break missingId;
      }

      id = R.id.expand_view_sport_duration;
      ExpandView expandViewSportDuration = ViewBindings.findChildViewById(rootView, id);
      if (expandViewSportDuration == null) {
        break missingId;
      }

      id = R.id.expand_view_sport_intensity;
      ExpandView expandViewSportIntensity = ViewBindings.findChildViewById(rootView, id);
      if (expandViewSportIntensity == null) {
        break missingId;
      }

      id = R.id.expand_view_sport_maxHr;
      ExpandView expandViewSportMaxHr = ViewBindings.findChildViewById(rootView, id);
      if (expandViewSportMaxHr == null) {
        break missingId;
      }

      id = R.id.gender;
      TextView gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.height;
      TextView height = ViewBindings.findChildViewById(rootView, id);
      if (height == null) {
        break missingId;
      }

      id = R.id.iv_intro_0;
      RoundCornerImageView ivIntro0 = ViewBindings.findChildViewById(rootView, id);
      if (ivIntro0 == null) {
        break missingId;
      }

      id = R.id.iv_intro_1;
      RoundCornerImageView ivIntro1 = ViewBindings.findChildViewById(rootView, id);
      if (ivIntro1 == null) {
        break missingId;
      }

      id = R.id.iv_sleep_score;
      ImageView ivSleepScore = ViewBindings.findChildViewById(rootView, id);
      if (ivSleepScore == null) {
        break missingId;
      }

      id = R.id.iv_sport_score;
      ImageView ivSportScore = ViewBindings.findChildViewById(rootView, id);
      if (ivSportScore == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rl_intro0;
      RelativeLayout rlIntro0 = ViewBindings.findChildViewById(rootView, id);
      if (rlIntro0 == null) {
        break missingId;
      }

      id = R.id.rl_intro1;
      RelativeLayout rlIntro1 = ViewBindings.findChildViewById(rootView, id);
      if (rlIntro1 == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_intro_sub_title_0;
      TextView tvIntroSubTitle0 = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroSubTitle0 == null) {
        break missingId;
      }

      id = R.id.tv_intro_sub_title_1;
      TextView tvIntroSubTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroSubTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_intro_title_0;
      TextView tvIntroTitle0 = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroTitle0 == null) {
        break missingId;
      }

      id = R.id.tv_intro_title_1;
      TextView tvIntroTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_sleep_score_content;
      TextView tvSleepScoreContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepScoreContent == null) {
        break missingId;
      }

      id = R.id.tv_sleep_score_title;
      TextView tvSleepScoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepScoreTitle == null) {
        break missingId;
      }

      id = R.id.tv_sport_score_content;
      TextView tvSportScoreContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSportScoreContent == null) {
        break missingId;
      }

      id = R.id.tv_sport_score_title;
      TextView tvSportScoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSportScoreTitle == null) {
        break missingId;
      }

      id = R.id.tv_total_score;
      TextView tvTotalScore = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalScore == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.weight;
      TextView weight = ViewBindings.findChildViewById(rootView, id);
      if (weight == null) {
        break missingId;
      }

      // Reached only after all thirty-seven lookups succeed. The root itself is never looked up by
      // id, so the cast assumes rootView is a LinearLayout and throws ClassCastException if it is
      // not.
      return new FragmentReportAnalysisBinding((LinearLayout) rootView, age, cardViewIntro,
          expandViewAvgSleepSpo, expandViewBasePr, expandViewCalorie, expandViewDownIndex,
          expandViewMaxSleepPr, expandViewSleepArea, expandViewSleepCost, expandViewSleepDuration,
          expandViewSleepEfficiency, expandViewSleepStartAt, expandViewSportDuration,
          expandViewSportIntensity, expandViewSportMaxHr, gender, height, ivIntro0, ivIntro1,
          ivSleepScore, ivSportScore, line, rlIntro0, rlIntro1, titleBar, tvDate,
          tvIntroSubTitle0, tvIntroSubTitle1, tvIntroTitle0, tvIntroTitle1, tvSleepScoreContent,
          tvSleepScoreTitle, tvSportScoreContent, tvSportScoreTitle, tvTotalScore, username,
          weight);
    }
    // getResourceName turns the numeric id into its full name in package:type/entry form, for
    // example one ending in id/gender, using rootView's resources so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null, which keeps the @NonNull contract of bind and of both
    // inflate overloads; callers never receive a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
