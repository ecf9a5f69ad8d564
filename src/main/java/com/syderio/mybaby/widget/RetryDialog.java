package com.syderio.mybaby.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syderio.mybaby.R;

/**
 * Asks for the photo upload that the main screen waits for: a message and one button that runs
 * the listener (it opens the camera). Back and outside touches do not close it; the screen
 * dismisses it once an upload succeeds.
 */
public class RetryDialog extends Dialog {

    private RetryDialog(Context context) {
        super(context, R.style.Dialogs_Center);
        setContentView(R.layout.dialog_message);
        findViewById(R.id.tv_dialog_cancel).setVisibility(View.GONE);
        findViewById(R.id.v_dialog_divider).setVisibility(View.GONE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public static class RetryDialogBuilder {

        private final Context context;
        private CharSequence message;

        public RetryDialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * The message of the dialogs built from now on, e.g. why the last upload failed.
         */
        public RetryDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public RetryDialog create(View.OnClickListener listener) {
            RetryDialog dialog = new RetryDialog(context);
            ((TextView) dialog.findViewById(R.id.tv_dialog_message)).setText(
                    TextUtils.isEmpty(message) ? context.getString(R.string.dialogs_upload_photo_message) : message);
            TextView button = dialog.findViewById(R.id.tv_dialog_confirm);
            button.setText(R.string.dialogs_upload_photo);
            button.setOnClickListener(listener);
            return dialog;
        }

        public RetryDialog build(View.OnClickListener listener) {
            return create(listener);
        }
    }
}
