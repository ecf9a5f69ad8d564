package com.syderio.mybaby.widget.menu_drag;

/**
 * 拖动排序时由适配器移动数据
 */
public interface MenuDragCallback {
    /**
     * Moves the item at fromPosition to toPosition and refreshes the grid.
     */
    void onItemMove(int fromPosition, int toPosition);
}
