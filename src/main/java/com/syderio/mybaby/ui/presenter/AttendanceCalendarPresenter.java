/*
 * Loads a student's daily attendance for a date range, paints per-day marks on a calendar view and
 * passes the selected day's records to two tab pages. loadMonthAttendance starts an RxJava request
 * on the io scheduler and shows a cancelable loading dialog, and handleDailyResponse receives the
 * result on the main thread. The first successful response builds the tab pager and takes its two
 * fragments. Every successful response then replaces dailyData, redraws the marks and counters
 * through refreshCalendarMarks, and installs a select listener that repeats the per-day lookup for
 * whichever day the user taps. showDatePicker lets the user pick a year and month and scrolls the
 * calendar there.
 */
package com.syderio.mybaby.ui.presenter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.api.ApiManager;
import com.syderio.mybaby.contract.CalendarPagerViews;
import com.syderio.mybaby.model.response.GetAttenDailyAsyncResponse;
import com.syderio.mybaby.ui.adapter.AttendanceTabAdapter;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.base.BasePresenter;
import com.syderio.mybaby.ui.fragment.BabyAttendanceDetailFragment;
import com.syderio.mybaby.util.CommonUtils;
import com.syderio.mybaby.util.ErrorMessages;
import com.syderio.mybaby.util.ResourceUtils;
import com.syderio.mybaby.widget.dialog.LoadingDialog;
import com.syderio.mybaby.widget.viewpager.indicator.IndicatorViewPager;
import com.syderio.mybaby.widget.viewpager.indicator.transition.TextStyleBuilder;
import com.syderio.mybaby.widget.viewpager.indicator.slidebar.BottomSlideBar;
import com.syderio.mybaby.widget.viewpager.indicator.slidebar.ScrollBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AttendanceCalendarPresenter extends BasePresenter<CalendarPagerViews> {
    /**
     * Each successful response replaces this list as a whole. The select listener reads the field
     * at tap time, so it always sees the latest response.
     */
    ArrayList<GetAttenDailyAsyncResponse.DailyData> dailyData = new ArrayList<>();
    /**
     * Keyed by the calendar-library Calendar's toString and never cleared here. Marks from earlier
     * loads stay, and a day that comes back in a later response overwrites its own entry.
     */
    Map<String, com.haibin.calendarview.Calendar> schemeMap = new HashMap<>();
    private IndicatorViewPager tabIndicator;
    private AttendanceTabAdapter pagerAdapter;
    /**
     * Both fragments are null until initTabs runs on the first successful response, so every use
     * is null-checked.
     */
    private BabyAttendanceDetailFragment firstFragment;
    private BabyAttendanceDetailFragment secondFragment;
    /**
     * Rebuilt on each showDatePicker call, so it holds only the most recent picker.
     */
    public TimePickerView datePicker;

    public AttendanceCalendarPresenter(BaseActivity activity) {
        super(activity);
    }

    private void handleDailyResponse(GetAttenDailyAsyncResponse response) {
        int code = response.code;
        // Hidden before the code check, so the dialog closes on both the success and the error
        // branch.
        activity.hideLoading();
        if (code == 200) {
            if(getView()==null)return;
            // A null pagerAdapter marks the first successful response, so the tabs and fragment
            // references are built only once.
            if (pagerAdapter == null)initTabs();
            this.dailyData = response.data;
            // Runs before the listener is attached, so the already selected day's detail and marks
            // appear without a tap.
            refreshCalendarMarks();
            // A new listener replaces the previous one on each response. Its body repeats
            // refreshCalendarMarks' lookup, but only for the tapped day.
            getView().getCalendarView().setOnCalendarSelectListener(new com.haibin.calendarview.CalendarView.OnCalendarSelectListener() {
                @Override
                public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

                }

                @Override
                public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                    // Both pages are reset first, so a day with no matching entry is left showing
                    // the no-data message.
                    if (firstFragment != null) {
                        firstFragment.showNoDataMessage(0);
                    }
                    if (secondFragment != null) {
                        secondFragment.showNoDataMessage(1);
                    }

                    if (dailyData != null) {
                        for (GetAttenDailyAsyncResponse.DailyData data : dailyData) {
                            // The tapped day is built unpadded, for example "2024-3-5 00:00:00".
                            // Both sides go through TimeUtils.string2Date and are compared as Date
                            // values rather than as text.
                            if (TimeUtils.string2Date(data.Date).equals(TimeUtils.string2Date(calendar.getYear() + "-" +calendar.getMonth() + "-" + calendar.getDay() + " 00:00:00"))) {
                                ArrayList<GetAttenDailyAsyncResponse.RecordData> records = new ArrayList<>();
                                if (data.RecordData != null) {
                                    records.addAll(data.RecordData);
                                }

                                if (!TextUtils.isEmpty(data.Remark)) {
                                    // When the day has a remark, a record with only Status 4 set
                                    // is put at index 0, ahead of the real records.
                                    GetAttenDailyAsyncResponse.RecordData noteItem = new GetAttenDailyAsyncResponse.RecordData();
                                    noteItem.Status = 4;
                                    records.add(0, noteItem);
                                }

                                if (firstFragment != null) {
                                    // The label is month and day in Chinese form, for example
                                    // "3月5日" for March 5.
                                    firstFragment.showAttendanceRecords(records, data.Status, data.Remark, calendar.getMonth() + "月" + calendar.getDay() + "日");
                                }

                                if (secondFragment != null) {
                                    // The second page gets an unpadded "year-month-day" string,
                                    // for example "2024-3-5".
                                    secondFragment.loadAttendanceForDate(calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay());
                                }
                            }
                        }
                    }
                }
            });
        } else {
            String raw = response.msg;
            // A null server message falls back to the generic system-error string before the code
            // is formatted into it.
            String message = raw == null ? ResourceUtils.getString(R.string.error_system_error) : raw;
            handleErrorCode(code, ErrorMessages.formatErrorMessage(response.code, message));
        }
    }

    private void cancelDailyRequest(LoadingDialog loadingDialog) {
        // Unsubscribes whatever request was last stored in the shared subscription field, which
        // here is the one started by loadMonthAttendance.
        subscription.unsubscribe();
    }

    @SuppressLint("WrongConstant")
    private void refreshCalendarMarks() {
        // Both the view and its calendar widget must exist, because every step below reads the
        // selected day from the calendar.
        if(getView()==null||getView().getCalendarView()==null)return;
        if (firstFragment != null) {
            firstFragment.showNoDataMessage(0);
        }
        if (secondFragment != null) {
            secondFragment.showNoDataMessage(1);
        }
        // These tally day Status values 0, 1 and 2 across the whole response. Other statuses are
        // not counted.
        int noattendenceCount = 0;
        int attendenceCount = 0;
        int noleaveCount = 0;
        if (dailyData != null && dailyData.size() > 0) {
            // The loop variable shadows the dailyData field. Inside the loop the name refers to
            // one day's entry.
            for (GetAttenDailyAsyncResponse.DailyData dailyData : dailyData) {
                // Same date match and record building as the select listener, applied to the
                // calendar's currently selected day.
                if (TimeUtils.string2Date(dailyData.Date).equals(TimeUtils.string2Date(getView().getCalendarView().getSelectedCalendar().getYear() + "-" + getView().getCalendarView().getSelectedCalendar().getMonth() + "-" + getView().getCalendarView().getSelectedCalendar().getDay() + " 00:00:00"))) {
                    ArrayList<GetAttenDailyAsyncResponse.RecordData> records = new ArrayList<>();
                    if (dailyData.RecordData != null) {
                        records.addAll(dailyData.RecordData);
                    }
                    // 添加备注信息
                    if (!TextUtils.isEmpty(dailyData.Remark)) {
                        GetAttenDailyAsyncResponse.RecordData noteItem = new GetAttenDailyAsyncResponse.RecordData();
                        noteItem.Status = 4;
                        records.add(0, noteItem);
                    }
                    if (firstFragment != null) {
                        firstFragment.showAttendanceRecords(records, dailyData.Status, dailyData.Remark, getView().getCalendarView().getSelectedCalendar().getMonth() + "月" + getView().getCalendarView().getSelectedCalendar().getDay() + "日");
                    }

                    if (secondFragment != null) {
                        secondFragment.loadAttendanceForDate(getView().getCalendarView().getSelectedCalendar().getYear() + "-" + getView().getCalendarView().getSelectedCalendar().getMonth() + "-" + getView().getCalendarView().getSelectedCalendar().getDay());
                    }
                }
                // java.util.Calendar months start at 0, so 1 is added to match the one-based
                // months the calendar widget uses.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(TimeUtils.string2Date(dailyData.Date));
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                ArrayList<com.haibin.calendarview.Calendar.Scheme> schemes = new ArrayList<>();
                // The first scheme colors the day by its Status. Status 1 and 2 share a color, and
                // any other value gets a transparent scheme.
                switch (dailyData.Status) {
                    case 0:
                        noattendenceCount++;
                        schemes.add(new com.haibin.calendarview.Calendar.Scheme(activity.getResources().getColor(R.color.color_attendence_no), ""));
                        break;
                    case 1:
                        attendenceCount++;
                        schemes.add(new com.haibin.calendarview.Calendar.Scheme(activity.getResources().getColor(R.color.color_class_no_selected), ""));
                        break;
                    case 2:
                        noleaveCount++;
                        schemes.add(new com.haibin.calendarview.Calendar.Scheme(activity.getResources().getColor(R.color.color_class_no_selected), ""));
                        break;
                    default:
                        schemes.add(new com.haibin.calendarview.Calendar.Scheme(activity.getResources().getColor(R.color.transparent), ""));
                        break;
                }

                if (dailyData.RecordData != null && dailyData.RecordData.size() > 0) {
                    //只有一条打卡显示--
                    if (dailyData.RecordData.size() == 1 && (dailyData.RecordData.get(0).Type == 1 || dailyData.RecordData.get(0).Type == 3 || dailyData.RecordData.get(0).Direction == 1 || dailyData.RecordData.get(0).Direction == 3)) {
                        schemes.add(new com.haibin.calendarview.Calendar.Scheme(activity.getResources().getColor(R.color.color_class_no_selected), "- -"));
                    }

                    ArrayList<GetAttenDailyAsyncResponse.RecordData> displayRecords = new ArrayList<>();
                    // At most two records are shown. Three or more are reduced to the first and
                    // the last; for example, four punches show punch 1 and punch 4.
                    if (dailyData.RecordData.size() <= 2) {
                        displayRecords = dailyData.RecordData;
                    } else {
                        displayRecords.add(dailyData.RecordData.get(0));
                        displayRecords.add(dailyData.RecordData.get(dailyData.RecordData.size() - 1));
                    }

                    for (GetAttenDailyAsyncResponse.RecordData record : displayRecords) {
                        String timeText;
                        if (!StringUtils.isEmpty(record.CatchTime)) {
                            Calendar timeCalendar = Calendar.getInstance();
                            timeCalendar.setTime(TimeUtils.string2Date(record.CatchTime));
                            int hour = timeCalendar.get(Calendar.HOUR_OF_DAY);
                            int minute = timeCalendar.get(Calendar.MINUTE);
                            // Hour and minute are zero-padded by hand; for example 8 and 5 become
                            // "08:05". A record with no CatchTime shows "-".
                            timeText = (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute);
                        } else {
                            timeText = "-";
                        }
                        switch (record.Status) {
                            case 0:
                            case 1:
                            case 2:
                                // The list is capped at three schemes, so a time is added only
                                // while there is room.
                                if (schemes.size() < 3) {
                                    schemes.add(new com.haibin.calendarview.Calendar.Scheme(activity.getResources().getColor(R.color.color_light_red),timeText));
                                }
                                break;
                            case 3:
                            case 4:
                                if (schemes.size() < 3) {
                                    // Status 3 or 4 recolors the status scheme at index 0 to the
                                    // neutral color and adds a "- -" placeholder instead of a
                                    // time.
                                    if (schemes.size() >= 1) {
                                        schemes.set(0, new com.haibin.calendarview.Calendar.Scheme(activity.getResources().getColor(R.color.color_class_no_selected), ""));
                                    }
                                        schemes.add(new com.haibin.calendarview.Calendar.Scheme(activity.getResources().getColor(R.color.color_class_no_selected), "- -"));
                                }
                                break;
                        }


                    }
                }

                // Every day ends with exactly three schemes. For example, a Status 0 day with one
                // Type 1 record at 08:05 gives [status, "- -", "08:05"], and a day with no records
                // gets two "- -" fillers.
                if (schemes.size() < 3) {
                    int missingCount = 3 - schemes.size();
                    for (int i = 0; i < missingCount; i++) {
                        schemes.add(new com.haibin.calendarview.Calendar.Scheme(activity.getResources().getColor(R.color.color_class_no_selected), "- -"));
                    }
                }
                // Two Calendar objects with the same fields are built: one supplies the map key
                // string and the other is stored as the value.
                schemeMap.put(createCalendar(year, month, day, schemes).toString(), createCalendar(year, month, day, schemes));
            }
        }
        getView().getCalendarView().setSchemeDate(schemeMap);
        // The counters map to the view's text fields as follows: Status 0 goes to the second
        // field, Status 1 to the third and Status 2 to the first.
        getView().getSecondTextView().setText(noattendenceCount+"");
        getView().getThirdTextView().setText(attendenceCount+"");
        getView().getFirstTextView().setText(noleaveCount+"");
    }

    /**
     * Wraps one day and its scheme list in the calendar library's Calendar type, which
     * setSchemeDate expects as map values.
     */
    private com.haibin.calendarview.Calendar createCalendar(int year, int month, int day, ArrayList<com.haibin.calendarview.Calendar.Scheme> schemes) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemes(schemes);
        return calendar;
    }

    @SuppressLint("WrongConstant")
    private void scrollToDate(Date date) {
        // The Date is formatted to "yyyy-MM-dd" and parsed back by CommonUtils, then split into
        // year, one-based month and day for scrollToCalendar.
        Calendar calendar = CommonUtils.parseDateToCalendar(TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd")));
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if (getView() != null&&getView().getCalendarView() != null) {
            getView().getCalendarView().scrollToCalendar(year, month, day);
        }
    }
    private void initTabs() {
        // Selected tab text is black at size 18.2 and other tabs are gray at size 14, with a 40dp
        // by 6dp slide bar under the active tab.
        getView().getScrollIndicatorView().setOnTransitionListener(new TextStyleBuilder()
                .setTextColor(0xFF000000, Color.GRAY)
                .setTextSize((float) 18.2, 14));
        getView().getScrollIndicatorView().setScrollBar(new BottomSlideBar(activity, R.drawable.slide_line_tab_yellow, ResourceUtils.dp2px(40), ResourceUtils.dp2px(6), ScrollBar.Gravity.BOTTOM));

        // A limit of 2 keeps both pages alive, so the fragment references taken below stay
        // attached while the user switches tabs.
        getView().getViewPager().setOffscreenPageLimit(2);

        tabIndicator = new IndicatorViewPager(getView().getScrollIndicatorView(), getView().getViewPager());
        pagerAdapter = new AttendanceTabAdapter(activity.getSupportFragmentManager(), activity);
        tabIndicator.setAdapter(pagerAdapter);

        // Pages 0 and 1 of the adapter become the record list page and the per-date page that the
        // rest of the class updates.
        firstFragment = pagerAdapter.getFragments().get(0);
        secondFragment = pagerAdapter.getFragments().get(1);
    }

    private void handleDatePickerConfirmed(Date date, View v) {
        scrollToDate(date);
    }

    public void showDatePicker() {
        // The type array enables only the year and month wheels. The range runs from 2018-01-01 to
        // now, and confirming calls scrollToDate.
        datePicker = new TimePickerBuilder(activity, (date, v) -> handleDatePickerConfirmed(date, v))
                .isDialog(true)
                .isCyclic(false)
                .setRangDate(CommonUtils.parseDateToCalendar("2018-01-01"), Calendar.getInstance())
                .setType(new boolean[]{true, true, false, false, false, false}).build();
        datePicker.setDate(Calendar.getInstance());
        datePicker.show();
    }


    @SuppressLint("WrongConstant")
    public void loadMonthAttendance(int year, int month, String studentId) {
        // Both bounds come from CommonUtils for the given year and month and are passed to the API
        // as strings.
        String startDate = CommonUtils.getFirstDayOfPrevMonth(year, month);
        String endDate = CommonUtils.getLastDayOfPrevMonth(year, month);

        // Stored in the shared subscription field, so the dialog's cancel callback can unsubscribe
        // this request. Errors go to the base handleError.
        subscription = ApiManager.getInstance().getStudentAttenDailyAsync(studentId, startDate, endDate).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(response -> handleDailyResponse(response),
                this::handleError);

        // The dialog is shown after subscribing. Cancelling it runs cancelDailyRequest, which
        // drops the pending response.
        activity.showLoading(ResourceUtils.getString(R.string.loading), loadingDialog -> cancelDailyRequest(loadingDialog));
    }
}
