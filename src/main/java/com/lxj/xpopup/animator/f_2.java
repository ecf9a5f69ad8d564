/*
 * Passes its target view and popup info to PopupAnimator and adds a public boolean flag, initially
 * false.
 */
package com.lxj.xpopup.animator;

import android.view.View;

public class f_2 extends PopupAnimator {
    public boolean c = false;
    public f_2(View target, com.lxj.xpopup.core.PopupInfo popupInfo){
        super(target, popupInfo);
    }
}
