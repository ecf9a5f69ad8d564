/*
 * Drives StudentHealthFragment against a TestServer. Each test queues a canned reply for the
 * health record endpoint, attaches the fragment to a fresh BaseActivity and waits for its request.
 * It then checks either the bound list or the empty note on the main thread. The @Before login
 * stores the session whose student id the request must carry, so it has to run before show().
 */
package com.syderio.mybaby.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.testing.TestServer;
import com.syderio.mybaby.ui.base.BaseActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The health records page of the growth tab (BabyPagerAdapter's second page). Hosted here on a
 * plain BaseActivity the way the tab's pager hosts it, shown at once.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentHealthTest {
    @Rule
    public TestServer server = new TestServer();

    @Before
    public void login() {
        // The fourth value, st-1, is the studentId that listsTheHealthRecords expects in the
        // request path.
        TestServer.storeLogin("tk-1", "u-1", "sc-1", "st-1", "cl-1");
    }

    private StudentHealthFragment show() {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        StudentHealthFragment page = new StudentHealthFragment();
        // commitNow attaches the fragment synchronously, so getView() is non-null as soon as this
        // returns, and the load request may already be in flight.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    @Test
    public void listsTheHealthRecords() throws Exception {
        // The reply is queued before show(), since the fragment asks as soon as it is attached. It
        // holds three records, two with a Temperature and one with Type 0 and no Temperature.
        server.ok("/api/Health/GetStudentHealthRecord", "{\"ListObj\":["
                + "{\"Type\":1,\"RecordTime\":\"2024-05-06 08:01:00\",\"Temperature\":36.5,\"TemperatureState\":1,\"HandState\":1,\"MouthState\":1},"
                + "{\"Type\":1,\"RecordTime\":\"2024-05-07 08:03:00\",\"Temperature\":37.6,\"TemperatureState\":2,\"HandState\":1,\"MouthState\":1},"
                + "{\"Type\":0,\"RecordTime\":\"2024-05-08 08:05:00\",\"TemperatureState\":0,\"HandState\":1,\"MouthState\":1}]}");
        StudentHealthFragment page = show();
        String path = server.await("/api/Health/GetStudentHealthRecord").getPath();
        // The first page is asked for: index 0, 20 rows.
        assertTrue(path, path.contains("studentId=st-1") && path.contains("pageIndex=0") && path.contains("pageSize=20"));
        RecyclerView list = page.getView().findViewById(R.id.rv_list);
        // The reply is handled asynchronously, so the test polls until the adapter holds all three
        // rows before laying out.
        TestServer.awaitMain(() -> list.getAdapter().getItemCount() >= 3);
        // Without measure and layout the RecyclerView binds no children and getChildAt(0) would be
        // null; 1080 by 4000 leaves room for the first row to be bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // Row 0 is the first record in reply order, so its 36.5 reading is shown with its state
        // label in full-width parentheses.
        assertEquals("36.5°C（正常）", ((TextView) list.getChildAt(0).findViewById(R.id.tv_temperature_child)).getText().toString());
        assertEquals(View.GONE, page.getView().findViewById(R.id.ll_nodata).getVisibility());
    }

    @Test
    public void noRecordsShowsTheEmptyNote() throws Exception {
        server.ok("/api/Health/GetStudentHealthRecord", "{\"ListObj\":[]}");
        StudentHealthFragment page = show();
        server.await("/api/Health/GetStudentHealthRecord");
        // Visibility changes only after the empty reply is handled on the main thread, hence the
        // poll rather than an immediate check.
        TestServer.awaitMain(() -> page.getView().findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE);
        assertEquals("暂无宝宝健康记录", ((TextView) page.getView().findViewById(R.id.tv_no)).getText().toString());
    }
}
