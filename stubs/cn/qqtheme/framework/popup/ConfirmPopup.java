// Stand-in for AndroidPicker's ConfirmPopup: a bottom dialog with a top bar (cancel, title,
// submit) above a content view given by the subclass.
package cn.qqtheme.framework.popup;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class ConfirmPopup<V extends View> {
    protected final Activity activity;
    private Dialog dialog;
    private int topBackgroundColor = Color.WHITE;
    private int submitTextColor = 0xFF0288CE;
    private int cancelTextColor = 0xFF0288CE;
    private int titleTextColor = Color.BLACK;
    private CharSequence titleText = "";
    /**
     * The cancel and submit labels always keep these defaults in this stub, which has no setter
     * for them, unlike AndroidPicker, whose ConfirmPopup offers setCancelText and setSubmitText.
     */
    private CharSequence submitText = "确定";
    private CharSequence cancelText = "取消";

    public ConfirmPopup(Activity activity) {
        this.activity = activity;
    }

    protected abstract V makeCenterView();

    protected abstract void onSubmit();

    protected void onCancel() {
    }

    public void setTopBackgroundColor(int color) {
        topBackgroundColor = color;
    }

    public void setSubmitTextColor(int color) {
        submitTextColor = color;
    }

    public void setTitleText(CharSequence text) {
        titleText = text;
    }

    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, activity.getResources().getDisplayMetrics());
    }

    private TextView button(CharSequence text, int color, View.OnClickListener click) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dp(16), 0, dp(16), 0);
        tv.setOnClickListener(click);
        return tv;
    }

    private View buildContent() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(activity);
        bar.setBackgroundColor(topBackgroundColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.addView(button(cancelText, cancelTextColor, v -> {
            dismiss();
            onCancel();
        }), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView title = button(titleText, titleTextColor, null);
        title.setClickable(false);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        bar.addView(button(submitText, submitTextColor, v -> {
            dismiss();
            onSubmit();
        }), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
        FrameLayout center = new FrameLayout(activity);
        center.addView(makeCenterView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        root.addView(center, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    public void show() {
        if (isShowing()) return;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(buildContent());
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
