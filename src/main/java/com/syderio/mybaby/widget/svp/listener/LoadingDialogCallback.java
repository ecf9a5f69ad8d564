package com.syderio.mybaby.widget.svp.listener;

import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.syderio.mybaby.widget.svp.LoadingDialogListener;

/**
 * Told when the user cancels a loading indicator, which it receives as a LoadingDialogListener.
 * It is a LoadingDialog.CancelListener as well, so it can be handed to the same showLoading as
 * the other cancel callbacks.
 */
public interface LoadingDialogCallback extends LoadingDialog.CancelListener {

    void onLoadingCancel(LoadingDialogListener hud);

    @Override
    default void onCancel(LoadingDialog dialog) {
        onLoadingCancel(dialog);
    }
}
