package com.syderio.mybaby.ui.presenter;

import com.syderio.mybaby.ui.base.BaseActivity;

/**
 * 描述: 已结束的任务列表 (SurveyTaskFinishedFragment). The list is the one SurveyTaskPresenter3
 * loads: the student's tasks in state 2, 20 a page, shown with SurveyTaskFinishedRecycleViewAdapter.
 */
public class SurveyTaskFinishedPresenter extends SurveyTaskPresenter3 {

    /**
     * Adds nothing. Loading and paging come from SurveyTaskPresenter3.
     */
    public SurveyTaskFinishedPresenter(BaseActivity activity) {
        super(activity);
    }
}
