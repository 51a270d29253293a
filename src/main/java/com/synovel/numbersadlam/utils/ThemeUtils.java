/*
 * Holds two parallel arrays of colour resource ids, indexed by the same theme position, and builds
 * rounded GradientDrawables filled with a resolved resource colour. createButtonBackground builds
 * on createBackground and adds a stroke, so plain and button backgrounds share the same fill and
 * corner handling.
 */
package com.synovel.numbersadlam.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

/**
 * The quiz themes: each position pairs a strong colour (text, strokes, progress) with a light
 * background colour.
 */
public class ThemeUtils {

    /**
     * Must keep the same length and order as THEME_BACKGROUNDS, since one theme position indexes
     * both; valid positions are 0 to 3.
     */
    private static final int[] THEME_COLORS = {
            numbers.adlam.R.color.theme_blue,
            numbers.adlam.R.color.theme_green,
            numbers.adlam.R.color.theme_purple,
            numbers.adlam.R.color.theme_orange
    };

    private static final int[] THEME_BACKGROUNDS = {
            numbers.adlam.R.color.theme_blue_bg,
            numbers.adlam.R.color.theme_green_bg,
            numbers.adlam.R.color.theme_purple_bg,
            numbers.adlam.R.color.theme_orange_bg
    };

    /**
     * Every activity gets the single app style here, whatever theme position it uses; Android
     * expects setTheme before the activity's views are inflated.
     */
    public static void setTheme(Activity activity) {
        activity.setTheme(numbers.adlam.R.style.AppTheme);
    }

    /**
     * Returns the array itself, so writing into it changes the colours for every later caller.
     */
    public static int[] getThemeColors() {
        return THEME_COLORS;
    }

    public static int[] getThemeBackgrounds() {
        return THEME_BACKGROUNDS;
    }

    /**
     * radius is in pixels, as GradientDrawable takes it.
     */
    public static Drawable createBackground(int radius, Context context, int colorRes) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(ContextCompat.getColor(context, colorRes));
        return drawable;
    }

    public static Drawable createButtonBackground(int strokeWidth, int radius, Context context,
                                                  int strokeColorRes, int colorRes) {
        // The cast holds because createBackground always returns a GradientDrawable.
        GradientDrawable drawable = (GradientDrawable) createBackground(radius, context, colorRes);
        drawable.setStroke(strokeWidth, ContextCompat.getColor(context, strokeColorRes));
        return drawable;
    }
}
