package com.lxj.xpopup.b;

import android.view.View;

/**
 * Base holding the view in a and the object in b passed at construction.
 */
public abstract class b_2 {
    public View a;//执行动画的view
    public com.lxj.xpopup.core.PopupInfo b;

    public b_2(){
        
    }
    
    /**
     * Leaves b null, so code built through this path must not rely on it.
     */
    public b_2(View target){
        this(target, null);
    }
    
    public b_2(View target, com.lxj.xpopup.core.PopupInfo popupInfo){
        this.a = target;
        this.b = popupInfo;
    }
}
