/*
 * Shows a health analysis report for the current user. It has a profile header plus a series of
 * graded sleep and sport sections, all built from a StrategyUtil.Strategy and a date string.
 * launch packs both into a Bundle under the keys "strategy" and "date" and opens this fragment
 * through StackActivity. initViews reads them back, fills the header from UserLab's current user,
 * then maps each metric onto value bands. Each band picks an icon, a formatted title and a content
 * text; a section is hidden when its score is the -1 sentinel or its value fits no band. The title
 * bar's left icon closes the host activity through reloadData.
 */
package com.mitetro.bhealth.ring.view.report;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitetro.bhealth.base.BaseActivity;
import com.mitetro.bhealth.base.BaseFragment;
import com.mitetro.bhealth.base.StackActivity;
import com.mitetro.bhealth.bean.UserLab;
import com.mitetro.bhealth.db.LocalUserEntity;
import com.mitetro.bhealth.ring.utils.StatusBarUtil;
import com.mitetro.bhealth.utils.DateUtils;
import com.mitetro.bhealth.utils.StrategyUtil;
import com.mitetro.bhealth.widgets.MsgLayout;
import com.mitetro.bhealth.widgets.TitleBar;
import com.mitetro.ring.R;
import com.mitetro.ring.databinding.FragmentReportAnalysisBinding;

import java.util.Calendar;
import java.util.Locale;

public class FragmentReportAnalysis extends BaseFragment<FragmentReportAnalysisBinding> {

    /**
     * Current user taken from UserLab in initViews; when null, every header field shows "--".
     */
    private LocalUserEntity entity;

    /**
     * Source of every number shown on the screen; read from the arguments, or default-constructed
     * when the arguments carry none.
     */
    private StrategyUtil.Strategy strategy;

    /**
     * Copies of strategy values made once in initViews and read only there; a score of -1 marks
     * the sleep or sport part as having no data.
     */
    private float sleepScore;
    private float sportScore;
    private float totalScore;
    private float sleepEfficiency;
    private float basePr;
    private float downIndex;
    private float calorie;
    private float maxSportHr;

    /**
     * Only calls finishActivity on the given fragment; nothing is reloaded here, so pressing the
     * title bar's left icon simply closes the host activity.
     */
    public static void reloadData(FragmentReportAnalysis fragmentReportAnalysis) {
        fragmentReportAnalysis.finishActivity();
    }

    /**
     * The keys "strategy" and "date" must match the ones initViews reads back; any other way of
     * opening this fragment must supply a non-null arguments Bundle, or initViews fails on its
     * first getArguments call.
     */
    public static void launch(BaseActivity activity,StrategyUtil.Strategy strategy,String date){
        Bundle bundle = new Bundle();
        bundle.putSerializable("strategy",strategy);
        bundle.putString("date",date);
        StackActivity.launch(activity,FragmentReportAnalysis.class,bundle);
    }

    /**
     * Returning true opts into the message layout whose state initViews sets to loading before it
     * reads any data.
     */
    @Override
    public boolean needsMsgLayout() {
        return true;
    }

    @Override
    public FragmentReportAnalysisBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        // attachToParent is false so the fragment machinery, not the inflater, attaches the root
        // view to the container.
        return FragmentReportAnalysisBinding.inflate(inflater,container,false);
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // Status bar is switched to light mode before any content is filled.
        StatusBarUtil.setLightMode(getActivity());
        showMsgState(MsgLayout.MsgState.STATE_LOADING);
        // getArguments() is dereferenced without a null check, so the arguments Bundle is a
        // precondition; only the strategy inside it may be missing, and then a default Strategy
        // keeps all the section code below working on a real object.
        if(getArguments().getSerializable("strategy") != null){
            strategy = (StrategyUtil.Strategy) getArguments().getSerializable("strategy");
        } else {
            strategy = new StrategyUtil.Strategy();
        }

        // The date string is shown exactly as the caller passed it to launch; no parsing or
        // formatting happens here.
        binding.tvDate.setText(getArguments().getString("date"));

        entity = UserLab.get().getUser();
        if(entity != null){
            // Display name falls back in order: name, then userName, then "--" when both are
            // empty.
            if(TextUtils.isEmpty(entity.getName())){
                if(TextUtils.isEmpty(entity.getUserName())){
                    binding.username.setText(String.format(getString(R.string.analysis_header_username),"--"));
                } else {
                    binding.username.setText(String.format(getString(R.string.analysis_header_username),entity.getUserName()));
                }
            }else{
                binding.username.setText(String.format(getString(R.string.analysis_header_username),entity.getName()));
            }

            if(TextUtils.isEmpty(entity.getGender())){
                binding.gender.setText(String.format(getString(R.string.analysis_header_gender),"--"));
            } else {
                // Only the exact value "F" is shown as female; any other non-empty gender string
                // is shown as male, in Chinese or English depending on DateUtils.isChinese().
                if(entity.getGender().equals("F")){
                    binding.gender.setText(String.format(getString(R.string.analysis_header_gender),DateUtils.isChinese() ?"女" : "Female"));
                }else{
                    binding.gender.setText(String.format(getString(R.string.analysis_header_gender),DateUtils.isChinese() ?"男" : "Male"));
                }

            }

            if (TextUtils.isEmpty(entity.getBirthday())) {
                binding.age.setText(String.format(getString(R.string.analysis_header_age), "--"));
            } else {
                // The birthday only decides whether an age is shown; the number itself comes from
                // StrategyUtil.getUserAge() and is rounded by %.0f, so an age of 29.6 is shown as
                // "30", with a Chinese suffix when the locale is Chinese.
                binding.age.setText(String.format(getString(R.string.analysis_header_age), DateUtils.isChinese() ? String.format("%.0f岁",StrategyUtil.getUserAge()) : String.format("%.0f",StrategyUtil.getUserAge())));
            }

            if (TextUtils.isEmpty(entity.getHeight())) {
                binding.height.setText(String.format(getString(R.string.analysis_header_height), "--"));
            } else {
                // Height and weight are inserted as the stored strings, with no unit conversion or
                // number formatting.
                binding.height.setText(String.format(getString(R.string.analysis_header_height), entity.getHeight()));
            }

            if (TextUtils.isEmpty(entity.getWeight())) {
                binding.weight.setText(String.format(getString(R.string.analysis_header_weight), "--"));
            } else {
                binding.weight.setText(String.format(getString(R.string.analysis_header_weight), entity.getWeight()));
            }
        } else {
            // Without a user every header line still gets its label, with "--" in place of the
            // value.
            binding.username.setText(String.format(getString(R.string.analysis_header_username),"--"));
            binding.gender.setText(String.format(getString(R.string.analysis_header_gender),"--"));
            binding.age.setText(String.format(getString(R.string.analysis_header_age),"--"));
            binding.height.setText(String.format(getString(R.string.analysis_header_height),"--"));
            binding.weight.setText(String.format(getString(R.string.analysis_header_weight),"--"));
        }

        // Strategy fields are used under their own names, sleepSocre and sportSocre included.
        sleepScore = strategy.sleepSocre;
        sportScore = strategy.sportSocre;
        totalScore = strategy.totalScore;
        sleepEfficiency = strategy.sleepEfficiency;
        basePr = strategy.basePr;
        downIndex = strategy.downIndex;
        calorie = strategy.calorie;
        maxSportHr = strategy.maxSportHr;

        // Locale.ENGLISH keeps ASCII digits whatever the device language; %.0f rounds half up, so
        // a total of 84.5 is shown as "85".
        binding.tvTotalScore.setText(String.format(Locale.ENGLISH,"%.0f",totalScore));
        // -1 means no sleep data: the lowest icon and the zero-level texts are shown, and all nine
        // sleep detail sections are hidden, so nothing after the else branch runs for sleep.
        if (sleepScore == -1) {
            binding.ivSleepScore.setImageResource(R.drawable.ic_level_one);
            binding.tvSleepScoreTitle.setText(getString(R.string.sleep_score_level_zero_title));
            binding.tvSleepScoreContent.setText(R.string.sleep_score_level_zero_content);
            binding.expandViewSleepEfficiency.setVisibility(View.GONE);
            binding.expandViewDownIndex.setVisibility(View.GONE);
            binding.expandViewBasePr.setVisibility(View.GONE);
            binding.expandViewMaxSleepPr.setVisibility(View.GONE);
            binding.expandViewAvgSleepSpo.setVisibility(View.GONE);
            binding.expandViewSleepStartAt.setVisibility(View.GONE);
            binding.expandViewSleepCost.setVisibility(View.GONE);
            binding.expandViewSleepDuration.setVisibility(View.GONE);
            binding.expandViewSleepArea.setVisibility(View.GONE);
        } else {
            // Bands are [0,60), [60,80), [80,90), and everything else, which includes 90 and
            // above. For example, 72.4 picks ic_level_three, and the level-two title shows the raw
            // float.
            if (sleepScore >= 0 && sleepScore < 60) {
                binding.ivSleepScore.setImageResource(R.drawable.ic_level_two);
                binding.tvSleepScoreTitle.setText(String.format(Locale.ENGLISH, getString(R.string.sleep_score_level_one_title), sleepScore));
                binding.tvSleepScoreContent.setText(R.string.sleep_score_level_one_content);
            } else if (sleepScore >= 60 && sleepScore < 80) {
                binding.ivSleepScore.setImageResource(R.drawable.ic_level_three);
                binding.tvSleepScoreTitle.setText(String.format(Locale.ENGLISH, getString(R.string.sleep_score_level_two_title), sleepScore));
                binding.tvSleepScoreContent.setText(R.string.sleep_score_level_two_content);
            } else if (sleepScore >= 80 && sleepScore < 90) {
                binding.ivSleepScore.setImageResource(R.drawable.ic_level_four);
                binding.tvSleepScoreTitle.setText(String.format(Locale.ENGLISH, getString(R.string.sleep_score_level_three_title), sleepScore));
                binding.tvSleepScoreContent.setText(R.string.sleep_score_level_three_content);
            } else {
                binding.ivSleepScore.setImageResource(R.drawable.ic_level_five);
                binding.tvSleepScoreTitle.setText(String.format(Locale.ENGLISH, getString(R.string.sleep_score_level_four_title), sleepScore));
                binding.tvSleepScoreContent.setText(R.string.sleep_score_level_four_content);
            }

            // sleepEfficiency is a fraction and is shown times 100, so 0.82 appears as 82 under
            // the first text. Only values strictly above 0.64 get that first text, and exactly
            // 0.64 falls to the second.
            if (sleepEfficiency > 0.64) {
                binding.expandViewSleepEfficiency.setTitleText(String.format(Locale.ENGLISH, getString(R.string.sleep_efficiency_title0), sleepEfficiency * 100));
                binding.expandViewSleepEfficiency.setContentText(R.string.sleep_efficiency_content0);
            } else {
                binding.expandViewSleepEfficiency.setTitleText(String.format(Locale.ENGLISH, getString(R.string.sleep_efficiency_title1), sleepEfficiency * 100));
                binding.expandViewSleepEfficiency.setContentText(R.string.sleep_efficiency_content1);
            }

            // Bands are [0,10), [10,30), and everything else, so a negative index takes the third
            // text, as do values from 30 upward.
            if (downIndex >=0 && downIndex < 10) {
                binding.expandViewDownIndex.setTitleText(String.format(Locale.ENGLISH,getString(R.string.down_index_level_one_title),downIndex));
                binding.expandViewDownIndex.setContentText(R.string.down_index_level_one_content);
            } else if (downIndex >=10 && downIndex < 30) {
                binding.expandViewDownIndex.setTitleText(String.format(Locale.ENGLISH,getString(R.string.down_index_level_two_title),downIndex));
                binding.expandViewDownIndex.setContentText(R.string.down_index_level_two_content);
            } else {
                binding.expandViewDownIndex.setTitleText(String.format(Locale.ENGLISH,getString(R.string.down_index_level_three_title),downIndex));
                binding.expandViewDownIndex.setContentText(R.string.down_index_level_three_content);
            }

            // Bands are [0,55), [55,110), and everything else. For example, 62 takes the level-two
            // texts.
            if (basePr >= 0 && basePr < 55) {
                binding.expandViewBasePr.setTitleText(String.format(Locale.ENGLISH,getString(R.string.base_pr_level_one_title),basePr));
                binding.expandViewBasePr.setContentText(R.string.base_pr_level_one_content);
            } else if (basePr >= 55 && basePr < 110) {
                binding.expandViewBasePr.setTitleText(String.format(Locale.ENGLISH,getString(R.string.base_pr_level_two_title),basePr));
                binding.expandViewBasePr.setContentText(R.string.base_pr_level_two_content);
            } else {
                binding.expandViewBasePr.setTitleText(String.format(Locale.ENGLISH,getString(R.string.base_pr_level_three_title),basePr));
                binding.expandViewBasePr.setContentText(R.string.base_pr_level_three_content);
            }

            // Below 110 always gives level one. From 110 up, the choice depends on basePr: above
            // 110 gives level two, and 55 to 110 inclusive gives level three. With maxSleepPr 120
            // and basePr 50, no branch runs and the section keeps its layout texts.
            int maxSleepPr = strategy.maxSleepPr;
            if (maxSleepPr < 110) {
                binding.expandViewMaxSleepPr.setTitleText(String.format(Locale.ENGLISH,getString(R.string.max_pr_level_one_title),maxSleepPr));
                binding.expandViewMaxSleepPr.setContentText(R.string.max_pr_level_one_content);
            } else if (maxSleepPr >= 110 && basePr > 110) {
                binding.expandViewMaxSleepPr.setTitleText(String.format(Locale.ENGLISH,getString(R.string.max_pr_level_two_title),maxSleepPr));
                binding.expandViewMaxSleepPr.setContentText(R.string.max_pr_level_two_content);
            } else if (maxSleepPr >= 110 && basePr >= 55 && basePr <= 110) {
                binding.expandViewMaxSleepPr.setTitleText(String.format(Locale.ENGLISH,getString(R.string.max_pr_level_three_title),maxSleepPr));
                binding.expandViewMaxSleepPr.setContentText(R.string.max_pr_level_three_content);
            }

            // A 4×4 grid. Average SpO2 falls into >95, (90,95], (80,90] or ≤80, and minimum SpO2
            // into (90,100], (85,90], (80,85] or ≤80. The sixteen texts are numbered row by row,
            // so avg 93 with min 87 picks title5. Only a minimum above 100, or a NaN, reaches the
            // final else and hides the section.
            float avageSpo = strategy.avageSpo;
            float minSpo = strategy.minSpo;
            if (avageSpo > 95 && minSpo > 90 && minSpo <= 100) {
                binding.expandViewAvgSleepSpo.setTitleText(String.format(Locale.ENGLISH,getString(R.string.sleep_avg_spo_title0),avageSpo,minSpo));
                binding.expandViewAvgSleepSpo.setContentText(R.string.sleep_avg_spo_content0);
            } else if (avageSpo > 95 && minSpo > 85 && minSpo <= 90) {
                binding.expandViewAvgSleepSpo.setTitleText(String.format(Locale.ENGLISH,getString(R.string.sleep_avg_spo_title1),avageSpo,minSpo));
                binding.expandViewAvgSleepSpo.setContentText(R.string.sleep_avg_spo_content1);
            } else if (avageSpo > 95 && minSpo > 80 && minSpo <= 85) {
                binding.expandViewAvgSleepSpo.setTitleText(String.format(Locale.ENGLISH,getString(R.string.sleep_avg_spo_title2),avageSpo,minSpo));
                binding.expandViewAvgSleepSpo.setContentText(R.string.sleep_avg_spo_content2);
            } else if (avageSpo > 95 && minSpo <= 80) {
                binding.expandViewAvgSleepSpo.setTitleText(String.format(Locale.ENGLISH,getString(R.string.sleep_avg_spo_title3),avageSpo,minSpo));
                binding.expandViewAvgSleepSpo.setContentText(R.string.sleep_avg_spo_content3);
            } else if (avageSpo > 90 && avageSpo <= 95 && minSpo > 90 && minSpo <= 100) {
                binding.expandViewAvgSleepSpo.setTitleText(String.format(Locale.ENGLISH,getString(R.string.sleep_avg_spo_title4),avageSpo,minSpo));
                binding.expandViewAvgSleepSpo.setContentText(R.string.sleep_avg_spo_content4);
            } else if (avageSpo > 90 && avageSpo <= 95 && minSpo > 85 && minSpo <= 90) {
                binding.expandViewAvgSleepSpo.setTitleText(String.format(Locale.ENGLISH,getString(R.string.sleep_avg_spo_title5),avageSpo,minSpo));
                binding.expandViewAvgSleepSpo.setContentText(R.string.sleep_avg_spo_content5);
            } else if (avageSpo > 90 && avageSpo <= 95 && minSpo > 80 && minSpo <= 85) {
                binding.expandViewAvgSleepSpo.setTitleText(String.format(Locale.ENGLISH,getString(R.string.sleep_avg_spo_title6),avageSpo,minSpo));
                binding.expandViewAvgSleepSpo.setContentText(R.string.sleep_avg_spo_content6);
            } else if (avageSpo > 90 && avageSpo <= 95 && minSpo <= 80) {
                binding.expandViewAvgSleepSpo.setTitleText(String.format(Locale.ENGLISH,getString(R.string.sleep_avg_spo_title7),avageSpo,minSpo));
                binding.expandViewAvgSleepSpo.setContentText(R.string.sleep_avg_spo_content7);
            } else if (avageSpo > 80 && avageSpo <= 90 && minSpo > 90 && minSpo <= 100) {
                // Unlike its neighbours, this title is formatted without Locale.ENGLISH, so it
                // uses the device's default locale for the numbers.
                binding.expandViewAvgSleepSpo.setTitleText(String.format(getString(R.string.sleep_avg_spo_title8),avageSpo,minSpo));
                binding.expandViewAvgSleepSpo.setContentText(R.string.sleep_avg_spo_content8);
            } else if (avageSpo > 80 && avageSpo <= 90 && minSpo > 85 && minSpo <= 90) {
                binding.expandViewAvgSleepSpo.setTitleText(String.format(Locale.ENGLISH,getString(R.string.sleep_avg_spo_title9),avageSpo,minSpo));
                binding.expandViewAvgSleepSpo.setContentText(R.string.sleep_avg_spo_content9);
            } else if (avageSpo > 80 && avageSpo <= 90 && minSpo > 80 && minSpo <= 85) {
                binding.expandViewAvgSleepSpo.setTitleText(String.format(Locale.ENGLISH,getString(R.string.sleep_avg_spo_title10),avageSpo,minSpo));
                binding.expandViewAvgSleepSpo.setContentText(R.string.sleep_avg_spo_content10);
            } else if (avageSpo > 80 && avageSpo <= 90 && minSpo <= 80) {
                binding.expandViewAvgSleepSpo.setTitleText(String.format(Locale.ENGLISH,getString(R.string.sleep_avg_spo_title11),avageSpo,minSpo));
                binding.expandViewAvgSleepSpo.setContentText(R.string.sleep_avg_spo_content11);
            } else if (avageSpo <= 80 && minSpo > 90 && minSpo <= 100) {
                binding.expandViewAvgSleepSpo.setTitleText(String.format(Locale.ENGLISH,getString(R.string.sleep_avg_spo_title12),avageSpo,minSpo));
                binding.expandViewAvgSleepSpo.setContentText(R.string.sleep_avg_spo_content12);
            } else if (avageSpo <= 80 && minSpo > 85 && minSpo <= 90) {
                binding.expandViewAvgSleepSpo.setTitleText(String.format(Locale.ENGLISH,getString(R.string.sleep_avg_spo_title13),avageSpo,minSpo));
                binding.expandViewAvgSleepSpo.setContentText(R.string.sleep_avg_spo_content13);
            } else if (avageSpo <= 80 && minSpo > 80 && minSpo <= 85) {
                binding.expandViewAvgSleepSpo.setTitleText(String.format(Locale.ENGLISH,getString(R.string.sleep_avg_spo_title14),avageSpo,minSpo));
                binding.expandViewAvgSleepSpo.setContentText(R.string.sleep_avg_spo_content14);
            } else if (avageSpo <= 80 && minSpo <= 80) {
                binding.expandViewAvgSleepSpo.setTitleText(String.format(Locale.ENGLISH,getString(R.string.sleep_avg_spo_title15),avageSpo,minSpo));
                binding.expandViewAvgSleepSpo.setContentText(R.string.sleep_avg_spo_content15);
            } else {
                binding.expandViewAvgSleepSpo.setVisibility(View.GONE);
            }


            // startAt is in seconds and becomes milliseconds here. The calendar, in the default
            // time zone, is moved to 22:30, 23:30 and 06:00 on the same calendar date as the sleep
            // start. Seconds and milliseconds are not reset, so all three anchors carry the start
            // time's own seconds.
            long startAt = strategy.startAt;
            Calendar calendar = Calendar.getInstance();
            long segmentAt = startAt * 1000;
            calendar.setTimeInMillis(segmentAt);
            calendar.set(Calendar.HOUR_OF_DAY, 22);
            calendar.set(Calendar.MINUTE, 30);
            long dailyEarly = calendar.getTimeInMillis();
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 30);
            long dailyBest = calendar.getTimeInMillis();
            calendar.set(Calendar.HOUR_OF_DAY, 6);
            calendar.set(Calendar.MINUTE, 0);
            long dailyLate = calendar.getTimeInMillis();

            // The start time is rendered once, in Chinese or English form, and reused by whichever
            // title is chosen below.
            String formatTime;
            if (DateUtils.isChinese()) {
                formatTime = DateUtils.formatTimestampToChineseHm(segmentAt);
            } else {
                formatTime = DateUtils.formatTimestampToEnHm(segmentAt);
            }
            // A start between 22:30 and 23:30 inclusive takes the first text, and one from 06:00
            // up to just before 22:30 takes the second. A start before 06:00 or after 23:30 on
            // that same date falls to the last branch. For example, 23:00 gives title0, 20:00
            // gives title1 and 01:15 gives title2.
            if (segmentAt >= dailyEarly && segmentAt <= dailyBest) {
                binding.expandViewSleepStartAt.setTitleText(String.format(Locale.ENGLISH,getString(R.string.sleep_time_title0),formatTime));
                binding.expandViewSleepStartAt.setContentText(R.string.sleep_time_content0);
            } else if (segmentAt < dailyEarly && segmentAt >= dailyLate) {
                binding.expandViewSleepStartAt.setTitleText(String.format(Locale.ENGLISH,getString(R.string.sleep_time_title1),formatTime));
                binding.expandViewSleepStartAt.setContentText(R.string.sleep_time_content1);
            } else if (segmentAt <= dailyBest && segmentAt >= dailyLate) {
                binding.expandViewSleepStartAt.setVisibility(View.GONE);
            } else {
                binding.expandViewSleepStartAt.setTitleText(String.format(Locale.ENGLISH,getString(R.string.sleep_time_title2),formatTime));
                binding.expandViewSleepStartAt.setContentText(R.string.sleep_time_content2);
            }

            // Values from 0 to 30 inclusive take the first text; anything else, negatives
            // included, takes the second.
            int cost = strategy.cost;
            if (cost >=0 && cost <=30) {
                binding.expandViewSleepCost.setTitleText(String.format(Locale.ENGLISH,getString(R.string.sleep_cost_title0),cost));
                binding.expandViewSleepCost.setContentText(R.string.sleep_cost_content0);
            } else {
                binding.expandViewSleepCost.setTitleText(String.format(Locale.ENGLISH,getString(R.string.sleep_cost_title1),cost));
                binding.expandViewSleepCost.setContentText(R.string.sleep_cost_content1);
            }

            // The reference duration comes from StrategyUtil.calculatePhysicalSleepDuration(), and
            // the accepted window is that value plus or minus 30*60 = 1800. With a reference of
            // 28800, the window is [27000, 30600]: 26000 is short (title1) and 31000 is long
            // (title2).
            long duration = strategy.duration;
            float validalueOne = StrategyUtil.calculatePhysicalSleepDuration();
            float validalueTwo = 30 * 60;
            float validalueMin = validalueOne - validalueTwo;
            float validalueMax = validalueOne + validalueTwo;
            String content;
            // The duration text is localized before banding, so the same string fills whichever
            // title is picked.
            if (DateUtils.isChinese()) {
                content = DateUtils.formatDurationToChinese(duration);
            } else {
                content = DateUtils.formatDurationToEn(duration);
            }
            if(duration >= validalueMin && duration <= validalueMax){
                binding.expandViewSleepDuration.setTitleText(String.format(Locale.ENGLISH,getString(R.string.sleep_duration_title0),content));
                binding.expandViewSleepDuration.setContentText(R.string.sleep_duration_content0);
            }else if(duration < validalueMin){
                binding.expandViewSleepDuration.setTitleText(String.format(Locale.ENGLISH,getString(R.string.sleep_duration_title1),content));
                binding.expandViewSleepDuration.setContentText(R.string.sleep_duration_content1);
            }else if(duration > validalueMax){
                binding.expandViewSleepDuration.setTitleText(String.format(Locale.ENGLISH,getString(R.string.sleep_duration_title2),content));
                binding.expandViewSleepDuration.setContentText(R.string.sleep_duration_content2);
            }else{
                binding.expandViewSleepDuration.setVisibility(View.GONE);
            }

            // The three percentages are passed in the order deep, light, REM, which the
            // sleep_area_title format string must follow.
            binding.expandViewSleepArea.setTitleText(String.format(Locale.ENGLISH,getString(R.string.sleep_area_title),strategy.deepDurationPercent,strategy.lightDurationPercent,strategy.remDuationPercent));
            binding.expandViewSleepArea.setContentText(R.string.sleep_area_content);
        }

        // -1 means no sport data: the lowest icon and zero-level texts are shown, and the four
        // sport detail sections are hidden.
        if (sportScore == -1) {
            binding.ivSportScore.setImageResource(R.drawable.ic_level_one);
            binding.tvSportScoreTitle.setText(getString(R.string.sport_score_level_zero_title));
            binding.tvSportScoreContent.setText(R.string.sport_score_level_zero_conent);
            binding.expandViewCalorie.setVisibility(View.GONE);
            binding.expandViewSportDuration.setVisibility(View.GONE);
            binding.expandViewSportMaxHr.setVisibility(View.GONE);
            binding.expandViewSportIntensity.setVisibility(View.GONE);
        } else {
            // Bands are [0,60), [60,80), [80,90) and [90,100]. A score above 100, or negative but
            // not -1, matches no branch and leaves the icon and texts as the layout defines them.
            if (sportScore >= 0 && sportScore < 60) {
                binding.ivSportScore.setImageResource(R.drawable.ic_level_two);
                binding.tvSportScoreTitle.setText(String.format(Locale.ENGLISH, getString(R.string.sport_score_level_one_title), sportScore));
                binding.tvSportScoreContent.setText(R.string.sport_score_level_one_conent);
            } else if (sportScore >= 60 && sportScore < 80) {
                binding.ivSportScore.setImageResource(R.drawable.ic_level_three);
                binding.tvSportScoreTitle.setText(String.format(Locale.ENGLISH, getString(R.string.sport_score_level_two_title), sportScore));
                binding.tvSportScoreContent.setText(R.string.sport_score_level_two_conent);
            } else if (sportScore >= 80 && sportScore < 90) {
                binding.ivSportScore.setImageResource(R.drawable.ic_level_four);
                binding.tvSportScoreTitle.setText(String.format(Locale.ENGLISH, getString(R.string.sport_score_level_three_title), sportScore));
                binding.tvSportScoreContent.setText(R.string.sport_score_level_three_conent);
            } else if (sportScore >= 90 && sportScore <= 100) {
                binding.ivSportScore.setImageResource(R.drawable.ic_level_five);
                binding.tvSportScoreTitle.setText(String.format(Locale.ENGLISH, getString(R.string.sport_score_level_four_title), sportScore));
                binding.tvSportScoreContent.setText(R.string.sport_score_level_four_conent);
            }

            // Bands are [0,1000), [1000,2500), [2500,4000) and 4000 upward; only a negative value
            // or a NaN hides the section. For example, 1800 takes the second text.
            if(calorie >=0 && calorie < 1000){
                binding.expandViewCalorie.setTitleText(String.format(Locale.ENGLISH,getString(R.string.calorie_tip_title0),calorie));
                binding.expandViewCalorie.setContentText(R.string.calorie_tip_content0);
            }else if(calorie >=1000 && calorie < 2500){
                binding.expandViewCalorie.setTitleText(String.format(Locale.ENGLISH,getString(R.string.calorie_tip_title1),calorie));
                binding.expandViewCalorie.setContentText(R.string.calorie_tip_content1);
            }else if(calorie >=2500 && calorie < 4000){
                binding.expandViewCalorie.setTitleText(String.format(Locale.ENGLISH,getString(R.string.calorie_tip_title2),calorie));
                binding.expandViewCalorie.setContentText(R.string.calorie_tip_content2);
            }else if(calorie >= 4000){
                binding.expandViewCalorie.setTitleText(String.format(Locale.ENGLISH,getString(R.string.calorie_tip_title3),calorie));
                binding.expandViewCalorie.setContentText(R.string.calorie_tip_content3);
            }else {
                binding.expandViewCalorie.setVisibility(View.GONE);
            }

            // Sport time and daily activity time are summed before banding. The bands are below
            // 3600, [3600,6000), [6000,14400) and 14400 upward, so 1800 + 4000 = 5800 takes the
            // second text; only a negative sum hides the section.
            long durationStatic = strategy.sportDuration + strategy.dailyDuration;
            String content;
            if (DateUtils.isChinese()) {
                content = DateUtils.formatDurationToChinese(durationStatic);
            } else {
                content = DateUtils.formatDurationToEn(durationStatic);
            }
            if(durationStatic >= 0 && durationStatic < 60 * 60){
                binding.expandViewSportDuration.setTitleText(String.format(Locale.ENGLISH,getString(R.string.sport_duration_title0),content));
                binding.expandViewSportDuration.setContentText(R.string.sport_duration_content0);
            }else if(durationStatic >= 60*60 && durationStatic < 100 * 60){
                binding.expandViewSportDuration.setTitleText(String.format(Locale.ENGLISH,getString(R.string.sport_duration_title1),content));
                binding.expandViewSportDuration.setContentText(R.string.sport_duration_content1);
            }else if(durationStatic >= 100*60 && durationStatic < 4 * 60 * 60){
                binding.expandViewSportDuration.setTitleText(String.format(Locale.ENGLISH,getString(R.string.sport_duration_title2),content));
                binding.expandViewSportDuration.setContentText(R.string.sport_duration_content2);
            }else if(durationStatic >= 4 * 60*60){
                binding.expandViewSportDuration.setTitleText(String.format(Locale.ENGLISH,getString(R.string.sport_duration_title3),content));
                binding.expandViewSportDuration.setContentText(R.string.sport_duration_content3);
            }else{
                binding.expandViewSportDuration.setVisibility(View.GONE);
            }

            // Max heart rate and intensity are shown only when there was sport time; with
            // sportDuration 0 or less, both sections are hidden even though the sport score was
            // valid.
            if (strategy.sportDuration > 0) {
                // The threshold from StrategyUtil.calculateMaxHr() decides the text and is also
                // printed in the content text. That content is formatted with the default locale,
                // while the title uses Locale.ENGLISH.
                float validalueHr = StrategyUtil.calculateMaxHr();
                if(maxSportHr > validalueHr){
                    binding.expandViewSportMaxHr.setTitleText(String.format(Locale.ENGLISH,getString(R.string.sport_maxhr_title0),maxSportHr));
                    binding.expandViewSportMaxHr.setContentText(String.format(getString(R.string.sport_maxhr_content0),validalueHr));
                }else{
                    binding.expandViewSportMaxHr.setTitleText(String.format(Locale.ENGLISH,getString(R.string.sport_maxhr_title1),maxSportHr));
                    binding.expandViewSportMaxHr.setContentText(String.format(getString(R.string.sport_maxhr_content1),validalueHr));
                }
                // Made visible explicitly in this branch, since the else branch below is the one
                // that hides it.
                binding.expandViewSportMaxHr.setVisibility(View.VISIBLE);


                // Bands are (50,60], (60,70], (70,80], (80,90], (90,100] and above 100, so 75
                // takes title2. An intensity of 50 or below hides the section.
                double maxIntensity = strategy.sportIntensity;
                if (maxIntensity > 50 && maxIntensity <= 60) {
                    binding.expandViewSportIntensity.setTitleText(String.format(Locale.ENGLISH,getString(R.string.sport_intensity_title0),maxIntensity));
                    binding.expandViewSportIntensity.setContentText(R.string.sport_intensity_content0);
                } else if (maxIntensity > 60 && maxIntensity <= 70) {
                    binding.expandViewSportIntensity.setTitleText(String.format(Locale.ENGLISH,getString(R.string.sport_intensity_title1),maxIntensity));
                    binding.expandViewSportIntensity.setContentText(R.string.sport_intensity_content1);
                } else if (maxIntensity > 70 && maxIntensity <= 80) {
                    binding.expandViewSportIntensity.setTitleText(String.format(Locale.ENGLISH,getString(R.string.sport_intensity_title2),maxIntensity));
                    binding.expandViewSportIntensity.setContentText(R.string.sport_intensity_content2);
                } else if (maxIntensity > 80 && maxIntensity <= 90) {
                    // This title is formatted without Locale.ENGLISH, so decimals follow the
                    // device's default locale.
                    binding.expandViewSportIntensity.setTitleText(String.format(getString(R.string.sport_intensity_title3),maxIntensity));
                    binding.expandViewSportIntensity.setContentText(R.string.sport_intensity_content3);
                } else if (maxIntensity > 90 && maxIntensity <= 100) {
                    binding.expandViewSportIntensity.setTitleText(String.format(Locale.ENGLISH,getString(R.string.sport_intensity_title4),maxIntensity));
                    binding.expandViewSportIntensity.setContentText(R.string.sport_intensity_content4);
                } else if (maxIntensity > 100) {
                    binding.expandViewSportIntensity.setTitleText(String.format(Locale.ENGLISH,getString(R.string.sport_intensity_title5),maxIntensity));
                    binding.expandViewSportIntensity.setContentText(R.string.sport_intensity_content5);
                } else {
                    binding.expandViewSportIntensity.setVisibility(View.GONE);
                }
            }else{
                binding.expandViewSportMaxHr.setVisibility(View.GONE);
                binding.expandViewSportIntensity.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setListener() {
        // The left icon goes through reloadData, which just finishes the host activity; this
        // listener is the only way out of the screen provided by this class.
        binding.titleBar.setOnTitleBarListener(new TitleBar.OnTitleBarListener() {
            @Override
            public void onLeftIvClick() {
                reloadData(FragmentReportAnalysis.this);
            }
        });

    }
}
