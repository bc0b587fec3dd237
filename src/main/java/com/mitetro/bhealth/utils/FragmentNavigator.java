/*
 * Batches hiding, showing and adding fragments into one FragmentTransaction kept in a field.
 * Callers must call beginTransaction first, then any hide and show methods, then
 * commitAllowingStateLoss. The other methods all use the stored transaction, so calling them
 * before beginTransaction throws a NullPointerException. A committed transaction cannot be reused,
 * so a new round needs another beginTransaction.
 */
package com.mitetro.bhealth.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentNavigator {
    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;

    public FragmentNavigator(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    private void addFragment(FragmentTransaction ft,int id,Fragment fragment,String tag){
        ft.add(id,fragment,tag);
    }

    public void beginTransaction(){
        mFragmentTransaction = mFragmentManager.beginTransaction();
    }

    /**
     * This commit is allowed after the activity state has been saved, so the changes can be lost
     * if the activity is later restored.
     */
    public void commitAllowingStateLoss(){
        mFragmentTransaction.commitAllowingStateLoss();
    }

    public void hideFragment(String tag){
        Fragment hide = mFragmentManager.findFragmentByTag(tag);
        if (hide != null){
            mFragmentTransaction.hide(hide);
        }
    }

    public void showFragment(String tag, Fragment fragment, int id){
        Fragment show = mFragmentManager.findFragmentByTag(tag);
        // If no fragment is registered under this tag, the given fragment is added to container
        // id; otherwise the existing instance is shown and the passed fragment is ignored.
        if (show == null){
            android.util.Log.i("TAG", tag);
            addFragment(mFragmentTransaction,id,fragment,tag);

        }else {
            showFragment(show);
        }
    }

    public void hideFragment(Fragment fragment) {
        mFragmentTransaction.hide(fragment);
    }

    public void showFragment(Fragment fragment) {
        mFragmentTransaction.show(fragment);
    }
}
