package com.mitetro.bhealth.ring.widgets.dialogs;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.mitetro.bhealth.widgets.dialog.BaseDialogFragment;
import com.mitetro.ring.R;
import com.mitetro.ring.databinding.FragmentMeanBinding;

/**
 * Explains one report item. The "type" argument picks the item: 0 SpO2, 1 ODI, 2 PR, 3 SpO2 area,
 * 4 sleep duration, 5 sleep area, 6 HR, 9 blood pressure, 10 ECG.
 */
public class FragmentWordMean extends BaseDialogFragment<FragmentMeanBinding> {

    /**
     * Rows are title, content and tip for each type above, in that order.
     */
    private static final int[][] TEXTS = {
            {0, R.string.spo_mean_title, R.string.spo_mean_content, R.string.spo_mean_tip},
            {1, R.string.odi_mean_title, R.string.odi_mean_content, R.string.odi_mean_tip},
            {2, R.string.pr_mean_title, R.string.pr_mean_content, R.string.pr_mean_tip},
            {3, R.string.spo_area_mean_title, R.string.spo_area_mean_content, R.string.spo_area_mean_tip},
            {4, R.string.sleep_duration_mean_title, R.string.sleep_duration_mean_content, R.string.sleep_duration_mean_tip},
            {5, R.string.sleep_area_mean_title, R.string.sleep_area_mean_content, R.string.sleep_area_mean_tip},
            {6, R.string.hr_mean_title, R.string.hr_mean_content, R.string.hr_mean_tip},
            {9, R.string.mean_bp_title, R.string.mean_bp_content, R.string.mean_bp_tip},
            {10, R.string.ecg_mean_title, R.string.ecg_mean_content, R.string.ecg_mean_tip},
    };

    /**
     * Callers later rewrite "type" in the same arguments Bundle, so one is always set here.
     */
    public static FragmentWordMean newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        FragmentWordMean fragment = new FragmentWordMean();
        fragment.setArguments(args);
        return fragment;
    }

    public FragmentWordMean() {
        super(FragmentMeanBinding::inflate);
    }

    @Override
    public void initData(@Nullable View view, @Nullable Bundle savedInstanceState) {
        FragmentMeanBinding binding = getBinding();
        int type = getArguments() == null ? 0 : getArguments().getInt("type");
        // An unknown type falls back to the SpO2 texts.
        int[] texts = TEXTS[0];
        for (int[] row : TEXTS) {
            if (row[0] == type) {
                texts = row;
            }
        }
        binding.tvTitle.setText(texts[1]);
        binding.tvContent.setText(texts[2]);
        binding.tvTip.setColorText(getString(texts[3]));
        binding.scrollView.scrollTo(0, 0);
        binding.ivClose.setOnClickListener(v -> dismiss());
    }
}
