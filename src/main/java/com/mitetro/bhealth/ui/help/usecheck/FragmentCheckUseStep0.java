/*
 * Fragment that shows a looping intro video with a matching tip, both chosen by the pos argument
 * set in newInstance. onViewCreated picks the text and the raw video, and onDestroyView stops
 * playback.
 */
package com.mitetro.bhealth.ui.help.usecheck;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitetro.bhealth.base.BaseFragment;
import com.mitetro.ring.R;
import com.mitetro.ring.databinding.FragmentRingCheckUseStep0Binding;

public class FragmentCheckUseStep0 extends BaseFragment<FragmentRingCheckUseStep0Binding> {

    private TextView tv_tip;
    private VideoView video_view;

    public static FragmentCheckUseStep0 newInstance(int pos) {
        Bundle bundle = new Bundle();
        bundle.putInt("pos", pos);
        FragmentCheckUseStep0 fragment = new FragmentCheckUseStep0();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public FragmentRingCheckUseStep0Binding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentRingCheckUseStep0Binding.inflate(inflater, container, false);
    }

    @Override
    public void onDestroyView() {
        // Stops the video only if it is still running when the view is torn down.
        if (video_view.isPlaying()) {
            video_view.stopPlayback();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_tip = view.findViewById(R.id.tv_tip);
        video_view = view.findViewById(R.id.video_view);
        // Without arguments no video source is set, so nothing plays.
        if (getArguments() != null) {
            int pos = getArguments().getInt("pos", 0);
            String s;
            // Position 0 uses check_use_tip2 with check_use_intro0; any other position uses
            // check_use_tip5 with check_use_intro1.
            if (pos == 0) {
                tv_tip.setText(R.string.check_use_tip2);
                s = "android.resource://" + getActivity().getPackageName() + "/" + R.raw.check_use_intro0;
            } else {
                tv_tip.setText(R.string.check_use_tip5);
                s = "android.resource://" + getActivity().getPackageName() + "/" + R.raw.check_use_intro1;
            }
            video_view.setVideoURI(Uri.parse(s));
            // Looping and start are applied once the media player is prepared, since it cannot
            // start before then.
            video_view.setOnPreparedListener(mediaPlayer -> {
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            });
        }
    }
}
