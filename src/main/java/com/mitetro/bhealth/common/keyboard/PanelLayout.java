/*
 * A LinearLayout that implements IPanel: refreshHeight gives it new layout params with the full
 * width of its parent and the given height.
 */
package com.mitetro.bhealth.common.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class PanelLayout extends LinearLayout implements IPanel {
    public PanelLayout(Context context) {
        super(context);
    }


    public PanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void refreshHeight(int height) {
        // New params replace the old ones, so any margins or weight set earlier are lost.
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        setLayoutParams(layoutParams);
    }
}
