/*
 * Shows a ConfirmDialog with yes and no click handlers and dismisses it later; showDialog stores
 * the built dialog in a field that dismissDialog reads.
 */
package com.syderio.mybaby.util;

import android.content.Context;
import android.view.View;

import com.syderio.mybaby.widget.ConfirmDialog;

public class DialogHelper {
    public ConfirmDialog dialog;
    public ConfirmDialog.Builder dialogBuilder;

    public DialogHelper(Context context) {
        dialogBuilder = new ConfirmDialog.Builder(context);
    }

    public void dismissDialog() {
        // The null check covers calls made before showDialog has ever run.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void showDialog(boolean isYesToHide, View.OnClickListener yesListener, View.OnClickListener noListener) {
        // Each call overwrites the stored dialog, so dismissDialog acts only on the latest one
        // returned.
        dialog = dialogBuilder.setButtonActions(isYesToHide, yesListener, noListener);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
