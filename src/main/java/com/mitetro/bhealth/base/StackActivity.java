/*
 * Single-fragment host activity: the static launch methods store a fragment class name under
 * FRAGMENT_NAME in a bundle and start this activity, optionally for a result. initViews either
 * reuses the fragment the fragment manager restored into frag_container after recreation or builds
 * a new one by reflection from that name, gives it all intent extras as arguments, and adds it.
 * Key presses go to the hosted fragment first, which decides whether the activity's default
 * handling runs.
 */
package com.mitetro.bhealth.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBinding;

import com.mitetro.ring.R;
import com.mitetro.ring.databinding.ActivityStackBinding;

import java.lang.reflect.Method;

public class StackActivity extends BaseActivity {

    /**
     * Extras key for the fragment class name; because all extras become the fragment's arguments,
     * the fragment also sees this key.
     */
    private static final String FRAGMENT_NAME = "fragmentName";
    /**
     * Written only by the launch overload that takes showSystemBar; initViews here does not read
     * it.
     */
    private static final String FRAGMENT_SHOW_SYSTEMBAR = "fragmentShowSystemBar";
    private FragmentManager fragmentManager;
    private Fragment fragment;

    @Override
    public ViewBinding getViewBinding() {
        return ActivityStackBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        fragment = null;
        fragmentManager = getSupportFragmentManager();
        // The container is searched only on recreation, when savedInstanceState is non-null and
        // the fragment manager has already re-attached the old fragment.
        Fragment restored = savedInstanceState != null
                ? fragmentManager.findFragmentById(R.id.frag_container) : null;

        Intent intent = getIntent();
        if (restored != null) {
            fragment = restored;
        } else if (intent != null) {
            String fName = intent.getStringExtra(FRAGMENT_NAME);
            try {
                // The class needs a public no-argument constructor; any failure here is printed
                // and leaves fragment null, so nothing is added.
                Class<?> fClass = Class.forName(fName);
                fragment = (Fragment) fClass.newInstance();
                Method setArgument = fClass.getMethod("setArguments", Bundle.class);
                // The whole extras bundle becomes the fragment's arguments, so values the caller
                // put in the launch bundle reach the fragment unchanged.
                setArgument.invoke(fragment, intent.getExtras());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Skipping the add when a fragment was restored avoids a second copy in the container;
        // commitAllowingStateLoss lets the commit go through even after state has been saved.
        if (fragment != null && restored == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.frag_container, fragment,
                    fragment.getClass().getSimpleName()).commitAllowingStateLoss();
        }

    }

    public static void launch(Fragment fragment, Class<? extends Fragment> frag, Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        // The fragment's activity is the context for the intent, so the fragment must be attached
        // when this is called.
        FragmentActivity activity = fragment.getActivity();
        bundle.putString(FRAGMENT_NAME, frag.getName());
        Intent intent = new Intent();
        intent.setClass(activity, StackActivity.class);
        intent.putExtras(bundle);
        fragment.startActivity(intent);
    }

    public static void launchForResult(BaseActivity activity, Class<? extends Fragment> frag, Bundle bundle, int requestCode) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString(FRAGMENT_NAME, frag.getName());
        Intent intent = new Intent();
        intent.setClass(activity, StackActivity.class);
        intent.putExtras(bundle);
        // The result returns to this activity's onActivityResult with the given requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    public static void launch(BaseActivity activity, Class<? extends Fragment> fClass, Bundle args) {
        if (args == null) {
            args = new Bundle();
        }
        args.putString(FRAGMENT_NAME, fClass.getName());
        // Hands the class and bundle to the host's startActivity(Class, Bundle) instead of
        // building the intent here.
        activity.startActivity(StackActivity.class, args);
    }

    public static void launch(BaseActivity activity, Class<? extends Fragment> fClass, Bundle args, boolean showSystemBar) {
        if (args == null) {
            args = new Bundle();
        }
        args.putString(FRAGMENT_NAME, fClass.getName());
        args.putBoolean(FRAGMENT_SHOW_SYSTEMBAR, showSystemBar);
        activity.startActivity(StackActivity.class, args);
    }

    public static void launchForResult(Fragment fragment, Class<? extends Fragment> frag, Bundle bundle, int requestCode) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        FragmentActivity activity = fragment.getActivity();
        bundle.putString(FRAGMENT_NAME, frag.getName());
        Intent intent = new Intent();
        intent.setClass(activity, StackActivity.class);
        intent.putExtras(bundle);
        // Started through the fragment, so the result is delivered to that fragment's
        // onActivityResult.
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // When the fragment returns false, the activity's handling is skipped and false is
        // returned; when it returns true, the activity's own onKeyDown decides.
        if (fragment instanceof BaseFragment){
            return ((BaseFragment) fragment).onKeyDown(keyCode, keyEvent) ? super.onKeyDown(keyCode, keyEvent) : false;
        }
        // Same rule for Kotlin-based fragments; a fragment of neither base type leaves keys to the
        // activity.
        if (fragment instanceof BaseKtFragment){
            return ((BaseKtFragment<?>) fragment).onKeyDown(keyCode, keyEvent) ? super.onKeyDown(keyCode, keyEvent) : false;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }
}
