package com.syderio.mybaby.widget;

import android.view.View;

/**
 * The share menu popup: a MaskPopupWindow (the screen around the menu is dimmed) whose setters the
 * share screens call under these names.
 */
public class SharePopupWindow extends MaskPopupWindow {

    public SharePopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public void setPopupWidth(int width) {
        setWidth(width);
    }

    public void setMaxWidth(int width) {
        // This sets a fixed width, the same as setPopupWidth, not an upper limit.
        setWidth(width);
    }

    public void setBackgroundColor(int color) {
        // setBackgroundColor, setBgColor and setDimColor all set the mask colour.
        setMaskColor(color);
    }

    public void setBgColor(int color) {
        setMaskColor(color);
    }

    public void setDimColor(int color) {
        setMaskColor(color);
    }

    public void setContentBackground(int color) {
        setContentColor(color);
    }

    /**
     * Sets the dimmed area back to the whole screen; an anchor set afterwards narrows it.
     */
    public void show() {
        // This only clears the anchors; the popup is not displayed here.
        clearAnchors();
    }

    public void build() {
        clearAnchors();
    }

    public void applyDim() {
        clearAnchors();
    }

    public void setParentView(View parent) {
        // The parent becomes the top anchor, which narrows the dimmed area.
        setTopAnchor(parent);
    }

    /**
     * The menu is shown at the bottom with no anchor above it, so the whole screen is dimmed.
     */
    public void setShowAtBottom() {
        resetBounds();
    }
}
