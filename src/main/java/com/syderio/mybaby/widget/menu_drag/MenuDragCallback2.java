/*
 * Told by the drag grid where a dragged item started and where it was dropped.
 */
package com.syderio.mybaby.widget.menu_drag;

/**
 * 拖动开始/结束回调
 */
public interface MenuDragCallback2 {
    void onDragStart(int position);

    void onDragEnd(int position);
}
