/*
 * The Builder makes the dialog in the centred dialog style and fills its message and confirm
 * texts. It wires cancel to dismiss and confirm to the caller's listener.
 */
package com.syderio.mybaby.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syderio.mybaby.R;

/**
 * Asks whether to buy the album being previewed: cancel closes the dialog, confirm runs the
 * listener.
 */
public class ActionDialog extends Dialog {

    /**
     * Private, so dialogs are made only through the Builder, which also wires the buttons.
     */
    private ActionDialog(Context context) {
        super(context, R.style.Dialogs_Center);
        setContentView(R.layout.dialog_message);
    }

    public static class Builder {

        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public ActionDialog createWithConfirm(View.OnClickListener onConfirm) {
            ActionDialog dialog = new ActionDialog(context);
            ((TextView) dialog.findViewById(R.id.tv_dialog_message)).setText(R.string.dialogs_buy_album);
            dialog.findViewById(R.id.tv_dialog_cancel).setOnClickListener(v -> dialog.dismiss());
            TextView confirm = dialog.findViewById(R.id.tv_dialog_confirm);
            confirm.setText(R.string.dialogs_buy);
            // Confirm does not dismiss the dialog; the listener has to close it if needed.
            confirm.setOnClickListener(onConfirm);
            return dialog;
        }
    }
}
