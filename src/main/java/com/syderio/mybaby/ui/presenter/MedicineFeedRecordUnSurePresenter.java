package com.syderio.mybaby.ui.presenter;

import com.syderio.mybaby.ui.base.BaseActivity;

/**
 * Presenter of the not-yet-approved tab of the medicine-feed records: MedicineFeedRecordPresenter2
 * loads that list (state 0, the tab-0 count) and its rows' remind and cancel actions.
 */
public class MedicineFeedRecordUnSurePresenter extends MedicineFeedRecordPresenter2 {

    /**
     * Adds nothing. Every load and action comes from MedicineFeedRecordPresenter2.
     */
    public MedicineFeedRecordUnSurePresenter(BaseActivity activity) {
        super(activity);
    }
}
