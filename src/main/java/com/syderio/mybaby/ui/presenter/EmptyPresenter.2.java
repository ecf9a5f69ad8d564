package com.syderio.mybaby.ui.presenter;

import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;

/**
 * Presenter with no behaviour, for screens that need a presenter but no data.
 */
public class EmptyPresenter extends BasePresenter {

    public EmptyPresenter(BaseActivity activity) {
        super(activity);
    }
}
