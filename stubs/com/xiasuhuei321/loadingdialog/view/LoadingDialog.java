// Stand-in for LoadingDialog (com.xiasuhuei321.loadingdialog, not served): a small dialog with a
// spinner and a text; loadSuccess()/loadFailed() show the success/failure text, then close it
// and tell the finish listener.
package com.xiasuhuei321.loadingdialog.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingDialog {
    public interface OnFinishListener {
        void onFinish();
    }

    /** The dialog was cancelled with the back key. */
    public interface LoadCancelListener {
        void cancel();
    }

    private static final long RESULT_SHOW_MS = 1000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Dialog dialog;
    private ProgressBar spinner;
    private TextView text;
    private String loadingText = "加载中...";
    private String successText = "加载成功";
    private String failedText = "加载失败";
    private boolean interceptBack = true;
    private OnFinishListener finishListener;
    private LoadCancelListener cancelListener;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    public LoadingDialog setLoadingText(String text) {
        loadingText = text;
        if (this.text != null) this.text.setText(text);
        return this;
    }

    public LoadingDialog setSuccessText(String text) {
        successText = text;
        return this;
    }

    public LoadingDialog setFailedText(String text) {
        failedText = text;
        return this;
    }

    /** true: the back key does not close the dialog. */
    public LoadingDialog setInterceptBack(boolean interceptBack) {
        this.interceptBack = interceptBack;
        if (dialog != null) dialog.setCancelable(!interceptBack);
        return this;
    }

    public LoadingDialog setOnFinishListener(OnFinishListener listener) {
        finishListener = listener;
        return this;
    }

    public LoadingDialog setLoadCancelListener(LoadCancelListener listener) {
        cancelListener = listener;
        return this;
    }

    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, context.getResources().getDisplayMetrics());
    }

    public void show() {
        if (dialog == null) {
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            box.setPadding(dp(20), dp(16), dp(20), dp(16));
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xCC000000);
            bg.setCornerRadius(dp(8));
            box.setBackground(bg);
            spinner = new ProgressBar(context);
            box.addView(spinner);
            text = new TextView(context);
            text.setTextColor(Color.WHITE);
            text.setPadding(0, dp(8), 0, 0);
            box.addView(text);
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(box);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnCancelListener(d -> {
                if (cancelListener != null) cancelListener.cancel();
            });
            Window window = dialog.getWindow();
            if (window != null) window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setCancelable(!interceptBack);
        spinner.setVisibility(View.VISIBLE);
        text.setText(loadingText);
        if (!dialog.isShowing()) dialog.show();
    }

    public void close() {
        handler.removeCallbacksAndMessages(null);
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    public void loadSuccess() {
        finishWith(successText);
    }

    public void loadFailed() {
        finishWith(failedText);
    }

    /**
     * LoadingDialog itself animates a tick or a cross in place of the spinner, while this stub
     * only hides the spinner and swaps the text.
     */
    private void finishWith(String message) {
        show();
        spinner.setVisibility(View.GONE);
        text.setText(message);
        handler.postDelayed(() -> {
            close();
            if (finishListener != null) finishListener.onFinish();
        }, RESULT_SHOW_MS);
    }
}
