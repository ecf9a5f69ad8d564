/*
 * Robolectric tests that drive the chat the way a user reaches it. login stubs the group list and
 * sync endpoints. openChat taps the group row, starts MailboxChatActivity with the intent the list
 * produced and waits for the first read report. Assertions check the requests TestServer recorded
 * (decoded form bodies and query paths), row counts in the mailbox tables and the texts shown in
 * the laid-out RecyclerView. Helpers recompute the expected upload signature with HMAC-SHA1 and
 * build encoded key fields with a repeating XOR.
 */
package com.syderio.mailbox.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mailbox.R;
import com.syderio.mailbox.testing.MailboxTesting;
import com.syderio.mybaby.testing.TestServer;
import com.syderio.mybaby.ui.activity.ChatGroupListActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.mockwebserver.RecordedRequest;
import com.syderio.mybaby.ui.testing.Screens;

/** The mailbox chat (聊聊): open a group from the group list, sync, send, delete, do-not-disturb. */
@RunWith(RobolectricTestRunner.class)
public class MailboxChatTest {
    @Rule
    public TestServer server = new TestServer();

    /**
     * One group, g1, with ConvId c1; openChat checks that tapping it passes c1 as group_id.
     */
    static final String GROUPS = "{\"Teachers\":[],\"Time\":\"t1\",\"Groups\":["
            + "{\"ID\":\"g1\",\"Name\":\"大一班\",\"ConvId\":\"c1\",\"Type\":2,\"UnreadMsgCount\":2,"
            + "\"LastMsgContent\":\"请带水杯\",\"LastMsgTime\":\"1700000060\"}]}";
    /**
     * hasMore is true and maxId is 2, which the first test expects to cause a second SyncMessages
     * call with afterId=2.
     */
    static final String PAGE = "{\"minId\":1,\"maxId\":2,\"maxUpdatedAt\":1700000100,\"hasMore\":true,\"messages\":["
            + "{\"id\":1,\"conv_id\":\"c1\",\"sender_id\":\"t1\",\"sender_type\":1,\"senderName\":\"王老师\",\"msg_type\":1,"
            + "\"content\":\"早上好\",\"status\":1,\"created_at\":\"1700000000\"},"
            + "{\"id\":2,\"conv_id\":\"c1\",\"sender_id\":\"t1\",\"sender_type\":1,\"senderName\":\"王老师\",\"msg_type\":1,"
            + "\"content\":\"请带水杯\",\"status\":1,\"created_at\":\"1700000060\"}]}";

    @Before
    public void login() {
        MailboxTesting.reset();
        TestServer.storeLogin("T1", "u1", "s1", "b1", "c1");
        server.ok("/api/InstantMessage/GetGroupAndUserV2", GROUPS);
        server.ok("/api/InstantMessage/SyncMessages", PAGE);
    }

    ActivityController<MailboxChatActivity> chat;

    /**
     * Form bodies are URL-encoded; decoding them lets the checks match Chinese text and plain
     * key=value pairs.
     */
    static String form(RecordedRequest r) throws Exception {
        return URLDecoder.decode(r.getBody().readUtf8(), "UTF-8");
    }

    /** Opens the chat list as the menu does, taps the class group and starts the chat it opens. */
    MailboxChatActivity openChat() {
        ChatGroupListActivity list = Robolectric.buildActivity(ChatGroupListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatGroupListActivity.class)).setup().get();
        server.await("/api/InstantMessage/GetGroupAndUserV2");
        RecyclerView rv = list.findViewById(com.syderio.mybaby.R.id.list);
        // A count of 2 means the header row plus the one group.
        TestServer.awaitMain(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        // Without an explicit measure and layout the RecyclerView has no view holders, and
        // findViewHolderForAdapterPosition would return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        // position 0 is the header, 1 the group
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent chat = shadowOf(list).getNextStartedActivity();
        assertNotNull(chat);
        assertEquals("c1", chat.getStringExtra("group_id"));
        assertEquals("大一班", chat.getStringExtra("group_name"));
        // setup drives the activity through create, start and resume.
        this.chat = Robolectric.buildActivity(MailboxChatActivity.class, chat).setup();
        MailboxChatActivity activity = this.chat.get();
        // SetLastReadMsg is the last step of opening (sync, then reload, then markRead), so
        // waiting for it means the list is filled.
        TestServer.awaitMain(() -> server.requestsTo("/api/InstantMessage/SetLastReadMsg").size() > 0);
        return activity;
    }

    static RecyclerView laidOut(Activity activity) {
        RecyclerView rv = activity.findViewById(R.id.rv_messages);
        // The tall height lays out every row as a child, which longPress relies on when it walks
        // the children.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
        return rv;
    }

    @Test
    public void openGroupSyncsPagedMessagesAndMarksRead() throws Exception {
        MailboxChatActivity activity = openChat();
        List<RecordedRequest> syncs = server.requestsTo("/api/InstantMessage/SyncMessages");
        // One call starts from afterId=0, and the second continues after maxId 2.
        assertEquals(2, syncs.size());
        assertTrue(syncs.get(0).getPath(), syncs.get(0).getPath().contains("afterId=0"));
        assertTrue(syncs.get(1).getPath(), syncs.get(1).getPath().contains("afterId=2"));
        // Still 2 rows after two syncs that both return ids 1 and 2.
        assertEquals(2, MailboxTesting.rows("mailbox_message"));

        RecyclerView rv = laidOut(activity);
        assertEquals(2, rv.getAdapter().getItemCount());
        List<String> shown = Screens.texts(rv);
        assertTrue(shown.toString(), shown.contains("早上好"));
        assertTrue(shown.toString(), shown.contains("请带水杯"));
        String read = form(server.await("/api/InstantMessage/SetLastReadMsg"));
        // msgId=2 is the newest delivered message.
        assertTrue(read, read.contains("convId=c1") && read.contains("msgId=2"));
    }

    @Test
    public void sendTextAndRefuseEmpty() throws Exception {
        server.ok("/api/InstantMessage/SendMessage", "{\"id\":3,\"conv_id\":\"c1\",\"sender_id\":\"u1\","
                + "\"sender_type\":2,\"msg_type\":1,\"content\":\"收到\",\"status\":1,\"created_at\":\"1700000120\"}");
        MailboxChatActivity activity = openChat();
        EditText input = activity.findViewById(R.id.et_input);

        // Whitespace is rejected on the device, so no SendMessage request is made.
        input.setText("   ");
        activity.findViewById(R.id.btn_send).performClick();
        TestServer.settle();
        assertEquals(0, server.requestsTo("/api/InstantMessage/SendMessage").size());
        assertEquals("不能发送空白消息", ShadowToast.getTextOfLatestToast());

        input.setText("收到");
        activity.findViewById(R.id.btn_send).performClick();
        String body = form(server.await("/api/InstantMessage/SendMessage"));
        assertTrue(body, body.contains("convId=c1") && body.contains("msgType=1") && body.contains("content=收到"));
        // 3 rows are the two synced messages plus the sent one; the outbox is empty because a
        // successful send deletes the row.
        TestServer.awaitMain(() -> MailboxTesting.rows("mailbox_message") == 3);
        assertEquals(0, MailboxTesting.rows("mailbox_outbox"));
        RecyclerView rv = laidOut(activity);
        assertEquals(3, rv.getAdapter().getItemCount());
        assertTrue(Screens.texts(rv).contains("收到"));
    }

    @Test
    public void sendImageUploadsThenSends() throws Exception {
        // The test server's URL, without its trailing slash, is given as the storage endpoint, so
        // the upload PUT is recorded here too.
        String endpoint = server.url().substring(0, server.url().length() - 1);
        // the server sends its keys XOR-encoded with "20" and then "23"
        server.ok("/api/BaseData/GetOssInfoV2", "{\"accessKeyId\":\"" + xor(xor("LTAIkid7", "20"), "23")
                + "\",\"accessKeySecret\":\"" + xor(xor("secret9", "20"), "23") + "\",\"securityToken\":\"STS.tok+en/1=\","
                + "\"regionId\":\"cn-test\",\"endpoint\":\"" + endpoint + "\",\"bucketName\":\"kids\"}");
        server.ok("/api/InstantMessage/SendMessage", "{\"id\":4,\"conv_id\":\"c1\",\"sender_id\":\"u1\",\"sender_type\":2,"
                + "\"msg_type\":2,\"media_url\":\"https://kids.example/p.jpg\",\"status\":1,\"created_at\":\"1700000200\"}");
        MailboxChatActivity activity = openChat();
        // The space in the name checks that the object key is URL-encoded as pic%201.jpg.
        File picture = new File(activity.getCacheDir(), "pic 1.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Any non-empty content works, since copyToCache treats an empty copy as a failure.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, (byte) 0xFF, (byte) 0xD9});
        }

        activity.findViewById(R.id.iv_add_image).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The result is fed to onActivityResult with a file Uri, as a picker would return.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        server.await("/api/BaseData/GetOssInfoV2");
        String body = form(server.await("/api/InstantMessage/SendMessage"));
        // The body must include the object key prefix CMIM/ and the access key ID in decoded form.
        assertTrue(body, body.contains("msgType=2") && body.contains("CMIM/") && body.contains("OSSAccessKeyId=LTAIkid7&"));
        // the address is signed by OSS's V1 query-string rule, the STS token included in the signed resource
        Matcher url = Pattern.compile("https://kids\\.[^/]+/([^?]+)\\?.*&Expires=(\\d+)&Signature=([^&]+)&security-token=([^&]+)").matcher(body);
        assertTrue(body, url.find());
        assertTrue(url.group(1), url.group(1).endsWith("pic%201.jpg"));
        String token = URLDecoder.decode(url.group(4), "UTF-8");
        assertEquals("STS.tok+en/1=", token);
        // The string to sign is the method, empty MD5 and content-type lines, the Expires value,
        // and the resource /bucket/key with the token as a subresource; its Base64 HMAC-SHA1 must
        // equal the sent Signature.
        assertEquals(hmacSha1("secret9", "GET\n\n\n" + url.group(2) + "\n/kids/" + URLDecoder.decode(url.group(1), "UTF-8")
                + "?security-token=" + token),
                URLDecoder.decode(url.group(3), "UTF-8"));
        RecordedRequest put = null;
        // Finds the upload PUT for this object; if there are several, the last one wins.
        for (RecordedRequest r : server.requests) {
            if ("PUT".equals(r.getMethod()) && r.getPath().contains("pic%201.jpg")) put = r;
        }
        assertTrue(server.requests.toString(), put != null);
        // The upload itself is authorised by header with the decoded access key ID.
        assertTrue(put.getHeader("Authorization"), put.getHeader("Authorization").contains("Credential=LTAIkid7/"));
        TestServer.awaitMain(() -> MailboxTesting.rows("mailbox_message") == 3);
    }

    @Test
    public void sendCutOffByLeavingShowsFailedAndResends() throws Exception {
        server.ok("/api/InstantMessage/SendMessage", "{\"id\":3,\"conv_id\":\"c1\",\"sender_id\":\"u1\","
                + "\"sender_type\":2,\"msg_type\":1,\"content\":\"收到\",\"status\":1,\"created_at\":\"1700000120\"}");
        MailboxChatActivity activity = openChat();
        // Holding responses keeps the send in flight while the screen is closed.
        server.hold();
        ((EditText) activity.findViewById(R.id.et_input)).setText("收到");
        activity.findViewById(R.id.btn_send).performClick();
        server.await("/api/InstantMessage/SendMessage");
        // the user leaves before the server answers
        chat.pause().stop().destroy();
        // The released response arrives after unsubscription, so it does not delete the outbox
        // row.
        server.release();
        TestServer.settle();

        // The reopened chat shows the failure mark; clicking it resends, which gives two
        // SendMessage calls, an empty outbox and 3 stored rows.
        View failed = laidOut(openChat()).findViewById(R.id.iv_right_send_status);
        assertEquals(View.VISIBLE, failed.getVisibility());
        failed.performClick();
        TestServer.awaitMain(() -> MailboxTesting.rows("mailbox_outbox") == 0);
        assertEquals(2, server.requestsTo("/api/InstantMessage/SendMessage").size());
        assertEquals(3, MailboxTesting.rows("mailbox_message"));
    }

    /**
     * Base64 of the raw MAC, the same form the Signature parameter decodes to.
     */
    static String hmacSha1(String key, String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
        return java.util.Base64.getEncoder().encodeToString(mac.doFinal(data.getBytes("UTF-8")));
    }

    static String xor(String text, String key) {
        StringBuilder out = new StringBuilder();
        // The key repeats by index: with a 2-character key, even positions use its first character
        // and odd positions its second. Applying the same key twice gives back the input.
        for (int i = 0; i < text.length(); i++) out.append((char) (text.charAt(i) ^ key.charAt(i % key.length())));
        return out.toString();
    }

    AlertDialog longPress(MailboxChatActivity activity, String text) {
        RecyclerView rv = laidOut(activity);
        // The first child row whose texts contain the string is long-pressed, and the dialog that
        // appears is returned.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (Screens.texts(row).contains(text)) {
                row.performLongClick();
                return (AlertDialog) ShadowDialog.getLatestDialog();
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void deleteMessageLeavesTombstone() throws Exception {
        MailboxChatActivity activity = openChat();
        AlertDialog dialog = longPress(activity, "早上好");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String body = form(server.await("/api/InstantMessage/DeleteMessage"));
        // The body is exactly msgId=1, with no conversation ID.
        assertEquals("msgId=1", body);
        // The deleted message is replaced by the removal placeholder text rather than vanishing.
        TestServer.awaitMain(() -> Screens.texts(laidOut(activity)).contains("该内容已被移除"));
        List<String> shown = Screens.texts(laidOut(activity));
        assertFalse(shown.toString(), shown.contains("早上好"));
    }

    @Test
    public void deleteRefusedKeepsMessage() {
        // A code-500 reply makes the delete call fail, and its msg is what the activity shows in
        // the toast.
        server.on("/api/InstantMessage/DeleteMessage", "{\"code\":500,\"msg\":\"无权删除\",\"data\":null}");
        MailboxChatActivity activity = openChat();
        longPress(activity, "早上好").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        server.await("/api/InstantMessage/DeleteMessage");
        TestServer.awaitMain(() -> "无权删除".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("无权删除", ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.texts(laidOut(activity)).contains("早上好"));
    }

    @Test
    public void doNotDisturbIsSetAndUndoneOnError() {
        MailboxChatActivity activity = openChat();
        CheckBox disturb = activity.findViewById(R.id.cb_disturb);
        // A click toggles the checkbox, so the listener sends dontDisturb=1 for conversation c1.
        disturb.performClick();
        RecordedRequest set = server.await("/api/InstantMessage/SetDisturb");
        assertTrue(set.getPath(), set.getPath().contains("convId=c1") && set.getPath().contains("dontDisturb=1"));
        TestServer.settle();
        assertTrue(disturb.isChecked());

        // The second click unchecks the box and sends dontDisturb=0; that call fails, so the box
        // must end up checked again.
        server.on("/api/InstantMessage/SetDisturb", "{\"code\":500,\"msg\":\"设置失败\",\"data\":null}");
        disturb.performClick();
        TestServer.awaitMain(() -> server.requestsTo("/api/InstantMessage/SetDisturb").size() == 2 && disturb.isChecked());
        assertTrue(server.requestsTo("/api/InstantMessage/SetDisturb").get(1).getPath().contains("dontDisturb=0"));
        assertTrue("reverted", disturb.isChecked());
    }

    @Test
    public void mutedConversationOpensWithDoNotDisturbChecked() {
        // The details are requested with groupId=g1, the real group ID stored locally, not the
        // conversation ID c1.
        server.ok("/api/InstantMessage/GetGroupDetails", "{\"ID\":\"g1\",\"Name\":\"大一班\",\"ConvId\":\"c1\",\"IsDontDisturb\":true}");
        CheckBox disturb = openChat().findViewById(R.id.cb_disturb);
        assertTrue(server.await("/api/InstantMessage/GetGroupDetails").getPath().contains("groupId=g1"));
        TestServer.awaitMain(disturb::isChecked);
        assertTrue(disturb.isChecked());
        TestServer.settle();
        // The value applied from the details goes through the guard, so no SetDisturb request
        // follows.
        assertEquals(0, server.requestsTo("/api/InstantMessage/SetDisturb").size());
    }
}
