/*
 * Base for popup animators that holds the view to animate and the popup settings object;
 * subclasses read targetView and popupInfo, which the constructors only assign.
 */
package com.lxj.xpopup.animator;

import android.view.View;

/**
 * Base holding the view in targetView and the object in popupInfo passed at construction.
 */
public abstract class PopupAnimator {
    public View targetView;//执行动画的view
    public com.lxj.xpopup.core.PopupInfo popupInfo;

    /**
     * Leaves both targetView and popupInfo null, so a subclass using this path must set targetView
     * itself before animating.
     */
    public PopupAnimator(){
        
    }
    
    /**
     * Leaves popupInfo null, so code built through this path must not rely on it.
     */
    public PopupAnimator(View target){
        this(target, null);
    }
    
    public PopupAnimator(View target, com.lxj.xpopup.core.PopupInfo popupInfo){
        this.targetView = target;
        this.popupInfo = popupInfo;
    }
}
