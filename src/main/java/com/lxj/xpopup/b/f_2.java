package com.lxj.xpopup.b;

import android.view.View;

public class f_2 extends b_2 {
    public boolean c = false;
    public f_2(View target, com.lxj.xpopup.core.PopupInfo popupInfo){
        super(target, popupInfo);
    }
}
