/*
 * Robolectric tests that drive the pick-up person screens against a stubbed HTTP server. Each test
 * stubs the endpoints it needs, opens an activity and clicks its views, then awaits the request
 * the screen sends and checks that request's path or JSON body and the UI that follows. open() is
 * the shared start: it stubs the two-person list and waits for both the list request and the two
 * rows. Child screens are built by hand from the intent the parent started, and their result is
 * handed back with receiveResult, so a flow across screens runs in order inside one test. The
 * helpers lay out the RecyclerView, read a private popup by reflection and move the main looper
 * clock forward.
 */
package com.syderio.mybaby.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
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

import java.io.File;
import java.io.FileOutputStream;

/** Pick-up persons (a pick-up push message opens FeederActivity): list, add, update, delete, licences, family. */
@RunWith(RobolectricTestRunner.class)
public class FeederTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own TestServer and its
     * own set of stubs.
     */
    @Rule
    public TestServer server = new TestServer();

    /**
     * Two persons differ in the ways the tests check: the first has STATUS 1 and a LICENSE_KEY,
     * and the second has STATUS 2 and no key. Their two CELLPHONE values are what the add screen
     * later receives as existing phones.
     */
    private static final String TWO = "["
            + "{\"PERSON_ID\":\"p-1\",\"PERSONNAME\":\"张阿姨\",\"RELATION\":\"姨姨\",\"RELATION_ID\":\"rel-1\",\"CELLPHONE\":\"13700137001\",\"STATUS\":1,\"LICENSE_KEY\":\"K-001\"},"
            + "{\"PERSON_ID\":\"p-2\",\"PERSONNAME\":\"赵叔叔\",\"RELATION\":\"叔叔\",\"RELATION_ID\":\"rel-2\",\"CELLPHONE\":\"13700137002\",\"STATUS\":2}]";

    /**
     * The fourth login value, st-1, comes back as studentId in the request queries, u-1 as userId
     * and sc-1 as schoolId.
     */
    @Before
    public void login() {
        TestServer.storeLogin("tk-1", "u-1", "sc-1", "st-1", "cl-1");
        // Both guide flags are set to true before any screen opens, so the screens treat their
        // guides as already shown.
        SPUtils.getInstance().put("hasShowedGuideForFeederAdd", true);
        SPUtils.getInstance().put("hasShowedGuideForFeederList", true);
    }

    private FeederActivity open() {
        // The stub is registered before setup(), because the list request is awaited right after
        // setup() returns.
        server.ok("/api/Parent/GetPersonList/", TWO);
        FeederActivity a = Robolectric.buildActivity(FeederActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeederActivity.class)).setup().get();
        assertTrue(server.await("/api/Parent/GetPersonList/").getPath().contains("studentId=st-1"));
        RecyclerView list = a.findViewById(R.id.recycleView);
        // The reply arrives asynchronously, so the main thread is polled until the adapter exists
        // and holds both persons.
        TestServer.awaitMain(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        return a;
    }

    /**
     * A RecyclerView creates view holders only after measure and layout. The 6000-pixel height
     * leaves room for every row, so findViewHolderForAdapterPosition does not return null for the
     * positions asked for.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Reads the private popupWindow field of the exact runtime class by reflection.
     * getDeclaredField does not search superclasses, so a field declared higher up throws
     * NoSuchFieldException. The popup must already have been created by an earlier click.
     */
    private static View popup(Object screen) throws Exception {
        java.lang.reflect.Field f = screen.getClass().getDeclaredField("popupWindow");
        f.setAccessible(true);
        return ((PopupWindow) f.get(screen)).getContentView();
    }

    /** The add screen closes a second after a success (a delayed post): the clock moves on while waiting. */
    private static void finishes(Activity m) {
        // Each poll moves the main looper clock 200 ms forward, so a post delayed by one second
        // runs after about five polls.
        TestServer.awaitMain(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            return m.isFinishing();
        });
        assertTrue(m.isFinishing());
    }

    /**
     * Waits for a shown dialog that has a message view, which tells the confirm dialog apart from
     * the key-entry dialog, since that one has an input field instead.
     */
    private static Dialog awaitMessageDialog() {
        TestServer.awaitMain(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void listsThePersonsAndDeletesOneAfterConfirming() throws Exception {
        // on() is given the whole reply with code, msg and data, while ok() is given only the data
        // part.
        server.on("/api/AdmSchool/DeletePersonRelation", "{\"code\":200,\"msg\":\"ok\",\"data\":true}");
        FeederActivity a = open();
        RecyclerView list = a.findViewById(R.id.recycleView);
        assertEquals("张阿姨", text(row(list, 0), R.id.tv_name));
        // STATUS 1 and STATUS 2 give two different status texts. Row 0, which has a LICENSE_KEY,
        // offers the unbind label, and row 1, which has none, offers the enter-key label.
        assertEquals("已通过", text(row(list, 0), R.id.tv_status));
        assertEquals("审核不通过", text(row(list, 1), R.id.tv_status));
        assertEquals("解绑码", text(row(list, 0), R.id.tv_btn_bind));
        assertEquals("录入码", text(row(list, 1), R.id.tv_btn_bind));

        row(list, 0).findViewById(R.id.tv_unbind).performClick();
        awaitMessageDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        // The delete request carries the row's RELATION_ID, not its PERSON_ID.
        assertTrue(server.await("/api/AdmSchool/DeletePersonRelation").getPath().contains("relateId=rel-1"));
        // Once the count drops to 1, the second person has moved up to position 0.
        TestServer.awaitMain(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("赵叔叔", text(row(list, 0), R.id.tv_name));
    }

    @Test
    public void bindsAndUnbindsALicenceKey() throws Exception {
        server.ok("/api/Parent/BindPersonLicense", "true");
        server.ok("/api/Parent/UnbindPersonLicense", "true");
        FeederActivity a = open();
        RecyclerView list = a.findViewById(R.id.recycleView);
        TextView bind = row(list, 1).findViewById(R.id.tv_btn_bind);
        bind.performClick();
        // The key dialog is shown synchronously by the click, so it is read at once without
        // waiting.
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.btn_submit).performClick();
        // Submitting with an empty field leaves the dialog open.
        assertTrue("an empty key isn't sent", ask.isShowing());
        ((EditText) ask.findViewById(R.id.edt_code1)).setText("K-777");
        ask.findViewById(R.id.btn_submit).performClick();
        String path = server.await("/api/Parent/BindPersonLicense").getPath();
        // personId is the PERSON_ID of row 1, and licenseKey is the text that was typed.
        assertTrue(path, path.contains("personId=p-2") && path.contains("licenseKey=K-777"));
        // The label of the same TextView that was clicked changes once the reply arrives.
        TestServer.awaitMain(() -> "解绑码".contentEquals(bind.getText()));
        assertEquals("解绑码", text(row(list, 1), R.id.tv_btn_bind));

        // the row is bound again after the change: tap the row's button as it is now
        TextView unbind = row(list, 1).findViewById(R.id.tv_btn_bind);
        // With a key now bound, the same button asks for confirmation in a message dialog instead
        // of opening the key dialog.
        unbind.performClick();
        awaitMessageDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        assertTrue(server.await("/api/Parent/UnbindPersonLicense").getPath().contains("personId=p-2"));
        // Each poll lays the list out again and reads a fresh row, since the holder may have been
        // rebound.
        TestServer.awaitMain(() -> "录入码".contentEquals(text(row(list, 1), R.id.tv_btn_bind)));
        assertEquals("录入码", text(row(list, 1), R.id.tv_btn_bind));
    }

    @Test
    public void addsANewPersonWithAFacePhotoAndALicenceKey() throws Exception {
        FeederActivity a = open();
        // The add button opens a popup. Its first entry starts the add screen, and its second
        // entry starts the family screen.
        a.findViewById(R.id.ll_add_person).performClick();
        popup(a).findViewById(R.id.ll_add_01).performClick();
        Intent add = shadowOf(a).getNextStartedActivity();
        assertEquals(FeederAddNewActivity.class.getName(), add.getComponent().getClassName());
        // exist_phone joins the listed persons' phones with commas in list order. The add screen
        // uses it to refuse a duplicate phone.
        assertEquals("13700137001,13700137002", add.getStringExtra("exist_phone"));

        // Robolectric records started activities but does not launch them, so the add screen is
        // built here from the captured intent.
        FeederAddNewActivity m = Robolectric.buildActivity(FeederAddNewActivity.class, add).setup().get();
        // Each save click stops at the first failed check and shows a toast. The checks run in
        // this order: name, then relation, then a phone that is already listed.
        m.findViewById(R.id.toolbar_subtitle).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) m.findViewById(R.id.et_name)).setText("孙奶奶");
        m.findViewById(R.id.toolbar_subtitle).performClick();
        assertEquals("请选择与宝宝关系！", ShadowToast.getTextOfLatestToast());
        // The relation popup is read after the failed save. The fourth child of its layout is the
        // relation that later appears in the AddPerson body.
        View relations = popup(m);
        ((ViewGroup) relations.findViewById(R.id.relation_choose_layout)).getChildAt(3).performClick();
        relations.findViewById(R.id.btn_complete).performClick();
        ((EditText) m.findViewById(R.id.et_phone)).setText("13700137002");
        m.findViewById(R.id.toolbar_subtitle).performClick();
        assertEquals("接送人列表中此手机号码已存在，不可重复添加", ShadowToast.getTextOfLatestToast());

        // the face photo is checked by the server as soon as it comes back from the camera screen
        server.on("/api/Account/FaceQualityCheck", "{\"code\":200,\"msg\":\"未检测到人脸\",\"data\":false}");
        m.findViewById(R.id.framlayout).performClick();
        Intent camera = shadowOf(m).getNextStartedActivity();
        assertEquals(CustomAddPhotoNewActivity.class.getName(), camera.getComponent().getClassName());
        // The camera screen's result is delivered with a path extra pointing at the JPEG written
        // by photo().
        shadowOf(m).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("path", photo().getAbsolutePath()));
        // Only the length of the uploaded body is checked.
        assertTrue(server.await("/api/Account/FaceQualityCheck").getBody().readUtf8().length() > 100);
        TestServer.awaitMain(() -> "未检测到人脸".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未检测到人脸", ShadowToast.getTextOfLatestToast());

        // the school needs one more licence key for this person: the key dialog asks for it
        server.ok("/api/Parent/GetExitPersons", "[]");
        server.ok("/api/SchoolLicense/NeedLiceseCount", "1");
        server.ok("/api/Parent/AddPerson", "true");
        ((EditText) m.findViewById(R.id.et_phone)).setText("13600136000");
        m.findViewById(R.id.toolbar_subtitle).performClick();
        assertTrue(server.await("/api/Parent/GetExitPersons").getPath().contains("cellphone=13600136000"));
        // This is awaited only to make sure the count request has been made before the dialog is
        // looked for.
        server.await("/api/SchoolLicense/NeedLiceseCount");
        TestServer.awaitMain(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.edt_code1) != null);
        Dialog key = ShadowDialog.getLatestDialog();
        ((EditText) key.findViewById(R.id.edt_code1)).setText("K-888");
        key.findViewById(R.id.btn_submit).performClick();
        // The body holds the typed name and phone, the chosen relation, the key from the dialog
        // and the logged-in student.
        String body = server.await("/api/Parent/AddPerson").getBody().readUtf8();
        assertTrue(body, body.contains("\"PERSONNAME\":\"孙奶奶\"") && body.contains("\"CELLPHONE\":\"13600136000\"")
                && body.contains("\"RELATION\":\"奶奶\"") && body.contains("\"LicenseKey\":\"K-888\"") && body.contains("\"StudentId\":\"st-1\""));
        finishes(m);
        assertEquals(Activity.RESULT_OK, shadowOf(m).getResultCode());
    }

    @Test
    public void updatesAPerson() throws Exception {
        server.ok("/api/AdmSchool/UpdatePickPerson", "true");
        FeederActivity a = open();
        // The edit button on row 1 opens the same add screen, this time filled with that person.
        row(a.findViewById(R.id.recycleView), 1).findViewById(R.id.tv_edit).performClick();
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(FeederAddNewActivity.class.getName(), edit.getComponent().getClassName());
        FeederAddNewActivity m = Robolectric.buildActivity(FeederAddNewActivity.class, edit).setup().get();
        assertEquals("赵叔叔", ((EditText) m.findViewById(R.id.et_name)).getText().toString());
        // In edit mode the phone field is disabled.
        assertTrue("the phone can't be changed", !m.findViewById(R.id.et_phone).isEnabled());
        ((EditText) m.findViewById(R.id.et_name)).setText("赵大叔");
        m.findViewById(R.id.toolbar_subtitle).performClick();
        String body = server.await("/api/AdmSchool/UpdatePickPerson").getBody().readUtf8();
        // The update carries the row's RELATION_ID, the new name and the relation that was left
        // unchanged.
        assertTrue(body, body.contains("rel-2") && body.contains("赵大叔") && body.contains("叔叔"));
        finishes(m);
        assertEquals(Activity.RESULT_OK, shadowOf(m).getResultCode());
    }

    @Test
    public void turnsAFamilyMemberIntoAPickUpPerson() throws Exception {
        FeederActivity a = open();
        a.findViewById(R.id.ll_add_person).performClick();
        popup(a).findViewById(R.id.ll_add_02).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(FamilyToFeederMainActivity.class.getName(), pick.getComponent().getClassName());

        // The first member has IsPicPerson 0 and the second has IsPicPerson 1.
        server.ok("/api/Parent/GetFamilies", "[{\"UserId\":\"u-2\",\"Name\":\"李奶奶\",\"Relation\":\"奶奶\",\"IsPicPerson\":0},"
                + "{\"UserId\":\"u-3\",\"Name\":\"李强\",\"Relation\":\"爸爸\",\"IsPicPerson\":1}]");
        FamilyToFeederMainActivity f = Robolectric.buildActivity(FamilyToFeederMainActivity.class, pick).setup().get();
        RecyclerView family = f.findViewById(R.id.recycleView);
        TestServer.awaitMain(() -> family.getAdapter().getItemCount() == 2);
        row(family, 0).findViewById(R.id.fl_layout).performClick();
        row(family, 1).findViewById(R.id.fl_layout).performClick();
        // Confirming finishes the family screen, and its result intent is handed to the list
        // screen below.
        f.findViewById(R.id.toolbar_subtitle).performClick();
        assertTrue(f.isFinishing());

        // A needed count of 0 lets ParentToPerson follow without any key dialog.
        server.ok("/api/SchoolLicense/NeedLicenseCount2", "0");
        server.ok("/api/Parent/ParentToPerson", "true");
        // The family screen's result is handed back to the list screen by hand, because
        // Robolectric does not route it between the two activities.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(f).getResultIntent());
        assertTrue(server.await("/api/SchoolLicense/NeedLicenseCount2").getPath().contains("studentId=st-1"));
        String body = server.await("/api/Parent/ParentToPerson").getBody().readUtf8();
        assertTrue("only the member who may pick up: " + body, body.contains("[\"u-2\"]") && !body.contains("u-3"));
    }

    @Test
    public void listsThePickUpRecordsPageByPage() throws Exception {
        StringBuilder page = new StringBuilder("[");
        // Twenty records make a full first page of pageSize 20, while Total says there are 23.
        for (int i = 0; i < 20; i++) {
            page.append(i == 0 ? "" : ",").append("{\"PERSONNAME\":\"张阿姨").append(i).append("\",\"CREATETIME\":\"2024-05-06 08:00:00\",\"StudentName\":\"小明\"}");
        }
        server.ok("/api/Parent/GetPagePickRecord/", "{\"Total\":23,\"ListObj\":" + page + "]}");
        FeederRecordActivity a = Robolectric.buildActivity(FeederRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeederRecordActivity.class)).setup().get();
        String first = server.await("/api/Parent/GetPagePickRecord/").getPath();
        assertTrue(first, first.contains("studentIds=st-1") && first.contains("pageIndex=0") && first.contains("pageSize=20"));
        RecyclerView list = a.findViewById(R.id.refresh_listview);
        // The count is 21 because the 20 records are followed by a load-more footer.
        TestServer.awaitMain(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 21);
        assertEquals("20 records and the load-more footer", 21, list.getAdapter().getItemCount());

        // The second page holds the last 3 of the 23 records.
        server.ok("/api/Parent/GetPagePickRecord/", "{\"Total\":23,\"ListObj\":[{\"PERSONNAME\":\"赵叔叔\"},{\"PERSONNAME\":\"赵叔叔\"},{\"PERSONNAME\":\"赵叔叔\"}]}");
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        // The list is laid out, moved near its end and then scrolled far past it, so that it
        // reaches the bottom and asks for the next page.
        list.scrollToPosition(19);
        list.layout(0, 0, 1080, 1600);
        list.scrollBy(0, 100000);
        TestServer.awaitMain(() -> server.requestsTo("/api/Parent/GetPagePickRecord/").size() == 2);
        assertTrue(server.requestsTo("/api/Parent/GetPagePickRecord/").get(1).getPath().contains("pageIndex=1"));
        TestServer.awaitMain(() -> list.getAdapter().getItemCount() == 23);
        // The count is 23, made of 20 plus 3 records, with no footer row left.
        assertEquals("the last page ends the list", 23, list.getAdapter().getItemCount());
    }

    @Test
    public void listsThePickUpMessages() throws Exception {
        server.ok("/api/Message/GetPageMessage", "{\"Total\":2,\"ListObj\":[{\"ID\":\"m-1\",\"TITLE\":\"接送提醒\",\"CONTENT\":\"张阿姨已接走小明\",\"CREATETIME\":\"2024-05-06 16:30:00\",\"Type\":2},"
                + "{\"ID\":\"m-2\",\"TITLE\":\"接送提醒\",\"CONTENT\":\"赵叔叔已接走小明\",\"CREATETIME\":\"2024-05-07 16:30:00\",\"Type\":2}]}");
        FeederMessageActivity a = Robolectric.buildActivity(FeederMessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeederMessageActivity.class)).setup().get();
        String path = server.await("/api/Message/GetPageMessage").getPath();
        // The query asks for type=3 even though the stubbed items carry Type 2.
        assertTrue(path, path.contains("userId=u-1") && path.contains("type=3") && path.contains("pageIndex=0"));
        RecyclerView list = a.findViewById(R.id.refresh_listview);
        TestServer.awaitMain(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        // With items loaded, the empty-list text stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.no_datatext).getVisibility());
    }

    /**
     * Writes a one-colour 200×200 JPEG to the cache directory, so the face check's outcome comes
     * from the stub alone.
     */
    private static File photo() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.rgb(120, 160, 40));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
