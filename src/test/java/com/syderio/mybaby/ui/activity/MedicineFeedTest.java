/*
 * Drives the medicine-feeding screens end to end against a fake HTTP server in Robolectric.
 * fillForm walks the apply form through each of its submit checks: the symptom fields, a photo
 * from the picker and a drawn signature. The upload tests then run the upload service from the
 * intent the activity started, so the photo and signature PUTs and the final AddFeedMedicine body
 * can be checked. Both the success path and a refused upload are covered. The record tests load
 * both tabs, then remind, cancel and open a row; the detail tests read, cancel and reload one
 * record, and show a server error.
 */
package com.syderio.mybaby.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.syderio.mybaby.R;
import com.syderio.mybaby.download.UploadToAliServiceAddMedicine;
import com.syderio.mybaby.testing.TestServer;
import com.syderio.mybaby.testing.VodUploads;
import com.syderio.mybaby.ui.fragment.MedicineFeedRecordSureFragment;
import com.syderio.mybaby.ui.fragment.MedicineFeedRecordUnSureFragment;
import com.syderio.picselector_util.PictureSelectorHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import okhttp3.mockwebserver.RecordedRequest;
import com.syderio.mybaby.ui.testing.Screens;

/**
 * Medicine feeding: the request form (its checks, the photo, the signature, the upload and the
 * submit), the record list with remind and cancel, and a record's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class MedicineFeedTest {
    private static final String PAGE = "/api/Parent/GetPageFeedMedicine";
    private static final String DETAIL = "/api/Parent/GetFeedMedicineDetail";

    @Rule
    public TestServer server = new TestServer();

    @Before
    public void setUp() {
        TestServer.storeLogin("ticket-1", "u1", "s1", "baby-7", "c1");
        VodUploads.installClient();
    }

    @Before
    public void forgetEarlierTaps() throws Exception {
        Screens.forgetPictureTaps();
    }

    /**
     * Moves the activity through setup and then calls TestServer.idle before returning it, so
     * every test begins inspecting from the same point.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        TestServer.idle();
        return activity;
    }

    /**
     * Every record here has a confirm time and two image names; only the id, state and drug name
     * vary.
     */
    private static String record(String id, int state, String drug) {
        return "{\"FeedMedicineId\":\"" + id + "\",\"StudentName\":\"小明\",\"DrugName\":\"" + drug + "\","
                + "\"Instructions\":\"一天三次\",\"Symptom\":\"咳嗽\",\"State\":" + state + ","
                + "\"Createtime\":\"2024-05-06 09:00:00\",\"Confirmtime\":\"2024-05-06 12:00:00\","
                + "\"ApprovalUser\":\"王老师\",\"ImgUrls\":\"a.jpg,b.jpg\",\"SignUrl\":\"s.jpg\"}";
    }

    /** The row at the position, the list laid out tall enough to hold every row. */
    private static View row(RecyclerView list, int position) {
        // A 3000 px height lays out every row of these short lists.
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, which
        // would fail on itemView.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Fills the form, picks one photo and signs, as a parent does. */
    private MedicineFeedApplyActivity fillForm() throws Exception {
        MedicineFeedApplyActivity activity = open(MedicineFeedApplyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MedicineFeedApplyActivity.class));
        View submit = activity.findViewById(R.id.btnSubmit);
        // The picker helper opens PictureSelector from the Activity given to init(); nothing in
        // the tree calls init yet (see the report), so the test does it for this screen.
        PictureSelectorHelper.init(activity);

        // On an empty form the first check to fail is the symptom field.
        submit.performClick();
        assertEquals("请填写病情症状", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.editTextSymptoms)).setText("咳嗽");
        ((EditText) activity.findViewById(R.id.editTextMedicineName)).setText("止咳糖浆");
        ((EditText) activity.findViewById(R.id.editTextInstructions)).setText("一天三次，每次5ml");
        // With the text fields filled, the next missing item is the photo.
        submit.performClick();
        assertEquals("请选择照片", ShadowToast.getTextOfLatestToast());

        // The photo: the "+" cell opens the picker; its result comes back as the picker sends it.
        RecyclerView photos = activity.findViewById(R.id.recycler);
        // PictureSelector ignores taps within 600 ms of the device's boot clock; the test clock
        // starts near 0, a device's never does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Position 0 is the add cell; tapping it should launch the picker for a result.
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fiv).performClick();
        // Robolectric records the launch instead of opening the picker; a null here means the tap
        // was ignored.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(picker);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "medicine.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a real 40x30 JPEG so the picked path points to an existing file. The upload
            // test later checks the PUT against this file's content.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getAbsolutePath());
        media.setRealPath(photo.getAbsolutePath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // Returns the picked list the way the picker does, under
        // PictureConfig.EXTRA_RESULT_SELECTION, to the request that launched it.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        // The count goes from one cell to two once the photo is added; the wait covers any work
        // the activity posts to the main looper.
        TestServer.awaitMain(() -> photos.getAdapter().getItemCount() == 2);
        assertEquals(2, photos.getAdapter().getItemCount());

        submit.performClick();
        // With text and photo present, only the signature is still missing.
        assertEquals("请签名后再提交", ShadowToast.getTextOfLatestToast());

        // The signature: drawn on the pad, then confirmed.
        activity.findViewById(R.id.tv_mark).performClick();
        // Lets the signature dialog be shown before it is fetched as the latest dialog.
        TestServer.idle();
        Dialog sign = ShadowDialog.getLatestDialog();
        Screens.signAndConfirm(sign);
        // rl_mark becomes visible only once the signature has been accepted.
        TestServer.awaitMain(() -> activity.findViewById(R.id.rl_mark).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_mark).getVisibility());
        return activity;
    }

    @Test
    public void applyUploadsPhotosAndSignatureThenSubmits() throws Exception {
        // Two upload slots are served, one for each file that will be uploaded.
        server.ok("/api/AlyAlbum/CreateUploadImagesResponse", "[" + VodUploads.slot(server, "a1", "image/m1.jpg") + ","
                + VodUploads.slot(server, "a2", "image/m2.jpg") + "]");
        MedicineFeedApplyActivity activity = fillForm();

        activity.findViewById(R.id.btnSubmit).performClick();
        // One upload slot per photo, the signature included.
        RecordedRequest slots = server.await("/api/AlyAlbum/CreateUploadImagesResponse");
        // num is 2: the one picked photo plus the signature.
        assertEquals("2", slots.getRequestUrl().queryParameter("num"));
        TestServer.settle();
        // Robolectric only records the service start; the test builds and starts the service
        // itself from this same intent.
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UploadToAliServiceAddMedicine.class.getName(), upload.getComponent().getClassName());

        // The upload service puts the photo and then the signature where the server said, and the
        // form goes out with their URLs.
        ServiceController<UploadToAliServiceAddMedicine> service =
                Robolectric.buildService(UploadToAliServiceAddMedicine.class, upload).create().startCommand(0, 1);
        // The service's file list comes from the intent extra "selectListActivity". Index 0 is the
        // photo and index 1 the signature, matching the two slots in order.
        ArrayList<LocalMedia> files = (ArrayList<LocalMedia>) upload.getExtras().getSerializable("selectListActivity");
        VodUploads.assertPut(server, "image/m1.jpg", new File(files.get(0).getRealPath()));
        VodUploads.assertPut(server, "image/m2.jpg", new File(files.get(1).getRealPath()));
        RecordedRequest add = server.await("/api/Parent/AddFeedMedicine");
        JSONObject body = new JSONObject(add.getBody().readUtf8());
        assertEquals("u1", body.getString("UserId"));
        assertEquals("baby-7", body.getString("StudentId"));
        assertEquals("止咳糖浆", body.getString("DrugName"));
        assertEquals("咳嗽", body.getString("Symptom"));
        assertEquals("一天三次，每次5ml", body.getString("Instructions"));
        // The photo's URL and, uploaded last, the signature's.
        assertEquals("https://cdn.example/image/m1.jpg", body.getString("ImgUrl"));
        assertEquals("https://cdn.example/image/m2.jpg", body.getString("SignUrl"));
        // Lets the submit answer arrive so the result dialog is on screen.
        TestServer.settle();

        // "提交成功" → 查看 opens the records.
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("提交成功", ((TextView) done.findViewById(R.id.tv_dialog_message)).getText().toString());
        done.findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals(MedicineFeedRecordActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Destroys the service so it does not outlive this test.
        service.destroy();
    }

    @Test
    public void refusedUploadIsReported() throws Exception {
        server.ok("/api/AlyAlbum/CreateUploadImagesResponse", "[" + VodUploads.slot(server, "a1", "image/m1.jpg") + ","
                + VodUploads.slot(server, "a2", "image/m2.jpg") + "]");
        // The storage refuses the signature, the last file.
        VodUploads.refuse(server, "image/m2.jpg");
        MedicineFeedApplyActivity activity = fillForm();
        activity.findViewById(R.id.btnSubmit).performClick();
        server.await("/api/AlyAlbum/CreateUploadImagesResponse");
        TestServer.settle();
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        ServiceController<UploadToAliServiceAddMedicine> service =
                Robolectric.buildService(UploadToAliServiceAddMedicine.class, upload).create().startCommand(0, 1);
        // Waits for the refused PUT to reach the storage path before checking the toast.
        server.await("/" + VodUploads.BUCKET + "/image/m2.jpg");
        TestServer.awaitMain(() -> "提交失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        TestServer.settle();
        assertEquals("提交失败，请重试", ShadowToast.getTextOfLatestToast());
        // After a failed upload, the form is never sent to AddFeedMedicine.
        assertTrue(server.requestsTo("/api/Parent/AddFeedMedicine").isEmpty());
        service.destroy();
    }

    @Test
    public void recordsCanBeRemindedAndCancelled() {
        // Both tabs' first pages are served: two pending records and one handled.
        server.ok(PAGE + "?studentId=baby-7&pageIndex=0&pageSize=20&star=&end=&state=0",
                "{\"Total\":2,\"ListObj\":[" + record("m1", 0, "止咳糖浆") + "," + record("m2", 0, "退烧药") + "]}");
        server.ok(PAGE + "?studentId=baby-7&pageIndex=0&pageSize=20&star=&end=&state=1",
                "{\"Total\":1,\"ListObj\":[" + record("m3", 1, "消炎药") + "]}");
        // The medicine push (type 4) opens the records with a plain intent.
        MedicineFeedRecordActivity activity = open(MedicineFeedRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MedicineFeedRecordActivity.class));
        // Index 0 holds the pending list and index 1 the handled list, chosen by fragment type.
        RecyclerView[] lists = new RecyclerView[2];
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MedicineFeedRecordUnSureFragment) {
                lists[0] = f.getView().findViewById(R.id.recyclerview);
            } else if (f instanceof MedicineFeedRecordSureFragment) {
                lists[1] = f.getView().findViewById(R.id.recyclerview);
            }
        }
        RecyclerView pending = lists[0];
        RecyclerView handled = lists[1];
        // The pending tab loads first; its answer makes the handled tab load.
        TestServer.awaitMain(() -> pending.getAdapter() != null && handled.getAdapter() != null
                && handled.getAdapter().getItemCount() == 1);
        assertEquals(2, pending.getAdapter().getItemCount());
        assertEquals(1, handled.getAdapter().getItemCount());

        // Remind.
        row(pending, 0).findViewById(R.id.tv_tip).performClick();
        RecordedRequest remind = server.await("/api/Parent/RemindFeedMedicine");
        assertEquals("m1", remind.getRequestUrl().queryParameter("Id"));
        TestServer.settle();
        Toast toast = ShadowToast.getLatestToast();
        // The text is read through the toast's view, and its two lines must both appear.
        assertEquals("提醒成功\n30分钟后可再次提醒", ((TextView) toast.getView()).getText().toString());

        // Cancel, confirmed: the row goes away.
        row(pending, 1).findViewById(R.id.tv_action).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        RecordedRequest cancel = server.await("/api/Parent/CancelFeedMedicine");
        assertEquals("PUT", cancel.getMethod());
        assertEquals("m2", cancel.getRequestUrl().queryParameter("Id"));
        TestServer.settle();
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        // The cancelled row is removed, leaving m1 alone in the pending list.
        assertEquals(1, pending.getAdapter().getItemCount());

        // A row opens its detail.
        row(pending, 0).findViewById(R.id.card_layout).performClick();
        // Opening a row starts the detail screen with the record id in the "id" extra.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MedicineFeedDetailMainActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("m1", detail.getStringExtra("id"));
    }

    @Test
    public void detailShowsTheRequestAndCanCancelIt() {
        server.ok(DETAIL, record("m1", 0, "止咳糖浆"));
        MedicineFeedDetailMainActivity activity = open(MedicineFeedDetailMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MedicineFeedDetailMainActivity.class).putExtra("id", "m1"));
        RecordedRequest request = server.await(DETAIL);
        TestServer.settle();
        assertEquals("m1", request.getRequestUrl().queryParameter("id"));
        // The title is built from the record's StudentName.
        assertEquals("小明的喂药申请", text(activity, R.id.tv_appointment_name));
        assertEquals("止咳糖浆", text(activity, R.id.tv_medicine_name));
        assertEquals("咳嗽", text(activity, R.id.tv_symptoms));
        assertEquals("等待审批", text(activity, R.id.tv_status));
        // ll_02 is visible while the record is still waiting for approval (state 0).
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_02).getVisibility());

        // The answer is swapped to state 2 before cancelling, so the reload after the cancel shows
        // the cancelled record.
        server.ok(DETAIL, record("m1", 2, "止咳糖浆"));
        activity.findViewById(R.id.tv_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        server.await("/api/Parent/CancelFeedMedicine");
        // A second detail request shows that the screen reloaded after the cancel.
        TestServer.awaitMain(() -> server.requestsTo(DETAIL).size() >= 2);
        TestServer.settle();
        assertEquals("已取消", text(activity, R.id.tv_status));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_02).getVisibility());
    }

    @Test
    public void detailErrorIsShown() {
        // An error envelope, code 500 with a message and null data; the screen must show that
        // message in a toast.
        server.on(DETAIL, "{\"code\":500,\"msg\":\"记录不存在\",\"data\":null}");
        open(MedicineFeedDetailMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MedicineFeedDetailMainActivity.class).putExtra("id", "m9"));
        server.await(DETAIL);
        TestServer.settle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("记录不存在"));
    }
}
