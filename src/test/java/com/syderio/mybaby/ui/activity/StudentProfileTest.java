/*
 * Robolectric tests for the student edit screen, opened the way the student binding screen opens
 * it: with a serialized StudentDetailInfo under the "data" extra. Edits go through a wheel dialog
 * for sex and a popup for the relation. The toolbar subtitle saves them by posting UpdateStudent
 * JSON. A new head image changes the save path: the screen first fetches storage settings, then
 * PUTs the photo to the endpoint named there (the test server), and only then saves with an Img
 * key. The remaining tests check that the upload does not block the main thread and that an empty
 * name is refused before any network call.
 */
package com.syderio.mybaby.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.model.bean.StudentDetailInfo;
import com.syderio.mybaby.testing.TestServer;
import com.syderio.mybaby.widget.MultiLineChooseLayout;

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
import java.time.Duration;

import okhttp3.mockwebserver.RecordedRequest;
import com.syderio.mybaby.ui.testing.Screens;

/** A bound student's profile (the student card's detail button opens EditStudentMainActivity): edit, save, new head image. */
@RunWith(RobolectricTestRunner.class)
public class StudentProfileTest {
    /**
     * A fresh stub server for each test. It records every request in server.requests, including
     * the storage PUT.
     */
    @Rule
    public TestServer server = new TestServer();

    @Before
    public void login() {
        // The student id st-1 matches info.StudentId and prefixes the uploaded head image key,
        // face/st-1_.
        TestServer.storeLogin("tk-1", "u-1", "sc-1", "st-1", "cl-1");
    }

    /**
     * Mirrors the extras the binding screen passes. The activity reads the student from the
     * Serializable under "data".
     */
    private EditStudentMainActivity open() {
        // StudentBindingPresenter.openEditStudent
        StudentDetailInfo info = new StudentDetailInfo();
        info.StudentId = "st-1";
        info.StudentName = "小明";
        // The birthday carries a time part. The screen shows only the date portion, and it sends
        // the same date-only form back.
        info.Birthday = "2019-05-01T00:00:00";
        // Sex 1 shows the male label. Wheel index 0 gives the female label and is sent as Sex 0,
        // so wheel index and Sex code line up.
        info.Sex = 1;
        info.RelaType = "爸爸";
        // ReId is sent back unchanged as RelationId in the save body.
        info.ReId = "re-1";
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", info);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditStudentMainActivity.class).putExtras(bundle);
        return Robolectric.buildActivity(EditStudentMainActivity.class, intent).setup().get();
    }

    @Test
    public void showsEditsAndSavesTheProfile() throws Exception {
        // The save answer is a bare true.
        server.ok("/api/Parent/UpdateStudent", "true");
        EditStudentMainActivity a = open();
        assertEquals("小明", ((EditText) a.findViewById(R.id.edt_name)).getText().toString());
        assertEquals("2019-05-01", ((TextView) a.findViewById(R.id.tv_birthday)).getText().toString());
        assertEquals("男", ((TextView) a.findViewById(R.id.tv_sex)).getText().toString());

        ((EditText) a.findViewById(R.id.edt_name)).setText("小明明");
        // The sex row opens a dialog. The wheel inside it is found through its decor view, and the
        // confirm button is found by its text.
        a.findViewById(R.id.ll_sex).performClick();
        View sex = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Screens.wheel(sex).setValue(0);
        Screens.clickText(sex, "确定");
        assertEquals("女", ((TextView) a.findViewById(R.id.tv_sex)).getText().toString());
        a.findViewById(R.id.tv_relation).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((MultiLineChooseLayout) popup.findViewById(R.id.choose_items)).getChildAt(1).performClick();
        popup.findViewById(R.id.tv_sure).performClick();
        assertEquals("妈妈", ((TextView) a.findViewById(R.id.tv_relation)).getText().toString());

        a.findViewById(R.id.toolbar_subtitle).performClick();
        // The body is read once. readUtf8 drains the recorded buffer.
        String body = server.await("/api/Parent/UpdateStudent").getBody().readUtf8();
        // Every edit appears in one request: the new name, the new sex code, the chosen relation
        // with the original RelationId, and the date-only birthday.
        assertTrue(body, body.contains("\"RelationId\":\"re-1\"") && body.contains("\"Relation\":\"妈妈\"")
                && body.contains("\"StudentName\":\"小明明\"") && body.contains("\"Birthday\":\"2019-05-01\"") && body.contains("\"Sex\":0"));
        TestServer.awaitMain(() -> "提交成功！".equals(ShadowToast.getTextOfLatestToast()));
        // Advancing the main clock by 2 seconds lets the delayed finish after the success toast
        // run, and it leaves RESULT_OK set for the caller.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void aNewHeadImageIsUploadedThenSaved() throws Exception {
        // The upload goes to the object storage the server names: here the test server.
        server.ok("/api/BaseData/GetOssInfoV2", "{\"endpoint\":\"" + server.url().replaceAll("/$", "") + "\",\"accessKeyId\":\"id\",\"accessKeySecret\":\"secret\",\"bucketName\":\"faces\",\"regionId\":\"cn-test\"}");
        server.ok("/api/Parent/UpdateStudent", "true");
        EditStudentMainActivity a = open();
        a.findViewById(R.id.iv_head).performClick();
        // Tapping the head starts the photo screen. Its result returns the file path under "path".
        Intent camera = shadowOf(a).getNextStartedActivity();
        assertEquals(CustomAddPhotoNewActivity.class.getName(), camera.getComponent().getClassName());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // 2048 zero bytes. The upload check below matches a PUT body of exactly this size.
            out.write(new byte[2048]);
        }
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("path", photo.getAbsolutePath()));
        Thread.sleep(1100); // the save button ignores a tap within 1 s of the last (CommonUtils.isFastClick)
        a.findViewById(R.id.toolbar_subtitle).performClick();
        // Storage settings are fetched only when saving, not when the photo is picked.
        server.await("/api/BaseData/GetOssInfoV2");
        RecordedRequest update = server.await("/api/Parent/UpdateStudent");
        String body = update.getBody().readUtf8();
        // The key's suffix after the student id varies between runs, so only the prefix is
        // checked.
        assertTrue(body, body.contains("\"Img\":\"face/st-1_"));
        boolean uploaded = false;
        // Any PUT whose path holds the same key prefix and whose body is 2048 bytes counts as the
        // photo upload.
        for (RecordedRequest r : server.requests) {
            uploaded |= "PUT".equals(r.getMethod()) && r.getPath().contains("face/st-1_") && r.getBodySize() == 2048;
        }
        assertTrue("the photo itself was uploaded: " + server.requests, uploaded);
    }

    @Test
    public void theScreenKeepsRunningWhileTheHeadImageUploads() throws Exception {
        server.ok("/api/BaseData/GetOssInfoV2", "{\"endpoint\":\"" + server.url().replaceAll("/$", "") + "\",\"accessKeyId\":\"id\",\"accessKeySecret\":\"secret\",\"bucketName\":\"faces\",\"regionId\":\"cn-test\"}");
        server.ok("/api/Parent/UpdateStudent", "true");
        EditStudentMainActivity a = open();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head2.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[2048]);
        }
        // What the save button does with a new head image.
        a.uploadAvatarThenSubmit(photo.getAbsolutePath(), "st-1");
        // The storage's keys are asked for; their answer waits for the main thread, and then the
        // storage is slow to take the photo.
        for (int i = 0; i < 1000 && server.requestsTo("/api/BaseData/GetOssInfoV2").isEmpty(); i++) {
            Thread.sleep(10);
        }
        Thread.sleep(200);
        // From here the server holds its answers until release, so the photo PUT stays unanswered.
        server.hold();
        long start = System.currentTimeMillis();
        // awaitMain runs main-thread work while it waits. If the upload blocked the main thread,
        // this wait would stall until release.
        TestServer.awaitMain(() -> server.requests.stream().anyMatch(r -> "PUT".equals(r.getMethod())));
        long held = System.currentTimeMillis() - start;
        server.release();
        // Under 5 seconds means the main thread kept running while the upload was held.
        assertTrue("the main thread waited " + held + " ms for the upload", held < 5000);
        // After release, the upload finishes and the save request still follows.
        server.await("/api/Parent/UpdateStudent");
    }

    @Test
    public void anEmptyNameIsRefused() {
        EditStudentMainActivity a = open();
        ((EditText) a.findViewById(R.id.edt_name)).setText("");
        a.findViewById(R.id.toolbar_subtitle).performClick();
        // An empty name is refused with a toast before anything is sent.
        assertEquals("学生姓名不能为空！", ShadowToast.getTextOfLatestToast());
        // No request at all, not even the storage settings one.
        assertTrue(server.requests.isEmpty());
    }
}
