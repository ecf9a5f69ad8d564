/*
 * Robolectric tests cover the app's chat group screens and the mailbox library screens they link
 * to, using the TestServer rule for stubbed answers and recorded requests, and MailboxTesting to
 * reset the mailbox store and count its table rows. The group list and the tabbed mailbox list
 * both load GetGroupAndUserV2 and show groups filtered or split by their Type, and a failed reload
 * falls back to the groups stored by the previous load. Screens hand over through intents captured
 * with shadowOf, which each test then starts itself. Notice forwarding returns the picked group as
 * an activity result that leads to CreateConversation and then SendMessage, and a logout event is
 * checked to empty every mailbox table.
 */
package com.syderio.mybaby.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mailbox.MailboxManager;
import com.syderio.mailbox.model.MailboxGroup;
import com.syderio.mailbox.model.MailboxMessage;
import com.syderio.mailbox.testing.MailboxTesting;
import com.syderio.mailbox.ui.activity.MailboxChatActivity;
import com.syderio.mailbox.ui.activity.MailboxGroupListActivity;
import com.syderio.mailbox.ui.fragment.MailboxGroupListFragment;
import com.syderio.mybaby.R;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.testing.TestServer;
import com.syderio.mybaby.ui.testing.Screens;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

/** Chat groups: the group list and its tabs, group info and members, forwarding, logout. */
@RunWith(RobolectricTestRunner.class)
public class ChatGroupsTest {
    @Rule
    public TestServer server = new TestServer();

    /**
     * Four groups of Types 2, 3, 1 and 4, one of each, so every tab of the mailbox list holds
     * exactly one group; g1 has three unread messages and a later LastMsgTime than g2, and its
     * ConvId c1 is the id the chat screen is opened with.
     */
    static final String IM_GROUPS = "{\"Teachers\":[],\"Time\":\"t1\",\"Groups\":["
            + "{\"ID\":\"g1\",\"Name\":\"大一班\",\"ConvId\":\"c1\",\"Type\":2,\"UnreadMsgCount\":3,\"LastMsgContent\":\"请带水杯\",\"LastMsgTime\":\"1700000060\"},"
            + "{\"ID\":\"g2\",\"Name\":\"小明宝宝群\",\"ConvId\":\"c2\",\"Type\":3,\"UnreadMsgCount\":0,\"LastMsgContent\":\"照片\",\"LastMsgTime\":\"1700000000\"},"
            + "{\"ID\":\"g3\",\"Name\":\"工作群\",\"ConvId\":\"c3\",\"Type\":1,\"UnreadMsgCount\":1},"
            + "{\"ID\":\"g4\",\"Name\":\"教师组\",\"ConvId\":\"c4\",\"Type\":4,\"UnreadMsgCount\":0}]}";
    /**
     * Group details with three members and IsParentsShutUp set; the info screen shows them as
     * three member rows and a checked mute switch, and the member list title carries the count.
     */
    static final String DETAILS = "{\"Type\":2,\"Name\":\"大一班\",\"FaceImgPath\":\"\",\"MemberCount\":3,\"IsParentsShutUp\":true,"
            + "\"MemberList\":[{\"ID\":\"t1\",\"Name\":\"王老师\"},{\"ID\":\"p1\",\"Name\":\"小明妈妈\"},{\"ID\":\"p2\",\"Name\":\"小红爸爸\"}]}";

    @Before
    public void login() {
        // Resetting the mailbox store first makes the row counts asserted below start from a known
        // state.
        MailboxTesting.reset();
        // The third value, s1, is the schoolId the group list request is checked to carry.
        TestServer.storeLogin("T1", "u1", "s1", "b1", "c1");
    }

    @Test
    public void groupListShowsSchoolAndClassGroupsWithUnreadCounts() {
        server.ok("/api/InstantMessage/GetGroupAndUserV2", IM_GROUPS);
        ChatGroupListActivity activity = Robolectric.buildActivity(ChatGroupListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatGroupListActivity.class)).setup().get();
        RecordedRequest request = server.await("/api/InstantMessage/GetGroupAndUserV2");
        assertTrue(request.getPath(), request.getPath().contains("schoolId=s1"));
        RecyclerView list = activity.findViewById(R.id.list);
        // header + the baby group (type 3) + the class group (type 2); work and teacher groups are not listed
        TestServer.awaitMain(() -> list.getAdapter().getItemCount() == 3);
        List<String> shown = Screens.texts(Screens.laidOut(list));
        assertTrue(shown.toString(), shown.contains("小明宝宝群") && shown.contains("大一班"));
        // The text 3 comes from g1's UnreadMsgCount.
        assertTrue(shown.toString(), shown.contains("3"));
        // The baby group must come first even though the class group's LastMsgTime, 1700000060, is
        // later than its 1700000000, so the order is not by last message time.
        assertTrue(shown.toString(), shown.indexOf("小明宝宝群") < shown.indexOf("大一班"));
    }

    @Test
    public void groupListErrorKeepsStoredGroups() {
        server.ok("/api/InstantMessage/GetGroupAndUserV2", IM_GROUPS);
        Robolectric.buildActivity(ChatGroupListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatGroupListActivity.class)).setup();
        server.await("/api/InstantMessage/GetGroupAndUserV2");
        // All four groups are stored, including the work and teacher groups the list hides, which
        // shows the first load finished before the failing reload starts.
        TestServer.awaitMain(() -> MailboxTesting.rows("mailbox_group") == 4);

        // From here on the endpoint answers with an error body, so the second screen's load fails.
        server.on("/api/InstantMessage/GetGroupAndUserV2", "{\"code\":500,\"msg\":\"服务器错误\",\"data\":null}");
        ChatGroupListActivity again = Robolectric.buildActivity(ChatGroupListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatGroupListActivity.class)).setup().get();
        // The second recorded request belongs to the new screen; settle() then lets its error
        // handling run before the list is inspected.
        TestServer.awaitMain(() -> server.requestsTo("/api/InstantMessage/GetGroupAndUserV2").size() == 2);
        TestServer.settle();
        RecyclerView list = again.findViewById(R.id.list);
        // Three items as in the first test, read back from the stored groups rather than from the
        // failed response.
        assertEquals(3, list.getAdapter().getItemCount());
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh = again.findViewById(R.id.refresh);
        // The refresh indicator must be stopped after the failure, not left spinning.
        assertTrue(!refresh.isRefreshing());
    }

    @Test
    public void chatTabsShowAuthorizedGroupsByType() {
        server.ok("/api/InstantMessage/GetGroupAndUserV2", IM_GROUPS);
        // visible() attaches the activity to a window so its tab fragments get views that the
        // assertions below can read.
        MailboxGroupListActivity activity = Robolectric.buildActivity(MailboxGroupListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MailboxGroupListActivity.class)
                        .putExtra(MailboxGroupListActivity.EXTRA_CLASS_ID, "c1")).setup().visible().get();
        RecordedRequest request = server.await("/api/InstantMessage/GetGroupAndUserV2");
        assertTrue(request.getPath(), request.getPath().contains("classId=c1"));
        // The wait watches the fourth tab's list reaching one item; fragments are indexed in tab
        // order, which the loop below also relies on.
        TestServer.awaitMain(() -> ((MailboxGroupListFragment) activity.getSupportFragmentManager().getFragments().get(3))
                .getView().<RecyclerView>findViewById(com.syderio.mailbox.R.id.rv_groups).getAdapter().getItemCount() == 1);
        List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        assertEquals(4, tabs.size());
        // tabs: baby (3), class (2), work (1), teacher (4) groups
        String[] expected = {"小明宝宝群", "大一班", "工作群", "教师组"};
        for (int i = 0; i < 4; i++) {
            MailboxGroupListFragment tab = (MailboxGroupListFragment) tabs.get(i);
            RecyclerView rv = Screens.laidOut(tab.getView().findViewById(com.syderio.mailbox.R.id.rv_groups));
            assertEquals(1, rv.getAdapter().getItemCount());
            assertTrue(Screens.texts(rv).contains(expected[i]));
        }
    }

    @Test
    public void chatTabsShowTheirGroupsAgainAfterRotation() {
        server.ok("/api/InstantMessage/GetGroupAndUserV2", IM_GROUPS);
        org.robolectric.android.controller.ActivityController<MailboxGroupListActivity> controller = Robolectric.buildActivity(MailboxGroupListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MailboxGroupListActivity.class)
                        .putExtra(MailboxGroupListActivity.EXTRA_CLASS_ID, "c1")).setup().visible();
        server.await("/api/InstantMessage/GetGroupAndUserV2");
        // settle() lets the first load finish before the activity is recreated.
        TestServer.settle();
        // the screen is rotated: its tabs come back from the saved state and the groups load again
        MailboxGroupListActivity activity = controller.recreate().get();
        TestServer.awaitMain(() -> server.requestsTo("/api/InstantMessage/GetGroupAndUserV2").size() == 2);
        TestServer.settle();
        List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        assertEquals(4, tabs.size());
        RecyclerView rv = Screens.laidOut(tabs.get(1).getView().findViewById(com.syderio.mailbox.R.id.rv_groups));
        assertEquals(1, rv.getAdapter().getItemCount());
        assertTrue(Screens.texts(rv).contains("大一班"));
    }

    @Test
    public void groupInfoAndMemberList() {
        server.ok("/api/InstantMessage/GetGroupAndUserV2", IM_GROUPS);
        server.ok("/api/InstantMessage/SyncMessages", "{\"maxId\":0,\"hasMore\":false,\"messages\":[]}");
        server.ok("/api/InstantMessage/GetGroupDetails", DETAILS);
        // Syncing the groups first, blocking until the first emission, stores g1 with ConvId c1,
        // so the chat screen opened with group_id c1 leads to a details request for groupId g1.
        MailboxManager.getInstance().syncGroupListFromServer().toBlocking().first();
        MailboxChatActivity chat = Robolectric.buildActivity(MailboxChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MailboxChatActivity.class)
                        .putExtra("group_id", "c1").putExtra("group_name", "大一班")).setup().get();
        // The more button starts the group info screen; its intent is taken from the shadow and
        // started by hand.
        chat.findViewById(com.syderio.mailbox.R.id.iv_more).performClick();
        Intent infoIntent = shadowOf(chat).getNextStartedActivity();

        ChatGroupInfoActivity info = Robolectric.buildActivity(ChatGroupInfoActivity.class, infoIntent).setup().get();
        RecordedRequest details = server.await("/api/InstantMessage/GetGroupDetails");
        assertTrue(details.getPath(), details.getPath().contains("groupId=g1"));
        TestServer.settle();
        assertEquals("大一班", ((TextView) info.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(((android.widget.Switch) info.findViewById(R.id.sw_mute)).isChecked());
        RecyclerView members = info.findViewById(R.id.rv_user);
        assertEquals(3, members.getAdapter().getItemCount());

        info.findViewById(R.id.tv_more).performClick();
        Intent usersIntent = shadowOf(info).getNextStartedActivity();
        ChatGroupUserListActivity users = Robolectric.buildActivity(ChatGroupUserListActivity.class, usersIntent).setup().get();
        // Waiting until three details requests are recorded in all is how the test knows the
        // member list screen has sent its own, and settle() then lets the response reach the list.
        TestServer.awaitMain(() -> server.requestsTo("/api/InstantMessage/GetGroupDetails").size() == 3);
        TestServer.settle();
        RecyclerView all = users.findViewById(R.id.recycler);
        assertEquals(3, all.getAdapter().getItemCount());
        assertTrue(Screens.texts(Screens.laidOut(all)).contains("小红爸爸"));
        assertEquals("群信息(3)", ((TextView) users.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void memberListError() {
        server.on("/api/InstantMessage/GetGroupDetails", "{\"code\":500,\"msg\":\"error\",\"data\":null}");
        // The member list is opened directly with a hand-built chat info for g1 of type 2, without
        // passing through the chat and info screens.
        com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo chatInfo = new com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo();
        chatInfo.setId("g1");
        chatInfo.setType(2);
        Robolectric.buildActivity(ChatGroupUserListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatGroupUserListActivity.class).putExtra("CHAT_INFO", chatInfo)).setup();
        server.await("/api/InstantMessage/GetGroupDetails");
        // The error body must end in the toast checked below.
        TestServer.awaitMain(() -> "获取群信息失败，请下拉刷新重试".equals(Screens.toast()));
        assertEquals("获取群信息失败，请下拉刷新重试", Screens.toast());
    }

    @Test
    public void forwardNoticeToAGroup() throws Exception {
        server.ok("/api/Message/GetNotice", "{\"NoticeId\":\"n1\",\"Title\":\"春游通知\",\"Content\":\"[]\",\"UserName\":\"王老师\"}");
        // Two class groups, both created and joined, as the forward picker's class entry lists
        // them.
        server.ok("/api/InstantMessage/GetGroupAndUserV2", "{\"Teachers\":[],\"Groups\":["
                + "{\"ID\":\"g1\",\"Name\":\"大一班\",\"Type\":2,\"IsCreated\":true,\"IsJoined\":true},"
                + "{\"ID\":\"g5\",\"Name\":\"大二班\",\"Type\":2,\"IsCreated\":true,\"IsJoined\":true}]}");
        // The created conversation's ConvId c9 is what the later send request must target.
        server.ok("/api/InstantMessage/CreateConversation", "{\"ConvId\":\"c9\",\"GroupId\":\"g1\",\"Type\":2,\"TargetId\":\"g1\"}");
        server.ok("/api/InstantMessage/SendMessage", "{\"id\":7,\"conv_id\":\"c9\",\"sender_id\":\"u1\",\"msg_type\":1,\"content\":\"x\",\"status\":1}");
        NoticeDetailMainActivity notice = Robolectric.buildActivity(NoticeDetailMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoticeDetailMainActivity.class)
                        .putExtra("noticeId", "n1").putExtra("type_notice", 2).putExtra("title", "春游通知")).setup().get();
        server.await("/api/Message/GetNotice");
        TestServer.settle();
        // share button → share sheet → forward to chat
        notice.findViewById(R.id.toolbar_subtitle).performClick();
        // The share sheet is a popup window, so its content view is fetched from the application
        // shadow.
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        sheet.findViewById(R.id.ll_quick_forward).performClick();
        // The picker is started for a result, so its answer has to be delivered back to the notice
        // screen with receiveResult.
        Intent pick = shadowOf(notice).getNextStartedActivityForResult().intent;
        assertEquals(ChatForwardMemberActivity.class.getName(), pick.getComponent().getClassName());

        ChatForwardMemberActivity forward = Robolectric.buildActivity(ChatForwardMemberActivity.class, pick).setup().get();
        assertEquals("转发到聊聊", ((TextView) forward.findViewById(R.id.toolbar_title)).getText().toString());
        forward.findViewById(R.id.ll_class).performClick();
        RecordedRequest groups = server.await("/api/InstantMessage/GetGroupAndUserV2");
        // Tapping the class entry requests groups with type=2.
        assertTrue(groups.getPath(), groups.getPath().contains("type=2"));
        TestServer.settle();
        RecyclerView classes = Screens.laidOut(forward.findViewById(R.id.rv_class));
        assertEquals(2, classes.getAdapter().getItemCount());
        ((CheckBox) classes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_select)).setChecked(true);
        // With the first row, g1, ticked, sending asks for confirmation in a dialog, which
        // Screens.click confirms by the text of its send button.
        forward.findViewById(R.id.btn_send).performClick();
        Screens.click(ShadowDialog.getLatestDialog(), "发送");
        // The picker finishes with result code 9527 and an intent describing the chosen group.
        assertEquals(9527, shadowOf(forward).getResultCode());
        Intent picked = shadowOf(forward).getResultIntent();

        // The same code and intent are handed to the notice screen, which then creates a
        // conversation with g1 and sends the notice into it; both bodies are URL-encoded form data
        // and are decoded before matching.
        shadowOf(notice).receiveResult(pick, 9527, picked);
        String create = URLDecoder.decode(server.await("/api/InstantMessage/CreateConversation").getBody().readUtf8(), "UTF-8");
        assertTrue(create, create.contains("targetId=g1"));
        String send = URLDecoder.decode(server.await("/api/InstantMessage/SendMessage").getBody().readUtf8(), "UTF-8");
        // The message must carry conversation c9 from the create response, the notice label and
        // the notice id n1.
        assertTrue(send, send.contains("convId=c9") && send.contains("校园通知") && send.contains("id=n1"));
    }

    @Test
    public void logoutWipesTheMailboxTables() {
        MailboxManager manager = MailboxManager.getInstance();
        MailboxGroup group = new MailboxGroup();
        group.group_id = "c1";
        group.display_name = "大一班";
        manager.getDao().upsertGroup(group);
        MailboxMessage m = new MailboxMessage();
        m.message_id = "1";
        m.group_id = "c1";
        m.local_msg_id = "l1";
        List<MailboxMessage> list = new ArrayList<>();
        list.add(m);
        manager.getDao().applySyncAtomically(list, "c1", 1, "0", "e1", "sync");
        manager.getDao().saveAsset("a1", "image/jpeg", 10, "/tmp/a", "https://cdn.example/a");
        manager.getDao().upsertOutboxMessage(m);
        // Each DAO call above fills one more mailbox table; every table in MailboxTesting.TABLES
        // must hold exactly one row, so the later zero count proves rows were deleted rather than
        // never written.
        for (String table : MailboxTesting.TABLES) {
            assertEquals(table, 1, MailboxTesting.rows(table));
        }

        // every logout in the app posts 20021 before clearing the session
        EventBus.getDefault().post(new MessageEvent(20021));
        // The counts are read right after post with no waiting, so the wipe has to finish within
        // the post call itself.
        for (String table : MailboxTesting.TABLES) {
            assertEquals(table, 0, MailboxTesting.rows(table));
        }
    }
}
