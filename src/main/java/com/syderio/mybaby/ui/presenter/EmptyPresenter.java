/*
 * A presenter that adds no behavior beyond BasePresenter and is built from an activity.
 */
package com.syderio.mybaby.ui.presenter;

import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;

public class EmptyPresenter extends BasePresenter {
    public EmptyPresenter(BaseActivity activity) {
        super(activity);
    }
}
