package com.syderio.mybaby.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syderio.mybaby.R;

/**
 * A message with a confirm button that closes the dialog and then runs the listener; the caller
 * keeps no reference to the dialog, so it closes itself. Back does not close it.
 */
public class TipDialog extends Dialog {

    private TipDialog(Context context) {
        super(context, R.style.Dialogs_Center);
        setContentView(R.layout.dialog_message);
        // The shared message layout has a cancel button and a divider; hiding both leaves confirm
        // as the only button.
        findViewById(R.id.tv_dialog_cancel).setVisibility(View.GONE);
        findViewById(R.id.v_dialog_divider).setVisibility(View.GONE);
        // Back and outside taps are ignored, so the confirm button is the only way to close the
        // dialog.
        setCancelable(false);
    }

    public static class Builder {

        private final Context context;
        private View.OnClickListener confirmListener;
        private CharSequence message;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setConfirm(View.OnClickListener listener, CharSequence message) {
            this.confirmListener = listener;
            this.message = message;
            return this;
        }

        public TipDialog show() {
            TipDialog dialog = new TipDialog(context);
            ((TextView) dialog.findViewById(R.id.tv_dialog_message)).setText(message);
            // The listener is read now, so a later setConfirm on this builder does not change this
            // dialog.
            View.OnClickListener listener = confirmListener;
            dialog.findViewById(R.id.tv_dialog_confirm).setOnClickListener(v -> {
                // The dialog is dismissed before the listener runs; a null listener just closes
                // the dialog.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            });
            dialog.show();
            return dialog;
        }
    }
}
