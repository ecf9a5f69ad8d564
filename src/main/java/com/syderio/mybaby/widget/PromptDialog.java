/*
 * Fills a centered dialog with a found person's photo, name and phone. The private constructor
 * inflates the layout, so the builder can look up and fill its views right away. The confirm
 * button runs only the caller's listener, which has to dismiss the dialog itself, while cancel
 * dismisses it.
 */
package com.syderio.mybaby.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.View;

import com.syderio.mybaby.R;
import com.syderio.mybaby.util.GlideUtils;

/**
 * Shows a pick-up person already on record (photo, name, phone) and asks whether to take that
 * one: confirm runs the listener, the cancel button closes the dialog.
 */
public class PromptDialog extends Dialog {

    private PromptDialog(Context context) {
        super(context, R.style.Dialogs_Center);
        setContentView(R.layout.dialog_person);
    }

    public static class Builder {

        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public PromptDialog build(View.OnClickListener onConfirm, String imgUrl, String name, String phone,
                                  String cancelText) {
            PromptDialog dialog = new PromptDialog(context);
            ((TextView) dialog.findViewById(R.id.tv_person_title)).setText(R.string.dialogs_person_found);
            ImageView photo = dialog.findViewById(R.id.iv_person_photo);
            // An empty or null URL skips loading and leaves the layout's own image in place.
            if (!TextUtils.isEmpty(imgUrl)) {
                GlideUtils.getInstance().loadImage(context, GlideUtils.buildImageUrl(imgUrl, null), photo);
            }
            ((TextView) dialog.findViewById(R.id.tv_person_name)).setText(name);
            ((TextView) dialog.findViewById(R.id.tv_person_phone)).setText(phone);
            TextView cancel = dialog.findViewById(R.id.tv_dialog_cancel);
            cancel.setText(cancelText);
            cancel.setOnClickListener(v -> dialog.dismiss());
            // The listener receives the button view, not the dialog.
            dialog.findViewById(R.id.tv_dialog_confirm).setOnClickListener(onConfirm);
            return dialog;
        }
    }
}
