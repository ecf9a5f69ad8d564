/*
 * Checks the message screens under Robolectric against TestServer. Covered are paged notification
 * lists with their unread filter, empty and error states, system messages, replies and likes with
 * their clear actions, the two-tab approval and application screens, and the stored message
 * switches. Each test queues answers, builds the activity with setup(), then waits with
 * server.await or TestServer.awaitMain before asserting. records builds list answers, paths joins
 * an endpoint's recorded paths for substring checks, and list finds a fragment's RecyclerView.
 * Screens lays lists out and gathers their shown texts.
 */
package com.syderio.mybaby.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.push.notification.CustomNotificationBuilder;
import com.blankj.utilcode.util.SPUtils;
import com.kyleduo.switchbutton.SwitchButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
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

import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

/** Notifications, system messages, replies and likes, approval and application messages, settings. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    /**
     * A new server is created for each test method, so request counts such as
     * requestsTo(...).size() start from zero.
     */
    @Rule
    public TestServer server = new TestServer();

    @Before
    public void login() {
        // u1 from this login is the userId the list requests below are checked for.
        TestServer.storeLogin("T1", "u1", "s1", "b1", "c1");
    }

    /**
     * Builds a page of n messages with Total set to n. For example, records(2, "审批") yields m1 and
     * m2, titled 审批1 and 审批2 with contents 内容1 and 内容2, where ISREAD is false for m1 and true for
     * m2.
     */
    static String records(int n, String title) {
        StringBuilder sb = new StringBuilder("{\"Total\":" + n + ",\"ListObj\":[");
        for (int i = 1; i <= n; i++) {
            // The comma goes before every entry except the first, so the JSON array stays valid
            // for any n, including 0.
            if (i > 1) sb.append(',');
            // The boolean i % 2 == 0 is appended as the literal true or false, which is valid
            // JSON.
            sb.append("{\"MESSAGE_ID\":\"m").append(i).append("\",\"TITLE\":\"").append(title).append(i)
                    .append("\",\"CONTENT\":\"内容").append(i).append("\",\"CREATETIME\":\"2024-04-01 10:00:00\",\"ISREAD\":")
                    .append(i % 2 == 0).append('}');
        }
        return sb.append("]}").toString();
    }

    @Test
    public void notificationListIsPaged() {
        // The single queued answer is served for each page request, so load-more appends another
        // 20 rows, for 40 in all.
        server.ok("/api/Message/GetPageMessageV2", records(20, "系统通知"));
        NotificationListActivity activity = Robolectric.buildActivity(NotificationListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NotificationListActivity.class).putExtra("noticeType", 3)).setup().get();
        RecordedRequest first = server.await("/api/Message/GetPageMessageV2");
        // The first page is asked with pageIndex=0 and isRead=-1, and the path is passed as the
        // failure message so a mismatch shows the whole query.
        assertTrue(first.getPath(), first.getPath().contains("userId=u1") && first.getPath().contains("type=3")
                && first.getPath().contains("pageIndex=0") && first.getPath().contains("isRead=-1"));
        RecyclerView rv = activity.findViewById(R.id.recycle_view);
        TestServer.awaitMain(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 20);
        // laidOut binds the rows so their texts can be read.
        assertTrue(Screens.texts(Screens.laidOut(rv)).contains("系统通知1"));

        ((SmartRefreshLayout) activity.findViewById(R.id.swipeRefreshLayout)).autoLoadMore();
        // The second request must ask for pageIndex=1.
        TestServer.awaitMain(() -> server.requestsTo("/api/Message/GetPageMessageV2").size() == 2);
        assertTrue(server.requestsTo("/api/Message/GetPageMessageV2").get(1).getPath().contains("pageIndex=1"));
        TestServer.awaitMain(() -> rv.getAdapter().getItemCount() == 40);
        assertEquals(40, rv.getAdapter().getItemCount());

        // "只看未读" reloads the first page of unread ones
        activity.findViewById(R.id.toolbar_subtitle).performClick();
        // Switching to unread only sends a third request that starts again at pageIndex=0 with
        // isRead=0.
        TestServer.awaitMain(() -> server.requestsTo("/api/Message/GetPageMessageV2").size() == 3);
        String unread = server.requestsTo("/api/Message/GetPageMessageV2").get(2).getPath();
        assertTrue(unread, unread.contains("isRead=0") && unread.contains("pageIndex=0"));
    }

    @Test
    public void notificationListEmptyAndError() {
        // An empty page shows the empty-state textView.
        server.ok("/api/Message/GetPageMessageV2", "{\"Total\":0,\"ListObj\":[]}");
        NotificationListActivity activity = Robolectric.buildActivity(NotificationListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NotificationListActivity.class).putExtra("noticeType", 4)).setup().get();
        server.await("/api/Message/GetPageMessageV2");
        TestServer.settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textView).getVisibility());

        // server.on replaces the answer with a code 500 envelope, and a refresh then brings its
        // msg to a toast.
        server.on("/api/Message/GetPageMessageV2", "{\"code\":500,\"msg\":\"查询失败\",\"data\":null}");
        ((SmartRefreshLayout) activity.findViewById(R.id.swipeRefreshLayout)).autoRefresh();
        TestServer.awaitMain(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("查询失败"));
        // String.valueOf turns a missing toast into "null", so the check fails with a message
        // instead of throwing.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), String.valueOf(ShadowToast.getTextOfLatestToast()).contains("查询失败"));
    }

    @Test
    public void newsWithAShortCreationTimeOpensItsDetail() {
        // CREATETIME holds a date without a time, and the detail is expected to receive it
        // unchanged.
        server.ok("/api/Message/GetPageMessageV2", "{\"Total\":1,\"ListObj\":[{\"MESSAGE_ID\":\"m1\",\"NoticeId\":\"n1\","
                + "\"TITLE\":\"开学典礼\",\"CONTENT\":\"内容\",\"CREATETIME\":\"2024-4-1\",\"ISREAD\":false}]}");
        server.ok("/api/Message/ReadMessage", "true");
        NotificationListActivity activity = Robolectric.buildActivity(NotificationListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NotificationListActivity.class).putExtra("noticeType", 4)).setup().get();
        RecyclerView rv = activity.findViewById(R.id.recycle_view);
        TestServer.awaitMain(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        // The click goes to the row's rl child.
        Screens.laidOut(rv).getChildAt(0).findViewById(R.id.rl).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoticeDetailMainActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2024-4-1", detail.getStringExtra("time"));
        // The read mark uses MESSAGE_ID m1, not NoticeId n1, as msgId.
        assertTrue(server.await("/api/Message/ReadMessage").getPath().contains("msgId=m1"));
    }

    @Test
    public void systemMessagesOpenAndMarkRead() {
        server.ok("/api/Message/GetPageMessage", records(3, "升级"));
        SystemMessageActivity activity = Robolectric.buildActivity(SystemMessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SystemMessageActivity.class)).setup().get();
        RecordedRequest list = server.await("/api/Message/GetPageMessage");
        // System messages are asked with type=0 for user u1.
        assertTrue(list.getPath(), list.getPath().contains("type=0") && list.getPath().contains("userId=u1"));
        RecyclerView rv = activity.findViewById(R.id.recycleView);
        TestServer.awaitMain(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 3);
        // Rows are laid out before the texts are read and before a child is clicked.
        Screens.laidOut(rv);
        assertTrue(Screens.texts(rv).contains("升级2"));
        // Child 1 is the second row, so m2 is the message opened and marked read.
        rv.getChildAt(1).findViewById(R.id.rl_message_item).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("m2", detail.getStringExtra("messageId"));
        assertTrue(server.await("/api/Message/ReadMessage").getPath().contains("msgId=m2"));
    }

    /**
     * Two replies with different TargetType values. The same answer also serves the likes list.
     */
    static final String REPLIES = "{\"Total\":2,\"ListObj\":["
            + "{\"ID\":\"r1\",\"Content\":\"宝宝真棒\",\"UserName\":\"王老师\",\"CreateTime\":\"2024-04-01 10:00:00\",\"TargetType\":3,\"TargetId\":\"a1\"},"
            + "{\"ID\":\"r2\",\"Content\":\"谢谢老师\",\"UserName\":\"小红妈妈\",\"CreateTime\":\"2024-04-01 11:00:00\",\"TargetType\":2,\"TargetId\":\"a1\"}]}";

    @Test
    public void repliesToMeListedAndArchived() {
        server.ok("/api/Album/GetMyComments", REPLIES);
        UnReadReplyPointMainActivity activity = Robolectric.buildActivity(UnReadReplyPointMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UnReadReplyPointMainActivity.class).putExtra("noticeType", 0)).setup().get();
        // Replies are loaded from pageIndex=0.
        assertTrue(server.await("/api/Album/GetMyComments").getPath().contains("pageIndex=0"));
        RecyclerView rv = activity.findViewById(R.id.recyclerView);
        TestServer.awaitMain(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        List<String> shown = Screens.texts(Screens.laidOut(rv));
        assertTrue(shown.toString(), shown.contains("宝宝真棒") && shown.contains("谢谢老师"));

        activity.findViewById(R.id.toolbar_subtitle).performClick();
        // The subtitle opens a confirm dialog, and Screens.click presses its button by text.
        Screens.click(ShadowDialog.getLatestDialog(), "确定");
        server.await("/api/Album/ArchiveMyComments");
        TestServer.awaitMain(() -> "清除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        // After a successful clear the list is asked again, so two list requests are recorded.
        TestServer.awaitMain(() -> server.requestsTo("/api/Album/GetMyComments").size() == 2);
        assertEquals(2, server.requestsTo("/api/Album/GetMyComments").size());
    }

    @Test
    public void likesToMeAndArchiveError() {
        server.ok("/api/Album/GetMyLikeLogs", REPLIES);
        // The clear request fails with a code 500 envelope whose msg is expected in a toast.
        server.on("/api/Album/ArchiveMyLikeLogs", "{\"code\":500,\"msg\":\"清空失败\",\"data\":0}");
        UnReadReplyPointMainActivity activity = Robolectric.buildActivity(UnReadReplyPointMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UnReadReplyPointMainActivity.class).putExtra("noticeType", 1)).setup().get();
        server.await("/api/Album/GetMyLikeLogs");
        TestServer.settle();
        activity.findViewById(R.id.toolbar_subtitle).performClick();
        Screens.click(ShadowDialog.getLatestDialog(), "确定");
        server.await("/api/Album/ArchiveMyLikeLogs");
        TestServer.awaitMain(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("清空失败"));
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("清空失败"));
        // After the failed clear, no reload is sent, and only the first list request is recorded.
        assertEquals(1, server.requestsTo("/api/Album/GetMyLikeLogs").size());
    }

    /**
     * The paths are joined with spaces. Checks such as "type=5&" include the ampersand, so the
     * value must end there and not be, for example, type=50.
     */
    String paths(String path) {
        StringBuilder sb = new StringBuilder();
        for (RecordedRequest r : server.requestsTo(path)) {
            sb.append(r.getPath()).append(' ');
        }
        return sb.toString();
    }

    /**
     * The fragment's view must already be created, because getView() is dereferenced directly.
     */
    static RecyclerView list(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    @Test
    public void approvalMessagesInTwoTabs() {
        server.ok("/api/Message/GetPageMessage", records(2, "审批"));
        // The unread count of 2 for type 5 is what the tab strip is checked to show.
        server.ok("/api/Message/GetNoReadMsgCount", "[{\"Type\":5,\"NoReadCount\":2}]");
        ApproveMessageMainActivity activity = Robolectric.buildActivity(ApproveMessageMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ApproveMessageMainActivity.class)).setup().get();
        // Each tab loads its own type, 5 or 6, and both requests must be recorded before checking.
        TestServer.awaitMain(() -> paths("/api/Message/GetPageMessage").contains("type=5&")
                && paths("/api/Message/GetPageMessage").contains("type=6&"));
        String both = paths("/api/Message/GetPageMessage");
        assertTrue(both, both.contains("type=5&") && both.contains("type=6&"));
        TestServer.settle();
        List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        // Both tabs receive the same records answer, so each simply has to show one of the titles.
        // Fragment order 0 and 1 is taken as the tab order.
        assertTrue(Screens.texts(Screens.laidOut(list(tabs.get(0), R.id.refresh_recycler_view))).contains("审批1"));
        assertTrue(Screens.texts(Screens.laidOut(list(tabs.get(1), R.id.refresh_recycler_view))).contains("审批2"));
        // The texts gathered from the tab strip must include the unread count.
        assertTrue(Screens.texts(activity.findViewById(R.id.viewPagerTab)).contains("2"));
    }

    @Test
    public void applicationMessagesLeaveAndMedicine() {
        server.ok("/api/Message/GetPageMessage", records(3, "申请"));
        // The unread count is given only for type 3, one of the two types the tabs request.
        server.ok("/api/Message/GetNoReadMsgCount", "[{\"Type\":3,\"NoReadCount\":1}]");
        ParentApplyMessageMainActivity activity = Robolectric.buildActivity(ParentApplyMessageMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ParentApplyMessageMainActivity.class)).setup().get();
        TestServer.awaitMain(() -> paths("/api/Message/GetPageMessage").contains("type=3&")
                && paths("/api/Message/GetPageMessage").contains("type=4&"));
        String both = paths("/api/Message/GetPageMessage");
        assertTrue(both, both.contains("type=3&") && both.contains("type=4&"));
        TestServer.settle();
        List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        // The leave tab's list uses refreshRecyclerView, while the medicine tab's list uses a
        // different id, recycleview1.
        RecyclerView leave = list(tabs.get(0), R.id.refreshRecyclerView);
        assertTrue(Screens.texts(Screens.laidOut(leave)).contains("申请1"));
        RecyclerView medicine = list(tabs.get(1), R.id.recycleview1);
        // 申请3 is the third row, so the medicine list must be laid out far enough to bind it.
        assertTrue(Screens.texts(Screens.laidOut(medicine)).contains("申请3"));
    }

    @Test
    public void messageSettingsAreStored() {
        // No answers are queued, because this screen only reads and writes stored settings. With
        // nothing stored, all three switches start checked.
        MessageSetActivity activity = Robolectric.buildActivity(MessageSetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageSetActivity.class)).setup().get();
        SwitchButton message = activity.findViewById(R.id.switch_button01);
        SwitchButton sound = activity.findViewById(R.id.switch_button02);
        SwitchButton vibrate = activity.findViewById(R.id.switch_button03);
        assertTrue(message.isChecked() && sound.isChecked() && vibrate.isChecked());

        // Turning sound off stores false under sound_tip. With vibrate still on, the
        // notification's remind type becomes 1, and once vibrate is also off it becomes 0.
        sound.setChecked(false);
        assertFalse(SPUtils.getInstance().getBoolean("sound_tip", true));
        assertEquals(1, CustomNotificationBuilder.getInstance().getCustomNotification(1).getRemindType());
        vibrate.setChecked(false);
        assertEquals(0, CustomNotificationBuilder.getInstance().getCustomNotification(1).getRemindType());

        // Turning messages off stores false under message_tip and disables the sound and vibrate
        // switches.
        message.setChecked(false);
        assertFalse(SPUtils.getInstance().getBoolean("message_tip", true));
        assertFalse(sound.isEnabled() || vibrate.isEnabled());

        // reopened, the stored values are shown
        MessageSetActivity again = Robolectric.buildActivity(MessageSetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageSetActivity.class)).setup().get();
        // A second activity reads the stored values back, so both message and sound show as
        // unchecked.
        assertFalse(((SwitchButton) again.findViewById(R.id.switch_button01)).isChecked());
        assertFalse(((SwitchButton) again.findViewById(R.id.switch_button02)).isChecked());
    }
}
