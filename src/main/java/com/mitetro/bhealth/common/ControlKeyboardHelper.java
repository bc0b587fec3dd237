package com.mitetro.bhealth.common;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Keeps a view (e.g. the login button) above the soft keyboard: while the keyboard covers it, the
 * root layout is scrolled up just enough, and scrolled back when the keyboard goes.
 */
public class ControlKeyboardHelper {

    private final Activity activity;
    private final View rootLayout;

    public ControlKeyboardHelper(Activity activity, View rootLayout) {
        this.activity = activity;
        this.rootLayout = rootLayout;
    }

    public void controlKeyboardLayout(final View scrollToView) {
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (activity.isFinishing()) return;
                Rect visible = new Rect();
                rootLayout.getWindowVisibleDisplayFrame(visible);
                int screenHeight = rootLayout.getRootView().getHeight();
                // More than a quarter of the screen hidden: the keyboard is showing.
                if (screenHeight - visible.bottom > screenHeight / 4) {
                    int[] location = new int[2];
                    scrollToView.getLocationInWindow(location);
                    int bottom = location[1] + scrollToView.getHeight() + rootLayout.getScrollY();
                    int scrollY = bottom - visible.bottom;
                    if (scrollY > 0 && scrollY != rootLayout.getScrollY()) {
                        rootLayout.scrollTo(0, scrollY);
                    }
                } else if (rootLayout.getScrollY() != 0) {
                    rootLayout.scrollTo(0, 0);
                }
            }
        });
    }
}
