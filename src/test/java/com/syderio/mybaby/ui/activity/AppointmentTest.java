/*
 * Drives the visit-booking screens under Robolectric against a local test server, checking both
 * what the screens show and the requests they send. Each test first sets the server's answers for
 * the paths it will hit, then builds an activity, waits for the request on a path and inspects its
 * query or body, and lets main-thread work settle before reading views, toasts or dialogs. The
 * login stored before each test supplies the user id and school id that later appear in requests.
 * Reflection reaches a private presenter method and field in place of the picker that would call
 * back on the screen.
 */
package com.syderio.mybaby.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.testing.TestServer;
import com.syderio.mybaby.ui.presenter.AppointmentPresenter;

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
import java.lang.reflect.Method;

import okhttp3.mockwebserver.RecordedRequest;

/** Visit bookings: booking one (with the code's checks), the records in both tabs, one record. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentTest {
    /**
     * JUnit makes a new test instance per test, so each test gets its own server; its answers are
     * set per request path with ok or on.
     */
    @Rule
    public TestServer server = new TestServer();

    @Before
    public void login() {
        // The second and third values come back later: "u1" inside the photo key ("face/u1_") and
        // "s1" as schoolId in the booking-objects query.
        TestServer.storeLogin("ticket-1", "u1", "s1", "b1", "c1");
    }

    /**
     * Builds one record as the server sends it, varying only id, name and Status. Status 0 lists
     * as awaiting confirmation with a cancel button; status 1 shows a reject button on the list
     * and a confirm button on the detail. The CID here, "110101199001011234", is what the detail
     * shows masked as "1101****1234".
     */
    private static String appointment(String id, String name, int status) {
        return "{\"AppointmentId\":\"" + id + "\",\"Name\":\"" + name + "\",\"Cellphone\":\"13800138000\","
                + "\"CID\":\"110101199001011234\",\"VisitTime\":\"2024-06-01 09:00\",\"AdmUserName\":\"王老师\","
                + "\"Status\":" + status + ",\"Reason\":\"参观\",\"CreateTime\":\"2024-05-20 10:00:00\","
                + "\"UpdateTime\":\"2024-05-21 10:00:00\"}";
    }

    /**
     * The id must name an EditText, or the cast throws.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * A RecyclerView binds its rows only during layout, so without this measure and layout at a
     * fixed 1080 by 1920 size, findViewHolderForAdapterPosition returns null for every position.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    @Test
    public void bookingAVisitChecksTheFormAndSendsIt() throws Exception {
        // Set before setup, since building the form is what sends this request; the list order
        // matters because the picker's index 1 later has to select "adm2".
        server.ok("/api/Appointment/GetAppointmentObj", "[{\"Key\":\"adm1\",\"Name\":\"王老师\"},{\"Key\":\"adm2\",\"Name\":\"李园长\"}]");
        // The home grid's booking entry opens the form with a plain intent.
        ActivityController<AppointmentAddMainActivity> c = Robolectric.buildActivity(AppointmentAddMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AppointmentAddMainActivity.class)).setup();
        AppointmentAddMainActivity a = c.get();
        RecordedRequest objects = server.await("/api/Appointment/GetAppointmentObj");
        // The school id comes from the login stored in the Before step.
        assertTrue(objects.getPath(), objects.getPath().contains("schoolId=s1"));
        // Lets the objects answer reach the screen before the first submit.
        TestServer.settle();

        // The code's checks, in order.
        a.findViewById(R.id.btn_submit).performClick();
        // With nothing filled in, the photo is the first check to fail; each later submit stops at
        // the next check until the field its toast asks for is filled.
        assertEquals("请选择照片", ShadowToast.getTextOfLatestToast());

        // The path handed back as the pick result below points at this file in the activity's
        // cache dir.
        File photo = new File(a.getCacheDir(), "visitor.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        // The photo screen (CustomAddPhotoNewActivity) answers request 1092 with the path.
        a.findViewById(R.id.relativeLayout).performClick();
        // Clicking the photo area starts the photo screen for a result; receiveResult delivers it
        // as if that screen had finished with RESULT_OK and a "path" extra.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(CustomAddPhotoNewActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("path", photo.getAbsolutePath()));

        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        // A failed name check also shows the field's marker icon, not only a toast.
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_name).getVisibility());
        type(a, R.id.edt_name, "张三");
        // "12345" fails the phone-format check; the eleven-digit "13800138000" set next passes it.
        type(a, R.id.edt_phone, "12345");
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edt_phone, "13800138000");
        // "123" fails the ID-number check; the eighteen-character number ending in X set next
        // passes it.
        type(a, R.id.edt_code, "123");
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("证件号码有误，请重新填写", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edt_code, "11010519491231002X");
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("请填写预约事由", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edt_reason, "参观园所");
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择预约对象", ShadowToast.getTextOfLatestToast());

        // Whom to visit: the second choice of the object picker (the picker calls this back).
        Method pickObject = AppointmentPresenter.class.getDeclaredMethod("setSelectedObject", int.class, String.class);
        // Both the presenter method and the BaseActivity field are reached by reflection, so
        // setAccessible lets the test use them whatever their access.
        pickObject.setAccessible(true);
        java.lang.reflect.Field presenter = com.syderio.mybaby.ui.base.BaseActivity.class.getDeclaredField("presenter");
        presenter.setAccessible(true);
        // Index 1 picks the second entry of the objects answer, so the booking later carries
        // AdmUserId "adm2", while tv_person shows the name passed here.
        pickObject.invoke(presenter.get(a), 1, "李园长");
        assertEquals("李园长", ((TextView) a.findViewById(R.id.tv_person)).getText().toString());
        a.findViewById(R.id.btn_submit).performClick();
        // Choosing the object moves the failure on to the time check; setting tv_date by hand
        // fills that last field.
        assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());
        // The time picker writes the chosen time into the field in this format.
        ((TextView) a.findViewById(R.id.tv_date)).setText("2024-06-01 09:00");

        // All set: the photo goes up first (to the storage the server names), then the booking.
        server.ok("/api/BaseData/GetOssInfoV2", "{\"endpoint\":\"" + server.url().replaceAll("/$", "")
                + "\",\"accessKeyId\":\"k\",\"accessKeySecret\":\"s\",\"bucketName\":\"bucket\",\"regionId\":\"r\"}");
        a.findViewById(R.id.btn_submit).performClick();
        server.await("/api/BaseData/GetOssInfoV2");
        RecordedRequest booking = server.await("/api/Appointment/AddAppointment");
        // Fields are checked by substring, so their order in the body and any extra fields don't
        // matter.
        String body = booking.getBody().readUtf8();
        assertTrue(body, body.contains("\"AdmUserId\":\"adm2\""));
        assertTrue(body, body.contains("\"Name\":\"张三\""));
        assertTrue(body, body.contains("\"Cellphone\":\"13800138000\""));
        assertTrue(body, body.contains("\"CID\":\"11010519491231002X\""));
        assertTrue(body, body.contains("\"Reason\":\"参观园所\""));
        assertTrue(body, body.contains("\"VisitTime\":\"2024-06-01 09:00\""));
        // "face/u1_" is the start of the photo's key, built from the stored user id.
        assertTrue(body, body.contains("face/u1_"));

        // The success dialog comes after the server's answer, so the test waits until a dialog
        // exists and has its message view before reading it.
        TestServer.awaitMain(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message) != null);
        assertEquals("提交成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        // Confirming the success dialog moves on to the records screen.
        assertEquals(AppointmentRecordMainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recordsInBothTabsAndOneRecordCancelled() {
        // One answer serves both tabs' requests, so each tab receives the same two records.
        server.ok("/api/Appointment/GetPageAppointment", "{\"Total\":2,\"ListObj\":["
                + appointment("p1", "张三", 0) + "," + appointment("p2", "李四", 0) + "]}");
        AppointmentRecordMainActivity a = Robolectric.buildActivity(AppointmentRecordMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AppointmentRecordMainActivity.class)).setup().get();
        // The pending tab asks for status 0; its answer makes the confirmed tab ask for status 1.
        TestServer.awaitMain(() -> server.requestsTo("/api/Appointment/GetPageAppointment").size() >= 2);
        // Requests are kept in arrival order: the pending tab's status=0 comes first, the
        // confirmed tab's status=1 second.
        RecordedRequest pending = server.requestsTo("/api/Appointment/GetPageAppointment").get(0);
        assertTrue(pending.getPath(), pending.getPath().contains("status=0"));
        assertTrue(server.requestsTo("/api/Appointment/GetPageAppointment").toString(),
                server.requestsTo("/api/Appointment/GetPageAppointment").get(1).getPath().contains("status=1"));
        TestServer.settle();
        // The tab strip's count reads " (2)" for this two-record answer.
        assertEquals(" (2)", ((TextView) a.findViewById(R.id.viewPagerTab).findViewById(R.id.tvCount)).getText().toString());

        RecyclerView list = null;
        // Searches the attached fragments for the pending tab's list; if several matched, the last
        // one would win.
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.syderio.mybaby.ui.fragment.AppointmentRecordUnSureFragment) {
                list = f.getView().findViewById(R.id.refresh_recycler_view);
            }
        }
        // Copied into an effectively final local, which the lambda below needs in order to capture
        // it.
        RecyclerView pendingList = list;
        TestServer.awaitMain(() -> pendingList.getAdapter() != null && pendingList.getAdapter().getItemCount() >= 2);
        assertEquals(2, pendingList.getAdapter().getItemCount());
        layout(pendingList);
        // Position 0 holds the first record of the answer, p1.
        View row = pendingList.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("张三的预约", ((TextView) row.findViewById(R.id.tv_appointment_name)).getText().toString());
        assertEquals("等待确认", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());

        // Open one: its detail, then cancel it after the confirmation.
        row.findViewById(R.id.fp_shadow_layout).performClick();
        // Tapping the card starts the detail with the record id in the "id" extra; the test then
        // builds that activity from the very same intent.
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(AppointmentDetailMainActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("p1", detail.getStringExtra("id"));
        // Set only now, just before the detail activity is built, because its creation sends this
        // request.
        server.ok("/api/Appointment/GetAppointmentDetail", appointment("p1", "张三", 0));
        AppointmentDetailMainActivity d = Robolectric.buildActivity(AppointmentDetailMainActivity.class, detail).setup().get();
        assertTrue(server.await("/api/Appointment/GetAppointmentDetail").getPath().contains("id=p1"));
        TextView status = d.findViewById(R.id.tv_status);
        // The status text is filled in only once the detail answer has been bound.
        TestServer.awaitMain(() -> "等待确认".contentEquals(status.getText()));
        assertEquals("张三的预约", ((TextView) d.findViewById(R.id.tv_appointment_name)).getText().toString());
        // The masking keeps the first four and last four characters of "110101199001011234" and
        // puts four stars between them.
        assertEquals("1101****1234", ((TextView) d.findViewById(R.id.tv_card)).getText().toString());
        TextView cancel = d.findViewById(R.id.tv_cancel);
        assertEquals("取消预约", cancel.getText().toString());
        // Cancelling asks first; only confirming the dialog sends the PUT with status 3.
        cancel.performClick();
        assertEquals("确认取消吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        RecordedRequest cancelled = server.await("/api/Appointment/ParentCheckAppointment");
        assertEquals("PUT", cancelled.getMethod());
        assertTrue(cancelled.getPath(), cancelled.getPath().contains("id=p1") && cancelled.getPath().contains("status=3"));
        // The success toast follows the server's answer, so it is waited for on the main thread.
        TestServer.awaitMain(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecordAwaitingTheParentIsRejectedFromTheList() {
        // A single status 1 record, so the pending list ends up with exactly one row.
        server.ok("/api/Appointment/GetPageAppointment", "{\"Total\":1,\"ListObj\":[" + appointment("p7", "赵六", 1) + "]}");
        AppointmentRecordMainActivity a = Robolectric.buildActivity(AppointmentRecordMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AppointmentRecordMainActivity.class)).setup().get();
        RecyclerView list = null;
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.syderio.mybaby.ui.fragment.AppointmentRecordUnSureFragment) {
                list = f.getView().findViewById(R.id.refresh_recycler_view);
            }
        }
        RecyclerView pendingList = list;
        TestServer.awaitMain(() -> pendingList.getAdapter() != null && pendingList.getAdapter().getItemCount() == 1);
        layout(pendingList);
        View row = pendingList.findViewHolderForAdapterPosition(0).itemView;
        // Status 1 gives the row a different status text and turns its left button into a reject
        // button.
        assertEquals("等待核对并确认时间", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());

        // The left button rejects (status 2, after asking) and reads so.
        TextView reject = row.findViewById(R.id.tv_cancel);
        assertEquals("拒绝", reject.getText().toString());
        reject.performClick();
        assertEquals("确认拒绝吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        RecordedRequest rejected = server.await("/api/Appointment/ParentCheckAppointment");
        // The same endpoint as cancelling, told apart only by status=2 instead of 3.
        assertTrue(rejected.getPath(), rejected.getPath().contains("id=p7") && rejected.getPath().contains("status=2"));
    }

    @Test
    public void aRefusedStatusChangeShowsTheServersMessage() {
        server.ok("/api/Appointment/GetAppointmentDetail", appointment("p9", "王五", 1));
        // The status change is answered with a body carrying code 500 and a msg text.
        server.on("/api/Appointment/ParentCheckAppointment", "{\"code\":500,\"msg\":\"预约已过期\",\"data\":null}");
        AppointmentDetailMainActivity d = Robolectric.buildActivity(AppointmentDetailMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AppointmentDetailMainActivity.class).putExtra("id", "p9")).setup().get();
        server.await("/api/Appointment/GetAppointmentDetail");
        TextView sure = d.findViewById(R.id.tv_sure);
        // The confirm button becomes visible only once the status 1 detail has loaded.
        TestServer.awaitMain(() -> sure.getVisibility() == View.VISIBLE);
        // Confirming the proposed time (status 1) goes out without a dialog.
        sure.performClick();
        assertTrue(server.await("/api/Appointment/ParentCheckAppointment").getPath().contains("status=1"));
        // The toast has to contain the server's msg text, not equal it.
        TestServer.awaitMain(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("预约已过期"));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("预约已过期"));
    }
}
