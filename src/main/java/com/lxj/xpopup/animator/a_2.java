package com.lxj.xpopup.animator;

/**
 * Adds nothing. The base no-arg constructor leaves both targetView and popupInfo null.
 */
public class a_2 extends PopupAnimator {
    
    public a_2() {
    }
}
