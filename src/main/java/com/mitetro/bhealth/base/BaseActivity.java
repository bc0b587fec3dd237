package com.mitetro.bhealth.base;

import android.os.Bundle;

import androidx.viewbinding.ViewBinding;

/**
 * Base of every activity: BaseKtActivity with the binding built by getViewBinding(). The inflater
 * handed to the binding block belongs to the activity itself, so the block needs no reference to
 * this before the super constructor has run.
 */
public abstract class BaseActivity<VB extends ViewBinding> extends BaseKtActivity<VB> {
    protected VB viewBinding;

    @SuppressWarnings("unchecked")
    public BaseActivity() {
        super(inflater -> {
            BaseActivity<ViewBinding> activity = (BaseActivity<ViewBinding>) inflater.getContext();
            activity.viewBinding = activity.getViewBinding();
            return (VB) activity.viewBinding;
        });
    }

    public abstract VB getViewBinding();

    public void startActivityAndFinish(Class<?> clazz, Bundle bundle) {
        startActivity(clazz, bundle);
        finish();
    }
}
