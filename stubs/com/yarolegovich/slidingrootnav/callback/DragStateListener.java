// Stand-in for SlidingRootNav's DragStateListener (com.yarolegovich.slidingrootnav, not served).
// The method names are the ones the app's code implements: c() when the menu starts moving,
// a(opened) when it stops.
package com.yarolegovich.slidingrootnav.callback;

public interface DragStateListener {
    /** The menu starts opening or closing. */
    void c();

    /** The menu stopped; isMenuOpened tells where. */
    void a(boolean isMenuOpened);
}
