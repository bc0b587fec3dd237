/*
 * Supplies a two-page pager whose pages are FragmentRingCheckUseStep2ErrorItem instances built
 * from their index, logging each creation and destruction.
 */
package com.mitetro.bhealth.adapter;

import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.mitetro.bhealth.ui.help.usecheck.FragmentRingCheckUseStep2ErrorItem;

public class CheckUseStep1Adapter extends FragmentPagerAdapter {
    private static final String TAG = "CheckUseStep1Adapter";


    public CheckUseStep1Adapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The base class detaches the page's fragment; the log only records it.
        super.destroyItem(container, position, object);
        Log.i(TAG, "destroyItem() position is " + position);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Called only when the fragment manager holds no fragment for this page yet, so this log
        // marks a fresh creation.
        com.mitetro.bhealth.utils.Log.i(TAG, "getItem position is " + position);
        return FragmentRingCheckUseStep2ErrorItem.newInstance(position);
    }

    @Override
    public int getCount() {
        return 2;
    }



}
