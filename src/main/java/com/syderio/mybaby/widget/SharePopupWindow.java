/*
 * Passes the content view, width and height straight to MaskPopupWindow and adds nothing of its
 * own.
 */
package com.syderio.mybaby.widget;

import android.view.View;

/**
 * The share menu popup: a MaskPopupWindow (the screen around the menu is dimmed).
 */
public class SharePopupWindow extends MaskPopupWindow {

    public SharePopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }
}
