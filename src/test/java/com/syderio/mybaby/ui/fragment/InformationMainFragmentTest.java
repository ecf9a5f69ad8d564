/*
 * Checks the information tab's fragment against stubbed content endpoints, hosted in a bare
 * activity that adds it at once. The category list response builds the tab strip and pager, with a
 * leading 精选 page before one page per category. That featured page then asks for random contents
 * and for a Search marked isDelicate=1, and fills the list. A failed category request shows the
 * server message, leaves pull-to-refresh enabled and sets no pager adapter.
 */
package com.syderio.mybaby.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.syderio.mybaby.R;
import com.syderio.mybaby.testing.TestServer;
import com.syderio.mybaby.ui.base.BaseActivity;
import com.syderio.mybaby.widget.viewpager.indicator.ScrollIndicatorView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The information tab: the categories become tabs after a leading "精选" tab, whose page shows
 * the featured strip and a random list. The fragment sits in a main-screen tab; here a plain
 * BaseActivity hosts it the way the main screen's pager does.
 */
@RunWith(RobolectricTestRunner.class)
public class InformationMainFragmentTest {
    /**
     * Each test stubs its endpoints on this server before the host activity is built, because the
     * fragment requests on creation.
     */
    @Rule
    public TestServer server = new TestServer();

    /** Hosts the tab's fragment like the main screen does. */
    public static class Host extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            root.setId(View.generateViewId());
            setContentView(root);
            // commitNow attaches the fragment synchronously, so its views and first request exist
            // when setup returns.
            getSupportFragmentManager().beginTransaction().add(root.getId(), new InformationMainFragment()).commitNow();
        }
    }

    @Before
    public void login() {
        TestServer.storeLogin("ticket-1", "u1", "s1", "b1", "c1");
    }

    @Test
    public void categoriesBecomeTabsAndTheFeaturedPageLoads() {
        // Two categories plus the leading 精选 tab give 2 + 1 = 3 pages, as asserted below.
        server.ok("/api/AppContent/GetCategoryList", "[{\"ID\":\"c1\",\"Name\":\"育儿\"},{\"ID\":\"c2\",\"Name\":\"健康\"}]");
        server.ok("/api/AppContent/GetRandomContents", "[{\"ID\":\"r1\",\"Title\":\"随机1\",\"ReadCount\":5},{\"ID\":\"r2\",\"Title\":\"随机2\",\"ReadCount\":12000}]");
        server.ok("/api/AppContent/Search", "{\"Total\":3,\"PageIndex\":0,\"ListObj\":[{\"ID\":\"j1\",\"Title\":\"精选1\",\"ReadCount\":1},"
                + "{\"ID\":\"j2\",\"Title\":\"精选2\",\"ReadCount\":1},{\"ID\":\"j3\",\"Title\":\"精选3\",\"ReadCount\":1}]}");
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        server.await("/api/AppContent/GetCategoryList");
        ScrollIndicatorView tabs = host.findViewById(R.id.siv_tab);
        ViewPager pager = host.findViewById(R.id.vp_content);
        // The adapter is set only after the category response is handled on the main thread, so
        // the wait comes before any count check.
        TestServer.awaitMain(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("精选", ((TextView) tabs.getItemView(0)).getText().toString());
        assertEquals("育儿", ((TextView) tabs.getItemView(1)).getText().toString());
        assertEquals("健康", ((TextView) tabs.getItemView(2)).getText().toString());

        // The featured page asks for the featured strip and the random list.
        server.await("/api/AppContent/GetRandomContents");
        server.await("/api/AppContent/Search");
        RecyclerView list = host.findViewById(R.id.rv_list);
        // The list fills asynchronously from the random and Search responses, so the test waits
        // for at least two rows before asserting.
        TestServer.awaitMain(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        assertTrue(list.getAdapter().getItemCount() >= 2);
        // The first Search request carries isDelicate=1, which tells the featured query apart from
        // a category's.
        assertTrue(server.requestsTo("/api/AppContent/Search").get(0).getPath().contains("isDelicate=1"));
    }

    @Test
    public void aFailedCategoryRequestLeavesPullToRefreshOn() {
        // A code-500 envelope stands for a failed request, and its msg text is expected in the
        // toast.
        server.on("/api/AppContent/GetCategoryList", "{\"code\":500,\"msg\":\"服务器忙\",\"data\":null}");
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        server.await("/api/AppContent/GetCategoryList");
        TestServer.settle();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("服务器忙"));
        // The refresh layout stays enabled so the user can pull to retry the category request.
        assertTrue(host.findViewById(R.id.srl_refreshs).isEnabled());
        assertEquals(null, ((ViewPager) host.findViewById(R.id.vp_content)).getAdapter());
    }
}
