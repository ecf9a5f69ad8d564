package com.syderio.mybaby.widget.svp;

/**
 * The loading indicator as the cancel handlers of some screens name it (the parameter they get
 * when the user cancels a loading indicator). com.syderio.mybaby.widget.dialog.LoadingDialog,
 * the loading dialog BaseActivity shows, is one; the handlers call nothing on it.
 */
public interface LoadingDialogListener {
}
