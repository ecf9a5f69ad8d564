package com.syderio.mybaby.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syderio.mybaby.R;

/**
 * Tells the parent that a group-buy album can be ordered, with its closing date once known; the
 * button runs the listener (it opens the album page and closes the dialog).
 */
public class GroupBuyDialog extends Dialog {

    private GroupBuyDialog(Context context) {
        super(context, R.style.Dialogs_Center);
        setContentView(R.layout.dialog_message);
        // This is a single-button dialog, so the cancel button and the divider between the buttons
        // are hidden.
        findViewById(R.id.tv_dialog_cancel).setVisibility(View.GONE);
        findViewById(R.id.v_dialog_divider).setVisibility(View.GONE);
        TextView title = findViewById(R.id.tv_dialog_title);
        title.setText(R.string.dialogs_group_buy_title);
        title.setVisibility(View.VISIBLE);
    }

    public static class Builder {

        private final Context context;
        /**
         * Holds only the dialog created last, and setEndDate updates that one.
         */
        private GroupBuyDialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        public GroupBuyDialog create(View.OnClickListener listener) {
            dialog = new GroupBuyDialog(context);
            // The message is shown alone until setEndDate is called with a date.
            setEndDate(null);
            TextView button = dialog.findViewById(R.id.tv_dialog_confirm);
            button.setText(R.string.dialogs_group_buy_go);
            // The listener is the button's only action. The dialog closes only if the listener
            // dismisses it.
            button.setOnClickListener(listener);
            return dialog;
        }

        /**
         * Shows the closing date under the message of the dialog built last; null or empty shows
         * the message alone.
         */
        public void setEndDate(String endDate) {
            // Before create there is no dialog to update, so the date is dropped rather than kept
            // for later.
            if (dialog == null) {
                return;
            }
            String message = context.getString(R.string.dialogs_group_buy_message);
            if (!TextUtils.isEmpty(endDate)) {
                message = message + "\n" + context.getString(R.string.dialogs_group_buy_end_date, endDate);
            }
            ((TextView) dialog.findViewById(R.id.tv_dialog_message)).setText(message);
        }
    }
}
