/*
 * The Builder's setters only store values. Each build call creates a new dialog from the shared
 * message layout and applies them, so one builder can produce several independent dialogs.
 * Listeners read the typed text back through getInputText on the dialog they act on.
 */
package com.syderio.mybaby.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syderio.mybaby.R;

/**
 * A dialog with an optional title, message and input line, and the buttons that were set. A
 * button only runs its listener (which closes the dialog when it should); a button set with a
 * null listener just closes it.
 */
public class InputDialog extends Dialog {

    private final EditText inputView;

    private InputDialog(Context context) {
        super(context, R.style.Dialogs_Center);
        setContentView(R.layout.dialog_message);
        // The input line comes from the shared message layout; build decides whether it shows.
        inputView = findViewById(R.id.et_dialog_input);
    }

    /**
     * What is typed in the input line, "" when nothing is.
     */
    public String getInputText() {
        // This reads the text even while the input line is hidden, returning whatever setText put
        // there.
        return inputView.getText().toString();
    }

    public static class Builder {

        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence hint;
        private CharSequence text;
        private CharSequence positiveText;
        private View.OnClickListener positiveListener;
        private CharSequence negativeText;
        private View.OnClickListener negativeListener;
        /**
         * Defaults to true, so without setCancelable both back and an outside touch close the
         * dialog.
         */
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * The hint of the input line.
         */
        public Builder setHint(CharSequence hint) {
            this.hint = hint;
            return this;
        }

        /**
         * The text the input line starts with.
         */
        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        /**
         * Calling this again replaces both the text and the listener.
         */
        public Builder setPositiveButton(CharSequence text, View.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, View.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Whether back and a touch outside close the dialog.
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * @param withInput whether the dialog shows the input line
         */
        public InputDialog build(boolean withInput) {
            InputDialog dialog = new InputDialog(context);
            TextView titleView = dialog.findViewById(R.id.tv_dialog_title);
            titleView.setText(title);
            // Title and message are hidden when null or empty, so a dialog with neither shows only
            // the input line and buttons.
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            TextView messageView = dialog.findViewById(R.id.tv_dialog_message);
            messageView.setText(message);
            messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
            // Hint and starting text are applied even when the input line is hidden.
            dialog.inputView.setVisibility(withInput ? View.VISIBLE : View.GONE);
            dialog.inputView.setHint(hint);
            dialog.inputView.setText(text);
            bindButton(dialog, R.id.tv_dialog_confirm, positiveText, positiveListener);
            bindButton(dialog, R.id.tv_dialog_cancel, negativeText, negativeListener);
            // The divider between the buttons shows only when both button texts were set; an empty
            // string counts as set.
            boolean both = positiveText != null && negativeText != null;
            dialog.findViewById(R.id.v_dialog_divider).setVisibility(both ? View.VISIBLE : View.GONE);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            return dialog;
        }

        /**
         * A null text hides the button, so a side that was never set does not appear.
         */
        private void bindButton(InputDialog dialog, int id, CharSequence text, View.OnClickListener listener) {
            TextView button = dialog.findViewById(id);
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            // The listener is captured at build time, so setting a button on the builder later
            // leaves dialogs already built unchanged.
            button.setOnClickListener(v -> {
                if (listener == null) {
                    dialog.dismiss();
                } else {
                    listener.onClick(v);
                }
            });
        }
    }
}
