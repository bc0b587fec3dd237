/*
 * Supplies a two-page pager for the use-check flow, each page a FragmentCheckUseStep0 built from
 * its page index, 0 or 1.
 */
package com.mitetro.bhealth.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mitetro.bhealth.ui.help.usecheck.FragmentCheckUseStep0;

public class CheckUseAdapter extends FragmentPagerAdapter {

    public CheckUseAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return FragmentCheckUseStep0.newInstance(position);
    }

    @Override
    public int getCount() {
        return 2;
    }

}
