/*
 * Passes its target view and popup info unchanged to the PopupAnimator constructor.
 */
package com.lxj.xpopup.animator;

import android.view.View;

public class c_2 extends PopupAnimator {

    public c_2(View target, com.lxj.xpopup.core.PopupInfo popupInfo){
        super(target, popupInfo);
    }
}
