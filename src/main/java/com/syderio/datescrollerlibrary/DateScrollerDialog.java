/*
 * The Builder writes straight into one fragment's fields. onCreateDialog then lays out an optional
 * title, two spinner DatePickers seeded from startTime and endTime, and a confirm button. On
 * confirm, the chosen days are read back as epoch milliseconds and stored, the dialog is
 * dismissed, and the listener, if set, is called. The type is only stored and returned by getType.
 */
package com.syderio.datescrollerlibrary;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.syderio.datescrollerlibrary.data.DateType;
import com.syderio.datescrollerlibrary.listener.OnDateSelectedListener;

import java.util.Calendar;

/**
 * A dialog for picking a date range: a start and an end date (year, month, day) between a
 * minimum and a maximum time; "确定" hands both to the listener (the start at 00:00:00, the end
 * at 23:59:59 of the chosen days).
 */
public class DateScrollerDialog extends DialogFragment {

    private DateType type = DateType.YEAR_MONTH_DAY;
    private String title;
    private long minTime;
    /**
     * Long.MAX_VALUE means no upper bound, and picker then leaves its maximum alone; likewise a
     * minTime of 0 or less sets no minimum.
     */
    private long maxTime = Long.MAX_VALUE;
    /**
     * Both default to the moment the fragment object is made, so pickers that were not given a
     * time open on that day.
     */
    private long startTime = System.currentTimeMillis();
    private long endTime = System.currentTimeMillis();
    private OnDateSelectedListener listener;

    private DatePicker startPicker;
    private DatePicker endPicker;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels, for example 32 on a density-2.0 screen.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        if (title != null) {
            TextView titleView = new TextView(requireContext());
            titleView.setText(title);
            titleView.setTextSize(17);
            titleView.setGravity(Gravity.CENTER);
            root.addView(titleView);
        }
        startPicker = picker(startTime);
        endPicker = picker(endTime);
        root.addView(startPicker);
        root.addView(endPicker);
        Button ok = new Button(requireContext());
        ok.setText("确定");
        ok.setOnClickListener(v -> confirm());
        root.addView(ok);
        dialog.setContentView(root);
        return dialog;
    }

    private DatePicker picker(long time) {
        DatePicker picker = new DatePicker(requireContext());
        picker.setCalendarViewShown(false);
        if (minTime > 0) {
            picker.setMinDate(minTime);
        }
        if (maxTime != Long.MAX_VALUE) {
            picker.setMaxDate(maxTime);
        }
        // Splits the epoch time into fields in the device's default time zone; Calendar months are
        // zero-based, as DatePicker expects.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        return picker;
    }

    private static long timeOf(DatePicker picker, boolean endOfDay) {
        Calendar c = Calendar.getInstance();
        // clear empties every field, so the hour, minute, second and millisecond left unset are 0
        // and the start is midnight of the chosen day in the default time zone.
        c.clear();
        c.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        // The end is that midnight plus 86,399,000 ms, which is 23:59:59.000.
        if (endOfDay) {
            c.set(Calendar.HOUR_OF_DAY, 23);
            c.set(Calendar.MINUTE, 59);
            c.set(Calendar.SECOND, 59);
        }
        return c.getTimeInMillis();
    }

    /**
     * Writing back into startTime and endTime means showing the same fragment again opens on the
     * confirmed days; the listener gets this dialog, already dismissed.
     */
    private void confirm() {
        startTime = timeOf(startPicker, false);
        endTime = timeOf(endPicker, true);
        dismiss();
        if (listener != null) {
            listener.onDateSelected(this, startTime, endTime);
        }
    }

    public DateType getType() {
        return type;
    }

    public static class Builder {
        /**
         * Each setter changes this one instance, so build returns the same object on every call.
         */
        private final DateScrollerDialog dialog = new DateScrollerDialog();

        public Builder setType(DateType type) {
            dialog.type = type;
            return this;
        }

        public Builder setTitle(String title) {
            dialog.title = title;
            return this;
        }

        public Builder setMinTime(long minTime) {
            dialog.minTime = minTime;
            return this;
        }

        public Builder setMaxTime(long maxTime) {
            dialog.maxTime = maxTime;
            return this;
        }

        public Builder setSelectedTime(long startTime, long endTime) {
            dialog.startTime = startTime;
            dialog.endTime = endTime;
            return this;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            dialog.listener = listener;
            return this;
        }

        public DateScrollerDialog build() {
            return dialog;
        }
    }
}
