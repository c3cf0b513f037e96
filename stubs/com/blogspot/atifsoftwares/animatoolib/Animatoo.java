// Stand-in for Animatoo: sets the activity's pending transition (the framework slides rightward only; others fade).
package com.blogspot.atifsoftwares.animatoolib;

import android.app.Activity;
import android.content.Context;

public class Animatoo {

    /**
     * Fades in this stub, unlike Animatoo, which plays its own leftward slide animation.
     */
    public static void animateSlideLeft(Context context) {
        fade(context);
    }

    public static void animateSwipeLeft(Context context) {
        fade(context);
    }

    public static void animateZoom(Context context) {
        fade(context);
    }

    public static void animateFade(Context context) {
        fade(context);
    }

    public static void animateSlideRight(Context context) {
        ((Activity) context).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    public static void animateSwipeRight(Context context) {
        animateSlideRight(context);
    }

    private static void fade(Context context) {
        ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
