package com.syderio.mybaby.contract.view;

import com.syderio.mybaby.contract.RefreshOnlyViews3;

/**
 * The school notice message list's views: the same pair as RefreshOnlyViews3 (the refresh list
 * and its swipe container), which NoticeMessagePresenter2 fills.
 */
public interface RefreshOnlyViews extends RefreshOnlyViews3 {
}
