/*
 * Builds a one-button notice whose message carries two tappable titles. The private constructor
 * sets the content and hides the cancel view and its divider, so Builder.create is the only way to
 * get one. create formats the message with both titles inserted, then addLink wraps each title in
 * a ClickableSpan that forwards to its listener. The confirm button runs onClose and nothing else,
 * so closing the dialog is left to that listener.
 */
package com.syderio.mybaby.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syderio.mybaby.R;

/**
 * The user agreement and privacy policy notice of the SMS login: the two titles in the text are
 * links that run their listeners, and the button runs the close listener.
 */
public class SmsDialog extends Dialog {

    /**
     * Private so that every instance goes through Builder.create, which fills in the title,
     * message and button.
     */
    private SmsDialog(Context context) {
        super(context, R.style.Dialogs_Center);
        setContentView(R.layout.dialog_message);
        findViewById(R.id.tv_dialog_cancel).setVisibility(View.GONE);
        findViewById(R.id.v_dialog_divider).setVisibility(View.GONE);
    }

    public static class Builder {

        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public SmsDialog create(View.OnClickListener onUserAgreement, View.OnClickListener onPrivacy,
                                View.OnClickListener onClose) {
            SmsDialog dialog = new SmsDialog(context);
            TextView title = dialog.findViewById(R.id.tv_dialog_title);
            title.setText(R.string.dialogs_agreement_title);
            title.setVisibility(View.VISIBLE);

            String agreement = context.getString(R.string.dialogs_user_agreement);
            String privacy = context.getString(R.string.dialogs_privacy_policy);
            // The formatted string is both the text searched by addLink and the text shown, so the
            // span offsets match what the TextView displays.
            String text = context.getString(R.string.dialogs_agreement_message, agreement, privacy);
            SpannableString span = new SpannableString(text);
            addLink(span, text, agreement, onUserAgreement);
            addLink(span, text, privacy, onPrivacy);
            TextView message = dialog.findViewById(R.id.tv_dialog_message);
            message.setText(span);
            // Without LinkMovementMethod the TextView would not pass taps on to the
            // ClickableSpans.
            message.setMovementMethod(LinkMovementMethod.getInstance());

            TextView button = dialog.findViewById(R.id.tv_dialog_confirm);
            button.setText(R.string.dialogs_got_it);
            button.setOnClickListener(onClose);
            return dialog;
        }

        private void addLink(SpannableString span, String text, String link, View.OnClickListener listener) {
            // Uses only the first occurrence of the title; if the message does not contain it, no
            // link is added. Example: for the text "Read A and B" and the link "A", start is 5 and
            // the span covers [5, 6).
            int start = text.indexOf(link);
            if (start < 0) {
                return;
            }
            span.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    listener.onClick(widget);
                }
            }, start, start + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
