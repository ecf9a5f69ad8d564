/*
 * Builds a themed modal dialog from an inflated layout. The Builder constructor creates the dialog
 * and sets its content view once. setup then wires the close icon and the two buttons, fills the
 * title, tip and two labels, and chooses which controls show, returning the dialog for the caller
 * to show. Because the Builder keeps the inflated view, the input getters and setters can run
 * before or after setup and reach the same widgets the dialog displays.
 */
package com.syderio.mybaby.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.R;

public class CommonDialog extends Dialog {

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        /**
         * The dialog and its content are created once per Builder and every later method works on
         * these same instances, so one Builder backs exactly one dialog.
         */
        private CommonDialog dialog;
        private Context context;
        private View contentView;

        public Builder(Context context){
            // 初始化
            this.dialog = new CommonDialog(context, R.style.common_dialog_res);
            this.context = context;
            // The layout is inflated with no parent, so its root gets its size from the dialog
            // window once setContentView attaches it.
            contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_common,null);
            dialog.setContentView(contentView);
        }

        /**
         * The signature matches View.OnClickListener so it can be passed as a method reference;
         * the clicked view is ignored.
         */
        private void dismissDialog(View view){
            dialog.dismiss();
        }

        /**
         * The four strings go into four text views. showText toggles the second label and the
         * second input together. setCancel ties the close icon's visibility to whether Back can
         * cancel. Calling this again rewires the listeners and overwrites the texts.
         */
        public CommonDialog setup(View.OnClickListener sure, View.OnClickListener cancel, String title, String tip, String text, String hint, boolean showText, boolean setCancel){
            contentView.findViewById(R.id.iv_close).setOnClickListener(this::dismissDialog);
            contentView.findViewById(R.id.btn_submit).setOnClickListener(sure);
            contentView.findViewById(R.id.tv_buy).setOnClickListener(cancel);
            ((TextView)contentView.findViewById(R.id.tv_title)).setText(title);
            ((TextView)contentView.findViewById(com.syderio.mailbox.R.id.tv_tip)).setText(tip);
            ((TextView)contentView.findViewById(R.id.tv_name1)).setText(text);
            ((TextView)contentView.findViewById(R.id.tv_name2)).setText(hint);
            // GONE rather than INVISIBLE, so the hidden label and input take no space.
            if (showText){
                contentView.findViewById(R.id.tv_name2).setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.edt_code2).setVisibility(View.VISIBLE);
            }else {
                contentView.findViewById(R.id.tv_name2).setVisibility(View.GONE);
                contentView.findViewById(R.id.edt_code2).setVisibility(View.GONE);
            }
            // 设置关闭对话框
            if (setCancel){
                contentView.findViewById(R.id.iv_close).setVisibility(View.VISIBLE);
                // Back can cancel here, but touching outside still cannot, because the call after
                // this block always turns that off.
                dialog.setCancelable(true);
            }else {
                contentView.findViewById(R.id.iv_close).setVisibility(View.GONE);
                dialog.setCancelable(false);
            }
            // dialog外部是否可点击
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        /**
         * Reads the first input at call time; an untouched field yields an empty string.
         */
        public String getInputText(){
            return ((EditText)contentView.findViewById(R.id.edt_code1)).getText().toString();
        }

        /**
         * Only the hint colour changes, so the mark shows while the field is empty; no method here
         * sets it back.
         */
        public void setInputHintError(){
            ((EditText)contentView.findViewById(R.id.edt_code1)).setHintTextColor(Color.parseColor("#FFFF6F61"));
        }

        public void setInputText(String text){
            ((EditText)contentView.findViewById(R.id.edt_code1)).setText(text);
        }

        /**
         * Puts a group name in the first label, in place of the text given to setup.
         */
        public void setFirstGroup(String group){
            ((TextView)contentView.findViewById(R.id.tv_name1)).setText(group);
        }

        /**
         * Puts a group name in the second label, which shows only when showText was true.
         */
        public void setSecondGroup(String group){
            ((TextView)contentView.findViewById(R.id.tv_name2)).setText(group);
        }

        /**
         * Writes the content of the second input field, not its hint; that field is visible only
         * when setup ran with showText true.
         */
        public void setHintText(String text){
            ((EditText)contentView.findViewById(R.id.edt_code2)).setText(text);
        }

    }
}
