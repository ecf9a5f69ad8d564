/*
 * Tests the information article screens against mock HTTP responses, with a login stored before
 * each test. articles() builds server-shaped pages, and the tests use it for a category list, for
 * paging, and for search results. The category tests queue the Search response, build the list
 * activity with the category's id and name, and drive load-more through the adapter's load-more
 * module. The detail tests use openArticle, which points ContentUrl at the mock server and waits
 * until the web view has a URL. They then call the web view's chrome client and long-press
 * listener directly. The search test checks that blank keywords are refused, and covers results,
 * history and the no-result view.
 */
package com.syderio.mybaby.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.mybaby.R;
import com.syderio.mybaby.testing.TestServer;
import com.syderio.mybaby.ui.testing.Screens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Information articles: a category's articles paged to the end, opening one, and searching. (The
 * categories tab itself is tested in ui.fragment.InformationMainFragmentTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class InformationTest {
    @Rule
    public TestServer server = new TestServer();

    @Before
    public void login() {
        TestServer.storeLogin("ticket-1", "u1", "s1", "b1", "c1");
    }

    /** Article items as the server lists them, numbered from `from`. */
    static String articles(int from, int count) {
        // Total is always 99, so the list can only end because a page is shorter than 20, not
        // because of the total. Items are numbered from `from`, so articles(20, 5) gives a20 to
        // a24.
        StringBuilder sb = new StringBuilder("{\"Total\":99,\"PageIndex\":0,\"ListObj\":[");
        for (int i = 0; i < count; i++) {
            if (i > 0) sb.append(',');
            int n = from + i;
            sb.append("{\"ID\":\"a").append(n).append("\",\"Title\":\"文章").append(n)
                    .append("\",\"Description\":\"简介").append(n).append("\",\"PreviewImgPath\":\"img/").append(n)
                    .append(".jpg\",\"ReadCount\":1,\"LikedCount\":0}");
        }
        return sb.append("]}").toString();
    }

    /**
     * Lays the list out at 1080x1920 so its view holders exist, then returns the item count, or 0
     * if no adapter is set yet.
     */
    private static int count(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    @Test
    public void categoryArticlesPageUntilTheEndAndOpenOne() throws Exception {
        server.ok("/api/AppContent/Search", articles(0, 20));
        // InformationTypeFragment's "more" opens the list with the category's id and name.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformationContentListActivity.class)
                .putExtra("id", "c7").putExtra("name", "育儿");
        // The extras carry the category's id, sent as categoryId, and its name, shown as the
        // toolbar title.
        InformationContentListActivity a = Robolectric.buildActivity(InformationContentListActivity.class, intent).setup().get();
        RecordedRequest first = server.await("/api/AppContent/Search");
        assertTrue(first.getPath(), first.getPath().contains("pageIndex=0"));
        assertTrue(first.getPath(), first.getPath().contains("categoryId=c7"));
        RecyclerView rv = a.findViewById(R.id.rv_list);
        // Waits until the first page is bound before reading the adapter.
        TestServer.awaitMain(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 20);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        assertEquals(20, adapter.getData().size());

        // Scrolling to the end asks for the next page; a short page is the last one.
        server.ok("/api/AppContent/Search", articles(20, 5));
        // Counts the requests made so far, so the next request is the one at this index.
        int before = server.requestsTo("/api/AppContent/Search").size();
        // Starts load-more directly through the adapter's load-more module instead of by
        // scrolling.
        adapter.getLoadMoreModule().loadMoreToLoading();
        TestServer.awaitMain(() -> server.requestsTo("/api/AppContent/Search").size() > before);
        RecordedRequest second = server.requestsTo("/api/AppContent/Search").get(before);
        assertTrue(second.getPath(), second.getPath().contains("pageIndex=1"));
        // The five rows join the twenty. The module then reports End because the page was short.
        TestServer.awaitMain(() -> adapter.getData().size() == 25);
        assertEquals(25, adapter.getData().size());
        assertTrue("no more pages", adapter.getLoadMoreModule().getLoadMoreStatus()
                == com.chad.library.adapter.base.loadmore.LoadMoreStatus.End);
        assertEquals("育儿", ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString());

        // Tapping an article opens its detail page with its id, description and cover.
        count(rv);
        rv.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(InformationDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Row 3 holds a3 and 简介3, passed on as the extras id and desc.
        assertEquals("a3", detail.getStringExtra("id"));
        assertEquals("简介3", detail.getStringExtra("desc"));

        server.ok("/api/AppContent/GetContentDetail", "{\"ID\":\"a3\",\"Title\":\"文章3\",\"ContentUrl\":\""
                + server.url() + "content/a3.html\",\"Liked\":false,\"TodayReported\":false}");
        InformationDetailActivity d = Robolectric.buildActivity(InformationDetailActivity.class, detail).setup().get();
        RecordedRequest req = server.await("/api/AppContent/GetContentDetail");
        assertTrue(req.getPath(), req.getPath().contains("a3"));
        WebView web = d.findViewById(R.id.webView);
        // The web view gets its URL only after the detail response is handled, so the test waits
        // for it.
        TestServer.awaitMain(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(server.url() + "content/a3.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void pullToRefreshWorksAgainAfterALoadedNextPage() {
        server.ok("/api/AppContent/Search", articles(0, 20));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformationContentListActivity.class)
                .putExtra("id", "c7").putExtra("name", "育儿");
        InformationContentListActivity a = Robolectric.buildActivity(InformationContentListActivity.class, intent).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_list);
        TestServer.awaitMain(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 20);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();

        // A full second page of 20 brings the list to 40 rows and leaves load-more open.
        server.ok("/api/AppContent/Search", articles(20, 20));
        adapter.getLoadMoreModule().loadMoreToLoading();
        TestServer.awaitMain(() -> adapter.getData().size() == 40);
        assertEquals(40, adapter.getData().size());
        // The swipe layout must be enabled after a full next page has loaded.
        assertTrue("pull-to-refresh is on again", a.getSwipeRefreshLayout().isEnabled());
    }

    /** An article's detail, opened with its id as the list does; its page loaded. */
    private InformationDetailActivity openArticle(String id) {
        // Queues a detail whose page sits on the mock server at content/<id>.html.
        server.ok("/api/AppContent/GetContentDetail", "{\"ID\":\"" + id + "\",\"Title\":\"文章\",\"ContentUrl\":\""
                + server.url() + "content/" + id + ".html\",\"Liked\":false,\"TodayReported\":false}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformationDetailActivity.class).putExtra("id", id);
        InformationDetailActivity d = Robolectric.buildActivity(InformationDetailActivity.class, intent).setup().get();
        server.await("/api/AppContent/GetContentDetail");
        WebView web = d.findViewById(R.id.webView);
        // Returns only once the web view has been given a URL, so callers can rely on the page
        // being loaded.
        TestServer.awaitMain(() -> shadowOf(web).getLastLoadedUrl() != null);
        return d;
    }

    @Test
    public void aVideoInTheArticlePlaysFullScreenAndBackLeavesIt() {
        // Every article is a page (ContentUrl); a video in it asks the web view for full screen.
        InformationDetailActivity d = openArticle("a5");
        WebView web = d.findViewById(R.id.webView);

        View video = new View(d);
        // A one-element array lets the lambda record that the hide callback ran.
        boolean[] hidden = new boolean[1];
        // Calls the screen's chrome client as the web view would when a video asks for full
        // screen.
        shadowOf(web).getWebChromeClient().onShowCustomView(video, () -> hidden[0] = true);
        // The video is wrapped in a holder view added to the window's decor view, so it covers the
        // whole window.
        View holder = (View) video.getParent();
        assertSame(d.getWindow().getDecorView(), holder.getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, d.getRequestedOrientation());
        assertTrue((d.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // Back is consumed while in full screen. It removes the holder, runs the callback, clears
        // the fullscreen flag and shows the web view again.
        assertTrue(d.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertNull(holder.getParent());
        assertTrue(hidden[0]);
        assertEquals(0, d.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    @Test
    public void anImageInTheArticleIsDownloadedOnLongPress() {
        // A long press on a picture of the page offers to save it; confirming downloads it and
        // hands the file to AlbumSaver (whose MediaStore insert of MIME "image/*" Robolectric's
        // media provider refuses; the code still shows its success toast).
        InformationDetailActivity d = openArticle("a6");
        WebView web = d.findViewById(R.id.webView);
        String picture = server.url() + "img/article-picture-000001.jpg";
        // The picture's URL is on the mock server, which answers it with a short text body.
        server.on("/img/article-picture-000001.jpg", "JPEG");
        // The hit test result tells the long-press listener that the press landed on an image at
        // this URL.
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, picture));
        // (WebView hands long presses to its engine; here the screen's listener is called directly.)
        assertTrue(shadowOf(web).getOnLongClickListener().onLongClick(web));
        // The latest dialog is the save prompt.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("保存图片到本地？", ((TextView) ask.findViewById(R.id.tv_dialog_message)).getText().toString());
        ask.findViewById(R.id.tv_dialog_confirm).performClick();
        server.await("/img/article-picture-000001.jpg");
        // The success toast follows the download, so the test waits for its text.
        TestServer.awaitMain(() -> "图片保存成功".equals(Screens.toast()));
        assertEquals("图片保存成功", Screens.toast());
        // Confirming also closes the prompt.
        assertFalse(ask.isShowing());
    }

    @Test
    public void aPictureWithAShortFileNameIsSavedToo() {
        // A file name shorter than 20 characters, as many pages have ("p1.jpg").
        InformationDetailActivity d = openArticle("a7");
        WebView web = d.findViewById(R.id.webView);
        server.on("/img/p1.jpg", "JPEG");
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, server.url() + "img/p1.jpg"));
        shadowOf(web).getOnLongClickListener().onLongClick(web);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        // The short name must still be downloaded and lead to the same success toast.
        server.await("/img/p1.jpg");
        TestServer.awaitMain(() -> "图片保存成功".equals(Screens.toast()));
        assertEquals("图片保存成功", Screens.toast());
    }

    @Test
    public void emptyCategoryShowsTheNoDataView() {
        server.ok("/api/AppContent/Search", "{\"Total\":0,\"PageIndex\":0,\"ListObj\":[]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformationContentListActivity.class)
                .putExtra("id", "c8").putExtra("name", "空");
        InformationContentListActivity a = Robolectric.buildActivity(InformationContentListActivity.class, intent).setup().get();
        server.await("/api/AppContent/Search");
        View noData = a.findViewById(R.id.ll_nodata);
        // The no-data view is shown after the empty response is handled, hence the wait.
        TestServer.awaitMain(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, noData.getVisibility());
    }

    @Test
    public void searchByKeywordListsTheMatchesAndAnEmptyKeywordIsRefused() {
        InformationSearchActivity a = Robolectric.buildActivity(InformationSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InformationSearchActivity.class)).setup().get();
        TextView search = a.findViewById(R.id.tv_search);
        EditText keyword = a.findViewById(R.id.edt_search);

        // The code's rule: an empty (or blank) keyword is refused with the search hint.
        search.performClick();
        // The refusal toast is the RECIPE_SEARCH string.
        assertEquals(a.getString(R.string.RECIPE_SEARCH), ShadowToast.getTextOfLatestToast());
        // A keyword of only spaces is refused too. settle() lets any request go out before the
        // check that none did.
        keyword.setText("   ");
        search.performClick();
        TestServer.settle();
        assertTrue(server.requestsTo("/api/AppContent/Search").isEmpty());

        server.ok("/api/AppContent/Search", articles(0, 3));
        keyword.setText("睡眠");
        search.performClick();
        RecordedRequest req = server.await("/api/AppContent/Search");
        // The keyword is sent as keyWord in percent-encoded UTF-8, three bytes per character.
        assertTrue(req.getPath(), req.getPath().contains("keyWord=%E7%9D%A1%E7%9C%A0"));
        RecyclerView results = a.findViewById(R.id.rv_list);
        TestServer.awaitMain(() -> results.getAdapter() != null && results.getAdapter().getItemCount() >= 3);
        assertEquals(3, ((BaseQuickAdapter<?, ?>) results.getAdapter()).getData().size());
        // Results replace the history panel.
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_result).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rl_history).getVisibility());

        // The keyword went into the history list.
        RecyclerView history = a.findViewById(R.id.rv_history);
        assertNotNull(history.getAdapter());
        // One entry only: the refused blank keywords were not stored.
        assertEquals(1, history.getAdapter().getItemCount());

        // Nothing found: the no-result view shows.
        server.ok("/api/AppContent/Search", "{\"Total\":0,\"PageIndex\":0,\"ListObj\":[]}");
        // A second search with no match shows the no-data view.
        keyword.setText("没有的词");
        search.performClick();
        TestServer.awaitMain(() -> a.findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_nodata).getVisibility());
    }
}
