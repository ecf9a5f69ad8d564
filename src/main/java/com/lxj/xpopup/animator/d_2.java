/*
 * Hands its target view and popup info straight to the PopupAnimator constructor and declares an
 * IntEvaluator and three state fields of its own.
 */
package com.lxj.xpopup.animator;

import android.animation.IntEvaluator;
import android.view.View;

public class d_2 extends PopupAnimator {
    private IntEvaluator c = new IntEvaluator();

    private float d;
    private float e;

    public boolean f = false;

    public d_2(View target, com.lxj.xpopup.core.PopupInfo popupInfo) {
        super(target, popupInfo);
    }
}
