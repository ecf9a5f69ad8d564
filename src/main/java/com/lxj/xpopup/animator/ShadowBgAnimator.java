/*
 * Blends a background colour from startColor toward the shadow colour XPopup returns, driven by an
 * animation fraction; its view-taking constructor leaves popupInfo null through the base class.
 */
package com.lxj.xpopup.animator;

import android.animation.ArgbEvaluator;
import android.graphics.Color;
import android.view.View;

/**
 * Description: ARGB 色彩渐变
 */
public class ShadowBgAnimator extends PopupAnimator {
    
    /**
     * One evaluator reused for every call; evaluate interpolates the alpha, red, green and blue
     * channels separately between the two packed ints.
     */
    public ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    /**
     * Start colour of the blend. Set it before calling calculateBgColor().
     */
    public int startColor = Color.TRANSPARENT;
    public boolean isZeroDuration = false;

    public ShadowBgAnimator(View targetView){
        super(targetView);
    }
    
    //根据进度计算过渡颜色
    public int calculateBgColor(float animatedFraction){
       // Fraction 0 gives startColor and 1 gives the colour from com.lxj.xpopup.XPopup.getShadowBgColor(). Values in between
       // blend each ARGB channel.
       return (int) argbEvaluator.evaluate(animatedFraction, startColor, com.lxj.xpopup.XPopup.getShadowBgColor());
    }

    /**
     * Leaves targetView null, so this instance can compute colours but has no view to apply them
     * to.
     */
    public ShadowBgAnimator() {
    }
}
