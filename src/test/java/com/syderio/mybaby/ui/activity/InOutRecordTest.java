/*
 * Checks the baby in/out gate record list, page by page, against canned responses built by page(),
 * which always reports 25 records in total. Responses are held from setUp until open() has built
 * the activity and idled the main looper. Each test then waits for its request, settles, and
 * counts adapter items. A full page of 20 adds a load-more footer; a short page does not. Later
 * pages are requested by scrolling far past the end, and refresh is run by calling the
 * SwipeRefreshLayout listener directly.
 */
package com.syderio.mybaby.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.mybaby.R;
import com.syderio.mybaby.testing.TestServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * In/out gate records: 20 a page, the next page on scrolling to the end, and the empty state.
 */
@RunWith(RobolectricTestRunner.class)
public class InOutRecordTest {
    /**
     * The path used both to queue responses and to count requests. Student, page index and size
     * travel as query parameters.
     */
    private static final String GATE = "/api/Parent/GetPageGateRecord/";

    @Rule
    public TestServer server = new TestServer();

    @Before
    public void setUp() {
        // The fourth value, baby-7, is what the first request must send as studentId.
        TestServer.storeLogin("ticket-1", "u1", "s1", "baby-7", "c1");
        // Holds responses until open() releases them.
        server.hold();
    }

    /**
     * Builds one page of count rows numbered from `from`, with Total fixed at 25, so pages of 20
     * and 5 cover everything. Direction alternates 1 and 2, and each camera name ends in from + i.
     * For example, page(20, 5) gives names ending 20 to 24, so rows from different pages never
     * match.
     */
    private static String page(int from, int count) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                rows.append(',');
            }
            rows.append("{\"Direction\":").append(i % 2 + 1).append(",\"Type\":1,\"CatchTime\":\"2024-05-0")
                    .append(i % 9 + 1).append(" 08:00:00\",\"CameraName\":\"东门").append(from + i)
                    .append("\",\"ImagePath\":\"g.jpg\",\"PersonName\":\"小明\"}");
        }
        return "{\"Total\":25,\"ListObj\":[" + rows + "]}";
    }

    private BabyInOutRecordMainActivity open() {
        // MainActivity's menu code "20" starts it with a plain intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BabyInOutRecordMainActivity.class);
        BabyInOutRecordMainActivity activity = Robolectric.buildActivity(BabyInOutRecordMainActivity.class, intent).setup().get();
        // Releases the held responses only after setup and a 100 ms idle, so the first response
        // reaches a fully created screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        server.release();
        return activity;
    }

    @Test
    public void recordsArePagedAndLoadMore() {
        server.ok(GATE, page(0, 20));
        BabyInOutRecordMainActivity activity = open();
        RecordedRequest first = server.await(GATE);
        TestServer.settle();
        // Pages are counted from 0 and hold 20 rows each.
        assertEquals("baby-7", first.getRequestUrl().queryParameter("studentId"));
        assertEquals("0", first.getRequestUrl().queryParameter("pageIndex"));
        assertEquals("20", first.getRequestUrl().queryParameter("pageSize"));

        RecyclerView list = activity.findViewById(R.id.recycle_view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // 20 rows and the load-more footer (a full page means more may follow).
        assertEquals(21, list.getAdapter().getItemCount());

        server.ok(GATE, page(20, 5));
        // A scroll far past the end reaches the last row, which asks for the next page.
        list.scrollBy(0, 100000);
        // Waits for the second request, then settles so its response is applied before counting.
        TestServer.awaitMain(() -> server.requestsTo(GATE).size() >= 2);
        TestServer.settle();
        // The load-more request asks page 1.
        assertEquals("1", server.requestsTo(GATE).get(1).getRequestUrl().queryParameter("pageIndex"));
        // The short last page is appended and load-more ends (no footer).
        assertEquals(25, list.getAdapter().getItemCount());
    }

    @Test
    public void pullToRefreshAfterLoadMoreReloadsTheFirstPage() throws Exception {
        server.ok(GATE, page(0, 20));
        BabyInOutRecordMainActivity activity = open();
        server.await(GATE);
        TestServer.settle();
        RecyclerView list = activity.findViewById(R.id.recycle_view);
        server.ok(GATE, page(20, 5));
        list.scrollBy(0, 100000);
        TestServer.awaitMain(() -> server.requestsTo(GATE).size() >= 2);
        TestServer.settle();
        assertEquals(25, list.getAdapter().getItemCount());

        // The first page is queued again before the refresh asks for it.
        server.ok(GATE, page(0, 20));
        // What the pull gesture calls.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.swipe_refresh_layout))).onRefresh();
        TestServer.awaitMain(() -> server.requestsTo(GATE).size() >= 3);
        TestServer.settle();
        // The third request goes back to page 0. A count of 21 shows the earlier 25 rows were
        // replaced rather than added to.
        assertEquals("0", server.requestsTo(GATE).get(2).getRequestUrl().queryParameter("pageIndex"));
        // The first page again, no rows twice, and the load-more footer.
        assertEquals(21, list.getAdapter().getItemCount());
    }

    @Test
    public void aTimeInAnotherFormatIsShownAsSent() {
        // A single record whose time has a T between the date and the time, unlike the format
        // page() builds.
        server.ok(GATE, "{\"Total\":1,\"ListObj\":[{\"Direction\":1,\"Type\":1,\"CatchTime\":\"2024-05-01T08:00:00\","
                + "\"CameraName\":\"东门\",\"ImagePath\":\"g.jpg\",\"PersonName\":\"小明\"}]}");
        BabyInOutRecordMainActivity activity = open();
        server.await(GATE);
        TestServer.settle();
        RecyclerView list = com.syderio.mybaby.ui.testing.Screens.laidOut(activity.findViewById(R.id.recycle_view));
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        java.util.List<String> texts = com.syderio.mybaby.ui.testing.Screens.texts(row);
        // The time text appears in the row unchanged.
        assertTrue(texts.toString(), texts.contains("2024-05-01T08:00:00"));
    }

    @Test
    public void aFailedLoadMoreAsksTheSamePageAgain() {
        server.ok(GATE, page(0, 20));
        BabyInOutRecordMainActivity activity = open();
        server.await(GATE);
        TestServer.settle();
        RecyclerView list = activity.findViewById(R.id.recycle_view);
        // The second page fails (the client's retries included).
        server.on(GATE, new MockResponse().setResponseCode(500));
        list.scrollBy(0, 100000);
        // Six requests in all: the first page, plus five attempts at the second counting the
        // client's retries.
        TestServer.awaitMain(() -> server.requestsTo(GATE).size() >= 6);
        TestServer.settle();
        assertEquals("1", server.requestsTo(GATE).get(1).getRequestUrl().queryParameter("pageIndex"));

        // Scrolling to the end again asks the second page again, and its rows are shown.
        server.on(GATE, new MockResponse().setHeader("Content-Type", "application/json")
                .setBody("{\"code\":200,\"msg\":\"ok\",\"data\":" + page(20, 5) + "}"));
        // Scrolling up first and then far down again makes the list reach its end anew, which asks
        // for more.
        list.scrollBy(0, -500);
        list.scrollBy(0, 100000);
        TestServer.awaitMain(() -> server.requestsTo(GATE).size() >= 7);
        TestServer.settle();
        java.util.List<RecordedRequest> all = server.requestsTo(GATE);
        // Exactly seven requests, and the seventh still asks page 1, so the failure did not move
        // the page index on.
        assertEquals(7, all.size());
        assertEquals("1", all.get(6).getRequestUrl().queryParameter("pageIndex"));
        assertEquals(25, list.getAdapter().getItemCount());
    }

    @Test
    public void noRecordsShowsTheEmptyState() {
        server.ok(GATE, "{\"Total\":0,\"ListObj\":[]}");
        BabyInOutRecordMainActivity activity = open();
        server.await(GATE);
        TestServer.settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_view).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.image_view).getVisibility());
        // The list's refresh layout is hidden while the empty text and image show.
        assertEquals(View.GONE, activity.findViewById(R.id.swipe_refresh_layout).getVisibility());
        assertEquals("暂无记录", ((TextView) activity.findViewById(R.id.text_view)).getText().toString());
    }
}
