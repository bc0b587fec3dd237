/*
 * Base class for fragments that inflate their view through a ViewBinding supplied by the subclass.
 * onCreateView builds the binding and, when needsMsgLayout returns true, looks up the msgLayout
 * view; onViewCreated then runs the initViews and setListener hooks in that order. Dialog,
 * progress and toast helpers forward to the hosting BaseActivity, and each message-dialog helper
 * afterwards copies the host's messageDialog into the dialog field. The visible flag follows
 * onCreate, onResume, onPause and onHiddenChanged. The finishing helpers act on the host activity
 * only while the fragment manager is not destroyed.
 */
package com.mitetro.bhealth.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.mitetro.bhealth.widgets.MsgLayout;
import com.mitetro.ring.R;

public abstract class BaseFragment<VB extends ViewBinding> extends Fragment {
    /**
     * Taken from the runtime class, so each subclass gets its own simple name rather than
     * "BaseFragment".
     */
    public final String TAG = getClass().getSimpleName();
    /**
     * Assigned in onCreateView from getViewBinding, so it is null before the view is created.
     */
    public VB binding;
    /**
     * Holds whichever dialog the host stored as messageDialog after the most recent message-dialog
     * call from this fragment; nothing here clears it.
     */
    public AlertDialog dialog;
    /**
     * True after onCreate and onResume, false after onPause or while the fragment is hidden.
     */
    public boolean visible;
    /**
     * Set once in onCreate from getActivity and not refreshed afterwards.
     */
    public Activity mContext;
    /**
     * Looked up only when needsMsgLayout returns true; otherwise it stays null and showMsgState
     * does nothing.
     */
    private MsgLayout mMsgLayout;

    /**
     * Finishes the host without setting a result, so the launcher sees whatever result was set
     * earlier or the platform default.
     */
    public  void finishActivity() {
        if (getFragmentManager().isDestroyed()) {
            return;
        }
        getActivity().finish();

    }

    /**
     * RESULT_CANCELED is set before finish so a screen started with launchForResult receives a
     * cancel.
     */
    public void cancelActivity() {
        if (getFragmentManager().isDestroyed()) {
            return;
        }
        getActivity().setResult(Activity.RESULT_CANCELED);
        getActivity().finish();
    }

    /**
     * Delivers RESULT_OK plus the given intent to the launcher, then closes the host.
     */
    public  void finishWithResult(Intent data) {
        if (getFragmentManager().isDestroyed()) {
            return;
        }
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();

    }

    /**
     * Fragment是否不可用
     */
    public boolean isUnavailable() {
        // A fragment with no host or not added to one is unavailable before any host-specific
        // checks.
        if (getActivity() == null || !isAdded()) {
            return true;
        }

        // Only a BaseActivity host is also checked for finishing or destroyed state; any other
        // host counts as available once attached.
        if (getActivity() instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) getActivity();
            if (baseActivity.isFinishing()) {
                return true;
            }
            
            if (baseActivity.isDestroy()) {
                return  true;
            }
        }
        return false;
    }


    /**
     * 取消网络等待Dialog
     */
    public void dismissProgressDialog() {
        if (getActivity() == null) {
            return;
        }

        ((BaseActivity) getActivity()).dismissProgressDialog();
    }
    /**
     * Safe to call whether or not the layout was found, because a null layout is skipped.
     */
    public void showMsgState(MsgLayout.MsgState state){
        if (mMsgLayout != null){
            mMsgLayout.show(state);
        }
    }

    /**
     * Subclasses return true when their layout contains a view with id msgLayout; onCreateView
     * reads this once, before any view exists.
     */
    public boolean needsMsgLayout(){
        return false;
    }

    public MsgLayout getMsgLayout() {
        return mMsgLayout;
    }

    /**
     * 隐藏一般对话框
     */
    public void hiddenMessageDialog() {
        if (getActivity() == null) {
            return;
        }

        ((BaseActivity) getActivity()).hiddenMessageDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding must exist first because the msgLayout lookup searches its root view.
        binding = getViewBinding(inflater, container);
        if (needsMsgLayout()){
            mMsgLayout = binding.getRoot().findViewById(R.id.msgLayout);
        }
        return binding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured at creation, so it is already set when onCreateView and initViews run.
        mContext = getActivity();
        visible = true;
    }

    @Override
    public void onDestroyView() {
        // Closes the host's message dialog before the view goes away, so a dialog opened from this
        // screen does not outlive it.
        hiddenMessageDialog();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        visible = !hidden;
    }

    @Override
    public void onPause() {
        super.onPause();
        visible = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        visible = true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews runs before setListener so listeners are attached to views that are already
        // set up.
        initViews(view, savedInstanceState);
        setListener();
    }

    public void initViews(View view, Bundle savedInstanceState){

    }

    public  void setListener(){

    }

    /**
     * Subclasses inflate their binding here; the container is passed so the layout can take its
     * parameters from the parent.
     */
    public abstract VB getViewBinding(LayoutInflater inflater, ViewGroup container);

    /**
     * 显示一般对话框
     *
     * @param title        标题
     * @param message      内容
     * @param listener     确定按钮监听事件
     */
    public void showCancelMessageDialog(@Nullable String title, @Nullable String message, boolean confirmCancelable, DialogInterface.OnClickListener listener) {
        if (getActivity() == null) {
            return;
        }

        ((BaseActivity) getActivity()).showCancelMessageDialog(title, message, confirmCancelable, listener);
        // Read right after the host builds the dialog, so the field holds that same dialog.
        this.dialog = ((BaseActivity) getActivity()).messageDialog;
    }

    /**
     * 显示一般对话框
     *
     * @param title        标题
     * @param message      提示内容
     * @param listener     确定按钮监听事件
     */
    public void showMessageDialog(@Nullable String title, @Nullable String message, DialogInterface.OnClickListener listener) {
        if (getActivity() == null) {
            return;
        }

        ((BaseActivity) getActivity()).showMessageDialog(title, message, listener);
        this.dialog = ((BaseActivity) getActivity()).messageDialog;
    }

    /**
     * 显示一般对话框
     *
     * @param title        标题
     * @param message      提示内容
     * @param listener     确定按钮监听事件
     */
    public void showCancelMessageDialog(@Nullable String title, @Nullable String message, @Nullable String confirmTitle, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener cancelListener) {
        if (getActivity() == null) {
            return;
        }

        ((BaseActivity) getActivity()).showCancelMessageDialog(title, message, confirmTitle, listener, cancelListener);
        this.dialog = ((BaseActivity) getActivity()).messageDialog;
    }

    /**
     * 显示一般对话框
     *
     * @param title        标题
     * @param message      提示内容
     * @param listener     确定按钮监听事件
     */
    public void showCancelMessageDialog(String title, @Nullable String message, @Nullable String confirmTitle, @Nullable String cancelTitle, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener cancelListener) {
        if (getActivity() == null) {
            return;
        }

        ((BaseActivity) getActivity()).showCancelMessageDialog(title, message, confirmTitle, cancelTitle, listener, cancelListener);
        this.dialog = ((BaseActivity) getActivity()).messageDialog;
    }

    /**
     * 请求网络等待Dialog
     */
    public void showProgressDialog(String message) {
        if (getActivity() == null) {
            return;
        }

        ((BaseActivity) getActivity()).showProgressDialog(message);
    }

    /**
     * 显示提示语
     *
     * @param message 提示语
     */
    public void toast(String message) {
        if (getActivity() == null) {
            return;
        }

        ((BaseActivity) getActivity()).toast(message);
    }

    /**
     * 显示等待Dialog
     *
     * @param message 提示语资源ID
     */
    public void showProgressDialog(int message) {
        // The resource id is resolved through getString, which needs the fragment attached to a
        // context.
        showProgressDialog(getString(message));
    }

    /**
     * 显示提示语
     *
     * @param message 提示语
     */
    public void toast(int message) {
        if (getActivity() == null) {
            return;
        }

        ((BaseActivity) getActivity()).toast(message);
    }

    /**
     * 按键监听
     *
     * @param keyCode  键值
     * @param keyEvent 事件
     * @return 是否继续传递该事件 Activity是否拦截该事件
     */
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Returning true lets StackActivity continue with its own key handling; returning false
        // makes it skip that handling.
        return true;
    }

}
