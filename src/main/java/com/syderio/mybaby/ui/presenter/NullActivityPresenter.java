/*
 * Presenter subclass that hands null to the BasePresenter constructor and adds no members.
 */
package com.syderio.mybaby.ui.presenter;

import com.syderio.mybaby.ui.base.BasePresenter;

public class NullActivityPresenter extends BasePresenter {

    /**
     * Being protected, only subclasses and same-package classes can construct it.
     */
    protected NullActivityPresenter() {
        super(null);
    }

}
