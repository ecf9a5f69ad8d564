package com.syderio.mybaby.ui.presenter;

import com.syderio.mybaby.ui.base.BaseActivity;

/**
 * The school notice message list's presenter: NoticeMessagePresenter2 (school notices, 20 a page,
 * and the school tab's unread badge).
 */
public class SchoolNoticeMessagePresenter extends NoticeMessagePresenter2 {

    /**
     * Adds nothing. Paging and the badge come from NoticeMessagePresenter2.
     */
    public SchoolNoticeMessagePresenter(BaseActivity activity) {
        super(activity);
    }
}
