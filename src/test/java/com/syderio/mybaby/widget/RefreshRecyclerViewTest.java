/*
 * Drives a real RefreshRecyclerView inside a Robolectric activity with a plain text adapter, and
 * counts how often the load-more listener fires as the list is scrolled to its end. The test
 * stands in for the presenter by hand: it appends rows to the items list the adapter shares,
 * optionally turns load-more off, and then calls notifyData. Every scroll is followed by an
 * explicit measure and layout pass, because nothing else lays the view out during the test.
 */
package com.syderio.mybaby.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Load-more paging as the list screens use it: the presenter pages in 20 items, appends them to
 * its list and calls notifyData; a short page turns load-more off.
 */
@RunWith(RobolectricTestRunner.class)
public class RefreshRecyclerViewTest {

    /**
     * With 100px rows, one page is 2000px in a 500px-high view, so the list is longer than the
     * screen and the footer starts off-screen.
     */
    private static final int PAGE = 20;

    private RefreshRecyclerView recyclerView;
    private final List<String> items = new ArrayList<>();
    private int loadMoreCalls = 0;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        recyclerView = new RefreshRecyclerView(activity);
        root.addView(recyclerView, new FrameLayout.LayoutParams(400, 500));
        activity.setContentView(root);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setOnLoadMoreListener(() -> loadMoreCalls++);
        addPage(PAGE);
        recyclerView.setLoadMoreEnable(true);
        // From here getAdapter() returns a wrapping adapter whose count is TextAdapter's plus one
        // loading footer while load-more is on, so 20 rows give 21.
        recyclerView.setAdapter(new TextAdapter(items));
        layout();
    }

    private void addPage(int size) {
        int start = items.size();
        for (int i = 0; i < size; i++) {
            items.add("item " + (start + i));
        }
    }

    private void layout() {
        // Runs the tasks posted to the main looper first, so that work the view posted during a
        // scroll or notifyData is done before this measure and layout at the fixed 400x500 size.
        shadowOf(Looper.getMainLooper()).idle();
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 400, 500);
    }

    private void scrollToEnd() {
        // Twenty scrolls of 1000px go far past the 41 rows of 100px in the longest list, so the
        // footer is reached however far the list has grown.
        for (int i = 0; i < 20; i++) {
            recyclerView.scrollBy(0, 1000);
            layout();
        }
    }

    @Test
    public void reachingTheFooterLoadsTheNextPageOnceUntilItIsComplete() {
        // 20 items plus the loading footer
        assertEquals(PAGE + 1, recyclerView.getAdapter().getItemCount());

        scrollToEnd();
        assertEquals(1, loadMoreCalls);

        // still loading: more scrolling asks for nothing
        recyclerView.scrollBy(0, -300);
        // The footer is reached again after this step, but the count stays 1 because notifyData
        // has not yet ended the first request.
        layout();
        scrollToEnd();
        assertEquals(1, loadMoreCalls);

        // the presenter appends the page and completes; the new rows are shown
        addPage(PAGE);
        // notifyData ends the loading state, so reaching the footer again asks for the next page.
        recyclerView.notifyData();
        layout();
        assertEquals(2 * PAGE + 1, recyclerView.getAdapter().getItemCount());

        scrollToEnd();
        assertEquals(2, loadMoreCalls);
    }

    @Test
    public void aShortLastPageTurnsLoadMoreOffAndRemovesTheFooter() {
        scrollToEnd();
        assertEquals(1, loadMoreCalls);

        addPage(5);
        // Turning load-more off before notifyData removes the footer, which is why the count is 25
        // and not 26.
        recyclerView.setLoadMoreEnable(false);
        recyclerView.notifyData();
        layout();
        assertEquals(PAGE + 5, recyclerView.getAdapter().getItemCount());

        scrollToEnd();
        assertEquals(1, loadMoreCalls);
    }

    private static class TextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<String> data;

        TextAdapter(List<String> data) {
            this.data = data;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            // The fixed 100px row height makes the scroll lengths above predictable.
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(data.get(position));
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }
}
