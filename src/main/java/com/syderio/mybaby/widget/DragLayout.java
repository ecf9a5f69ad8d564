package com.syderio.mybaby.widget;

/**
 * 上拉翻页
 * <p>
 * Holds the callback a page view fires when the user drags past its bottom to reach the next
 * page (DemoScrollView fires it).
 */
public class DragLayout {

    /**
     * 翻到下一页
     */
    public interface NextPageListener {
        /**
         * Takes no arguments; the listener decides what the next page is.
         */
        void onNextPage();
    }
}
