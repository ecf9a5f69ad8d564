/*
 * Fills the shared message layout with a visible title, a message and a single confirm button
 * labelled with the got-it string; the cancel button and divider are hidden.
 */
package com.syderio.mybaby.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syderio.mybaby.R;

/**
 * A title, a message and one button; the button runs its listener, which closes the dialog.
 */
public class MessageDialog extends Dialog {

    private MessageDialog(Context context) {
        super(context, R.style.Dialogs_Center);
        setContentView(R.layout.dialog_message);
        findViewById(R.id.tv_dialog_cancel).setVisibility(View.GONE);
        findViewById(R.id.v_dialog_divider).setVisibility(View.GONE);
    }

    public static class Builder {

        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Each call builds a new dialog.
         */
        public MessageDialog create(CharSequence title, CharSequence message, View.OnClickListener listener) {
            MessageDialog dialog = new MessageDialog(context);
            TextView titleView = dialog.findViewById(R.id.tv_dialog_title);
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
            ((TextView) dialog.findViewById(R.id.tv_dialog_message)).setText(message);
            TextView button = dialog.findViewById(R.id.tv_dialog_confirm);
            button.setText(R.string.dialogs_got_it);
            // The dialog never dismisses itself here, so the listener has to close it; a null
            // listener leaves the button with nothing to do.
            button.setOnClickListener(listener);
            return dialog;
        }
    }
}
