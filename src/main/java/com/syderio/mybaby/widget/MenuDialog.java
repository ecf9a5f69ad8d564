/*
 * Builds a themed menu dialog from an inflated layout and returns the single dialog the Builder
 * created. setButtonActions wires the menu entries and the two footer buttons to the caller's
 * listeners. hideFooter can hide the button row without giving up its space.
 */
package com.syderio.mybaby.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syderio.mybaby.R;
public class MenuDialog extends Dialog {

    public MenuDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private MenuDialog dialog;
        private View contentView;

        public Builder(Context context){
            this.dialog = new MenuDialog(context,R.style.common_dialog_res);
            contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_menu,null);
            // Attached at full width with wrapped height; setDialog swaps the same view in through
            // setContentView.
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        private void setDialog(boolean cancelable){
            dialog.setContentView(contentView);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
        }

        /**
         * Sets listeners on two content entries and the two footer buttons, then applies setCancel
         * to both Back and outside-touch cancelling.
         */
        public MenuDialog setButtonActions(boolean setCancel, View.OnClickListener toChart,
                                  View.OnClickListener toNurse,
                                  View.OnClickListener home,
                                  View.OnClickListener leisure,
                                  View.OnClickListener mine){
            contentView.findViewById(R.id.content6).setOnClickListener(toChart);
            contentView.findViewById(R.id.content8).setOnClickListener(toNurse);
            contentView.findViewById(R.id.btn_deny).setOnClickListener(leisure);
            contentView.findViewById(R.id.btn_agree).setOnClickListener(mine);
            // 设置关闭对话框
            setDialog(setCancel);
            return dialog;
        }

        /**
         * INVISIBLE keeps the row's space, so the dialog height does not change. It works on the
         * same dialog whether it runs before or after setButtonActions.
         */
        public MenuDialog hideFooter(){
            contentView.findViewById(R.id.ll_button).setVisibility(View.INVISIBLE);
            return dialog;
        }

    }
}
