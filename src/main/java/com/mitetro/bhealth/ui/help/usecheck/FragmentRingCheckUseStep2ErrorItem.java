/*
 * Fragment that fills a step label, a coloured result text, a tip and a looping raw video,
 * choosing between two sets by the position argument. initViews reads the argument and sets the
 * views and video, and onDestroyView stops playback.
 */
package com.mitetro.bhealth.ui.help.usecheck;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.mitetro.bhealth.base.BaseFragment;
import com.mitetro.ring.R;
import com.mitetro.ring.databinding.FragmentRingCheckuseStep2ErrorItemBinding;

public class FragmentRingCheckUseStep2ErrorItem extends BaseFragment<FragmentRingCheckuseStep2ErrorItemBinding> {

    private TextView tv_step, tv_tip, tv_res;
    /**
     * Defaults to 1, but when arguments exist and lack the key, getInt returns 0, so the
     * position-0 set is shown.
     */
    private int position = 1;

    private String uri = "";
    private VideoView video_view;

    /**
     * Stores pos under "position"; initViews reads it back.
     */
    public static FragmentRingCheckUseStep2ErrorItem newInstance(int pos) {
        FragmentRingCheckUseStep2ErrorItem fragment = new FragmentRingCheckUseStep2ErrorItem();
        Bundle bundle = new Bundle();
        bundle.putInt("position", pos);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public FragmentRingCheckuseStep2ErrorItemBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentRingCheckuseStep2ErrorItemBinding.inflate(getLayoutInflater(), container, false);
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        tv_step = view.findViewById(R.id.tv_step);
        tv_tip = view.findViewById(R.id.tv_tip);
        video_view = view.findViewById(R.id.video_view);
        tv_res = view.findViewById(R.id.tv_res);
        if (getArguments() != null) {
            position = getArguments().getInt("position");
        }
        // Position 0 uses tip16, tip17 in green #14942F, tip2 and intro0; any other value uses
        // tip13, tip14 in red #FF0000, tip5 and intro1.
        if (position == 0) {
            tv_step.setText(R.string.check_use_tip16);
            tv_res.setText(R.string.check_use_tip17);
            tv_res.setTextColor(Color.parseColor("#14942F"));
            tv_tip.setText(R.string.check_use_tip2);
            uri = "android.resource://" + getActivity().getPackageName() + "/" + R.raw.check_use_intro0;

        } else {
            tv_step.setText(R.string.check_use_tip13);
            tv_res.setText(R.string.check_use_tip14);
            tv_res.setTextColor(Color.parseColor("#FF0000"));
            tv_tip.setText(R.string.check_use_tip5);
            uri = "android.resource://" + getActivity().getPackageName() + "/" + R.raw.check_use_intro1;
        }
        video_view.setVideoURI(Uri.parse(uri));
        video_view.setOnPreparedListener(mediaPlayer -> {
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        });
    }

    @Override
    public void onDestroyView() {
        Log.i(TAG, "onDestroyView()");
        // Stops the video if it is still playing before the view is destroyed.
        if (video_view.isPlaying()) {
            video_view.stopPlayback();
        }
        super.onDestroyView();
    }
}
