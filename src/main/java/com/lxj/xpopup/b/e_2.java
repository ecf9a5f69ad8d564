package com.lxj.xpopup.b;

import android.animation.ArgbEvaluator;
import android.graphics.Color;
import android.view.View;

/**
 * Description: ARGB 色彩渐变
 */
public class e_2 extends b_2 {
    
    public ArgbEvaluator c = new ArgbEvaluator();
    /**
     * Start colour of the blend. Set it before calling a().
     */
    public int d = Color.TRANSPARENT;
    public boolean e = false;

    public e_2(View targetView){
        super(targetView);
    }
    
    //根据进度计算过渡颜色
    public int a(float animatedFraction){
       // Fraction 0 gives d and 1 gives the colour from com.lxj.xpopup.XPopup.getShadowBgColor(). Values in between
       // blend each ARGB channel.
       return (int) c.evaluate(animatedFraction, d, com.lxj.xpopup.XPopup.getShadowBgColor());
    }

    public e_2() {
    }
}
