/*
 * Adds no behaviour of its own, passing the given activity straight to the base presenter's
 * constructor.
 */
package com.syderio.mybaby.ui.presenter;

import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;

public class ActivityPresenter extends BasePresenter {

    public ActivityPresenter(BaseActivity activity) {
        super(activity);
    }
}
