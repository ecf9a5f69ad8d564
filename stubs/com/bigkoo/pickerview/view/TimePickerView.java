// Stand-in for Android-PickerView's TimePickerView (not served): a dialog with one wheel per
// shown field (year .. second) kept inside the range; submit reports the chosen date.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final TimePickerBuilder options;
    private final Calendar current = Calendar.getInstance();
    private final NumberPicker[] wheels = new NumberPicker[6];
    private Dialog dialog;
    private View clickedView;

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
        if (options.date != null) current.setTimeInMillis(options.date.getTimeInMillis());
        clamp();
    }

    public void setDate(Calendar date) {
        if (date != null) {
            current.setTimeInMillis(date.getTimeInMillis());
            clamp();
            syncWheels();
        }
    }

    public void show() {
        show(null);
    }

    /** Shows the picker; v is handed back to the listener on submit. */
    public void show(View v) {
        clickedView = v;
        if (isShowing()) return;
        // Always a Dialog here. When isDialog is false, this only pins the window to the bottom,
        // whereas Android-PickerView adds its own view into the activity's decor view instead of
        // opening a dialog.
        dialog = new Dialog(options.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(options.outSideCancelable);
        dialog.setContentView(buildContent());
        Window window = dialog.getWindow();
        if (window != null && !options.isDialog) {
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

    /** Reports the chosen date to the listener. */
    public void returnData() {
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(current.getTime(), clickedView);
        }
    }

    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, options.context.getResources().getDisplayMetrics());
    }

    private View buildContent() {
        LinearLayout root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(options.context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText("取消", options.cancelColor);
        cancel.setOnClickListener(v -> dismiss());
        TextView title = barText(options.titleText, Color.BLACK);
        TextView submit = barText("确定", options.submitColor);
        submit.setOnClickListener(v -> {
            returnData();
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
        LinearLayout row = new LinearLayout(options.context);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < 6; i++) {
            wheels[i] = null;
            if (options.type == null || i >= options.type.length || !options.type[i]) continue;
            // Android's NumberPicker stands in for the library's own WheelView, so wheel styling
            // such as text size, divider colour and line spacing has no counterpart here.
            NumberPicker wheel = new NumberPicker(options.context);
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            final int index = i;
            wheel.setOnValueChangedListener((p, o, n) -> onWheel(index, n));
            wheels[i] = wheel;
            row.addView(wheel);
            TextView label = new TextView(options.context);
            label.setText(LABELS[i]);
            row.addView(label);
        }
        root.addView(row);
        syncWheels();
        return root;
    }

    private TextView barText(String text, int color) {
        TextView tv = new TextView(options.context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dp(16), 0, dp(16), 0);
        return tv;
    }

    private void onWheel(int index, int value) {
        int field = FIELDS[index];
        if (field == Calendar.MONTH) value -= 1;
        if (field == Calendar.MONTH || field == Calendar.YEAR) {
            // keep the day inside the new month
            int day = current.get(Calendar.DAY_OF_MONTH);
            current.set(Calendar.DAY_OF_MONTH, 1);
            current.set(field, value);
            current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            current.set(field, value);
        }
        clamp();
        syncWheels();
        if (options.timeSelectChangeListener != null) {
            options.timeSelectChangeListener.onTimeSelectChanged(current.getTime());
        }
    }

    private void clamp() {
        if (options.startDate != null && current.before(options.startDate)) {
            current.setTimeInMillis(options.startDate.getTimeInMillis());
        }
        if (options.endDate != null && current.after(options.endDate)) {
            current.setTimeInMillis(options.endDate.getTimeInMillis());
        }
    }

    private void syncWheels() {
        for (int i = 0; i < 6; i++) {
            NumberPicker wheel = wheels[i];
            if (wheel == null) continue;
            int field = FIELDS[i];
            int min;
            int max;
            if (field == Calendar.YEAR) {
                min = options.startDate != null ? options.startDate.get(Calendar.YEAR) : 1900;
                max = options.endDate != null ? options.endDate.get(Calendar.YEAR) : 2100;
            } else if (field == Calendar.MONTH) {
                // Always 1 to 12, even in the first or last year of the range. Android-PickerView
                // narrows the month wheel to the range, while here clamp() snaps the whole date
                // back to the start or end date instead.
                min = 1;
                max = 12;
            } else if (field == Calendar.DAY_OF_MONTH) {
                min = 1;
                max = current.getActualMaximum(Calendar.DAY_OF_MONTH);
            } else {
                min = 0;
                max = field == Calendar.HOUR_OF_DAY ? 23 : 59;
            }
            if (min > wheel.getMaxValue()) {
                wheel.setMaxValue(max);
                wheel.setMinValue(min);
            } else {
                wheel.setMinValue(min);
                wheel.setMaxValue(max);
            }
            wheel.setWrapSelectorWheel(options.cyclic);
            int value = current.get(field) + (field == Calendar.MONTH ? 1 : 0);
            wheel.setValue(value);
        }
    }
}
