/*
 * Robolectric tests drive BindStudentMainActivity against the TestServer rule, which answers
 * stubbed API paths and records each request so its query can be checked. Every test stores a
 * login, stubs the list call, opens the screen with setup() and then waits on the main looper
 * until the dot container holds one dot per student, because the list arrives asynchronously.
 * Student pages are then found inside the pager by name through page(). Their add, delete and
 * rebind controls are clicked, and the outgoing intents, confirmation dialogs, request parameters
 * and toasts are asserted in turn.
 */
package com.syderio.mybaby.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.testing.TestServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My bound students (MainActivity's menu opens BindStudentMainActivity): list, bind one more, delete one. */
@RunWith(RobolectricTestRunner.class)
public class BindStudentTest {
    @Rule
    public TestServer server = new TestServer();

    /**
     * Two bound students as the list call returns them; the tests read the first one's page for
     * its class name and act on the second, whose StudentId st-2 and ReId re-2 must reach the bind
     * and delete requests.
     */
    private static final String TWO = "[{\"StudentId\":\"st-1\",\"StudentName\":\"小明\",\"ClassName\":\"大一班\",\"Birthday\":\"2019-05-01T00:00:00\",\"Status\":1,\"ReId\":\"re-1\"},"
            + "{\"StudentId\":\"st-2\",\"StudentName\":\"小红\",\"ClassName\":\"中二班\",\"Birthday\":\"2020-02-03T00:00:00\",\"Status\":2,\"ReId\":\"re-2\"}]";

    @Before
    public void login() {
        // The second value, u-1, is the user id expected both in the list request and as the
        // userId extra of the add screen's intent.
        TestServer.storeLogin("tk-1", "u-1", "sc-1", "st-1", "cl-1");
    }

    private BindStudentMainActivity open() {
        // setup() runs the activity through create, start and resume, so the list request is
        // already under way when this returns; stubs therefore have to be registered before open()
        // is called.
        return Robolectric.buildActivity(BindStudentMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BindStudentMainActivity.class)).setup().get();
    }

    private static View page(ViewGroup pager, String name) {
        // The pager is measured and laid out at a fixed 1080 by 1600 because no real layout pass
        // runs in the test, and a ViewPager creates its page views while measuring; without this
        // the loop below could find no children at all.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1600);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            TextView title = child.findViewById(R.id.tv_name);
            // contentEquals compares the characters of any CharSequence, so a styled text still
            // matches the plain name; the first matching page is returned, and null when none
            // matches.
            if (title != null && name.contentEquals(title.getText())) {
                return child;
            }
        }
        return null;
    }

    @Test
    public void listsTheStudentsAndBindsOneMore() throws Exception {
        server.ok("/api/Parent/GetMyBindingStudent", TWO);
        BindStudentMainActivity a = open();
        assertTrue(server.await("/api/Parent/GetMyBindingStudent").getPath().contains("userId=u-1"));
        ViewGroup dots = a.findViewById(R.id.ll_guide_iv_container);
        // Waiting for two dots makes sure the response has been applied to the screen before any
        // page is looked up.
        TestServer.awaitMain(() -> dots.getChildCount() == 2);
        assertEquals("one dot per student", 2, dots.getChildCount());
        ViewGroup pager = a.findViewById(R.id.viewPager);
        assertNotNull(page(pager, "小明"));
        assertEquals("大一班", ((TextView) page(pager, "小明").findViewById(R.id.tv_class_type)).getText().toString());

        a.findViewById(R.id.image_add).performClick();
        Intent add = shadowOf(a).getNextStartedActivity();
        assertEquals(RegisterBindStudentMainActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("u-1", add.getStringExtra("userId"));
        assertTrue(add.getBooleanExtra("setResult", false));
        // The count is taken before the result is delivered so that the wait below can tell a new
        // list request from the one made at start-up.
        int before = server.requestsTo("/api/Parent/GetMyBindingStudent").size();
        // Delivering RESULT_OK with no data for the add intent models a finished bind on the add
        // screen, after which the screen must fetch the list again.
        shadowOf(a).receiveResult(add, Activity.RESULT_OK, null);
        TestServer.awaitMain(() -> server.requestsTo("/api/Parent/GetMyBindingStudent").size() > before);
        assertTrue("the list is loaded again", server.requestsTo("/api/Parent/GetMyBindingStudent").size() > before);
    }

    @Test
    public void deletesARefusedBindingAfterConfirming() throws Exception {
        server.ok("/api/Parent/GetMyBindingStudent", TWO);
        server.ok("/api/Parent/DeleteBindingStudent", "true");
        BindStudentMainActivity a = open();
        ViewGroup dots = a.findViewById(R.id.ll_guide_iv_container);
        TestServer.awaitMain(() -> dots.getChildCount() == 2);
        View refused = page(a.findViewById(R.id.viewPager), "小红");
        assertNotNull(refused);
        assertEquals(View.VISIBLE, refused.findViewById(R.id.layout_delete).getVisibility());
        refused.findViewById(R.id.layout_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否确认删除？", ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());
        assertEquals("确定", ((TextView) dialog.findViewById(R.id.tv_dialog_confirm)).getText().toString());
        // Cancelling must send nothing; settle() lets pending main-looper work run, so a request
        // sent by the cancel would already be recorded when the emptiness is checked.
        dialog.findViewById(R.id.tv_dialog_cancel).performClick();
        TestServer.settle();
        assertTrue("cancel keeps it", server.requestsTo("/api/Parent/DeleteBindingStudent").isEmpty());

        // The second click opens a fresh dialog, which getLatestDialog now returns instead of the
        // cancelled one.
        refused.findViewById(R.id.layout_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        // await blocks until the delete request arrives; its reId comes from the second student's
        // ReId.
        assertTrue(server.await("/api/Parent/DeleteBindingStudent").getPath().contains("reId=re-2"));
        TestServer.awaitMain(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rebindsARefusedStudentAfterConfirming() throws Exception {
        server.ok("/api/Parent/GetMyBindingStudent", TWO);
        server.ok("/api/Parent/BindingStudent", "true");
        BindStudentMainActivity a = open();
        ViewGroup dots = a.findViewById(R.id.ll_guide_iv_container);
        TestServer.awaitMain(() -> dots.getChildCount() == 2);
        page(a.findViewById(R.id.viewPager), "小红").findViewById(R.id.layout_bind).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否确认重新绑定？", ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());
        TextView confirm = dialog.findViewById(R.id.tv_dialog_confirm);
        assertEquals("确定", confirm.getText().toString());
        confirm.performClick();
        // The rebind request carries the second student's StudentId rather than its ReId.
        assertTrue(server.await("/api/Parent/BindingStudent").getPath().contains("studentId=st-2"));
        TestServer.awaitMain(() -> "绑定申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("绑定申请已提交", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noStudentsShowsTheEmptyNoteAndTheAddButton() throws Exception {
        server.ok("/api/Parent/GetMyBindingStudent", "[]");
        BindStudentMainActivity a = open();
        server.await("/api/Parent/GetMyBindingStudent");
        // The test waits on the add button becoming visible before checking the other views of the
        // empty state.
        TestServer.awaitMain(() -> a.findViewById(R.id.btn_add).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_no).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.viewPager).getVisibility());
        // right after login there is no close: a child has to be bound first
        assertEquals(View.GONE, a.findViewById(R.id.image_back).getVisibility());
    }
}
