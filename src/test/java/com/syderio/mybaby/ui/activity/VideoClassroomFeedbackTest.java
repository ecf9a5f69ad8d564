/*
 * Tests the camera feedback form and its records list. openFeedback stores a login, stubs the
 * content types, opens the form with cameraId and cameraName extras and waits for the types to
 * load. The form then sends AddFeedback with the camera id, the chosen type and the text, or
 * refuses when no type is chosen. For a photo, the test simulates a picker result, and submitting
 * asks CreateUploadImagesResponse for upload slots. A separate upload service then puts the file
 * and sends the feedback with the photo's address. measure lays out a RecyclerView by hand so that
 * its view holders exist.
 */
package com.syderio.mybaby.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syderio.mybaby.R;
import com.syderio.mybaby.testing.TestServer;
import com.syderio.mybaby.testing.VodUploads;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Feedback on a classroom camera, opened from the camera list with the camera's id and name, and
 * the feedback records.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoClassroomFeedbackTest {

    @Rule
    public TestServer server = new TestServer();

    private VideoClassRoomFeedBackActivity openFeedback() {
        TestServer.storeLogin("ticket-1", "u1", "s1", "b1", "k1");
        // Three types are offered, and the tests pick one by adapter position.
        server.ok("/api/LiveFeedback/GetContentTypeList", "[\"画面卡顿\",\"无法播放\",\"其他\"]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoClassRoomFeedBackActivity.class);
        intent.putExtra("cameraId", "c1");
        intent.putExtra("cameraName", "大一班教室");
        VideoClassRoomFeedBackActivity activity = Robolectric.buildActivity(VideoClassRoomFeedBackActivity.class, intent).setup().get();
        server.await("/api/LiveFeedback/GetContentTypeList");
        // The type list is loaded once the main thread settles, so the type dialog can show it.
        TestServer.settle();
        return activity;
    }

    /**
     * The width is exact and the height at most 1280, which is enough to attach every row of the
     * short lists used here.
     */
    private static void measure(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, 1280);
    }

    @Test
    public void feedbackWithATypeIsSentForTheCamera() {
        server.ok("/api/LiveFeedback/AddFeedback", "\"ok\"");
        VideoClassRoomFeedBackActivity activity = openFeedback();
        // The camera name from the intent fills the name field.
        assertEquals("大一班教室", ((EditText) activity.findViewById(R.id.edt_name)).getText().toString());

        activity.findViewById(R.id.tv_type).performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        RecyclerView list = types.findViewById(R.id.rv_dialog_list);
        measure(list);
        assertEquals(3, list.getAdapter().getItemCount());
        // Position 1 is the second type. It then shows in tv_type and is sent as ContentType.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("无法播放", ((TextView) activity.findViewById(R.id.tv_type)).getText().toString());
        ((EditText) activity.findViewById(R.id.edt_instructions)).setText("下午一直黑屏");

        activity.findViewById(R.id.btnSubmit).performClick();
        // The body is parsed with fastjson so that each field can be compared on its own.
        JSONObject body = JSON.parseObject(server.await("/api/LiveFeedback/AddFeedback").getBody().readUtf8());
        assertEquals("c1", body.getString("CameraId"));
        assertEquals("无法播放", body.getString("ContentType"));
        assertEquals("下午一直黑屏", body.getString("Content"));
        TestServer.settle();
        // A successful submit ends with a dialog showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void feedbackWithoutATypeIsRefused() {
        VideoClassRoomFeedBackActivity activity = openFeedback();
        ((EditText) activity.findViewById(R.id.edt_instructions)).setText("下午一直黑屏");

        activity.findViewById(R.id.btnSubmit).performClick();
        // With no type chosen, the submit stops at a toast and AddFeedback is never requested.
        assertEquals("请选择反馈内容", ShadowToast.getTextOfLatestToast());
        TestServer.settle();
        assertTrue(server.requestsTo("/api/LiveFeedback/AddFeedback").isEmpty());
    }

    @Test
    public void theRecordsAreListedFromTheFeedbackScreen() {
        VideoClassRoomFeedBackActivity form = openFeedback();
        // The records stub is set after openFeedback and before the records screen is built, which
        // requests the log.
        server.ok("/api/LiveFeedback/SearchFeedbackLog", "{\"Total\":2,\"ListObj\":["
                + "{\"ID\":\"f1\",\"CameraName\":\"大一班教室\",\"ContentType\":\"无法播放\",\"Content\":\"黑屏\"},"
                + "{\"ID\":\"f2\",\"CameraName\":\"户外操场\",\"ContentType\":\"画面卡顿\",\"Content\":\"\"}]}");
        // The toolbar subtitle opens the records screen.
        form.findViewById(R.id.toolbar_subtitle).performClick();
        Intent toRecords = shadowOf(form).getNextStartedActivity();
        assertEquals(VideoClassRoomFeedBackRecordMainActivity.class.getName(), toRecords.getComponent().getClassName());

        VideoClassRoomFeedBackRecordMainActivity records =
                Robolectric.buildActivity(VideoClassRoomFeedBackRecordMainActivity.class, toRecords).setup().get();
        // The first page is requested with pageIndex 0.
        assertEquals("0", server.await("/api/LiveFeedback/SearchFeedbackLog").getRequestUrl().queryParameter("pageIndex"));
        RecyclerView list = records.findViewById(R.id.common_recycle_view);
        TestServer.awaitMain(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertNotNull(list.getAdapter());
        assertEquals(2, list.getAdapter().getItemCount());
        // With entries present the empty tip stays hidden.
        assertEquals(View.GONE, records.findViewById(R.id.txt_tip).getVisibility());
    }

    @Test
    public void noRecordsShowTheTip() {
        // The records screen is opened directly here, so the login is stored by hand instead of
        // through openFeedback.
        TestServer.storeLogin("ticket-1", "u1", "s1", "b1", "k1");
        server.ok("/api/LiveFeedback/SearchFeedbackLog", "{\"Total\":0,\"ListObj\":[]}");
        VideoClassRoomFeedBackRecordMainActivity records = Robolectric.buildActivity(VideoClassRoomFeedBackRecordMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoClassRoomFeedBackRecordMainActivity.class)).setup().get();
        server.await("/api/LiveFeedback/SearchFeedbackLog");
        // An empty ListObj shows the tip once the answer has been handled.
        TestServer.awaitMain(() -> records.findViewById(R.id.txt_tip).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, records.findViewById(R.id.txt_tip).getVisibility());
    }

    @Test
    public void feedbackWithAPhotoUploadsItAndSendsItsAddress() throws Exception {
        // VodUploads.slot builds one upload slot that points at the test server under the object
        // key image/f1.jpg. One slot matches the one photo.
        server.ok("/api/AlyAlbum/CreateUploadImagesResponse", "[" + VodUploads.slot(server, "a1", "image/f1.jpg") + "]");
        server.ok("/api/LiveFeedback/AddFeedback", "\"ok\"");
        VideoClassRoomFeedBackActivity activity = openFeedback();
        activity.findViewById(R.id.tv_type).performClick();
        RecyclerView types = ShadowDialog.getLatestDialog().findViewById(R.id.rv_dialog_list);
        measure(types);
        types.findViewHolderForAdapterPosition(0).itemView.performClick();

        // The photo picker answers with one photo.
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "camera.jpg");
        // A real 40 by 30 JPEG is written so that the picker result names a file that exists and
        // can be uploaded.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xff3366cc);
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        RecyclerView photos = activity.findViewById(R.id.recycler);
        measure(photos);
        // The picker ignores taps within 600 ms of the clock's start (the device's uptime).
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Tapping the first cell of the photo grid starts the picker for a result.
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fiv).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        com.luck.picture.lib.entity.LocalMedia media = com.luck.picture.lib.entity.LocalMedia.generateLocalMedia(
                RuntimeEnvironment.getApplication(), photo.getAbsolutePath());
        java.util.ArrayList<com.luck.picture.lib.entity.LocalMedia> chosen = new java.util.ArrayList<>();
        chosen.add(media);
        Intent result = new Intent().putParcelableArrayListExtra("extra_result_media", chosen);
        // The chosen media is delivered as the picker's result under extra_result_media. The wait
        // also needs loadingDialog to exist and be hidden, so the photo has been handled before
        // submit.
        shadowOf(activity).receiveResult(picker, android.app.Activity.RESULT_OK, result);
        TestServer.awaitMain(() -> photos.getAdapter().getItemCount() == 1 && activity.loadingDialog != null
                && !activity.loadingDialog.isShowing());

        activity.findViewById(R.id.btnSubmit).performClick();
        // Submit asks for one upload slot per photo, so num is 1.
        assertEquals("1", server.await("/api/AlyAlbum/CreateUploadImagesResponse").getRequestUrl().queryParameter("num"));
        TestServer.settle();
        // The submit then starts UploadToAliServiceAddFeedBack with the chosen media list.
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.syderio.mybaby.download.UploadToAliServiceAddFeedBack", upload.getComponent().getClassName());
        assertEquals(1, ((java.util.List<?>) upload.getSerializableExtra("selectListActivity")).size());

        // The upload service puts the photo where the server said, then sends the feedback with its address.
        com.syderio.mybaby.app.base.BaseApp.vodUploadClient =
                new com.alibaba.sdk.android.vod.upload.VODUploadClientImpl(RuntimeEnvironment.getApplication());
        // BaseApp.vodUploadClient is given a real client first so that the service has one. The
        // service is then created and started by hand with the captured intent.
        Robolectric.buildService(com.syderio.mybaby.download.UploadToAliServiceAddFeedBack.class, upload).create().startCommand(0, 1);
        // The bytes put under image/f1.jpg must be the file at the media path that
        // UploadRequests.getMediaPath gives for the chosen item.
        VodUploads.assertPut(server, "image/f1.jpg", new java.io.File(com.syderio.mybaby.download.UploadRequests.getMediaPath(
                ((java.util.List<com.luck.picture.lib.entity.LocalMedia>) upload.getSerializableExtra("selectListActivity")).get(0))));
        // The feedback body carries the public address of the uploaded photo and the camera id c1.
        String body = server.await("/api/LiveFeedback/AddFeedback").getBody().readUtf8();
        assertTrue(body, body.contains("\"https://cdn.example/image/f1.jpg\"") && body.contains("\"c1\""));
        // Success shows a message dialog, whose text is checked once its message view exists.
        TestServer.awaitMain(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message) != null);
        assertEquals("提交成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).getText().toString());
    }
}
