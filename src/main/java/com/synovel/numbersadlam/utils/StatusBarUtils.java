package com.synovel.numbersadlam.utils;

import android.app.Activity;
import android.content.Context;

import androidx.core.content.ContextCompat;

public class StatusBarUtils {

    /** ADLAM DIGIT ZERO; the digits one to nine follow it in order. */
    private static final int ADLAM_ZERO = 0x1E950;

    public static void setStatusBarColor(Activity activity, int colorRes) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    /** Writes the number's decimal digits as Adlam digits, e.g. 105 becomes 𞥑𞥐𞥕. */
    public static String formatNumber(int number, Context context) {
        StringBuilder adlam = new StringBuilder();
        for (char c : String.valueOf(number).toCharArray()) {
            if (Character.isDigit(c)) {
                adlam.appendCodePoint(ADLAM_ZERO + (c - '0'));
            } else {
                adlam.append(c);
            }
        }
        return adlam.toString();
    }
}
