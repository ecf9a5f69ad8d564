package com.syderio.mybaby.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MenuDialog extends Dialog {

    public MenuDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private MenuDialog dialog;
        private View contentView;

        /**
         * The view is first added with match-parent width and wrap-content height; the later
         * setContentView replaces these params.
         */
        public Builder(Context context){
            this.dialog = new MenuDialog(context,2131951908);
            contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(2131558651,null);
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        /**
         * Back press and outside touch follow one flag: both cancel or neither does.
         */
        private void setDialog(boolean cancelable){
            dialog.setContentView(contentView);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
        }

        public MenuDialog setButtonActions(boolean setCancel, View.OnClickListener toChart,
                                  View.OnClickListener toNurse,
                                  View.OnClickListener home,
                                  View.OnClickListener leisure,
                                  View.OnClickListener mine){
            // The home listener is accepted but never bound to any view.
            contentView.findViewById(2131362118).setOnClickListener(toChart);
            contentView.findViewById(2131362120).setOnClickListener(toNurse);
            contentView.findViewById(2131361999).setOnClickListener(leisure);
            contentView.findViewById(2131361990).setOnClickListener(mine);
            // 设置关闭对话框
            setDialog(setCancel);
            return dialog;
        }

        public MenuDialog hideFooter(){
            // INVISIBLE keeps the footer's space so the layout does not shift.
            contentView.findViewById(2131362802).setVisibility(View.INVISIBLE);
            return dialog;
        }

    }
}
