package com.syderio.mybaby.ui.presenter;

import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;

/**
 * Presenter of the album search form; the form itself loads the topics, the presenter handles
 * the error codes (token refresh, re-login) through the base presenter.
 */
public class SchoolActivitySearchPresenter extends BasePresenter {
    /**
     * Extends BasePresenter with no view type argument and adds nothing to it.
     */
    public SchoolActivitySearchPresenter(BaseActivity activity) {
        super(activity);
    }
}
