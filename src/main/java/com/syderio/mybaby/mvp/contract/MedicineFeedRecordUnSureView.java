package com.syderio.mybaby.mvp.contract;

import com.syderio.mybaby.contract.RefreshListViews4;

/**
 * The not-yet-approved medicine-feed record list (MedicineFeedRecordUnSureFragment): the list, its
 * pull to refresh and the no-data layout that its presenter fills.
 */
public interface MedicineFeedRecordUnSureView extends RefreshListViews4 {
}
