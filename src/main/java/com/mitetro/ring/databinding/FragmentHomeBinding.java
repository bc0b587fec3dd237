/*
 * Gives typed, non-null handles to every view that the fragment_home layout must contain, so
 * callers never look views up by id themselves. Both inflate overloads produce the view tree and
 * pass it to bind. bind searches beneath the root for each required id in a fixed order and, only
 * if all are present, calls the private constructor with the results in field order. The first
 * absent id stops the search and becomes a NullPointerException naming that resource entry. Once
 * built, the binding holds final references into that one tree, so a new tree needs a new binding
 * from bind.
 */
package com.mitetro.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitetro.bhealth.ring.widgets.AnimTextView;
import com.mitetro.bhealth.widgets.MsgLayout;
import com.mitetro.bhealth.widgets.imagview.GlideCircleImageView;
import com.mitetro.ring.R;

/**
 * Holds one final field per required view plus the root, and implements ViewBinding so generic
 * code can reach the root through getRoot without knowing the concrete layout.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Typed as MsgLayout because bind casts the root to that class. A root of another class passes
   * every lookup and then fails with ClassCastException at that cast, not with the missing-view
   * exception.
   */
  @NonNull
  private final MsgLayout rootView;

  /**
   * Fields are sorted by name, and the constructor parameters and bind's lookups follow the same
   * order, which keeps the three lists easy to line up when a view is added.
   */
  @NonNull
  public final CardView cardBp;

  @NonNull
  public final CardView cardChat;

  @NonNull
  public final CardView cardSleep;

  @NonNull
  public final CardView cardSport;

  @NonNull
  public final ConstraintLayout conBp;

  @NonNull
  public final ConstraintLayout conTemperature;

  @NonNull
  public final FrameLayout flInfo;

  /**
   * Declared as GlideCircleImageView rather than ImageView, so that class's own members can be
   * called without a cast. A plain ImageView under the same id would fail bind's assignment with
   * ClassCastException.
   */
  @NonNull
  public final GlideCircleImageView ivAvatar;

  @NonNull
  public final ImageView ivBattery;

  @NonNull
  public final ImageView ivBp;

  @NonNull
  public final ImageView ivCloseTip;

  @NonNull
  public final ImageView ivDaily;

  @NonNull
  public final ImageView ivNoreportBanner;

  @NonNull
  public final ImageView ivRingPic;

  @NonNull
  public final ImageView ivSport;

  @NonNull
  public final ImageView ivTemperature;

  /**
   * A RecyclerView shows nothing until a layout manager and adapter are set, and this binding sets
   * neither, so the caller must do it.
   */
  @NonNull
  public final RecyclerView listDoctor;

  /**
   * Declared as FrameLayout even though it shares the ll prefix of the LinearLayout fields. The
   * layout must place a FrameLayout or a subclass of it under this id, and LinearLayout members
   * are not reachable through this field.
   */
  @NonNull
  public final FrameLayout llAddDevice;

  @NonNull
  public final LinearLayout llBattery;

  @NonNull
  public final LinearLayout llBtn;

  @NonNull
  public final LinearLayout llBtnStartDaytime;

  @NonNull
  public final LinearLayout llBtnStartSleep;

  @NonNull
  public final LinearLayout llBtnStartSport;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llDailyContent;

  @NonNull
  public final LinearLayout llDownIndex;

  @NonNull
  public final LinearLayout llLiveData;

  @NonNull
  public final LinearLayout llSleepTitle;

  @NonNull
  public final LinearLayout llSportAndDaily;

  @NonNull
  public final LinearLayout llSportContent;

  @NonNull
  public final LinearLayout llUploadTip;

  @NonNull
  public final LinearLayout llYuyue;

  @NonNull
  public final LinearLayout llZg28;

  @NonNull
  public final LinearLayout llZixunTiwen;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlDaily;

  @NonNull
  public final RelativeLayout rlSport;

  @NonNull
  public final RelativeLayout rlTiwen;

  @NonNull
  public final RelativeLayout rlToUserInfo;

  @NonNull
  public final RelativeLayout rlZixun;

  @NonNull
  public final ScrollView scrollView;

  /**
   * A plain View, so only generic View members such as visibility, size and layout params are
   * available on it without a cast; viewTemperature below is the same.
   */
  @NonNull
  public final View statusBarPlaceholder;

  @NonNull
  public final TextView tvAvageHr;

  @NonNull
  public final TextView tvCalorieValue;

  @NonNull
  public final TextView tvConnectFail;

  @NonNull
  public final TextView tvConnectState;

  @NonNull
  public final TextView tvDailyDate;

  @NonNull
  public final TextView tvDailyTag;

  @NonNull
  public final TextView tvDoctorTag;

  @NonNull
  public final TextView tvDownIndex;

  @NonNull
  public final TextView tvDownIndexValue;

  @NonNull
  public final TextView tvDownSpo;

  @NonNull
  public final TextView tvDownSpoValue;

  /**
   * Typed as AnimTextView, as is tvLiveSpo, while every other tv field is a plain TextView. The
   * layout must therefore supply that class for both ids.
   */
  @NonNull
  public final AnimTextView tvLiveHr;

  @NonNull
  public final AnimTextView tvLiveSpo;

  @NonNull
  public final TextView tvLiveStatues;

  @NonNull
  public final TextView tvMaxHr;

  @NonNull
  public final TextView tvReconnect;

  @NonNull
  public final TextView tvSleepDate;

  @NonNull
  public final TextView tvSleepDuration;

  @NonNull
  public final TextView tvSportDate;

  @NonNull
  public final TextView tvSportDuration;

  @NonNull
  public final TextView tvSteps;

  @NonNull
  public final TextView tvTiwen;

  @NonNull
  public final TextView tvUploadReportTip;

  @NonNull
  public final TextView tvUploadReportTipAppend;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvZixun;

  @NonNull
  public final View viewTemperature;

  /**
   * Private, so bind is the only way to build an instance, and that is what makes the NonNull
   * annotations hold: the annotations check nothing at run time, but bind never reaches this call
   * with a null. Parameters are positional and many share a type. When a view is added or moved,
   * bind's argument list must follow this order exactly, because swapping two TextView arguments
   * compiles and silently binds the wrong views.
   */
  private FragmentHomeBinding(@NonNull MsgLayout rootView, @NonNull CardView cardBp,
      @NonNull CardView cardChat, @NonNull CardView cardSleep, @NonNull CardView cardSport,
      @NonNull ConstraintLayout conBp, @NonNull ConstraintLayout conTemperature,
      @NonNull FrameLayout flInfo, @NonNull GlideCircleImageView ivAvatar,
      @NonNull ImageView ivBattery, @NonNull ImageView ivBp, @NonNull ImageView ivCloseTip,
      @NonNull ImageView ivDaily, @NonNull ImageView ivNoreportBanner, @NonNull ImageView ivRingPic,
      @NonNull ImageView ivSport, @NonNull ImageView ivTemperature,
      @NonNull RecyclerView listDoctor, @NonNull FrameLayout llAddDevice,
      @NonNull LinearLayout llBattery, @NonNull LinearLayout llBtn,
      @NonNull LinearLayout llBtnStartDaytime, @NonNull LinearLayout llBtnStartSleep,
      @NonNull LinearLayout llBtnStartSport, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llDailyContent, @NonNull LinearLayout llDownIndex,
      @NonNull LinearLayout llLiveData, @NonNull LinearLayout llSleepTitle,
      @NonNull LinearLayout llSportAndDaily, @NonNull LinearLayout llSportContent,
      @NonNull LinearLayout llUploadTip, @NonNull LinearLayout llYuyue,
      @NonNull LinearLayout llZg28, @NonNull LinearLayout llZixunTiwen,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout rlDaily,
      @NonNull RelativeLayout rlSport, @NonNull RelativeLayout rlTiwen,
      @NonNull RelativeLayout rlToUserInfo, @NonNull RelativeLayout rlZixun,
      @NonNull ScrollView scrollView, @NonNull View statusBarPlaceholder, @NonNull TextView tvAvageHr,
      @NonNull TextView tvCalorieValue, @NonNull TextView tvConnectFail,
      @NonNull TextView tvConnectState, @NonNull TextView tvDailyDate,
      @NonNull TextView tvDailyTag, @NonNull TextView tvDoctorTag, @NonNull TextView tvDownIndex,
      @NonNull TextView tvDownIndexValue, @NonNull TextView tvDownSpo,
      @NonNull TextView tvDownSpoValue, @NonNull AnimTextView tvLiveHr,
      @NonNull AnimTextView tvLiveSpo, @NonNull TextView tvLiveStatues, @NonNull TextView tvMaxHr,
      @NonNull TextView tvReconnect, @NonNull TextView tvSleepDate,
      @NonNull TextView tvSleepDuration, @NonNull TextView tvSportDate,
      @NonNull TextView tvSportDuration, @NonNull TextView tvSteps, @NonNull TextView tvTiwen,
      @NonNull TextView tvUploadReportTip, @NonNull TextView tvUploadReportTipAppend,
      @NonNull TextView tvUsername, @NonNull TextView tvZixun, @NonNull View viewTemperature) {
    // Only assignments happen here; no view is configured, so listeners, adapters and text are
    // left to the caller.
    this.rootView = rootView;
    this.cardBp = cardBp;
    this.cardChat = cardChat;
    this.cardSleep = cardSleep;
    this.cardSport = cardSport;
    this.conBp = conBp;
    this.conTemperature = conTemperature;
    this.flInfo = flInfo;
    this.ivAvatar = ivAvatar;
    this.ivBattery = ivBattery;
    this.ivBp = ivBp;
    this.ivCloseTip = ivCloseTip;
    this.ivDaily = ivDaily;
    this.ivNoreportBanner = ivNoreportBanner;
    this.ivRingPic = ivRingPic;
    this.ivSport = ivSport;
    this.ivTemperature = ivTemperature;
    this.listDoctor = listDoctor;
    this.llAddDevice = llAddDevice;
    this.llBattery = llBattery;
    this.llBtn = llBtn;
    this.llBtnStartDaytime = llBtnStartDaytime;
    this.llBtnStartSleep = llBtnStartSleep;
    this.llBtnStartSport = llBtnStartSport;
    this.llContent = llContent;
    this.llDailyContent = llDailyContent;
    this.llDownIndex = llDownIndex;
    this.llLiveData = llLiveData;
    this.llSleepTitle = llSleepTitle;
    this.llSportAndDaily = llSportAndDaily;
    this.llSportContent = llSportContent;
    this.llUploadTip = llUploadTip;
    this.llYuyue = llYuyue;
    this.llZg28 = llZg28;
    this.llZixunTiwen = llZixunTiwen;
    this.progressBar = progressBar;
    this.rlDaily = rlDaily;
    this.rlSport = rlSport;
    this.rlTiwen = rlTiwen;
    this.rlToUserInfo = rlToUserInfo;
    this.rlZixun = rlZixun;
    this.scrollView = scrollView;
    this.statusBarPlaceholder = statusBarPlaceholder;
    this.tvAvageHr = tvAvageHr;
    this.tvCalorieValue = tvCalorieValue;
    this.tvConnectFail = tvConnectFail;
    this.tvConnectState = tvConnectState;
    this.tvDailyDate = tvDailyDate;
    this.tvDailyTag = tvDailyTag;
    this.tvDoctorTag = tvDoctorTag;
    this.tvDownIndex = tvDownIndex;
    this.tvDownIndexValue = tvDownIndexValue;
    this.tvDownSpo = tvDownSpo;
    this.tvDownSpoValue = tvDownSpoValue;
    this.tvLiveHr = tvLiveHr;
    this.tvLiveSpo = tvLiveSpo;
    this.tvLiveStatues = tvLiveStatues;
    this.tvMaxHr = tvMaxHr;
    this.tvReconnect = tvReconnect;
    this.tvSleepDate = tvSleepDate;
    this.tvSleepDuration = tvSleepDuration;
    this.tvSportDate = tvSportDate;
    this.tvSportDuration = tvSportDuration;
    this.tvSteps = tvSteps;
    this.tvTiwen = tvTiwen;
    this.tvUploadReportTip = tvUploadReportTip;
    this.tvUploadReportTipAppend = tvUploadReportTipAppend;
    this.tvUsername = tvUsername;
    this.tvZixun = tvZixun;
    this.viewTemperature = viewTemperature;
  }

  /**
   * Returns the same root on every call; every other field is a descendant of it.
   */
  @Override
  @NonNull
  public MsgLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. The inflated root therefore has no parent, and its
   * layout_ attributes are not turned into layout params until some container adds it.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent supplies layout params for the inflated root even when it is not attached.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false whatever attachToParent is, so the returned view is always the layout's own
    // root. With true the inflater would return parent instead, and bind would then search the
    // wrong tree.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // Attachment is done by hand after inflation. With attachToParent true and parent null, this
    // addView call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a required view is missing, the exception is thrown
    // with the root already added to parent.
    return bind(root);
  }

  /**
   * Works on any already-inflated tree that holds these ids, not only one from inflate. The root
   * itself is never matched, because findChildViewById searches only beneath it, so the root's own
   * id does not matter here.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one aborts with its resource name.
    int id;
    // Labelled block: a failed lookup breaks to the code after the block, which skips the
    // constructor call. id is assigned before every lookup so that after a break it still holds
    // the id that failed. Example: if card_bp and card_chat exist but card_sleep does not, id
    // equals the card_sleep id at the break, and the message names that entry.
    missingId: {
      // Lookups run in this fixed order, and only the first missing view in the sequence is
      // reported. Fixing one missing id can therefore reveal the next one on the following run.
      id = R.id.card_bp;
      // The result goes into a CardView variable. A view found under this id that is not a
      // CardView fails here with ClassCastException instead of giving null, so only a truly absent
      // view reaches the break.
      CardView cardBp = ViewBindings.findChildViewById(rootView, id);
      if (cardBp == null) {
        break missingId;
      }

      id = R.id.card_chat;
      CardView cardChat = ViewBindings.findChildViewById(rootView, id);
      if (cardChat == null) {
        break missingId;
      }

      id = R.id.card_sleep;
      CardView cardSleep = ViewBindings.findChildViewById(rootView, id);
      if (cardSleep == null) {
        break missingId;
      }

      id = R.id.card_sport;
      CardView cardSport = ViewBindings.findChildViewById(rootView, id);
      if (cardSport == null) {
        break missingId;
      }

      id = R.id.con_bp;
      ConstraintLayout conBp = ViewBindings.findChildViewById(rootView, id);
      if (conBp == null) {
        break missingId;
      }

      id = R.id.con_temperature;
      ConstraintLayout conTemperature = ViewBindings.findChildViewById(rootView, id);
      if (conTemperature == null) {
        break missingId;
      }

      id = R.id.fl_info;
      FrameLayout flInfo = ViewBindings.findChildViewById(rootView, id);
      if (flInfo == null) {
        break missingId;
      }

      // Requires the GlideCircleImageView class, matching the field type, not just any ImageView.
      id = R.id.iv_avatar;
      GlideCircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_battery;
      ImageView ivBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivBattery == null) {
        break missingId;
      }

      id = R.id.iv_bp;
      ImageView ivBp = ViewBindings.findChildViewById(rootView, id);
      if (ivBp == null) {
        break missingId;
      }

      id = R.id.iv_close_tip;
      ImageView ivCloseTip = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseTip == null) {
        break missingId;
      }

      id = R.id.iv_daily;
      ImageView ivDaily = ViewBindings.findChildViewById(rootView, id);
      if (ivDaily == null) {
        break missingId;
      }

      id = R.id.iv_noreport_banner;
      ImageView ivNoreportBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivNoreportBanner == null) {
        break missingId;
      }

      id = R.id.iv_ring_pic;
      ImageView ivRingPic = ViewBindings.findChildViewById(rootView, id);
      if (ivRingPic == null) {
        break missingId;
      }

      id = R.id.iv_sport;
      ImageView ivSport = ViewBindings.findChildViewById(rootView, id);
      if (ivSport == null) {
        break missingId;
      }

      id = R.id.iv_temperature;
      ImageView ivTemperature = ViewBindings.findChildViewById(rootView, id);
      if (ivTemperature == null) {
        break missingId;
      }

      id = R.id.list_doctor;
      RecyclerView listDoctor = ViewBindings.findChildViewById(rootView, id);
      if (listDoctor == null) {
        break missingId;
      }

      // Expects a FrameLayout under this id even though the name begins with ll, in line with the
      // field's declared type.
      id = R.id.ll_add_device;
      FrameLayout llAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (llAddDevice == null) {
        break missingId;
      }

      id = R.id.ll_battery;
      LinearLayout llBattery = ViewBindings.findChildViewById(rootView, id);
      if (llBattery == null) {
        break missingId;
      }

      id = R.id.ll_btn;
      LinearLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.ll_btn_start_daytime;
      LinearLayout llBtnStartDaytime = ViewBindings.findChildViewById(rootView, id);
      if (llBtnStartDaytime == null) {
        break missingId;
      }

      id = R.id.ll_btn_start_sleep;
      LinearLayout llBtnStartSleep = ViewBindings.findChildViewById(rootView, id);
      if (llBtnStartSleep == null) {
        break missingId;
      }

      id = R.id.ll_btn_start_sport;
      LinearLayout llBtnStartSport = ViewBindings.findChildViewById(rootView, id);
      if (llBtnStartSport == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_daily_content;
      LinearLayout llDailyContent = ViewBindings.findChildViewById(rootView, id);
      if (llDailyContent == null) {
        break missingId;
      }

      id = R.id.ll_down_index;
      LinearLayout llDownIndex = ViewBindings.findChildViewById(rootView, id);
      if (llDownIndex == null) {
        break missingId;
      }

      id = R.id.ll_live_data;
      LinearLayout llLiveData = ViewBindings.findChildViewById(rootView, id);
      if (llLiveData == null) {
        break missingId;
      }

      id = R.id.ll_sleep_title;
      LinearLayout llSleepTitle = ViewBindings.findChildViewById(rootView, id);
      if (llSleepTitle == null) {
        break missingId;
      }

      id = R.id.ll_sport_and_daily;
      LinearLayout llSportAndDaily = ViewBindings.findChildViewById(rootView, id);
      if (llSportAndDaily == null) {
        break missingId;
      }

      id = R.id.ll_sport_content;
      LinearLayout llSportContent = ViewBindings.findChildViewById(rootView, id);
      if (llSportContent == null) {
        break missingId;
      }

      id = R.id.ll_upload_tip;
      LinearLayout llUploadTip = ViewBindings.findChildViewById(rootView, id);
      if (llUploadTip == null) {
        break missingId;
      }

      id = R.id.ll_yuyue;
      LinearLayout llYuyue = ViewBindings.findChildViewById(rootView, id);
      if (llYuyue == null) {
        break missingId;
      }

      id = R.id.ll_zg28;
      LinearLayout llZg28 = ViewBindings.findChildViewById(rootView, id);
      if (llZg28 == null) {
        break missingId;
      }

      id = R.id.ll_zixun_tiwen;
      LinearLayout llZixunTiwen = ViewBindings.findChildViewById(rootView, id);
      if (llZixunTiwen == null) {
        break missingId;
      }

      // This id and the next two use camelCase entry names where the rest use underscores. Each
      // must match the layout's id exactly, or the lookup returns null and bind throws.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rl_daily;
      RelativeLayout rlDaily = ViewBindings.findChildViewById(rootView, id);
      if (rlDaily == null) {
        break missingId;
      }

      id = R.id.rl_sport;
      RelativeLayout rlSport = ViewBindings.findChildViewById(rootView, id);
      if (rlSport == null) {
        break missingId;
      }

      id = R.id.rl_tiwen;
      RelativeLayout rlTiwen = ViewBindings.findChildViewById(rootView, id);
      if (rlTiwen == null) {
        break missingId;
      }

      id = R.id.rl_to_user_info;
      RelativeLayout rlToUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlToUserInfo == null) {
        break missingId;
      }

      id = R.id.rl_zixun;
      RelativeLayout rlZixun = ViewBindings.findChildViewById(rootView, id);
      if (rlZixun == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.statusBarPlaceholder;
      View statusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (statusBarPlaceholder == null) {
        break missingId;
      }

      // From here every lookup is a TextView except the two live readings, which are AnimTextView,
      // and the final plain View.
      id = R.id.tv_avage_hr;
      TextView tvAvageHr = ViewBindings.findChildViewById(rootView, id);
      if (tvAvageHr == null) {
        break missingId;
      }

      id = R.id.tv_calorie_value;
      TextView tvCalorieValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCalorieValue == null) {
        break missingId;
      }

      id = R.id.tv_connect_fail;
      TextView tvConnectFail = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectFail == null) {
        break missingId;
      }

      id = R.id.tv_connect_state;
      TextView tvConnectState = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectState == null) {
        break missingId;
      }

      id = R.id.tv_daily_date;
      TextView tvDailyDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDailyDate == null) {
        break missingId;
      }

      id = R.id.tv_daily_tag;
      TextView tvDailyTag = ViewBindings.findChildViewById(rootView, id);
      if (tvDailyTag == null) {
        break missingId;
      }

      id = R.id.tv_doctor_tag;
      TextView tvDoctorTag = ViewBindings.findChildViewById(rootView, id);
      if (tvDoctorTag == null) {
        break missingId;
      }

      id = R.id.tv_down_index;
      TextView tvDownIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvDownIndex == null) {
        break missingId;
      }

      id = R.id.tv_down_index_value;
      TextView tvDownIndexValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDownIndexValue == null) {
        break missingId;
      }

      id = R.id.tv_down_spo;
      TextView tvDownSpo = ViewBindings.findChildViewById(rootView, id);
      if (tvDownSpo == null) {
        break missingId;
      }

      id = R.id.tv_down_spo_value;
      TextView tvDownSpoValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDownSpoValue == null) {
        break missingId;
      }

      // Both live readings must be AnimTextView in the layout; a plain TextView under either id
      // fails the assignment with ClassCastException.
      id = R.id.tv_live_hr;
      AnimTextView tvLiveHr = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveHr == null) {
        break missingId;
      }

      id = R.id.tv_live_spo;
      AnimTextView tvLiveSpo = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveSpo == null) {
        break missingId;
      }

      id = R.id.tv_live_statues;
      TextView tvLiveStatues = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveStatues == null) {
        break missingId;
      }

      id = R.id.tv_max_hr;
      TextView tvMaxHr = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxHr == null) {
        break missingId;
      }

      id = R.id.tv_reconnect;
      TextView tvReconnect = ViewBindings.findChildViewById(rootView, id);
      if (tvReconnect == null) {
        break missingId;
      }

      id = R.id.tv_sleep_date;
      TextView tvSleepDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepDate == null) {
        break missingId;
      }

      id = R.id.tv_sleep_duration;
      TextView tvSleepDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepDuration == null) {
        break missingId;
      }

      id = R.id.tv_sport_date;
      TextView tvSportDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSportDate == null) {
        break missingId;
      }

      id = R.id.tv_sport_duration;
      TextView tvSportDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvSportDuration == null) {
        break missingId;
      }

      id = R.id.tv_steps;
      TextView tvSteps = ViewBindings.findChildViewById(rootView, id);
      if (tvSteps == null) {
        break missingId;
      }

      id = R.id.tv_tiwen;
      TextView tvTiwen = ViewBindings.findChildViewById(rootView, id);
      if (tvTiwen == null) {
        break missingId;
      }

      id = R.id.tv_upload_report_tip;
      TextView tvUploadReportTip = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadReportTip == null) {
        break missingId;
      }

      id = R.id.tv_upload_report_tip_append;
      TextView tvUploadReportTipAppend = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadReportTipAppend == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.tv_zixun;
      TextView tvZixun = ViewBindings.findChildViewById(rootView, id);
      if (tvZixun == null) {
        break missingId;
      }

      // Last check. Only when it passes are all lookups known to be non-null, so the return below
      // always receives a value for every argument.
      id = R.id.view_temperature;
      View viewTemperature = ViewBindings.findChildViewById(rootView, id);
      if (viewTemperature == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, and the cast throws ClassCastException if
      // the root is not a MsgLayout. Arguments mirror the constructor parameter list one for one.
      return new FragmentHomeBinding((MsgLayout) rootView, cardBp, cardChat, cardSleep, cardSport,
          conBp, conTemperature, flInfo, ivAvatar, ivBattery, ivBp, ivCloseTip, ivDaily,
          ivNoreportBanner, ivRingPic, ivSport, ivTemperature, listDoctor, llAddDevice, llBattery,
          llBtn, llBtnStartDaytime, llBtnStartSleep, llBtnStartSport, llContent, llDailyContent,
          llDownIndex, llLiveData, llSleepTitle, llSportAndDaily, llSportContent, llUploadTip,
          llYuyue, llZg28, llZixunTiwen, progressBar, rlDaily, rlSport, rlTiwen, rlToUserInfo,
          rlZixun, scrollView, statusBarPlaceholder, tvAvageHr, tvCalorieValue, tvConnectFail,
          tvConnectState, tvDailyDate, tvDailyTag, tvDoctorTag, tvDownIndex, tvDownIndexValue,
          tvDownSpo, tvDownSpoValue, tvLiveHr, tvLiveSpo, tvLiveStatues, tvMaxHr, tvReconnect,
          tvSleepDate, tvSleepDuration, tvSportDate, tvSportDuration, tvSteps, tvTiwen,
          tvUploadReportTip, tvUploadReportTipAppend, tvUsername, tvZixun, viewTemperature);
    }
    // Reached only through a break. getResourceName turns the id stored at the failing step into
    // its full package:type/entry name, so the message points at the exact layout id.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view yields no partial binding: callers get either a complete
    // binding or this NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
