/*
 * Shows a student's attendance for one month. The header shows name, class and photo from shared
 * preferences, next to a calendar. AttendanceCalendarPresenter loads a month's data and fills the
 * calendar, pager, indicator and count views through the CalendarPagerViews getters. initData
 * works out which student to show and loads the current month. After that, every month change on
 * the calendar reloads through updateDate. A separate button opens FaceRecordActivity for the
 * selected month's range.
 */
package com.syderio.mybaby.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.mailbox.R;
import com.syderio.mybaby.contract.CalendarPagerViews;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.ui.presenter.AttendanceCalendarPresenter;
import com.syderio.mybaby.util.CommonUtils;
import com.syderio.mybaby.util.GlideUtils;
import com.syderio.mybaby.widget.viewpager.indicator.ScrollIndicatorView;
import com.haibin.calendarview.CalendarView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.bugly.crashreport.CrashReport;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The presenter comes from createPresenter and receives this activity as its view.
 */
public class BabyAttendanceActivity extends BaseActivity<CalendarPagerViews, AttendanceCalendarPresenter> implements CalendarPagerViews {
    @BindView(R.id.tv_count_01)
    TextView tv_count_01;
    @BindView(R.id.tv_count_02)
    TextView tv_count_02;
    @BindView(R.id.tv_count_03)
    TextView tv_count_03;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_class)
    TextView tv_class;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.iv_head)
    RoundedImageView iv_head;
    @BindView(R.id.indicator)
    ScrollIndicatorView indicatorView;

    @BindView(R.id.ll_month_record)
    LinearLayout ll_month_record;
    @BindView(R.id.ll_right)
    LinearLayout ll_right;
    @BindView(R.id.ll_left)
    LinearLayout ll_left;

    /**
     * Resolved once in initData and passed to every loadMonthAttendance call. It is null until
     * initData runs.
     */
    private String studentId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baby_attendance;
    }

    @Override
    public void bindListeners() {
        // The arrow buttons only scroll the calendar. The reload and the date label update come
        // from this month-change listener, not from the click handlers.
        mCalendarView.setOnMonthChangeListener((year, month) -> {
            updateDate(year, month);
        });
        tv_date.setOnClickListener(this::onDateClick);
        ll_right.setOnClickListener(this::onNextMonthClick);
        ll_left.setOnClickListener(this::onPrevMonthClick);
        ll_month_record.setOnClickListener(this::onMonthRecordClick);
    }

    /**
     * Sends defaultBabyID from preferences, not the resolved studentId, along with type 1. The
     * "star" and "end" bounds are computed by CommonUtils from the calendar's selected year and
     * month.
     */
    private void onMonthRecordClick(View view) {
        Intent intent = new Intent(this, FaceRecordActivity.class);
        intent.putExtra("id", SPUtils.getInstance().getString("defaultBabyID"));
        intent.putExtra("type", 1);
        intent.putExtra("star", CommonUtils.getFirstDayOfPrevMonth(mCalendarView.getSelectedCalendar().getYear(), mCalendarView.getSelectedCalendar().getMonth()));
        intent.putExtra("end", CommonUtils.getLastDayOfPrevMonth(mCalendarView.getSelectedCalendar().getYear(), mCalendarView.getSelectedCalendar().getMonth()));
        startActivity(intent);
    }

    private void onNextMonthClick(View view) {
        mCalendarView.scrollToNext(true);
    }

    private void onPrevMonthClick(View view) {
        mCalendarView.scrollToPre(true);
    }

    /**
     * Reloads the month and then relabels it, padding single-digit months. A month of 3 shows as
     * the year, a dot and "03", while 11 stays "11".
     */
    private void updateDate(int year, int month) {
        presenter.loadMonthAttendance(year, month, studentId);
        tv_date.setText(year + "." + (month < 10 ? ("0" + month) : month));
    }

    private void onDateClick(View view) {
        presenter.showDatePicker();
    }

    @Override
    public void initData() {
        // The header always shows the default baby stored in preferences, even when studentId
        // below comes from the extras.
        tv_name.setText(SPUtils.getInstance().getString("defaultBabyName"));
        tv_class.setText(SPUtils.getInstance().getString("defaultClassNAME"));
        GlideUtils.getInstance()
                .loadImageWithOptions(this,
                        GlideUtils.buildImageUrl(SPUtils.getInstance().getString("defaultBabyHeadImageHead"), 0),
                        1,
                        0,
                        iv_head,
                        R.drawable.baby_attendance_res);

        // Uses the same zero-padded year.month format as updateDate, based on the calendar's
        // current month.
        tv_date.setText(mCalendarView.getCurYear() + "." +
                (mCalendarView.getCurMonth() < 10 ? ("0" + mCalendarView.getCurMonth()) : mCalendarView.getCurMonth()));

        // With mExtraJson present, studentId defaults to defaultBabyID and is replaced by a
        // "studentid" key if there is one. If mExtraJson fails to parse, the exception is
        // swallowed before studentId is assigned, so the load below runs with studentId unset.
        if (!StringUtils.isEmpty(mExtraJson)) {
            try {
                JSONObject jsonObject = new JSONObject(mExtraJson);
                studentId = SPUtils.getInstance().getString("defaultBabyID");
                if (jsonObject.has("studentid")) {
                    studentId = jsonObject.getString("studentid");
                }
            } catch (JSONException e) {
            }
        } else {
            // Without mExtraJson, the intent "id" extra is used, falling back to defaultBabyID
            // when it is empty or missing.
            studentId = getIntent().getStringExtra("id");
            if (StringUtils.isEmpty(studentId)) {
                studentId = SPUtils.getInstance().getString("defaultBabyID");
            }
        }
        // The first load uses the calendar's current month, so it matches the label set above.
        presenter.loadMonthAttendance(mCalendarView.getCurYear(), mCalendarView.getCurMonth(), studentId);
    }

    @Override
    public void initView() {
        // A schoolType of 3 selects a fixed student-attendance title, and any other value uses the
        // main_07 string.
        setTitle(SPUtils.getInstance().getInt("schoolType") == 3 ? "学生考勤" : getResources().getString(R.string.main_07));
    }

    @Override
    protected void onResume() {
        super.onResume();
        CrashReport.setUserSceneTag(this, 160627);//上报用户场景,Tag为注册的用户场景的ID
    }

    @Override
    public CalendarView getCalendarView() {
        return mCalendarView;
    }

    @Override
    public ScrollIndicatorView getScrollIndicatorView() {
        return indicatorView;
    }

    /**
     * The first and second getters are swapped relative to the field names: first returns
     * tv_count_02 and second returns tv_count_01. The presenter's output lands according to this
     * mapping.
     */
    @Override
    public TextView getFirstTextView() {
        return tv_count_02;
    }

    @Override
    public TextView getSecondTextView() {
        return tv_count_01;
    }

    @Override
    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public TextView getThirdTextView() {
        return tv_count_03;
    }

    @Override
    protected AttendanceCalendarPresenter createPresenter() {
        return new AttendanceCalendarPresenter(this);
    }

}
