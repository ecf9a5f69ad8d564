package com.syderio.mybaby.mvp.contract;

import com.syderio.mybaby.contract.RefreshListViews3;

/**
 * The approved medicine-feed record list (MedicineFeedRecordSureFragment): the list, its pull to
 * refresh and the no-data layout that MedicineFeedRecordPresenter fills.
 */
public interface MedicineFeedRecordSureView extends RefreshListViews3 {
}
