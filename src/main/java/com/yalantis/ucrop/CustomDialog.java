/*
 * Builds an input-style dialog from one inflated layout that holds a content EditText, a title, a
 * phone text and cancel/submit buttons. The Builder constructor inflates the layout and attaches
 * it to a single CustomDialog. The setters only record values, and nothing reaches the views until
 * createSingleButtonDialog or createTwoButtonDialog runs. Each of those sets button visibility,
 * listeners and labels, then calls create() to apply text, the phone option and cancelability. The
 * text getters read the live EditText afterward.
 */
package com.yalantis.ucrop;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setContent(String content) {

    }

    public static class Builder {
        private String positiveButtonText;
        private String hint;
        private String negativeButtonText;
        private String singleButtonText;
        private View contentView;
        private View.OnClickListener positiveButtonClickListener;
        private View.OnClickListener negativeButtonClickListener;
        private View.OnClickListener callPhoneListener;
        private View.OnClickListener singleButtonClickListener;
        private String message;
        private String title;

        private View layout;
        /**
         * Defaults to true, so unless setCanBack(false) is called the dialog closes on the back
         * key and on an outside touch.
         */
        private boolean canBack = true;
        private boolean setShowPhoneTv;
        /**
         * Created once in the constructor, so repeated create calls reconfigure and return this
         * same object.
         */
        private CustomDialog dialog;

        public Builder(Context context) {
            dialog = new CustomDialog(context, R.style.Custom_dialog_Ucrop);
            // Inflated with a null parent, so its size comes from the addContentView params below:
            // full width, height wrapping the content.
            LayoutInflater inflater =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 录入类型弹出框
            layout = inflater.inflate(R.layout.dialog_commom, null);
            dialog.addContentView(layout,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        private void create() {
            // Message, title and hint exclude each other here. A message wins and the title stays
            // hidden, the title shows only without a message, and the hint applies only when both
            // are null. For example, with a message and a hint set, only the message text appears.
            if (message != null) {
                ((EditText) layout.findViewById(R.id.content)).setText(message);
            } else if (title != null) {
                layout.findViewById(R.id.title).setVisibility(
                        View.VISIBLE);
                ((TextView) layout.findViewById(R.id.title)).setText(title);
            } else if (hint != null) {
                ((EditText) layout.findViewById(R.id.content)).setHint(hint);
            }
            // The phone view is changed only when the flag is true. When it is false, its
            // visibility stays as the layout declares.
            if (setShowPhoneTv) {
                layout.findViewById(R.id.tv_phone).setVisibility(View.VISIBLE);
                layout.findViewById(R.id.tv_phone)
                        .setOnClickListener(callPhoneListener);
            }
            dialog.setContentView(layout);
            // One flag drives both back-key cancel and outside-touch cancel, so the two cannot
            // differ.
            dialog.setCancelable(canBack);
            dialog.setCanceledOnTouchOutside(canBack);
        }

        private void showSingleButton() {
            layout.findViewById(R.id.cancel).setVisibility(View.GONE);
            layout.findViewById(R.id.submit).setVisibility(
                    View.VISIBLE);
        }

        private void showTwoButton() {
            layout.findViewById(R.id.cancel).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.submit).setVisibility(
                    View.VISIBLE);
        }

        /**
         * Field values are read at this call, so every builder setter must run before it.
         */
        public CustomDialog createSingleButtonDialog(boolean enableContent) {
            showSingleButton();
            layout.findViewById(R.id.cancel).setVisibility(View.GONE);
            layout.findViewById(R.id.submit)
                    .setOnClickListener(singleButtonClickListener);
            // A null single-button label falls back to the built-in default text, and the positive
            // label is not consulted.
            if (singleButtonText != null) {
                ((TextView) layout.findViewById(R.id.submit))
                        .setText(singleButtonText);
            } else {
                ((TextView) layout.findViewById(R.id.submit))
                        .setText("确定");
            }
            // False makes the content field read-only, so the message is display text only.
            if (enableContent){
                layout.findViewById(R.id.content).setEnabled(true);
            }else {
                layout.findViewById(R.id.content).setEnabled(false);
            }
            create();
            return dialog;
        }

        /**
         * Wires the cancel button to the negative listener and the submit button to the positive
         * listener.
         */
        public CustomDialog createTwoButtonDialog(boolean enableContent, String message) {
            showTwoButton();
            layout.findViewById(R.id.cancel).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.cancel)
                    .setOnClickListener(negativeButtonClickListener);
            layout.findViewById(R.id.submit)
                    .setOnClickListener(positiveButtonClickListener);
            if (positiveButtonText != null) {
                ((TextView) layout.findViewById(R.id.submit))
                        .setText(positiveButtonText);
            } else {
                ((TextView) layout.findViewById(R.id.submit))
                        .setText("确定");
            }
            if (negativeButtonText != null) {
                ((TextView) layout.findViewById(R.id.cancel))
                        .setText(negativeButtonText);
            } else {
                ((TextView) layout.findViewById(R.id.cancel))
                        .setText("取消");
            }
            // Unlike the single-button variant, the content field is always disabled here.
            layout.findViewById(R.id.content).setEnabled(false);
            create();
            return dialog;
        }

        /**
         * Returns the field's current text untrimmed, read from the live view, so call it after
         * the user has edited the dialog.
         */
        public String getEditTextContent() {
            return ((EditText) layout.findViewById(R.id.content))
                    .getText().toString();
        }

        
        


        /**
         * 点击电话文字的监听事件
         *
         * @return
         */
        public Builder setShowPhoneListener(
                View.OnClickListener clickListener) {
            // Takes effect only if setShowPhoneTv(true) is also set before a create method runs.
            this.callPhoneListener = clickListener;
            return this;
        }

        /**
         * Set the Dialog message from String
         *
         * @param message
         * @return
         */
        public Builder setMessage(String message) {
            // A non-null message overrides both title and hint at create time.
            this.message = message;
            return this;
        }

        /**
         * set hint for et
         *
         * @param hint
         * @return
         */
        public Builder setHint(String hint) {
            // Applied only when neither message nor title is set.
            this.hint = hint;
            return this;
        }

        /**
         * Set the Dialog title from String
         *
         * @param title
         * @return
         */
        public Builder setTipTitle(String title) {
            // Shown only when no message is set, because create() checks the message first.
            this.title = title;
            return this;
        }

        /**
         * 确定按钮的文字和点击监听事件
         * 
         * @param positiveButtonText
         * @param listener
         * @return
         */
        public Builder setPositiveButton(String positiveButtonText,
                View.OnClickListener listener) {
            // Read only by createTwoButtonDialog, and a null text selects the default label.
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * Read only by createSingleButtonDialog, for the submit button's label and click handler.
         */
        public Builder setSingleButton(String singleButtonText,
                               View.OnClickListener listener) {
            this.singleButtonText = singleButtonText;
            this.singleButtonClickListener = listener;
            return this;
        }

        /**
         * 取消按钮的点击监听事件
         * 
         * @param negativeButtonText
         * @param listener
         * @return
         */
        public Builder setNegativeButton(String negativeButtonText,
                View.OnClickListener listener) {
            // Read only by createTwoButtonDialog, for the cancel button's label and click handler.
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * 设置自定义view
         * 
         * @param v
         * @return
         */
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }
        public String getUrlStr() {
            // Trims surrounding whitespace, unlike getEditTextContent, so "  abc " yields "abc".
            String code = ((EditText) layout.findViewById(R.id.content)).getText()
                    .toString().trim();
            return code;
        }


        /**
         * 点击空白区域或返回键，对话框是否可以消失
         * 
         * @param canBack
         */
        public Builder setCanBack(boolean canBack) {
            // Copied into the dialog's cancel settings only when a create method runs afterward.
            this.canBack = canBack;
            return this;
        }

        public Builder setShowPhoneTv(boolean showPhoneTv) {
            this.setShowPhoneTv = showPhoneTv;
            return this;
        }

       

    }
}
