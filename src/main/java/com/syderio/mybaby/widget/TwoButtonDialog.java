package com.syderio.mybaby.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syderio.mybaby.R;

/**
 * A message with a cancel and a confirm button. The buttons only run their listeners: a listener
 * closes the dialog itself when it should (a null listener just closes it).
 */
public class TwoButtonDialog extends Dialog {

    public TwoButtonDialog(Context context, CharSequence message, CharSequence confirmText, CharSequence cancelText,
                           View.OnClickListener onConfirm, View.OnClickListener onCancel) {
        super(context, R.style.Dialogs_Center);
        setContentView(R.layout.dialog_message);
        ((TextView) findViewById(R.id.tv_dialog_message)).setText(message);
        TextView confirmView = findViewById(R.id.tv_dialog_confirm);
        confirmView.setText(confirmText);
        confirmView.setOnClickListener(v -> onButtonClick(onConfirm, v));
        TextView cancelView = findViewById(R.id.tv_dialog_cancel);
        cancelView.setText(cancelText);
        cancelView.setOnClickListener(v -> onButtonClick(onCancel, v));
        // Outside taps do not close it. Back still does, because the dialog stays cancelable.
        setCanceledOnTouchOutside(false);
    }

    /**
     * A null listener only dismisses. A non-null listener leaves the dialog open unless it
     * dismisses it, so it needs its own reference to the dialog.
     */
    private void onButtonClick(View.OnClickListener listener, View v) {
        if (listener == null) {
            dismiss();
        } else {
            listener.onClick(v);
        }
    }

    /**
     * Builds the payment dialog the pay screens show while a payment is unfinished: confirm pays
     * again, cancel leaves it.
     */
    public static class Builder {

        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The message and button texts come from string resources. Either listener may be null to
         * just close the dialog.
         */
        public TwoButtonDialog create(View.OnClickListener onConfirm, View.OnClickListener onCancel) {
            return new TwoButtonDialog(context,
                    context.getString(R.string.dialogs_pay_unfinished),
                    context.getString(R.string.dialogs_pay_again),
                    context.getString(R.string.dialogs_cancel),
                    onConfirm, onCancel);
        }
    }
}
