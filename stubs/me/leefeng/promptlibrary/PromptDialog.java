// Stand-in for promptlibrary's PromptDialog (me.leefeng.promptlibrary, not served): an action
// sheet at the bottom of the activity; the first button is the cancel row, set apart at the
// bottom. A tap closes the sheet and runs the button's listener.
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PromptDialog {
    private final Activity activity;
    private Dialog dialog;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, activity.getResources().getDisplayMetrics());
    }

    private TextView row(String text, int color) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundColor(Color.WHITE);
        return tv;
    }

    public void showAlertSheet(String title, boolean cancelable, PromptButton... buttons) {
        dismiss();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(8), 0, dp(8), dp(8));
        LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50));
        rowLp.topMargin = 1;
        if (!TextUtils.isEmpty(title)) {
            TextView t = row(title, Color.GRAY);
            t.setTextSize(13);
            root.addView(t, new LinearLayout.LayoutParams(rowLp));
        }
        final Dialog d = new Dialog(activity);
        for (int i = 1; i < buttons.length; i++) root.addView(button(d, buttons[i]), new LinearLayout.LayoutParams(rowLp));
        if (buttons.length > 0) {
            LinearLayout.LayoutParams cancelLp = new LinearLayout.LayoutParams(rowLp);
            cancelLp.topMargin = dp(8);
            root.addView(button(d, buttons[0]), cancelLp);
        }
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setCancelable(cancelable);
        d.setCanceledOnTouchOutside(cancelable);
        d.setContentView(root);
        Window window = d.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog = d;
        d.show();
    }

    private TextView button(final Dialog d, final PromptButton button) {
        TextView tv = row(button.getText(), 0xFF333333);
        tv.setOnClickListener(v -> {
            d.dismiss();
            if (button.getListener() != null) button.getListener().onClick(button);
        });
        return tv;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    /**
     * This only calls dismiss() in this stub, whereas the library's dismissImmediately removes the
     * sheet without its closing animation.
     */
    public void dismissImmediately() {
        dismiss();
    }
}
