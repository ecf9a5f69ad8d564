/*
 * Checks that a recycled row in the handled medicine list is fully rebound. The fake server serves
 * 15 handled records to the MedicineFeedRecordSureFragment list. The list is laid out in a small
 * window so only a few rows exist, then scrolled until the view first bound to record m0 is reused
 * for a later record. That row must then show the later record's photos, which were hidden for m0,
 * and must not keep m0's confirm time.
 */
package com.syderio.mybaby.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.testing.TestServer;
import com.syderio.mybaby.ui.fragment.MedicineFeedRecordSureFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Medicine records scrolled: a row that comes back for another record shows that record's own photos and times. */
@RunWith(RobolectricTestRunner.class)
public class MedicineFeedRecordRowsTest {
    private static final String PAGE = "/api/Parent/GetPageFeedMedicine";

    @Rule
    public TestServer server = new TestServer();

    @Before
    public void login() {
        TestServer.storeLogin("ticket-1", "u1", "s1", "baby-7", "c1");
    }

    /**
     * The record's state, confirm time and comma-separated image list vary; an empty images string
     * gives a record with no photos.
     */
    private static String record(String id, int state, String confirmTime, String images) {
        return "{\"FeedMedicineId\":\"" + id + "\",\"DrugName\":\"药" + id + "\",\"Instructions\":\"一天三次\",\"Symptom\":\"咳嗽\","
                + "\"State\":" + state + ",\"Createtime\":\"2024-05-06 09:00:00\",\"Confirmtime\":\"" + confirmTime + "\","
                + "\"ApprovalUser\":\"王老师\",\"ImgUrls\":\"" + images + "\",\"SignUrl\":\"s.jpg\"}";
    }

    @Test
    public void aRecycledRowShowsItsOwnRecordsPhotosAndNoOtherTime() {
        // Handled records: the first was confirmed and has no photos; the others were cancelled
        // (no confirm time) with three photos each.
        StringBuilder handled = new StringBuilder(record("m0", 1, "2024-05-06 12:00:00", ""));
        // m1 to m14 plus m0 makes 15 records, matching the Total served and the item count awaited
        // below.
        for (int i = 1; i < 15; i++) {
            handled.append(",").append(record("m" + i, 2, "", "a.jpg,b.jpg,c.jpg"));
        }
        // The pending tab's page is answered empty. Its query must match the activity's request
        // exactly, including the empty star and end parameters.
        server.ok(PAGE + "?studentId=baby-7&pageIndex=0&pageSize=20&star=&end=&state=0", "{\"Total\":0,\"ListObj\":[]}");
        server.ok(PAGE + "?studentId=baby-7&pageIndex=0&pageSize=20&star=&end=&state=1", "{\"Total\":15,\"ListObj\":[" + handled + "]}");
        // The medicine push (type 4) opens the records with a plain intent.
        MedicineFeedRecordActivity activity = Robolectric.buildActivity(MedicineFeedRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MedicineFeedRecordActivity.class)).setup().get();
        RecyclerView list = null;
        // Keeps the recyclerview of the MedicineFeedRecordSureFragment found; if none is found,
        // list stays null and the wait below fails.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MedicineFeedRecordSureFragment) {
                list = f.getView().findViewById(R.id.recyclerview);
            }
        }
        RecyclerView rows = list;
        TestServer.awaitMain(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 15);

        // A phone-sized list: the first record's row, then scrolled down until that row is used again.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        // At 400 px tall only a few of the 15 rows fit, so scrolling forces views to be recycled;
        // a window tall enough for all rows would never reuse the first one.
        rows.layout(0, 0, 480, 400);
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(0);
        View first = holder.itemView;
        // Baseline: m0 has no images, so the image strip starts hidden.
        assertEquals(View.GONE, first.findViewById(R.id.ll_images).getVisibility());
        // Scrolls at most 40 times by 200 px. It stops once the view is attached to the list again
        // and its holder is bound to an adapter position above 0, which means another record is
        // using it.
        for (int i = 0; i < 40 && !(first.getParent() == rows && holder.getAbsoluteAdapterPosition() > 0); i++) {
            rows.scrollBy(0, 200);
        }
        assertTrue("the first row shows a later record", first.getParent() == rows && holder.getAbsoluteAdapterPosition() > 0);
        // Each later record has three images, so the strip and its third image must be visible
        // after rebinding.
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_images).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.image_three).getVisibility());
        // Later records have an empty confirm time, so an empty text shows that m0's time was
        // cleared, not left over.
        assertEquals("", ((TextView) first.findViewById(R.id.tv_confirm_time)).getText().toString());
    }
}
