/*
 * Holds one raw resource id, with type byte 0x11 and entry 1.
 */
package com.syderio.picselector_util;

public final class R$raw {
    public static final int ps_click_music = 0x7f110001;

    private R$raw() {
    }
}
