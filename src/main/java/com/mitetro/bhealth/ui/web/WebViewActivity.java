/*
 * Shows a web page inside this activity. The URL and a page type arrive as extras built by launch,
 * or come from the saved state when the activity is recreated, and they decide the title and what
 * is loaded. initViews reads them and calls setupWebView, which starts a looping progress
 * animation, creates a WebView in code, adds it to the layout container and loads the URL. The
 * page-finished callback stops the animation and hides the bar, while destroy and onDestroy
 * release the animator and the WebView.
 */
package com.mitetro.bhealth.ui.web;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.ValueAnimator;
import com.mitetro.bhealth.base.BaseActivity;
import com.mitetro.bhealth.ring.utils.StatusBarUtil;
import com.mitetro.bhealth.utils.Log;
import com.mitetro.bhealth.widgets.TitleBar;
import com.mitetro.ring.R;
import com.mitetro.ring.databinding.ActivityWebViewBinding;

public class WebViewActivity extends BaseActivity<ActivityWebViewBinding> {
    private static final String TAG = "WebViewActivity";
    public WebView webView;

    /**
     * These keys are shared by launch's extras, onSaveInstanceState and initViews, so the three
     * must keep using the same names.
     */
    private final static String ARG_URL = "url";
    private final static String ARG_TYPE = "type";
    private final static String ARG_IS_FINISH = "isFinish";
    private String mUrl;
    private String mType;

    /**
     * At most one animator runs at a time: each start cancels the previous one, and cancelling
     * nulls the field so a second cancel does nothing.
     */
    private ValueAnimator mProgressAnimator;

    private void cancelProgressAnimator() {
        if (mProgressAnimator != null) {
            mProgressAnimator.cancel();
            mProgressAnimator = null;
        }
    }

    /**
     * Values are stored as serializable extras, so they must be read back with
     * getSerializableExtra, as initViews does.
     */
    public static void launch(BaseActivity activity, String url, String type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_URL, url);
        bundle.putSerializable(ARG_TYPE, type);
        bundle.putBoolean(ARG_IS_FINISH, false);
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    private void startProgressBarAnimator() {
        cancelProgressAnimator();
        // Progress climbs from 0 to 90 over 5 seconds and restarts from 0 without end, so the bar
        // never reaches 100 on its own and only onPageFinished stops it; for example, after 2.5
        // seconds it shows 45.
        mProgressAnimator = ValueAnimator.ofInt(0, 90);
        mProgressAnimator.setDuration(5_000);
        mProgressAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mProgressAnimator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            viewBinding.progressPb.setProgress(value);
        });
        mProgressAnimator.start();
    }

    @Override
    public ActivityWebViewBinding getViewBinding() {
        return ActivityWebViewBinding.inflate(getLayoutInflater());
    }

    @Override
    public void destroy() {
        cancelProgressAnimator();
    }

    @Override
    public void initViews(Bundle bundle) {
        Log.d(TAG, "initViews");
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_FFFFFF), 0);
        StatusBarUtil.setLightMode(this);
        Intent intent = getIntent();
        // On recreation the saved bundle is used instead of the launch intent; both hold strings
        // under the same keys, so the cast holds.
        mUrl = bundle == null ? (String) intent.getSerializableExtra(ARG_URL) : (String) bundle.getSerializable(ARG_URL);
        mType = bundle == null ? (String) intent.getSerializableExtra(ARG_TYPE) : (String) bundle.getSerializable(ARG_TYPE);
        // An absent type is kept as an empty string, which matches none of the title cases and is
        // what onSaveInstanceState stores.
        if (mType == null) {
            mType = "";
        }
        Log.d(TAG, String.format("mUrl is %s, mType is %s", mUrl, mType));
        setupWebView();
    }


    /**
     * 动态创建一个webview 并加载链接
     */
    public void setupWebView() {
        startProgressBarAnimator();
        // The type picks the title; any other value leaves the title bar as the layout set it.
        if ("disclaimer".equalsIgnoreCase(mType)) {
            viewBinding.titleBar.setCenterTitle(getString(R.string.user_agreement));
        } else if ("privacyPolicy".equalsIgnoreCase(mType)) {
            viewBinding.titleBar.setCenterTitle(getString(R.string.privacy_policy));
        } else if("informed_consent".equalsIgnoreCase(mType)) {
            viewBinding.titleBar.setCenterTitle("知情同意书");
        }
        // 初始化 webview 配置
        webView = new WebView(this);
        //设置WebView布局为全屏
        webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        //对webview父类布局开启硬件加速
        viewBinding.webViewLl.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        //对WebView关闭硬件加速
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The WebView lives in the layout's container, and onDestroy removes it from there again.
        viewBinding.webViewLl.addView(webView);
        //是否可以执行js
        webView.getSettings().setJavaScriptEnabled(true);
        //允许js自动打开窗口
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //cache模式
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
// 设置WebViewClient对象
        webView.setWebViewClient(new CustomWebViewClient());
        // 加载链接
        webView.loadUrl(mUrl);
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        // The WebView is destroyed before its container drops its children, and super.onDestroy
        // runs last.
        if (webView != null) {
            webView.destroy();
        }
        if (viewBinding.webViewLl != null) {
            viewBinding.webViewLl.removeAllViews();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        dismissProgressDialog();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the keys initViews reads, so a recreated activity reloads the same URL with
        // the same title.
        outState.putSerializable(ARG_URL, mUrl);
        outState.putSerializable(ARG_TYPE, mType);
    }

    @Override
    public void setListener() {
        viewBinding.titleBar.setOnTitleBarListener(new TitleBar.OnTitleBarListener() {
            @Override
            public void onLeftIvClick() {
                // The title bar's left icon simply closes this page.
                finish();
            }
        });
    }

    public final class CustomWebViewClient extends WebViewClient {


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The callback can arrive after the activity is destroyed; returning early keeps it
            // from touching the animator and the progress bar.
            if (isDestroy()) {
                return;
            }
            cancelProgressAnimator();
            viewBinding.progressPb.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            Log.d(TAG, "onReceivedSslError");
            // Cancelling the handler stops loading the resource whose certificate failed.
            handler.cancel();// Android默认的处理方式
        }

        // 在当前webview中加载链接
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is loaded in this same WebView, and returning true tells it the app
            // handled the URL itself.
            webView.setBackgroundColor(getResources().getColor(R.color.transparent));
            view.loadUrl(url);
            Log.d(TAG, String.format("%s", url));
            return true;
        }
    }
}
