/*
 * Drives the school and class notice lists and the notice detail screen against the stubbed
 * TestServer rule, checking the paths and query parameters each screen sends and what it then
 * shows. Each test stubs its endpoints first, builds an activity, waits for the request with
 * server.await, and waits for the main thread with TestServer.awaitMain or settle before
 * asserting. The list JSON comes from record and THREE. login runs before every test so each
 * screen starts with a stored session. visibleCount counts unread marks on rows that are already
 * laid out.
 */
package com.syderio.mybaby.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

/** School and class notices: lists with unread marks, the detail marked read, confirming. */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {
    /**
     * JUnit needs the rule field to be public. JUnit makes a new instance of the class for each
     * test method, so every test gets its own server and its own recorded requests.
     */
    @Rule
    public TestServer server = new TestServer();

    /**
     * Builds one list entry as JSON text. The id gets an m prefix for the message id and an n
     * prefix for the notice id, so record("1", ...) gives MESSAGE_ID m1 and NoticeId n1; the click
     * test later expects these as msgId=m1 and as the noticeId extra. CONTENT holds a JSON array
     * encoded as a string, which is why its quotes are escaped twice. read becomes a bare JSON
     * boolean and confirmType a bare number.
     */
    static String record(String id, String title, boolean read, int confirmType) {
        return "{\"MESSAGE_ID\":\"m" + id + "\",\"NoticeId\":\"n" + id + "\",\"TITLE\":\"" + title + "\","
                + "\"CONTENT\":\"[{\\\"Text\\\":\\\"" + title + "内容\\\"}]\",\"CREATETIME\":\"2024-04-0" + id + " 10:00:00\","
                + "\"ISREAD\":" + read + ",\"ConfirmType\":" + confirmType + ",\"IsConfirm\":0,\"ClassName\":\"大一班\"}";
    }

    /**
     * One page of three entries in which only the first has read false (and confirmation type 1),
     * so exactly one unread mark should show; Total equals the list length.
     */
    static final String THREE = "{\"Total\":3,\"ListObj\":[" + record("1", "春游通知", false, 1) + ","
            + record("2", "家长会", true, 0) + "," + record("3", "放假安排", true, 0) + "]}";

    @Before
    public void login() {
        // Runs before each test, so a login is stored before any screen is built.
        TestServer.storeLogin("T1", "u1", "s1", "b1", "c1");
    }

    /**
     * Walks the attached child rows, not the adapter items, so the list must be laid out first
     * (Screens.laidOut) or the result is 0. Rows without a view of that id are skipped, and rows
     * where it is GONE or INVISIBLE are not counted.
     */
    static int visibleCount(RecyclerView rv, int id) {
        int n = 0;
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i).findViewById(id);
            if (v != null && v.getVisibility() == View.VISIBLE) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void schoolNoticesOpenOneMarkedRead() {
        server.ok("/api/Message/GetPageMessageV2", THREE);
        server.ok("/api/Message/ReadMessage", "true");
        // setup() takes the activity through create, start and resume, and the first page request
        // is awaited right after it.
        SchoolNoticeListMainActivity activity = Robolectric.buildActivity(SchoolNoticeListMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SchoolNoticeListMainActivity.class)).setup().get();
        RecordedRequest list = server.await("/api/Message/GetPageMessageV2");
        // School notices send type=1 and start at pageIndex=0.
        assertTrue(list.getPath(), list.getPath().contains("type=1") && list.getPath().contains("pageIndex=0"));
        RecyclerView rv = activity.findViewById(R.id.rv_school_notice);
        // The list fills after the answer arrives, so the test waits until the adapter holds all
        // three entries before laying it out.
        TestServer.awaitMain(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3);
        Screens.laidOut(rv);
        List<String> shown = Screens.texts(rv);
        assertTrue(shown.toString(), shown.contains("春游通知") && shown.contains("家长会") && shown.contains("放假安排"));
        // Of the three records only the first is unread, so exactly one row shows img_cancel.
        assertEquals("one unread mark", 1, visibleCount(rv, R.id.img_cancel));

        // One tap on the first row's container both reports the message as read and starts the
        // detail screen.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl).performClick();
        RecordedRequest read = server.await("/api/Message/ReadMessage");
        // The read report uses the message id (m1), not the notice id.
        assertTrue(read.getPath(), read.getPath().contains("msgId=m1"));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoticeDetailMainActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the notice id n1 and type_notice 1 for a school notice.
        assertEquals("n1", detail.getStringExtra("noticeId"));
        assertEquals(1, detail.getIntExtra("type_notice", 0));
        // Laying out again rebinds the rows, and after the tap no row shows the unread mark.
        Screens.laidOut(rv);
        assertEquals(0, visibleCount(rv, R.id.img_cancel));
    }

    @Test
    public void schoolNoticesAllReadAndError() {
        server.ok("/api/Message/GetPageMessageV2", THREE);
        SchoolNoticeListMainActivity activity = Robolectric.buildActivity(SchoolNoticeListMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SchoolNoticeListMainActivity.class)).setup().get();
        server.await("/api/Message/GetPageMessageV2");
        // The toolbar's more button marks all school notices read, again with type=1.
        activity.findViewById(R.id.rl_toolBar_more).performClick();
        RecordedRequest all = server.await("/api/Message/SetAllMessageRead");
        assertTrue(all.getPath(), all.getPath().contains("type=1"));

        // Replacing the stub with a code 500 envelope makes the second tap fail. The wait needs
        // both the second recorded request and the toast, because the toast only comes after the
        // answer.
        server.on("/api/Message/SetAllMessageRead", "{\"code\":500,\"msg\":\"操作失败\",\"data\":null}");
        activity.findViewById(R.id.rl_toolBar_more).performClick();
        TestServer.awaitMain(() -> server.requestsTo("/api/Message/SetAllMessageRead").size() == 2
                && ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("操作失败"));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("操作失败"));
    }

    @Test
    public void classNoticesTabsAndUnconfirmed() {
        server.ok("/api/Message/GetPageMessageV2", THREE);
        // The unconfirmed endpoint answers one entry, which the test only uses to let the third
        // page load.
        server.ok("/api/Message/GetUnConfirmNotices", "{\"Total\":1,\"ListObj\":[" + record("1", "春游通知", true, 1) + "]}");
        ClassNoticeListMainActivity activity = Robolectric.buildActivity(ClassNoticeListMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClassNoticeListMainActivity.class)).setup().get();
        RecordedRequest list = server.await("/api/Message/GetPageMessageV2");
        // Class notices send type=2, and the first page of the pager sends isRead=-1.
        assertTrue(list.getPath(), list.getPath().contains("type=2") && list.getPath().contains("isRead=-1"));
        // The same list screen is titled for class notices here.
        assertEquals("班级通知", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        TestServer.settle();
        // The first attached fragment holds the list loaded by that request.
        RecyclerView all = activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        assertEquals(3, all.getAdapter().getItemCount());
        Screens.laidOut(all);
        // The class list marks unread rows with iv_unread instead of img_cancel; only the first
        // record is unread.
        assertEquals(1, visibleCount(all, R.id.iv_unread));

        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(2);
        // Moving the pager to its third page requests the unconfirmed notices, also with type=2.
        RecordedRequest unconfirmed = server.await("/api/Message/GetUnConfirmNotices");
        assertTrue(unconfirmed.getPath(), unconfirmed.getPath().contains("type=2"));

        // The all-read action on this screen sends type=2.
        activity.findViewById(R.id.rl_toolBar_more).performClick();
        assertTrue(server.await("/api/Message/SetAllMessageRead").getPath().contains("type=2"));
    }

    @Test
    public void noticeDetailConfirmed() {
        // ConfirmType 1 with IsConfirm 0 describes a notice that still waits for confirmation, so
        // the submit button shows with its confirm label.
        server.ok("/api/Message/GetNotice", "{\"NoticeId\":\"n1\",\"Title\":\"春游通知\",\"Content\":\"[{\\\"Text\\\":\\\"周五春游\\\"}]\","
                + "\"UserName\":\"王老师\",\"ConfirmType\":1,\"IsConfirm\":0,\"CreateTime\":\"2024-04-01\"}");
        // The extras match what the list's click put in its intent, plus msgId, title, pos and
        // tab_index.
        NoticeDetailMainActivity detail = Robolectric.buildActivity(NoticeDetailMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoticeDetailMainActivity.class)
                        .putExtra("noticeId", "n1").putExtra("msgId", "m1").putExtra("title", "春游通知")
                        .putExtra("type_notice", 1).putExtra("pos", 0).putExtra("tab_index", 0)).setup().get();
        RecordedRequest get = server.await("/api/Message/GetNotice");
        // The detail is fetched by notice id, which is sent as id.
        assertTrue(get.getPath(), get.getPath().contains("id=n1"));
        TestServer.settle();
        assertEquals("春游通知", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("王老师", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        Button confirm = detail.findViewById(R.id.btnSubmit);
        assertEquals(View.VISIBLE, confirm.getVisibility());
        assertEquals("我已阅读通知", confirm.getText().toString());

        // With confirmation type 1 a tap sends ConfirmNotice at once, and its query key notieceId
        // carries n1.
        confirm.performClick();
        RecordedRequest sent = server.await("/api/Message/ConfirmNotice");
        assertTrue(sent.getPath(), sent.getPath().contains("notieceId=n1"));
        TestServer.awaitMain(() -> "确认成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("确认成功", ShadowToast.getTextOfLatestToast());
        // A successful confirm makes the screen fetch the notice again, so GetNotice is requested
        // twice.
        TestServer.awaitMain(() -> server.requestsTo("/api/Message/GetNotice").size() == 2);
        assertEquals(2, server.requestsTo("/api/Message/GetNotice").size());
    }

    @Test
    public void noticeDetailConfirmRefused() {
        server.ok("/api/Message/GetNotice", "{\"NoticeId\":\"n1\",\"Title\":\"春游通知\",\"Content\":\"[]\",\"ConfirmType\":1,\"IsConfirm\":0}");
        // A code 500 envelope with a message makes the confirm fail.
        server.on("/api/Message/ConfirmNotice", "{\"code\":500,\"msg\":\"通知已过期\",\"data\":null}");
        NoticeDetailMainActivity detail = Robolectric.buildActivity(NoticeDetailMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoticeDetailMainActivity.class)
                        .putExtra("noticeId", "n1").putExtra("type_notice", 2)).setup().get();
        server.await("/api/Message/GetNotice");
        TestServer.settle();
        detail.findViewById(R.id.btnSubmit).performClick();
        server.await("/api/Message/ConfirmNotice");
        TestServer.awaitMain(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("通知已过期"));
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("通知已过期"));
        // After a refused confirm the message shows as a toast and the notice is not fetched
        // again.
        assertEquals(1, server.requestsTo("/api/Message/GetNotice").size());
    }

    @Test
    public void signatureUploadRefusedByTheServerEndsTheWait() {
        // ConfirmType 2 makes the submit button open a signing dialog instead of confirming at
        // once.
        server.ok("/api/Message/GetNotice", "{\"NoticeId\":\"n1\",\"Title\":\"春游通知\",\"Content\":\"[]\",\"ConfirmType\":2,\"IsConfirm\":0}");
        server.on("/api/AlyAlbum/CreateUploadImageResponse", "{\"code\":500,\"msg\":\"服务忙\",\"data\":null}");
        NoticeDetailMainActivity detail = Robolectric.buildActivity(NoticeDetailMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoticeDetailMainActivity.class)
                        .putExtra("noticeId", "n1").putExtra("type_notice", 1)).setup().get();
        server.await("/api/Message/GetNotice");
        TestServer.settle();
        detail.findViewById(R.id.btnSubmit).performClick();
        // Screens.signAndConfirm signs in the latest dialog and confirms it. This shows
        // loadingDialog while the upload slot for the signature is requested.
        android.app.Dialog sign = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        Screens.signAndConfirm(sign);
        assertTrue(detail.loadingDialog.isShowing());

        server.await("/api/AlyAlbum/CreateUploadImageResponse");
        // The failure envelope from the slot request must hide the loading dialog and end in the
        // retry toast, rather than leave the dialog showing.
        TestServer.awaitMain(() -> !detail.loadingDialog.isShowing());
        assertFalse(detail.loadingDialog.isShowing());
        assertEquals("签名上传失败，请重试", ShadowToast.getTextOfLatestToast());
    }
}
