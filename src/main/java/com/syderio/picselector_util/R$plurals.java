/*
 * Holds three plurals ids, with type byte 0x10 and entries 0 to 2, for Resources.getQuantityString
 * to choose a wording by count.
 */
package com.syderio.picselector_util;

public final class R$plurals {
    public static final int exo_controls_fastforward_by_amount_description = 0x7f100000;
    public static final int exo_controls_rewind_by_amount_description = 0x7f100001;
    public static final int mtrl_badge_content_description = 0x7f100002;

    private R$plurals() {
    }
}
