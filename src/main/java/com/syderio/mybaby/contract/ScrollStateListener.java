/*
 * Callback for a page state flag with an id, tab changes and refresh completion.
 */
package com.syderio.mybaby.contract;

public interface ScrollStateListener {
    void onPageStateChanged(boolean state, int id);
    void onTabChanged(int index, boolean tab);
    void onRefreshComplete();
}
