/*
 * Extends SwitchCompat so the thumb and track tints can come from XML. The two-argument
 * constructor reads them once. A kswBackColor list wins over kswTintColor, and with neither set
 * the track keeps SwitchCompat's own tint.
 */
package com.mitetro.bhealth.widgets.switchbutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

import com.mitetro.ring.R;

/**
 * On/off switch (a CompoundButton: isChecked, setOnCheckedChangeListener). kswThumbColor and
 * kswBackColor colour the thumb and the track; kswTintColor alone colours the track when on.
 */
public class SwitchButton extends SwitchCompat {

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
        ColorStateList thumb = a.getColorStateList(R.styleable.SwitchButton_kswThumbColor);
        ColorStateList back = a.getColorStateList(R.styleable.SwitchButton_kswBackColor);
        // Example: with kswTintColor set and no kswBackColor, the checked state uses the tint and
        // every other state matches the empty set and uses 0xFFB3B3B3; the order matters because
        // the first matching state set wins.
        if (back == null && a.hasValue(R.styleable.SwitchButton_kswTintColor)) {
            int tint = a.getColor(R.styleable.SwitchButton_kswTintColor, 0);
            back = new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}}, new int[]{tint, 0xFFB3B3B3});
        }
        // Recycled only after every attribute has been read; the tints are applied afterwards.
        a.recycle();
        if (thumb != null) setThumbTintList(thumb);
        if (back != null) setTrackTintList(back);
    }
}
