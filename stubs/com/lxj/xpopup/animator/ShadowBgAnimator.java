// Stand-in for XPopup (com.lxj.xpopup.animator.ShadowBgAnimator): the dimmed background behind a popup.
package com.lxj.xpopup.animator;

import android.animation.ArgbEvaluator;
import android.graphics.Color;

public class ShadowBgAnimator {
    public int shadowBgColor = Color.parseColor("#7F000000");

    public int calculateBgColor(float fraction) {
        return (Integer) new ArgbEvaluator().evaluate(fraction, Color.TRANSPARENT, shadowBgColor);
    }
}
