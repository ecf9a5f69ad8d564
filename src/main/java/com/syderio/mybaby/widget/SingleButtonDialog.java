package com.syderio.mybaby.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syderio.mybaby.R;

/**
 * A message with one button. The button only runs its listener, which closes the dialog when it
 * should (a null listener just closes it). When cancelable, back and a touch outside close it.
 */
public class SingleButtonDialog extends Dialog {

    public SingleButtonDialog(Context context, CharSequence message, CharSequence buttonText, boolean cancelable,
                              View.OnClickListener listener) {
        super(context, R.style.Dialogs_Center);
        setContentView(R.layout.dialog_message);
        ((TextView) findViewById(R.id.tv_dialog_message)).setText(message);
        // This hides the second button and the divider of the shared dialog_message layout,
        // leaving a single button.
        findViewById(R.id.tv_dialog_cancel).setVisibility(View.GONE);
        findViewById(R.id.v_dialog_divider).setVisibility(View.GONE);
        TextView button = findViewById(R.id.tv_dialog_confirm);
        button.setText(buttonText);
        // With a listener, the dialog stays open until the listener dismisses it.
        button.setOnClickListener(v -> {
            if (listener == null) {
                dismiss();
            } else {
                listener.onClick(v);
            }
        });
        setCancelable(cancelable);
        // When cancelable is false, neither back nor a touch outside closes the dialog.
        setCanceledOnTouchOutside(cancelable);
    }

    /**
     * Builds the notice shown after a child's registration was sent for review.
     */
    public static class Builder {

        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public SingleButtonDialog create(View.OnClickListener listener) {
            // This dialog is cancelable, so back or a touch outside closes the notice without
            // running the listener.
            return new SingleButtonDialog(context,
                    context.getString(R.string.dialogs_bind_submitted),
                    context.getString(R.string.dialogs_got_it),
                    true, listener);
        }
    }
}
