package com.syderio.mybaby.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syderio.mybaby.R;

/**
 * Asks how many copies of an album to buy: minus and plus change the count, which starts at 1
 * and goes no lower than 0; confirm runs the listener, which reads the count from the builder.
 */
public class QuantityDialog extends Dialog {

    private QuantityDialog(Context context) {
        super(context, R.style.Dialogs_Center);
        setContentView(R.layout.dialog_quantity);
    }

    public static class Builder {

        private final Context context;
        /**
         * The count belongs to the builder, not the dialog. It carries over if build is called
         * again on the same builder.
         */
        private int quantity = 1;
        private TextView quantityView;

        public Builder(Context context) {
            this.context = context;
        }

        public QuantityDialog build(View.OnClickListener onConfirm) {
            QuantityDialog dialog = new QuantityDialog(context);
            // Each build points the display at its newest dialog, so buttons in an older dialog
            // from this builder update the newest one.
            quantityView = dialog.findViewById(R.id.tv_quantity);
            showQuantity();
            dialog.findViewById(R.id.tv_quantity_minus).setOnClickListener(v -> changeQuantity(-1));
            dialog.findViewById(R.id.tv_quantity_plus).setOnClickListener(v -> changeQuantity(1));
            dialog.findViewById(R.id.tv_dialog_cancel).setOnClickListener(v -> dialog.dismiss());
            dialog.findViewById(R.id.tv_dialog_confirm).setOnClickListener(onConfirm);
            return dialog;
        }

        private void changeQuantity(int delta) {
            // Clamped at 0 with no upper limit, so the confirm listener can read 0.
            quantity = Math.max(0, quantity + delta);
            showQuantity();
        }

        private void showQuantity() {
            quantityView.setText(String.valueOf(quantity));
        }

        /**
         * Read by the confirm listener after the user has adjusted the count.
         */
        public int getQuantity() {
            return quantity;
        }
    }
}
