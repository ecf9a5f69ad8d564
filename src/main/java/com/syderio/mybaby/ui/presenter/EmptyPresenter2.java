/*
 * Presenter with no behaviour of its own; its constructor only hands the activity to
 * BasePresenter.
 */
package com.syderio.mybaby.ui.presenter;

import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;

public class EmptyPresenter2 extends BasePresenter {
    public EmptyPresenter2(BaseActivity activity) {
        super(activity);
    }
}
