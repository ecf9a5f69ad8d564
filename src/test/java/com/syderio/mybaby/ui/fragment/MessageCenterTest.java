/*
 * Checks the main screen's message tab against a stubbed server. The setup logs in, stubs the
 * like/comment counts and cover page, clears the shared fragment holder, builds MainActivity and
 * takes the message fragment from the holder. Each test stubs the unread-counts endpoint and posts
 * MessageEvent 20004, which starts the tab's requests. The tests then read the rendered counts and
 * group texts, follow the group clicks, and check that a RESULT_OK return from the comments screen
 * marks all comments read. A failed counts request shows its message, and the cover page is not
 * requested after it.
 */
package com.syderio.mybaby.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.MainActivity;
import com.syderio.mybaby.R;
import com.syderio.mybaby.app.AppConstants;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.testing.TestServer;
import com.syderio.mybaby.ui.activity.ClassNoticeListMainActivity;
import com.syderio.mybaby.ui.activity.NotificationListActivity;
import com.syderio.mybaby.ui.activity.UnReadReplyPointMainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The message tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {
    @Rule
    public TestServer server = new TestServer();

    /**
     * Group types 1 to 4 map to rows 01 to 04. Type 1's Title is a JSON array whose Text becomes
     * the row text, so 春游通知 is shown. A count of 0 hides its badge, and 120 is shown as 99+.
     */
    static final String COUNTS = "["
            + "{\"Type\":1,\"Title\":\"[{\\\"Text\\\":\\\"春游通知\\\"}]\",\"NoReadCount\":3,\"LastMsgTime\":\"2024-04-01 10:00:00\"},"
            + "{\"Type\":2,\"Title\":\"家长会\",\"NoReadCount\":0,\"LastMsgTime\":\"2024-04-01 09:00:00\"},"
            + "{\"Type\":3,\"Title\":\"系统升级\",\"NoReadCount\":120,\"LastMsgTime\":\"2024-03-01 09:00:00\"},"
            + "{\"Type\":4,\"Title\":\"葱米资讯\",\"NoReadCount\":11,\"LastMsgTime\":\"2024-03-02 09:00:00\"}]";

    MainActivity main;
    MessageFragment tab;

    @Before
    public void openMessageTab() {
        TestServer.storeLogin("T1", "u1", "s1", "b1", "c1");
        // Stubbed in setup for every test. NewLikeCount 12 is shown in tv_count_point and
        // NewCommentCount 2 in tv_reply_count.
        server.ok("/api/Album/GetParentAppMessagePageData", "{\"NewLikeCount\":12,\"NewCommentCount\":2}");
        server.ok("/api/Poster/GetAppCoverPage", "{\"ImgUri\":\"\",\"RedirectUrl\":\"https://kids.example/cover\",\"Title\":\"封面\",\"CreateTime\":\"2024-04-01\"}");
        // The holder is shared across tests; clearing it makes getMessageFragment return the
        // fragment of the MainActivity built next.
        PhotoFragmentHolder.getInstance().clearFragments();
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        tab = PhotoFragmentHolder.getInstance().getMessageFragment();
        TestServer.settle();
    }

    String text(int id) {
        return ((TextView) tab.getView().findViewById(id)).getText().toString().trim();
    }

    int visibility(int id) {
        return tab.getView().findViewById(id).getVisibility();
    }

    @Test
    public void unreadCountsCoverAndGroups() {
        server.ok("/api/Message/GetNRMsgCountV2", COUNTS);
        // Posting this event starts the tab's loads, so the counts stub has to be registered
        // before it.
        EventBus.getDefault().post(new MessageEvent(20004));
        server.await("/api/Album/GetParentAppMessagePageData");
        assertTrue(server.await("/api/Message/GetNRMsgCountV2").getPath().contains("userId=u1"));
        server.await("/api/Poster/GetAppCoverPage");
        // The cover page is requested last and its RedirectUrl is stored in SPUtils, so this wait
        // means all three responses were handled.
        TestServer.awaitMain(() -> "https://kids.example/cover".equals(SPUtils.getInstance().getString(AppConstants.redirectUrlKey)));

        assertEquals("春游通知", text(R.id.tv_content_01));
        assertEquals("3", text(R.id.tv_count_01));
        assertEquals(View.GONE, visibility(R.id.tv_count_02));
        assertEquals("家长会", text(R.id.tv_content_02));
        assertEquals("99+", text(R.id.tv_count_03));
        assertEquals("11", text(R.id.tv_count_04));
        assertEquals("12", text(R.id.tv_count_point));
        assertEquals("2", text(R.id.tv_reply_count));
        assertEquals("https://kids.example/cover", SPUtils.getInstance().getString(AppConstants.redirectUrlKey));

        // each group opens its list
        tab.getView().findViewById(R.id.rl_class_notice).performClick();
        assertEquals(ClassNoticeListMainActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tab.getView().findViewById(R.id.rl_system_notice).performClick();
        Intent system = shadowOf(main).getNextStartedActivity();
        assertEquals(NotificationListActivity.class.getName(), system.getComponent().getClassName());
        // The system row passes noticeType 3, the same type as its group in COUNTS.
        assertEquals(3, system.getIntExtra("noticeType", 0));
    }

    @Test
    public void commentsMarkedAllReadOnReturn() {
        server.ok("/api/Message/GetNRMsgCountV2", COUNTS);
        EventBus.getDefault().post(new MessageEvent(20004));
        server.await("/api/Poster/GetAppCoverPage");
        TestServer.settle();
        // The reply badge is visible here because NewCommentCount is 2.
        assertEquals(View.VISIBLE, visibility(R.id.tv_reply_count));

        tab.getView().findViewById(R.id.rl_comment).performClick();
        ShadowActivity.IntentForResult comments = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(UnReadReplyPointMainActivity.class.getName(), comments.intent.getComponent().getClassName());
        assertEquals(0, comments.intent.getIntExtra("noticeType", -1));
        // Returning RESULT_OK from the comments screen sends ReadAllMyComments, after which the
        // reply badge hides.
        shadowOf(main).receiveResult(comments.intent, Activity.RESULT_OK, null);
        server.await("/api/Album/ReadAllMyComments");
        TestServer.awaitMain(() -> visibility(R.id.tv_reply_count) == View.GONE);
        assertEquals(View.GONE, visibility(R.id.tv_reply_count));
    }

    @Test
    public void countsError() {
        server.on("/api/Message/GetNRMsgCountV2", "{\"code\":500,\"msg\":\"统计失败\",\"data\":null}");
        EventBus.getDefault().post(new MessageEvent(20004));
        server.await("/api/Message/GetNRMsgCountV2");
        // The failure is reported through a toast carrying the server's msg; the test waits for it
        // on the main thread.
        TestServer.awaitMain(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("统计失败"));
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("统计失败"));
        // The cover page was stubbed but never requested, showing the cover load follows only a
        // successful counts response.
        assertEquals(0, server.requestsTo("/api/Poster/GetAppCoverPage").size());
    }
}
