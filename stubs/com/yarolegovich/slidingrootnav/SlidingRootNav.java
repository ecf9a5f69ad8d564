// Stand-in for SlidingRootNav (com.yarolegovich.slidingrootnav, not served): the injected
// navigation menu. a/b/c/d are the names the app's code calls (closeMenu, closeMenu(animated),
// isMenuOpened, openMenu).
package com.yarolegovich.slidingrootnav;

import android.view.ViewGroup;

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

    default void a() {
        closeMenu();
    }

    default void b(boolean animated) {
        closeMenu(animated);
    }

    default boolean c() {
        return isMenuOpened();
    }

    default void d() {
        openMenu();
    }
}
