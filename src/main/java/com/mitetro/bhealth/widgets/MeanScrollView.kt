/*
 * Limits a ScrollView's height to three quarters of the screen height, so it grows with its
 * content up to that limit and scrolls beyond it.
 */
package com.mitetro.bhealth.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

class MeanScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parent's height spec is replaced by AT_MOST 0.75 of the display height. For example,
        // 2400 px gives 1800 px, and shorter content stays shorter.
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(
                (
                        resources.displayMetrics.heightPixels
                                * 0.75f
                        ).toInt(), MeasureSpec.AT_MOST
            )
        )
    }
}
