// Stand-in for SlidingRootNav's DragStateListener (com.yarolegovich.slidingrootnav, not served).
// onDragStart() when the menu starts moving, onDragEnd(opened) when it stops.
package com.yarolegovich.slidingrootnav.callback;

public interface DragStateListener {
    /** The menu starts opening or closing. */
    void onDragStart();

    /** The menu stopped; isMenuOpened tells where. */
    void onDragEnd(boolean isMenuOpened);
}
