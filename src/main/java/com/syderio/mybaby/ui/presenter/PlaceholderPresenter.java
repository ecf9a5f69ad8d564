/*
 * Presenter with no behaviour beyond what BasePresenter already provides.
 */
package com.syderio.mybaby.ui.presenter;

import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;

public class PlaceholderPresenter extends BasePresenter {
    public PlaceholderPresenter(BaseActivity activity) {
        super(activity);
    }
}
