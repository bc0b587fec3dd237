/*
 * Keeps a placeholder view's height equal to the top system-bar inset.
 */
package com.mitetro.bhealth.utils

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

object TitleBarUtils {
    /**
     * 将View的高度设置为系统栏顶部的高度，用作状态栏占位。
     * @param rootView 其高度被设置为状态栏的高度。
     */
    fun setupWindowInsets(rootView: View){
        // The listener reruns each time insets are dispatched, so the height follows changes; it
        // returns the insets unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { _, insets ->
            val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val layoutParams = rootView.layoutParams
            layoutParams.height = statusBarInsets.top
            rootView.layoutParams = layoutParams
            insets
        }
    }


}
