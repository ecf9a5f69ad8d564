/*
 * Turns the loading dialog's cancel event into one overridable hook, so a screen reacts to a
 * cancel by overriding a single method.
 */
package com.syderio.mybaby.widget.dialog.callback;

import com.syderio.mybaby.widget.dialog.LoadingDialog;

/**
 * Cancel callback for the loading dialog, given to BaseActivity's showLoading.
 * A screen overrides onCancel, or onCallback, which onCancel passes the cancelled dialog to.
 */
public abstract class DialogCallback implements LoadingDialog.CancelListener {

    @Override
    public void onCancel(LoadingDialog dialog) {
        onCallback(dialog);
    }

    /**
     * Empty by default, so a cancel does nothing unless a screen overrides this or onCancel.
     */
    public void onCallback(LoadingDialog dialog) {
    }
}
