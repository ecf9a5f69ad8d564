// Stand-in for SlidingRootNav (com.yarolegovich.slidingrootnav, not served): the injected
// navigation menu.
package com.yarolegovich.slidingrootnav;

import android.view.ViewGroup;

/**
 * Unlike the library's interface, whose getLayout returns SlidingRootNavLayout, getLayout here
 * returns a plain ViewGroup.
 */
public interface SlidingRootNav {
    boolean isMenuClosed();

    boolean isMenuOpened();

    boolean isMenuLocked();

    void setMenuLocked(boolean locked);

    void closeMenu(boolean animated);

    void openMenu(boolean animated);

    ViewGroup getLayout();

    default void closeMenu() {
        closeMenu(true);
    }

    default void openMenu() {
        openMenu(true);
    }
}
