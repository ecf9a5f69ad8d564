// Stand-in for CalendarView (com.haibin.calendarview, not served): draws one month as a grid,
// shows each day's marks from setSchemeDate, selects a day on tap and moves between months.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView extends View {
    public interface OnCalendarSelectListener {
        /**
         * Never called here, as this view has no date range; the library's CalendarView calls it
         * when a chosen day lies outside the range set on it.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Map<String, Calendar> schemes = new HashMap<>();
    private final Calendar today = new Calendar();
    private Calendar selected;
    private int showYear;
    private int showMonth;
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar now = java.util.Calendar.getInstance();
        today.setYear(now.get(java.util.Calendar.YEAR));
        today.setMonth(now.get(java.util.Calendar.MONTH) + 1);
        today.setDay(now.get(java.util.Calendar.DAY_OF_MONTH));
        showYear = today.getYear();
        showMonth = today.getMonth();
        selected = copy(today);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(sp(14));
        markPaint.setTextAlign(Paint.Align.CENTER);
        markPaint.setTextSize(sp(9));
        selectPaint.setColor(0x33FF6F61);
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private static Calendar copy(Calendar c) {
        Calendar n = new Calendar();
        n.setYear(c.getYear());
        n.setMonth(c.getMonth());
        n.setDay(c.getDay());
        return n;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.selectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.monthListener = listener;
    }

    /** Marks keyed by Calendar.toString() (yyyyMMdd). */
    public void setSchemeDate(Map<String, Calendar> schemeDate) {
        schemes.clear();
        if (schemeDate != null) schemes.putAll(schemeDate);
        invalidate();
    }

    public Calendar getSelectedCalendar() {
        Calendar c = copy(selected);
        Calendar marked = schemes.get(c.toString());
        if (marked != null) c.setSchemes(marked.getSchemes());
        return c;
    }

    /** Today's year. */
    public int getCurYear() {
        return today.getYear();
    }

    /** Today's month, 1..12. */
    public int getCurMonth() {
        return today.getMonth();
    }

    public void scrollToNext() {
        scrollToNext(false);
    }

    /**
     * smoothScroll is ignored and the month changes at once; the library's CalendarView animates
     * the page change when it is true.
     */
    public void scrollToNext(boolean smoothScroll) {
        showMonth(showYear, showMonth + 1);
    }

    public void scrollToPre() {
        scrollToPre(false);
    }

    /**
     * smoothScroll is ignored here too; the library animates when it is true.
     */
    public void scrollToPre(boolean smoothScroll) {
        showMonth(showYear, showMonth - 1);
    }

    public void scrollToCalendar(int year, int month, int day) {
        boolean monthChanged = year != showYear || month != showMonth;
        showYear = year;
        showMonth = month;
        select(year, month, day, false);
        if (monthChanged && monthListener != null) monthListener.onMonthChange(showYear, showMonth);
    }

    private void showMonth(int year, int month) {
        while (month > 12) {
            month -= 12;
            year++;
        }
        while (month < 1) {
            month += 12;
            year--;
        }
        showYear = year;
        showMonth = month;
        int day = (year == today.getYear() && month == today.getMonth()) ? today.getDay() : 1;
        select(year, month, day, false);
        if (monthListener != null) monthListener.onMonthChange(showYear, showMonth);
    }

    private void select(int year, int month, int day, boolean isClick) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(Math.min(day, daysIn(year, month)));
        selected = c;
        invalidate();
        if (selectListener != null) selectListener.onCalendarSelect(getSelectedCalendar(), isClick);
    }

    private static int daysIn(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    /** Column (0 = Sunday) of the 1st of the shown month. */
    private int firstColumn() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(showYear, showMonth - 1, 1);
        return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private int headerHeight() {
        return dp(30);
    }

    private int rowHeight() {
        return dp(52);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = resolveSize(headerHeight() + 6 * rowHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / 7f;
        textPaint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cell * i + cell / 2, headerHeight() * 0.7f, textPaint);
        }
        int first = firstColumn();
        int days = daysIn(showYear, showMonth);
        for (int d = 1; d <= days; d++) {
            int pos = first + d - 1;
            float cx = cell * (pos % 7) + cell / 2;
            float top = headerHeight() + rowHeight() * (pos / 7);
            boolean isSelected = selected.getYear() == showYear && selected.getMonth() == showMonth && selected.getDay() == d;
            if (isSelected) {
                canvas.drawCircle(cx, top + rowHeight() * 0.35f, Math.min(cell, rowHeight()) * 0.32f, selectPaint);
            }
            boolean isToday = today.getYear() == showYear && today.getMonth() == showMonth && today.getDay() == d;
            textPaint.setColor(isToday ? 0xFFFF6F61 : Color.BLACK);
            canvas.drawText(String.valueOf(d), cx, top + rowHeight() * 0.42f, textPaint);
            Calendar key = new Calendar();
            key.setYear(showYear);
            key.setMonth(showMonth);
            key.setDay(d);
            Calendar marked = schemes.get(key.toString());
            if (marked != null && marked.hasScheme()) {
                List<Calendar.Scheme> list = marked.getSchemes();
                float y = top + rowHeight() * 0.68f;
                for (int i = 0; i < list.size() && i < 2; i++) {
                    Calendar.Scheme s = list.get(i);
                    markPaint.setColor(s.getShcemeColor());
                    if (s.getScheme() == null || s.getScheme().isEmpty()) {
                        canvas.drawCircle(cx, y - dp(3), dp(2.5f), markPaint);
                    } else {
                        canvas.drawText(s.getScheme(), cx, y, markPaint);
                    }
                    y += markPaint.getTextSize() + dp(1);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) return true;
        if (event.getAction() == MotionEvent.ACTION_UP && event.getY() > headerHeight()) {
            int col = (int) (event.getX() / (getWidth() / 7f));
            int row = (int) ((event.getY() - headerHeight()) / rowHeight());
            int day = row * 7 + col - firstColumn() + 1;
            // Cells before the 1st and after the last day stay blank and taps on them do nothing;
            // by default the library's CalendarView fills them with days of the neighbouring
            // months.
            if (day >= 1 && day <= daysIn(showYear, showMonth)) {
                select(showYear, showMonth, day, true);
                performClick();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
