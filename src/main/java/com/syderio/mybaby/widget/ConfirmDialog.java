package com.syderio.mybaby.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ConfirmDialog extends Dialog {

    public ConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private ConfirmDialog dialog;
        private View contentView;

        /**
         * Content is added at full width and wrap-content height; setDialog later sets the same
         * view as content again.
         */
        public Builder(Context context){
            this.dialog = new ConfirmDialog(context,2131951908);
            contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(2131558652,null);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        /**
         * One flag controls both back press and outside-touch cancel.
         */
        private void setDialog(boolean cancelable){
            dialog.setContentView(contentView);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
        }

        public ConfirmDialog setButtonActions(boolean setCancel, View.OnClickListener confirm, View.OnClickListener cancel){
            // Neither listener dismisses the dialog here; callers must do it.
            contentView.findViewById(2131361999).setOnClickListener(confirm);
            contentView.findViewById(2131361990).setOnClickListener(cancel);
            // 设置关闭对话框
            setDialog(setCancel);
            return dialog;
        }
    }
}
