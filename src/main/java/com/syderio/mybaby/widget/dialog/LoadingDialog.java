package com.syderio.mybaby.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.widget.svp.LoadingDialogListener;

/**
 * The loading dialog BaseActivity shows around a server call: a spinner with a line of text.
 * Back cancels it only when a cancel listener is set, and the listener then hears it (the screens
 * unsubscribe their request there); a touch outside never closes it.
 */
public class LoadingDialog extends com.syderio.mybaby.widget.loading.LoadingDialog implements LoadingDialogListener {

    /**
     * Told with the dialog when the user cancels it.
     */
    public interface CancelListener {
        void onCancel(LoadingDialog dialog);
    }

    private final TextView textView;

    public LoadingDialog(Context context) {
        super(context, R.style.Dialogs_Loading);
        setContentView(R.layout.dialog_loading);
        textView = findViewById(R.id.tv_loading_text);
        // Outside touches never close the dialog. Starting with no listener also makes back do
        // nothing until setCancelListener is given one.
        setCanceledOnTouchOutside(false);
        setCancelListener(null);
    }

    /**
     * The text under the spinner; null or empty hides the line. Can be changed while showing, e.g.
     * for upload progress.
     */
    public void setText(CharSequence text) {
        textView.setText(text);
        // TextUtils.isEmpty covers both null and "", so either one hides the line.
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * With a listener, back cancels the dialog and the listener is told; with null, back does
     * nothing and only dismiss closes it.
     */
    public void setCancelListener(CancelListener listener) {
        setCancelable(listener != null);
        // The lambda passes this LoadingDialog instead of the DialogInterface, so listeners get
        // the typed dialog. Null clears any listener set earlier.
        setOnCancelListener(listener == null ? null
                : (DialogInterface.OnCancelListener) dialog -> listener.onCancel(this));
    }
}
