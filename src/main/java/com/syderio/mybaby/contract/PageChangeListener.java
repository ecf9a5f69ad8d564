/*
 * Callback for page events: scrolling with an int offset, and selection.
 */
package com.syderio.mybaby.contract;

public interface PageChangeListener {
    void onPageScrolled(int page, int positionOffset);

    void onPageSelected(int position);
}
