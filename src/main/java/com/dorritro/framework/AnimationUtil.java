package com.dorritro.framework;

import android.view.View;

/**
 * Small view animations.
 */
public abstract class AnimationUtil {

    /** A short press feedback: the view shrinks a little and springs back. */
    public static void startClickAnimation(View view) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        view.animate().scaleX(0.92f).scaleY(0.92f).setDuration(80)
                .withEndAction(() -> view.animate().scaleX(1f).scaleY(1f).setDuration(80).start())
                .start();
    }
}
