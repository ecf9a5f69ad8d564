/*
 * Robolectric tests for the weekly lesson plan pager, which has three pages for last, this and
 * next week, indexed 0, 1 and 2. Each page is filled from GetWeekLessonPlan with type -1, 0 or 1,
 * and this week's Monday is then used to ask for the plan image. The server is held from setUp
 * until open() has built the activity and idled 100 ms. An empty plan stops the screen after its
 * first request.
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
import androidx.viewpager.widget.ViewPager;

import com.syderio.mybaby.R;
import com.syderio.mybaby.testing.TestServer;
import com.syderio.mybaby.ui.fragment.LessonPlanMainFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Lesson plans from the menu: this week's plan and its image, last and next week's pages, and a
 * week with no plan.
 */
@RunWith(RobolectricTestRunner.class)
public class LessonPlanTest {
    private static final String PLAN = "/api/LessonPlan/GetWeekLessonPlan";
    private static final String IMAGE = "/api/LessonPlan/GetWeekPlanImage";

    @Rule
    public TestServer server = new TestServer();

    @Before
    public void setUp() {
        // The fifth login value, class-3, is sent as classId with every plan request.
        TestServer.storeLogin("ticket-1", "u1", "s1", "baby-7", "class-3");
        server.hold();
    }

    /**
     * Builds five days from Monday to Friday by adding i to the two-digit day, without wrapping
     * into the next month; for example, day 06 gives 06 through 10. AmContent is am followed by i,
     * and PmContent is a fixed text on every day except Friday, whose PmContent is empty.
     */
    private static String week(String monday, String am) {
        StringBuilder days = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            // substring(0, 8) keeps the year, the month and both dashes, and substring(8) is the
            // day.
            String date = monday.substring(0, 8) + String.format("%02d", Integer.parseInt(monday.substring(8)) + i);
            days.append(i > 0 ? "," : "").append("{\"Date\":\"").append(date).append(" 00:00:00\",\"AmContent\":\"")
                    .append(am).append(i).append("\",\"PmContent\":\"").append(i == 4 ? "" : "户外活动").append("\"}");
        }
        return "[" + days + "]";
    }

    private LessonPlanMainActivity open() {
        // MainActivity's menu code "23" opens it with a plain intent.
        LessonPlanMainActivity activity = Robolectric.buildActivity(LessonPlanMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LessonPlanMainActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        server.release();
        return activity;
    }

    private static View page(LessonPlanMainActivity activity, int index) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Pages are found by their intent_int_index argument rather than by their order in the
            // fragment manager.
            if (f instanceof LessonPlanMainFragment && f.getArguments().getInt("intent_int_index") == index) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + index);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void thisWeeksPlanAndImageThenTheOtherWeeks() {
        // The stubs are keyed by the full query, so each type gets its own week.
        server.ok(PLAN + "?classId=class-3&type=0", week("2024-05-06", "认识颜色"));
        server.ok(PLAN + "?classId=class-3&type=-1", week("2024-04-29", "唱儿歌"));
        server.ok(PLAN + "?classId=class-3&type=1", week("2024-05-13", "做手工"));
        server.ok(IMAGE, "\"plan/week19.jpg\"");
        LessonPlanMainActivity activity = open();
        // This week first, then last week, then next week.
        TestServer.awaitMain(() -> server.requestsTo(PLAN).size() >= 3);
        // Settling after the three plan requests gives the image request time to be made as well.
        TestServer.settle();
        assertEquals("0", server.requestsTo(PLAN).get(0).getRequestUrl().queryParameter("type"));
        assertEquals("class-3", server.requestsTo(PLAN).get(0).getRequestUrl().queryParameter("classId"));
        assertEquals("-1", server.requestsTo(PLAN).get(1).getRequestUrl().queryParameter("type"));
        assertEquals("1", server.requestsTo(PLAN).get(2).getRequestUrl().queryParameter("type"));
        // The image is asked for with this week's Monday, which is the first Date of the type-0
        // reply.
        assertEquals("2024-05-06", server.requestsTo(IMAGE).get(0).getRequestUrl().queryParameter("date"));

        // The tab shown first is this week's.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        View thisWeek = page(activity, 1);
        assertEquals("星期一 (2024-05-06)", text(thisWeek, R.id.tv_day_01));
        assertEquals("认识颜色0", text(thisWeek, R.id.edt_am_01));
        assertEquals("户外活动", text(thisWeek, R.id.edt_pm_01));
        // Friday's empty PmContent is shown as the no-lesson text.
        assertEquals("无课程", text(thisWeek, R.id.edt_pm_05));
        // The range runs from Monday to Friday, with each date written as month.day.
        assertEquals("日期: 05.06~05.10", text(thisWeek, R.id.tv_date));
        // A plan image is shown in place of the text plan.
        assertEquals(View.VISIBLE, thisWeek.findViewById(R.id.pv_image).getVisibility());
        assertEquals(View.GONE, thisWeek.findViewById(R.id.rl_content).getVisibility());

        // Last and next week.
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(0);
        // edt_am_03 is the third day, so it ends in index 2.
        assertEquals("唱儿歌2", text(page(activity, 0), R.id.edt_am_03));
        assertEquals("星期一 (2024-05-13)", text(page(activity, 2), R.id.tv_day_01));
    }

    @Test
    public void weekWithoutPlanShowsTheError() {
        // An empty array comes back for every type.
        server.ok(PLAN, "[]");
        LessonPlanMainActivity activity = open();
        server.await(PLAN);
        TestServer.settle();
        assertEquals("数据出错，请重试", ShadowToast.getTextOfLatestToast());
        // Nothing else is asked for.
        assertEquals(1, server.requestsTo(PLAN).size());
        assertTrue(server.requestsTo(IMAGE).isEmpty());
        assertEquals("", text(page(activity, 1), R.id.edt_am_01));
    }
}
