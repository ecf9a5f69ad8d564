// Stand-in for XPopup (com.lxj.xpopup, not served): the popup-wide settings the project's own
// com.lxj.xpopup.animator animators read.
package com.lxj.xpopup;

public class XPopup {
    private static int shadowBgColor = 0x6F000000;

    private XPopup() {
    }

    /** Colour the screen behind a popup dims to. */
    public static int getShadowBgColor() {
        return shadowBgColor;
    }

    public static void setShadowBgColor(int color) {
        shadowBgColor = color;
    }
}
