/*
 * Opens FaceRecordActivity the way the attendance calendar does, with a student id, a type and the
 * month's first and last days, and checks that these reach the gate-record query. One test lays
 * out the three returned rows and reads the first; the other returns an empty list and expects the
 * no-data view.
 */
package com.syderio.mybaby.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.testing.TestServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The face (in/out) records of a month, opened from the attendance calendar. */
@RunWith(RobolectricTestRunner.class)
public class FaceRecordTest {
    @Rule
    public TestServer server = new TestServer();

    @Before
    public void login() {
        TestServer.storeLogin("tk-1", "u-1", "sc-1", "st-1", "cl-1");
    }

    /**
     * The extras star and end bound the month and must come back unchanged in the query.
     */
    private FaceRecordActivity open() {
        // BabyAttendanceActivity.onMonthRecordClick
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaceRecordActivity.class)
                .putExtra("id", "st-1").putExtra("type", 1).putExtra("star", "2024-05-01").putExtra("end", "2024-05-31");
        return Robolectric.buildActivity(FaceRecordActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheRecordsOfTheMonth() throws Exception {
        server.ok("/api/Parent/GetPageGateRecord/", "{\"ListObj\":[{\"PersonName\":\"王芳\",\"CameraName\":\"东门\",\"Direction\":0,\"CatchTime\":\"2024-05-06 08:01:00\"},"
                + "{\"PersonName\":\"王芳\",\"CameraName\":\"东门\",\"Direction\":1,\"CatchTime\":\"2024-05-06 17:02:00\"},"
                + "{\"PersonName\":\"李强\",\"CameraName\":\"西门\",\"Direction\":0,\"CatchTime\":\"2024-05-07 08:10:00\"}]}");
        FaceRecordActivity a = open();
        String path = server.await("/api/Parent/GetPageGateRecord/").getPath();
        // pageIndex=0 shows the first page is requested as soon as the screen opens.
        assertTrue(path, path.contains("studentId=st-1") && path.contains("pageIndex=0") && path.contains("star=2024-05-01") && path.contains("end=2024-05-31"));
        RecyclerView list = a.findViewById(R.id.rv_list);
        // Rows are bound on the main thread after the reply, so the count is polled rather than
        // read at once.
        TestServer.awaitMain(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
        // A RecyclerView creates no child views until measured and laid out; a fixed 1080 x 2400
        // size leaves room for the rows so getChildAt(0) exists.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2400);
        assertEquals("王芳", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // The first record has Direction 0, whose state text is checked here.
        assertEquals("进园", ((TextView) list.getChildAt(0).findViewById(R.id.tv_state)).getText().toString());
        // With rows present the empty note stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.ll_nodata).getVisibility());
    }

    @Test
    public void noRecordsShowsTheEmptyNote() throws Exception {
        server.ok("/api/Parent/GetPageGateRecord/", "{\"ListObj\":[]}");
        FaceRecordActivity a = open();
        server.await("/api/Parent/GetPageGateRecord/");
        // An empty ListObj makes the screen show ll_nodata once the reply is handled.
        TestServer.awaitMain(() -> a.findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_nodata).getVisibility());
    }
}
