/*
 * Holds the single menu resource id, with type byte 0x0e and entry 1.
 */
package com.syderio.picselector_util;

public final class R$menu {
    public static final int ucrop_ori_menu_activity = 0x7f0e0001;

    private R$menu() {
    }
}
