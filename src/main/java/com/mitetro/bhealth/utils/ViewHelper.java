/*
 * Replaces a view's plain colour background with rounded GradientDrawables, optionally wrapped in
 * a StateListDrawable with a pressed colour. Each rounding method acts only when the current
 * background is a ColorDrawable and takes its fill colour from it; a null or any other background
 * leaves the view untouched. As a result, a second call on the same view does nothing, because the
 * background is then no longer a ColorDrawable. Radii and stroke widths are given in dp and
 * converted with DensityUtils.dp2px.
 */
package com.mitetro.bhealth.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

public class ViewHelper {
    /**
     * A color of -1 means no pressed state. As an ARGB int, -1 is opaque white, so white cannot be
     * used as the pressed colour.
     */
    public static void setCornerRadius(View view, int radius, int color) {
        if(view.getBackground() == null){
            return;
        }
        if(!(view.getBackground() instanceof ColorDrawable)){
            return ;
        }
        GradientDrawable normalDrawable = new GradientDrawable();
        ColorDrawable background = (ColorDrawable) view.getBackground();
        normalDrawable.setColor(background.getColor());
        normalDrawable.setCornerRadius(DensityUtils.dp2px(view.getContext(),radius));
        if(color == -1){
            view.setBackground(normalDrawable);
        } else {
            GradientDrawable pressedDrawable = new GradientDrawable();
            pressedDrawable.setColor(color);
            pressedDrawable.setCornerRadius(DensityUtils.dp2px(view.getContext(),radius));

            // StateListDrawable uses the first state that matches, so pressed must be added before
            // enabled. A disabled view that is not pressed matches no state and shows no
            // background.
            StateListDrawable selector = new StateListDrawable();
            selector.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
            selector.addState(new int[]{android.R.attr.state_enabled}, normalDrawable);
            view.setBackground(selector);
        }
    }

    /**
     * leftColor is the stroke colour around the whole border. Both width and radius are in dp, and
     * no pressed state is added.
     */
    public static void setCornerRadius(View view, int radius, int leftColor, int width) {
        if(view.getBackground() == null){
            return;
        }
        if(!(view.getBackground() instanceof ColorDrawable)){
            return ;
        }
        GradientDrawable normalDrawable = new GradientDrawable();
        ColorDrawable background = (ColorDrawable) view.getBackground();
        normalDrawable.setColor(background.getColor());
        // The stroke is drawn inside the shape's bounds along all four rounded edges.
        normalDrawable.setStroke(DensityUtils.dp2px(view.getContext(),width),leftColor);
        normalDrawable.setCornerRadius(DensityUtils.dp2px(view.getContext(),radius));
        view.setBackground(normalDrawable);
    }

    /**
     * Same as setCornerRadius with color -1: all four corners rounded and no pressed state.
     */
    public static void setCorners(View view, int radius) {
        if(view.getBackground() == null){
            return;
        }
        if(!(view.getBackground() instanceof ColorDrawable)){
            return ;
        }
        GradientDrawable normalDrawable = new GradientDrawable();
        ColorDrawable background = (ColorDrawable) view.getBackground();
        normalDrawable.setColor(background.getColor());
        normalDrawable.setCornerRadius(DensityUtils.dp2px(view.getContext(),radius));
        view.setBackground(normalDrawable);
    }

    public static void setTopCorners(View view, int radius) {
        if(view.getBackground() == null){
            return;
        }
        if(!(view.getBackground() instanceof ColorDrawable)){
            return ;
        }
        GradientDrawable normalDrawable = new GradientDrawable();
        ColorDrawable background = (ColorDrawable) view.getBackground();
        normalDrawable.setColor(background.getColor());
        // The eight values are x/y radius pairs for the top-left, top-right, bottom-right and
        // bottom-left corners. Only the first two pairs are non-zero, so only the top corners are
        // rounded.
        normalDrawable.setCornerRadii(new float[]{DensityUtils.dp2px(view.getContext(),radius),DensityUtils.dp2px(view.getContext(),radius),
        DensityUtils.dp2px(view.getContext(),radius),DensityUtils.dp2px(view.getContext(),radius),0,0,0,0});
        view.setBackground(normalDrawable);
    }

    public static void setTopCorners(View view, int radius, int pressedColor) {
        if(view.getBackground() == null){
            return;
        }
        if(!(view.getBackground() instanceof ColorDrawable)){
            return ;
        }
        GradientDrawable normalDrawable = new GradientDrawable();
        ColorDrawable background = (ColorDrawable) view.getBackground();
        normalDrawable.setColor(background.getColor());
        // One array is shared by the normal and pressed drawables, so both states have the same
        // shape.
        float[] corners = new float[]{DensityUtils.dp2px(view.getContext(),radius), DensityUtils.dp2px(view.getContext(), radius),
                DensityUtils.dp2px(view.getContext(), radius), DensityUtils.dp2px(view.getContext(), radius), 0, 0, 0, 0};
        normalDrawable.setCornerRadii(corners);
        // As in setCornerRadius, -1 (opaque white) selects the plain, non-selector background.
        if(pressedColor == -1){
            view.setBackground(normalDrawable);
        } else {
            GradientDrawable pressedDrawable = new GradientDrawable();
            pressedDrawable.setColor(pressedColor);
            pressedDrawable.setCornerRadii(corners);

            StateListDrawable selector = new StateListDrawable();
            selector.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
            selector.addState(new int[]{android.R.attr.state_enabled}, normalDrawable);
            view.setBackground(selector);
        }
    }

    /**
     * Replaces each view's background with a selector that has only a pressed state. When the view
     * is not pressed, nothing is drawn and the old background is gone. An empty varargs list
     * changes nothing.
     */
    public static void setSelectableItemBackground(int color, View ...views) {
        for (View view : views) {
            StateListDrawable selector = new StateListDrawable();
            ColorDrawable pressedDrawable = new ColorDrawable();
            pressedDrawable.setColor(color);
            selector.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
            view.setBackground(selector);
        }
    }
}
