// Stand-in for XPopup's PopupInfo (not served): the options of one popup.
package com.lxj.xpopup.core;

public class PopupInfo {
    public boolean isDismissOnBackPressed = true;
    public boolean isDismissOnTouchOutside = true;
    public boolean hasShadowBg = true;
    public int animationDuration = 300;
}
