/*
 * Drives the leave screens under Robolectric against a local TestServer. Each test stores a login,
 * queues server answers by path, opens an activity through open(), then clicks views and checks
 * toasts, dialogs, started intents and recorded requests. Answers are always queued before the
 * screen that asks for them is opened, because opening it sends the first requests. The date
 * dialog is worked by pickDate, which searches the view list built by collect. TestServer.idle,
 * settle and awaitMain let responses and main-thread work finish before each assertion.
 */
package com.syderio.mybaby.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.mybaby.R;
import com.syderio.mybaby.testing.TestServer;
import com.syderio.mybaby.ui.fragment.LeaveRecordSureFragment;
import com.syderio.mybaby.ui.fragment.LeaveRecordUnSureFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Leave requests: apply (type, dates, reason and the form's checks), the record list, a leave's
 * detail, cancelling and deleting a leave.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaveTest {
    /**
     * PAGE is queued below in two forms: with the full query string for one status tab, and bare
     * for the remaining page requests.
     */
    private static final String PAGE = "/api/Leave/GetPageLeave";
    private static final String DETAIL = "/api/Leave/GetStudentLeaveDetail";

    /**
     * JUnit builds a new LeaveTest for every test method, so every test gets its own server and
     * its own list of recorded requests.
     */
    @Rule
    public TestServer server = new TestServer();

    @Before
    public void setUp() {
        // The stored login supplies u1, baby-7 and c1, which later appear in requests as USER_ID,
        // STUDENT_ID and classId.
        TestServer.storeLogin("ticket-1", "u1", "s1", "baby-7", "c1");
        // The record list sends this stored name as studenName, so every queued PAGE query ends
        // with it.
        SPUtils.getInstance().put("defaultBabyName", "Ming");
    }

    /**
     * setup() takes the activity through create, start and resume. The idle afterwards lets work
     * queued during those steps run before the caller reads the screen.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        TestServer.idle();
        return activity;
    }

    /**
     * Only the id, status and content change between leaves. The detail tests show that type 1
     * displays as 病假, and that status 0, 1 and 4 display as 等待审批, 已通过 and 已撤回.
     */
    private static String leave(String id, int status, String content) {
        return "{\"leaveId\":\"" + id + "\",\"studentName\":\"小明\",\"createtime\":\"2024-05-06 09:00:00\","
                + "\"startime\":\"2024-05-07 08:00:00\",\"endtime\":\"2024-05-08 17:00:00\",\"type\":1,"
                + "\"content\":\"" + content + "\",\"status\":" + status + ",\"ApprovalUser\":\"王老师\","
                + "\"ApprovalTime\":\"2024-05-06 10:00:00\"}";
    }

    /** Submits the picker dialog showing now, after moving its year wheel by the given years. */
    private static void pickDate(int yearShift) {
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) picker.findViewById(android.R.id.content);
        // collect walks the tree parent first, so the first NumberPicker in this list is the one
        // treated as the year wheel.
        List<View> views = new java.util.ArrayList<>();
        collect(root, views);
        for (View v : views) {
            // A shift of 0 leaves the dialog's default date, which the apply test expects to fall
            // on today.
            if (yearShift != 0 && v instanceof NumberPicker) {
                NumberPicker yearWheel = (NumberPicker) v;
                int year = yearWheel.getValue();
                // The wheel's change listener is called directly with the old and new year. The
                // wheel's own value is never set, so the result depends only on what the dialog's
                // listener does with that pair.
                shadowOf(yearWheel).getOnValueChangeListener().onValueChange(yearWheel, year, year + yearShift);
                break;
            }
        }
        for (View v : views) {
            // The confirm button is found by its text, and only the first match is clicked.
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) {
                v.performClick();
                break;
            }
        }
        // The idle lets the dialog's result reach the form's start or end text before the caller
        // reads it.
        TestServer.idle();
    }

    /**
     * Collects views in pre-order and includes the root itself. The views are added to out, and
     * nothing is returned.
     */
    private static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void applyChecksTheFormThenSubmitsAndOpensTheRecords() throws Exception {
        // The old home page's "请假申请" entry starts the form with a plain intent.
        LeaveApplyActivity activity = open(LeaveApplyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LeaveApplyActivity.class));
        // The same submit view is clicked at every stage, so each toast below shows which check
        // fails first once the earlier fields are filled.
        View submit = activity.findViewById(R.id.btn_submit);

        // On an empty form the type check runs first, before the reason or date checks.
        submit.performClick();
        assertEquals("请选择请假类型", ShadowToast.getTextOfLatestToast());

        // Type: the bottom list, second entry.
        activity.findViewById(R.id.tv_type).performClick();
        // The idle lets the type dialog show before its list is read from the latest dialog.
        TestServer.idle();
        RecyclerView types = ShadowDialog.getLatestDialog().findViewById(R.id.rv_dialog_list);
        // Position 1 is the second entry. The request body later carries TYPE 1 for it, and the
        // form displays 病假.
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        TestServer.idle();
        assertEquals("病假", ((TextView) activity.findViewById(R.id.tv_type)).getText().toString());

        // With a type chosen, the missing reason is now the first failing check.
        submit.performClick();
        assertEquals("请填写请假原因", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.editText)).setText("发烧");

        // Start now, end a year earlier: refused.
        activity.findViewById(R.id.linearLayout_start).performClick();
        // Start keeps the picker's default date. End is moved one year back, so end falls before
        // start.
        pickDate(0);
        activity.findViewById(R.id.linearLayout_end).performClick();
        pickDate(-1);
        String start = ((TextView) activity.findViewById(R.id.textView_start)).getText().toString();
        String end = ((TextView) activity.findViewById(R.id.textView_end)).getText().toString();
        // Only the first 10 characters, the yyyy-MM-dd day, are compared, so a minute passing
        // between the pick and the assertion does not matter.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(Calendar.getInstance().getTime()).substring(0, 10), start.substring(0, 10));
        // A plain string comparison works here because both texts are fixed-width and start with
        // the year.
        assertTrue(end.compareTo(start) < 0);
        // Type and reason are now valid, so the date order check produces the toast.
        submit.performClick();
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());

        // End a year later than that (after the start): sent.
        activity.findViewById(R.id.linearLayout_end).performClick();
        // Two years forward from the wheel's shown year puts the end after the start, so the next
        // submit gets through every check.
        pickDate(2);
        end = ((TextView) activity.findViewById(R.id.textView_end)).getText().toString();
        submit.performClick();
        // await returns the recorded request, whose body is read as JSON to check the fields sent.
        RecordedRequest add = server.await("/api/Parent/AddLeave");
        JSONObject body = new JSONObject(add.getBody().readUtf8());
        assertEquals("u1", body.getString("USER_ID"));
        assertEquals("baby-7", body.getString("STUDENT_ID"));
        assertEquals(1, body.getInt("TYPE"));
        assertEquals("发烧", body.getString("CONTENT"));
        // Start and end are sent exactly as the form displays them.
        assertEquals(start, body.getString("STARTIME"));
        assertEquals(end, body.getString("ENDTIME"));
        // settle lets the success answer arrive and show the result dialog read next.
        TestServer.settle();

        // "申请已提交成功" → 查看 opens the record list.
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("申请已提交成功", ((TextView) done.findViewById(R.id.tv_dialog_message)).getText().toString());
        done.findViewById(R.id.tv_dialog_confirm).performClick();
        // getNextStartedActivity returns the intent the confirm click started, and that intent is
        // then used to open the record list.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LeaveRecordActivity.class.getName(), next.getComponent().getClassName());

        // The record list it opens asks the waiting leaves again; the server's answer now holds
        // the new leave, shown first in the waiting tab.
        server.ok(PAGE + "?pageIndex=0&pageSize=20&star=&end=&status=0&classId=c1&studenName=Ming",
                "{\"Total\":1,\"ListObj\":[" + leave("L9", 0, "发烧") + "]}");
        // The bare PAGE answer, with Total 0, covers the other status queries the record list
        // makes.
        server.ok(PAGE, "{\"Total\":0,\"ListObj\":[]}");
        LeaveRecordActivity records = open(LeaveRecordActivity.class, next);
        // Waiting for the first page request ensures the answer is in flight before the tab count
        // is polled.
        server.await(PAGE);
        View waitingTab = ((com.ogaclejapan.smarttablayout.SmartTabLayout) records.findViewById(R.id.smartTabLayout)).getTabAt(0);
        TextView count = waitingTab.findViewById(R.id.tv_tab_count);
        // The count text is set when the answer arrives. awaitMain polls on the main thread until
        // Total 1 is shown as " (1)", with a leading space.
        TestServer.awaitMain(() -> " (1)".contentEquals(count.getText()));
        assertEquals(" (1)", count.getText().toString());
        for (Fragment f : records.getSupportFragmentManager().getFragments()) {
            if (f instanceof LeaveRecordUnSureFragment) {
                RecyclerView waiting = f.getView().findViewById(R.id.refreshRecyclerView);
                assertEquals(1, waiting.getAdapter().getItemCount());
            }
        }
    }

    @Test
    public void recordListShowsBothTabs() {
        // The waiting tab asks with status=0. The approved tab asks with status=3, and its answer
        // holds leaves with statuses 1, 2 and 4.
        server.ok(PAGE + "?pageIndex=0&pageSize=20&star=&end=&status=0&classId=c1&studenName=Ming",
                "{\"Total\":2,\"ListObj\":[" + leave("L1", 0, "发烧") + "," + leave("L2", 0, "家中有事") + "]}");
        server.ok(PAGE + "?pageIndex=0&pageSize=20&star=&end=&status=3&classId=c1&studenName=Ming",
                "{\"Total\":3,\"ListObj\":[" + leave("L3", 1, "感冒") + "," + leave("L4", 2, "旅游") + ","
                        + leave("L5", 4, "看病") + "]}");
        // The leave push (type 3) opens the list with a plain intent.
        LeaveRecordActivity activity = open(LeaveRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LeaveRecordActivity.class));
        // Index 0 holds the waiting list and index 1 the approved list, chosen by fragment class.
        RecyclerView[] lists = new RecyclerView[2];
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LeaveRecordUnSureFragment) {
                lists[0] = f.getView().findViewById(R.id.refreshRecyclerView);
            } else if (f instanceof LeaveRecordSureFragment) {
                lists[1] = f.getView().findViewById(R.id.refreshRecyclerView);
            }
        }
        // The wait below polls until both adapters exist and the approved one holds three rows,
        // because the approved tab loads only after the waiting tab's answer.
        RecyclerView waiting = lists[0];
        RecyclerView done = lists[1];
        // The waiting tab loads first; its answer makes the approved tab load.
        TestServer.awaitMain(() -> waiting.getAdapter() != null && done.getAdapter() != null
                && done.getAdapter().getItemCount() == 3);
        assertEquals(2, waiting.getAdapter().getItemCount());
        assertEquals(3, done.getAdapter().getItemCount());
        // The waiting tab's label shows that query's Total, 2, in the same " (n)" form.
        View waitingTab = ((com.ogaclejapan.smarttablayout.SmartTabLayout) activity.findViewById(R.id.smartTabLayout)).getTabAt(0);
        assertEquals(" (2)", ((TextView) waitingTab.findViewById(R.id.tv_tab_count)).getText().toString());

        // A row opens its detail.
        waiting.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        // Measuring at 480 by 2000 and laying out makes the RecyclerView bind rows. Without this,
        // findViewHolderForAdapterPosition returns null.
        waiting.layout(0, 0, 480, 2000);
        // The click goes to the row's fp_shadow child, not to the itemView itself.
        waiting.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fp_shadow).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(LeaveDetailMainActivity.class.getName(), detail.getComponent().getClassName());
        // The detail receives the row's leaveId as an extra, here L1, the first waiting leave.
        assertEquals("L1", detail.getStringExtra("leaveId"));
    }

    @Test
    public void keepingAnApprovedLeaveLeavesNoSpinner() {
        // The waiting tab is empty, and the approved tab holds one leave with status 1.
        server.ok(PAGE + "?pageIndex=0&pageSize=20&star=&end=&status=0&classId=c1&studenName=Ming", "{\"Total\":0,\"ListObj\":[]}");
        server.ok(PAGE + "?pageIndex=0&pageSize=20&star=&end=&status=3&classId=c1&studenName=Ming",
                "{\"Total\":1,\"ListObj\":[" + leave("L3", 1, "感冒") + "]}");
        LeaveRecordActivity activity = open(LeaveRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LeaveRecordActivity.class));
        RecyclerView[] done = new RecyclerView[1];
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LeaveRecordSureFragment) done[0] = f.getView().findViewById(R.id.refreshRecyclerView);
        }
        // The list is laid out only after its single row is bound.
        TestServer.awaitMain(() -> done[0].getAdapter() != null && done[0].getAdapter().getItemCount() == 1);
        done[0].measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        done[0].layout(0, 0, 480, 2000);

        // 撤回请假, then the question's cancel button: the leave stays and nothing is loading.
        done[0].findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_delete).performClick();
        // Choosing cancel in the confirm dialog must neither send a request nor leave a loading
        // dialog open.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_cancel).performClick();
        // settle gives any stray request or loading dialog the chance to appear before the checks
        // run.
        TestServer.settle();
        // loadingDialog is null if it was never created, and that also counts as no spinner.
        assertTrue(activity.loadingDialog == null || !activity.loadingDialog.isShowing());
        // An empty request list for the cancel path shows that no withdrawal was sent.
        assertTrue(server.requestsTo("/api/Leave/CancelStudentLeave").isEmpty());
    }

    @Test
    public void detailOfAWaitingLeaveCanBeDeleted() {
        // The leave has status 0, so the detail shows the waiting state and offers deletion.
        server.ok(DETAIL, leave("L1", 0, "发烧"));
        LeaveDetailMainActivity activity = open(LeaveDetailMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LeaveDetailMainActivity.class).putExtra("leaveId", "L1"));
        // The detail is loaded by the leaveId query parameter taken from the intent extra.
        RecordedRequest request = server.await(DETAIL);
        TestServer.settle();
        assertEquals("L1", request.getRequestUrl().queryParameter("leaveId"));
        // The title is the studentName followed by 的请假.
        assertEquals("小明的请假", ((TextView) activity.findViewById(R.id.tv_leave_name)).getText().toString());
        assertEquals("病假", ((TextView) activity.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("等待审批", ((TextView) activity.findViewById(R.id.tv_status)).getText().toString());
        // Each time is reformatted from yyyy-MM-dd HH:mm:ss to yyyy.MM.dd HH:mm, dropping the
        // seconds, and start and end are joined by a dash.
        assertEquals("2024.05.07 08:00-2024.05.08 17:00", ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());

        TextView delete = activity.findViewById(R.id.tv_delete);
        // For status 0 the shared tv_delete view is labelled 删除请假.
        assertEquals("删除请假", delete.getText().toString());
        delete.performClick();
        // Deletion happens only after the confirm dialog's confirm button is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        RecordedRequest del = server.await("/api/Parent/DelLeave");
        // The delete request is a DELETE whose parameter is named Id, unlike the detail's leaveId.
        assertEquals("DELETE", del.getMethod());
        assertEquals("L1", del.getRequestUrl().queryParameter("Id"));
        TestServer.settle();
        // The result is shown in a message dialog rather than a toast.
        assertEquals("删除成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).getText().toString());
    }

    @Test
    public void approvedLeaveCanBeCancelled() {
        // The leave has status 1, so the detail shows the approved state.
        server.ok(DETAIL, leave("L3", 1, "感冒"));
        LeaveDetailMainActivity activity = open(LeaveDetailMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LeaveDetailMainActivity.class).putExtra("leaveId", "L3"));
        server.await(DETAIL);
        TestServer.settle();
        assertEquals("已通过", ((TextView) activity.findViewById(R.id.tv_status)).getText().toString());
        // The leave's ApprovalUser field is displayed in tv_appointment.
        assertEquals("王老师", ((TextView) activity.findViewById(R.id.tv_appointment)).getText().toString());

        TextView cancel = activity.findViewById(R.id.tv_delete);
        // For status 1 the same tv_delete view becomes the withdraw action.
        assertEquals("撤回请假", cancel.getText().toString());
        // The status-4 answer is queued before the click, so the reload that follows the
        // withdrawal receives it.
        server.ok(DETAIL, leave("L3", 4, "感冒"));
        cancel.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        RecordedRequest put = server.await("/api/Leave/CancelStudentLeave");
        // The withdrawal is a PUT carrying leaveId as a query parameter.
        assertEquals("PUT", put.getMethod());
        assertEquals("L3", put.getRequestUrl().queryParameter("leaveId"));
        // The detail reloads and shows the withdrawn state.
        TestServer.awaitMain(() -> server.requestsTo(DETAIL).size() >= 2);
        // Once a second detail request is recorded, settle lets its answer reach the status view.
        TestServer.settle();
        assertEquals("撤回成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已撤回", ((TextView) activity.findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void detailErrorIsShown() {
        // The answer is a code 500 envelope, and its msg is expected to reach a toast.
        server.on(DETAIL, "{\"code\":500,\"msg\":\"请假记录不存在\",\"data\":null}");
        LeaveDetailMainActivity activity = open(LeaveDetailMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LeaveDetailMainActivity.class).putExtra("leaveId", "L9"));
        server.await(DETAIL);
        TestServer.settle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("请假记录不存在"));
        // With no detail loaded, the bottom action bar stays hidden, so no delete or withdraw
        // action is offered.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_bottom).getVisibility());
    }
}
