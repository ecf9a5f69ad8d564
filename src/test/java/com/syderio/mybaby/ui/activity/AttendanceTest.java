/*
 * Drives the attendance screen against a stubbed server: a month's daily statuses are counted and
 * drawn on the calendar, picking a day fetches its pick-up records, the right arrow moves to the
 * next month, and an error envelope surfaces as a toast. Every test uses the month containing
 * today, which setUp reads once. setUp holds the server so that, in the tests that go through
 * open, replies wait until the screen has been created and the main looper idled. The second test
 * instead lets the daily reply through, then holds again, to check that a reply released after the
 * screen was destroyed raises nothing.
 */
package com.syderio.mybaby.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.syderio.mybaby.R;
import com.syderio.mybaby.testing.TestServer;
import com.syderio.mybaby.ui.fragment.BabyAttendanceDetailFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Attendance calendar: the month's days marked as the server says, a picked day's pick-up records,
 * the next month, and a server error.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {
    /**
     * The daily-status path is requested once for each month the screen shows. The pick-record
     * path is requested once for each picked day.
     */
    private static final String DAILY = "/api/Attention/GetStudentAttenDailyAsync";
    private static final String PICKS = "/api/Parent/GetPagePickRecord/";

    @Rule
    public TestServer server = new TestServer();

    /**
     * These hold today's year and 1-based month. The expected query values and the JSON dates are
     * built from them, so they match the month the screen loads when it opens.
     */
    private int year;
    private int month;

    @Before
    public void setUp() {
        // The fourth argument is the baby id that the first test expects back as the studentId
        // parameter.
        TestServer.storeLogin("ticket-1", "u1", "s1", "baby-7", "c1");
        // This is called before any screen opens, so the first replies stay pending until open, or
        // the second test, releases them.
        server.hold();
        SPUtils.getInstance().put("defaultBabyName", "小明");
        java.util.Calendar now = java.util.Calendar.getInstance();
        year = now.get(java.util.Calendar.YEAR);
        // Calendar.MONTH counts from zero, so adding 1 turns the zero-based 2 for March into 3,
        // the number day() pads and the requests carry.
        month = now.get(java.util.Calendar.MONTH) + 1;
    }

    /**
     * This builds the zero-padded day form used in the stub JSON and in the star parameter. With
     * month 3, day(5) ends in -03-05.
     */
    private String day(int d) {
        return String.format("%d-%02d-%02d", year, month, d);
    }

    private BabyAttendanceActivity open() {
        // MainActivity's menu code "21" starts the screen with a plain intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BabyAttendanceActivity.class);
        // setup() runs create, start and resume, so the screen has sent its daily request before
        // the looper is idled.
        BabyAttendanceActivity activity = Robolectric.buildActivity(BabyAttendanceActivity.class, intent).setup().get();
        // The server answers once the screen is shown and laid out, as on a device.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The held daily reply is only let through after the 100 ms idle, so it arrives at a
        // screen that has already been laid out.
        server.release();
        return activity;
    }

    @Test
    public void monthIsMarkedAndADayShowsItsPickRecords() {
        // There are three days, with statuses 1, 0 and 2, and one of each. Only day 1 carries
        // punch records: one with Direction 1 at 08:05 and one with Direction 2 at 17:30.
        server.ok(DAILY, "[" +
                "{\"Date\":\"" + day(1) + " 00:00:00\",\"Status\":1,\"Remark\":\"\",\"RecordData\":[" +
                "{\"RecordId\":\"r1\",\"Status\":0,\"Type\":0,\"Direction\":1,\"CatchTime\":\"" + day(1) + " 08:05:00\",\"ImagePath\":\"a.jpg\"}," +
                "{\"RecordId\":\"r2\",\"Status\":0,\"Type\":0,\"Direction\":2,\"CatchTime\":\"" + day(1) + " 17:30:00\",\"ImagePath\":\"b.jpg\"}]}," +
                "{\"Date\":\"" + day(2) + " 00:00:00\",\"Status\":0,\"Remark\":\"\",\"RecordData\":[]}," +
                "{\"Date\":\"" + day(3) + " 00:00:00\",\"Status\":2,\"Remark\":\"发烧\",\"RecordData\":[]}]");
        // There are two pick-up records for day 1. Total matches the list length.
        server.ok(PICKS, "{\"Total\":2,\"ListObj\":[" +
                "{\"PERSONNAME\":\"妈妈\",\"CREATETIME\":\"" + day(1) + " 08:00:00\",\"IMAGEPATH\":\"p1.jpg\"}," +
                "{\"PERSONNAME\":\"爸爸\",\"CREATETIME\":\"" + day(1) + " 17:40:00\",\"IMAGEPATH\":\"p2.jpg\"}]}");

        BabyAttendanceActivity activity = open();
        RecordedRequest request = server.await(DAILY);
        // settle lets the parsed reply reach the views before they are read.
        TestServer.settle();

        // The month's first and last day for the stored baby.
        assertEquals("baby-7", request.getRequestUrl().queryParameter("studentId"));
        // The star parameter is zero-padded here, unlike the pick-record request further on.
        assertEquals(day(1), request.getRequestUrl().queryParameter("star"));
        // Attended / absent / on leave counts.
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_count_03)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_count_01)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_count_02)).getText().toString());

        // Picking the 1st: its marks (status colour + two punch times) and its pick-up records.
        CalendarView calendarView = activity.findViewById(R.id.calendarView);
        // Selecting day 1 is what triggers the pick-record request awaited below.
        calendarView.scrollToCalendar(year, month, 1);
        List<Calendar.Scheme> schemes = calendarView.getSelectedCalendar().getSchemes();
        // The schemes are the status colour followed by the two punch times, in record order. Each
        // time is the hh:mm part of CatchTime, so 08:05:00 becomes 08:05.
        assertEquals(3, schemes.size());
        assertEquals("08:05", schemes.get(1).getScheme());
        assertEquals("17:30", schemes.get(2).getScheme());

        RecordedRequest picks = server.await(PICKS);
        // The picked day goes out as the calendar gives it (no zero padding).
        assertEquals(year + "-" + month + "-1", picks.getRequestUrl().queryParameter("star"));
        assertEquals(year + "-" + month + "-1", picks.getRequestUrl().queryParameter("end"));
        TestServer.settle();
        // Pages are collected in fragment-manager order. The indexing below relies on the
        // attendance tab being added before the pick-up tab.
        List<View> pages = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BabyAttendanceDetailFragment) {
                pages.add(fragment.getView());
            }
        }
        // Tab 0: the day's attendance punches; tab 1: its pick-up records.
        RecyclerView attendanceList = pages.get(0).findViewById(R.id.recycleView);
        RecyclerView pickList = pages.get(1).findViewById(R.id.recycleView);
        // Each list has one row per record in its stub: two punches and two pick-ups.
        assertEquals(2, attendanceList.getAdapter().getItemCount());
        assertEquals(2, pickList.getAdapter().getItemCount());
    }

    @Test
    public void pickRecordsArrivingAfterTheScreenWasLeftAreDropped() throws Exception {
        // d is 1 unless today is the 1st, in which case it is 2. So d never equals today's day of
        // the month.
        int d = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH) == 1 ? 2 : 1;
        server.ok(DAILY, "[{\"Date\":\"" + day(d) + " 00:00:00\",\"Status\":1,\"Remark\":\"\",\"RecordData\":[]}]");
        server.ok(PICKS, "{\"Total\":0,\"ListObj\":[]}");
        // The controller is kept so that the lifecycle can be driven to destroy later. Its replies
        // are still held from setUp.
        ActivityController<BabyAttendanceActivity> screen = Robolectric.buildActivity(BabyAttendanceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BabyAttendanceActivity.class)).setup();
        // Only the daily reply needs to get through here. The pick-record reply is held again
        // before the day is picked.
        server.release();
        server.await(DAILY);
        TestServer.settle();
        // The day's pick-up records come only after the user has gone back.
        server.hold();
        ((CalendarView) screen.get().findViewById(R.id.calendarView)).scrollToCalendar(year, month, d);
        // Awaiting confirms that the request went out while its reply stays held.
        server.await(PICKS);
        // The screen is torn down before the held pick-record reply is released.
        screen.pause().stop().destroy();
        // The assertion message lists any throwable raised while the late reply was handled.
        List<Throwable> uncaught = server.releaseCatchingUncaught();
        assertTrue(uncaught.toString(), uncaught.isEmpty());
    }

    @Test
    public void nextMonthIsRequested() {
        // An empty array gives the month no marks. Only the second request's parameters matter
        // here.
        server.ok(DAILY, "[]");
        BabyAttendanceActivity activity = open();
        server.await(DAILY);
        TestServer.settle();

        activity.findViewById(R.id.ll_right).performClick();
        // The click starts a second daily request asynchronously, so the test waits on the main
        // thread until it has been recorded.
        TestServer.awaitMain(() -> server.requestsTo(DAILY).size() >= 2);
        List<RecordedRequest> requests = server.requestsTo(DAILY);
        // December rolls over: month 12 gives nextMonth 1 and year + 1. Any other month just adds
        // 1.
        int nextYear = month == 12 ? year + 1 : year;
        int nextMonth = month == 12 ? 1 : month + 1;
        assertEquals(String.format("%d-%02d-01", nextYear, nextMonth),
                requests.get(requests.size() - 1).getRequestUrl().queryParameter("star"));
        assertEquals(nextYear + "." + String.format("%02d", nextMonth),
                ((TextView) activity.findViewById(R.id.tv_date)).getText().toString());
    }

    @Test
    public void serverErrorIsShown() {
        // The reply is a whole envelope whose code is 500. The toast must contain its msg text.
        server.on(DAILY, "{\"code\":500,\"msg\":\"考勤服务异常\",\"data\":null}");
        open();
        server.await(DAILY);
        TestServer.settle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("考勤服务异常"));
    }
}
