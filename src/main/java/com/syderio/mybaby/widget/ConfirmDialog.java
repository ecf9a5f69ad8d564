/*
 * Builds a themed confirmation dialog in one of two forms. setButtonActions wires two buttons on
 * the confirm layout and sets the cancel behaviour, while create replaces the content with a
 * person card filled from the given values. Both return the instance the Builder made in its
 * constructor, so only the layout set last is shown.
 */
package com.syderio.mybaby.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.util.GlideUtils;

public class ConfirmDialog extends Dialog {

    public ConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private ConfirmDialog dialog;
        private View contentView;

        public Builder(Context context){
            this.dialog = new ConfirmDialog(context,R.style.common_dialog_res);
            contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_confirm,null);
            // Attaches the layout at full width with wrapped height; setDialog later swaps it in
            // again through setContentView.
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        /**
         * One flag governs both Back and outside-touch cancelling; for example, false leaves the
         * dialog open until a listener closes it.
         */
        private void setDialog(boolean cancelable){
            dialog.setContentView(contentView);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
        }

        public ConfirmDialog setButtonActions(boolean setCancel, View.OnClickListener confirm, View.OnClickListener cancel){
            contentView.findViewById(R.id.btn_deny).setOnClickListener(confirm);
            contentView.findViewById(R.id.btn_agree).setOnClickListener(cancel);
            // 设置关闭对话框
            setDialog(setCancel);
            return dialog;
        }

        /**
         * Shows a person's card instead (photo, name, phone and confirm status) with a cancel
         * button and a confirm button labelled confirmText; the listeners close the dialog.
         */
        public ConfirmDialog create(View.OnClickListener confirm, View.OnClickListener cancel, String headerUrl,
                                    String name, String phone, String confirmStatus, String confirmText){
            Context context = dialog.getContext();
            View personView = LayoutInflater.from(context).inflate(R.layout.dialog_person, null);
            ((TextView) personView.findViewById(R.id.tv_person_title)).setText(R.string.dialogs_person_info);
            // A null or empty URL skips loading and leaves the photo view as the layout defines
            // it.
            if (!TextUtils.isEmpty(headerUrl)) {
                GlideUtils.getInstance().loadImage(context, GlideUtils.buildImageUrl(headerUrl, null),
                        (ImageView) personView.findViewById(R.id.iv_person_photo));
            }
            ((TextView) personView.findViewById(R.id.tv_person_name)).setText(name);
            ((TextView) personView.findViewById(R.id.tv_person_phone)).setText(phone);
            TextView status = personView.findViewById(R.id.tv_person_status);
            status.setText(confirmStatus);
            // An empty or null status collapses the line, so no blank row shows.
            status.setVisibility(TextUtils.isEmpty(confirmStatus) ? View.GONE : View.VISIBLE);
            TextView confirmView = personView.findViewById(R.id.tv_dialog_confirm);
            confirmView.setText(confirmText);
            confirmView.setOnClickListener(confirm);
            personView.findViewById(R.id.tv_dialog_cancel).setOnClickListener(cancel);
            // This replaces any content set before. The cancel flags are left untouched, so they
            // keep the Dialog defaults unless setButtonActions ran earlier.
            dialog.setContentView(personView);
            return dialog;
        }
    }
}
