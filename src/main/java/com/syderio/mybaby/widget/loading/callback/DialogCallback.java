package com.syderio.mybaby.widget.loading.callback;

import com.syderio.mybaby.widget.loading.LoadingDialog;

/**
 * Cancel callback for a loading dialog, for screens that name the dialog by its
 * widget.loading type. It is a widget.dialog.LoadingDialog.CancelListener, so it is handed to
 * showLoading like the other cancel callbacks, and passes the cancelled dialog on as the
 * widget.loading type.
 */
public abstract class DialogCallback implements com.syderio.mybaby.widget.dialog.LoadingDialog.CancelListener {

    /**
     * Subclasses implement this; it receives the same dialog object as the override below.
     */
    public abstract void onCancel(LoadingDialog dialog);

    @Override
    public void onCancel(com.syderio.mybaby.widget.dialog.LoadingDialog dialog) {
        // The cast relies on widget.dialog.LoadingDialog extending this widget.loading type.
        onCancel((LoadingDialog) dialog);
    }
}
