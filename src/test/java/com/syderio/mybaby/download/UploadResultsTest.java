/*
 * Runs the upload services with the same extras the app's screens put in their intents, then
 * checks what reaches the test server and the EventBus once the files are sent. Each test stores a
 * login and points the upload slots at the TestServer rule. It starts a service through a
 * Robolectric ServiceController, then waits on the recorded requests and the main looper before
 * asserting. The two subscribers put the integer codes of both event types into one list, so a
 * test can check which codes arrived and in what order; only tests that register this instance
 * fill it.
 */
package com.syderio.mybaby.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.sdk.android.vod.upload.common.VodUploadStateType;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.syderio.mybaby.app.base.BaseApp;
import com.syderio.mybaby.model.bean.MessageEvent;
import com.syderio.mybaby.model.bean.MessageEventUploadProgress;
import com.syderio.mybaby.model.bean.UploadDataBean;
import com.syderio.mybaby.model.request.AddFeedbackRequest;
import com.syderio.mybaby.model.request.FinishTaskDayNewRequest;
import com.syderio.mybaby.testing.TestServer;
import com.syderio.mybaby.testing.VodUploads;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What the upload services send once the files are up, started with the intents their screens build. */
@RunWith(RobolectricTestRunner.class)
public class UploadResultsTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own server, and
     * addresses made with VodUploads.address(server, ...) point into it.
     */
    @Rule
    public TestServer server = new TestServer();

    final List<Integer> events = new ArrayList<>();

    /**
     * Both subscribers keep only the integer code, so MessageEvent messages and progress message
     * types share one list.
     */
    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event.getMessage());
    }

    @Subscribe
    public void onEvent(MessageEventUploadProgress event) {
        events.add(event.getMessageType());
    }

    /**
     * Writes the name's own bytes into a cache file, so each file is non-empty and differs from
     * the others; a second call with the same name overwrites the file.
     */
    static File file(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes());
        }
        return file;
    }

    /** The photos a.jpg and b.jpg with their upload slots, as the screens hand them to an upload service. */
    private Bundle twoPhotos() throws Exception {
        ArrayList<LocalMedia> photos = new ArrayList<>();
        ArrayList<UploadDataBean> slots = new ArrayList<>();
        // Photos and slots are built in the same loop, so index 0 of both lists is a.jpg and index
        // 1 is b.jpg.
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            LocalMedia media = new LocalMedia();
            media.setPath(file(name).getPath());
            // The real path is the same file as the path, so either field leads to the written
            // file.
            media.setRealPath(media.getPath());
            photos.add(media);
            UploadDataBean slot = new UploadDataBean();
            // The AId is derived from the name, for example "id-a.jpg".
            slot.AId = "id-" + name;
            slot.UploadAuth = VodUploads.auth();
            slot.UploadAddress = VodUploads.address(server, "image/" + name);
            slots.add(slot);
        }
        Bundle bundle = new Bundle();
        // These keys mirror the bundle the screens build; a service that reads other keys would
        // find no photos.
        bundle.putSerializable("selectListActivity", photos);
        bundle.putSerializable("data", slots);
        return bundle;
    }

    @Test
    public void cameraFeedbackSendsTheUrlsOfAllItsPhotos() throws Exception {
        TestServer.storeLogin("T1", "u1", "s1", "b1", "c1");
        VodUploads.installClient();
        // the intent FeedbackPresenter2 builds for two photos
        Bundle bundle = twoPhotos();
        // The school id "s1" and class id "c1" in the request match the login stored above.
        bundle.putSerializable("requestData", new AddFeedbackRequest("s1", "阳光幼儿园", "c1", "大一班", "13800000001",
                "phone", "15", "1.0", "cam1", "大一班教室", "画面卡顿", "看不清", ""));
        Intent upload = new Intent(RuntimeEnvironment.getApplication(), UploadToAliServiceAddFeedBack.class).putExtras(bundle);
        // create() runs onCreate before startCommand(0, 1) delivers the intent with flags 0 and
        // start id 1, the order of a real start.
        Robolectric.buildService(UploadToAliServiceAddFeedBack.class, upload).create().startCommand(0, 1);

        // await returns the recorded request for that path, whose body is read as UTF-8 text.
        String body = server.await("/api/LiveFeedback/AddFeedback").getBody().readUtf8();
        // Both URLs must appear joined by a comma, in slot order a then b; passing the body as the
        // message prints it when the check fails.
        assertTrue(body, body.contains("https://cdn.example/image/a.jpg,https://cdn.example/image/b.jpg"));
    }

    @Test
    public void aTaskDayWhoseFirstPhotoTheStorageRefusesIsNotFinished() throws Exception {
        TestServer.storeLogin("T1", "u1", "s1", "b1", "c1");
        VodUploads.installClient();
        EventBus.getDefault().register(this);
        // Set before the service starts, so the first photo's upload is already refused when it is
        // attempted.
        VodUploads.refuse(server, "image/a.jpg");
        // the intent SurveyTaskFinishActivity builds for two photos
        Bundle bundle = twoPhotos();
        bundle.putString("jsonData", new Gson().toJson(new FinishTaskDayNewRequest("t1", "b1", "画了一幅画", "")));
        Intent upload = new Intent(RuntimeEnvironment.getApplication(), UploadToAliServiceFinishTaskDayNew.class).putExtras(bundle);
        Robolectric.buildService(UploadToAliServiceFinishTaskDayNew.class, upload).create().startCommand(0, 1);

        // Waiting for b.jpg shows the upload went on to the second photo after a.jpg was refused,
        // so the checks below come after both attempts.
        server.await("/" + VodUploads.BUCKET + "/image/b.jpg");
        // STOPED is the upload SDK's own spelling of the state.
        TestServer.awaitMain(() -> BaseApp.vodUploadClient.getStatus() == VodUploadStateType.STOPED);
        TestServer.settle();
        // the task is not finished with one photo missing, and the screen hears of the failure
        assertEquals(0, server.requestsTo("/api/Survey/FinishTaskDayNew").size());
        // The list is printed on failure so the codes that did arrive are visible; the test
        // expects 30016 and not 30015.
        assertTrue(events.toString(), events.contains(30016));
        assertFalse(events.toString(), events.contains(30015));
    }

    @Test
    public void schoolVideoThatTheServerNeverAcceptsEndsTheUpload() throws Exception {
        TestServer.storeLogin("T1", "u1", "s1", "b1", "c1");
        // The same reply answers every call, so the service keeps getting data false and must stop
        // on its own retry limit.
        server.on("/api/Album/CreateAlyVideo2", "{\"code\":200,\"msg\":\"ok\",\"data\":false}");
        EventBus.getDefault().register(this);
        // The service is created first and given its intent through withIntent, unlike the other
        // tests that pass it to buildService.
        ServiceController<UploadToAliService> service = Robolectric.buildService(UploadToAliService.class).create();
        // the bundle SchoolVideoAddMainActivity builds
        Bundle bundle = new Bundle();
        bundle.putString("uploadAuth", VodUploads.auth());
        bundle.putString("uploadAddress", VodUploads.address(server, "video/v1.mp4"));
        bundle.putString("filePath", file("v1.mp4").getPath());
        bundle.putString("AId", "v1");
        bundle.putString("Title", "运动会");
        bundle.putString("Remark", "");
        bundle.putString("fileType", "0");
        bundle.putString("CREATE_TAG", "END");
        bundle.putInt("Level", 1);
        bundle.putString("TopicId", "t1");
        service.withIntent(new Intent(RuntimeEnvironment.getApplication(), UploadToAliService.class).putExtras(bundle)).startCommand(0, 1);

        // the first create call and ten more, 10 s apart, all answered "not yet"
        for (int i = 0; i <= 10; i++) {
            // A fresh effectively final copy for each round, since the lambda cannot capture the
            // changing i.
            int sent = i + 1;
            TestServer.awaitMain(() -> server.requestsTo("/api/Album/CreateAlyVideo2").size() == sent);
            TestServer.settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        }
        // The final code may be posted after the last reply is handled, so it is awaited rather
        // than asserted at once.
        TestServer.awaitMain(() -> events.contains(20053));
        assertEquals(11, server.requestsTo("/api/Album/CreateAlyVideo2").size());
        // the upload lists are told the upload has stopped
        assertEquals(java.util.Arrays.asList(30021, 20053), events.subList(events.size() - 2, events.size()));
        assertFalse(BaseApp.isUploading);
    }

    @Test
    public void schoolVideoTheServerRefusesEndsTheUpload() throws Exception {
        TestServer.storeLogin("T1", "u1", "s1", "b1", "c1");
        server.on("/api/Album/CreateAlyVideo2", "{\"code\":500,\"msg\":\"服务器错误\",\"data\":false}");
        EventBus.getDefault().register(this);
        // the bundle SchoolVideoAddMainActivity builds
        Bundle bundle = new Bundle();
        bundle.putString("uploadAuth", VodUploads.auth());
        bundle.putString("uploadAddress", VodUploads.address(server, "video/v2.mp4"));
        bundle.putString("filePath", file("v2.mp4").getPath());
        bundle.putString("AId", "v2");
        bundle.putString("Title", "运动会");
        bundle.putString("Remark", "");
        bundle.putString("fileType", "0");
        bundle.putString("CREATE_TAG", "END");
        bundle.putInt("Level", 1);
        bundle.putString("TopicId", "t1");
        Robolectric.buildService(UploadToAliService.class).create()
                .withIntent(new Intent(RuntimeEnvironment.getApplication(), UploadToAliService.class).putExtras(bundle)).startCommand(0, 1);

        server.await("/api/Album/CreateAlyVideo2");
        // the upload lists are told the upload failed
        TestServer.awaitMain(() -> events.contains(20053));
        // Repeats the awaited condition with the code list as the message, so a failure shows what
        // was posted.
        assertTrue(events.toString(), events.contains(20053));
    }

    /** The bundle SchoolActivityAlbumEditMainActivity builds for one photo of an edited album. */
    Bundle editedAlbumPhoto(String name, String tag) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("uploadAuth", VodUploads.auth());
        bundle.putString("uploadAddress", VodUploads.address(server, "image/" + name));
        bundle.putString("filePath", file(name).getPath());
        bundle.putString("AId", "id-" + name);
        bundle.putString("Title", "运动会");
        bundle.putString("Remark", "");
        bundle.putString("fileType", "1");
        bundle.putBoolean("IsEdit", true);
        bundle.putString("albumId", "12");
        bundle.putString("CREATE_TAG", tag);
        bundle.putInt("Level", 1);
        bundle.putString("TopicId", "t1");
        bundle.putInt("Type", 1);
        return bundle;
    }

    @Test
    public void albumEditAfterAFailedOneSendsOnlyItsOwnPhotos() throws Exception {
        TestServer.storeLogin("T1", "u1", "s1", "b1", "c1");
        EventBus.getDefault().register(this);
        // One service instance receives all four starts, so whatever the failed edit leaves in it
        // is still there for the second edit; start ids 1 to 4 rise as in real successive starts.
        ServiceController<UploadToAliService> service = Robolectric.buildService(UploadToAliService.class).create();
        // a first edit whose second photo the storage refuses
        VodUploads.refuse(server, "image/e2.jpg");
        // Only e2 is refused, so e1 of this first edit is sent before the edit fails.
        service.withIntent(new Intent().putExtras(editedAlbumPhoto("e1.jpg", "START"))).startCommand(0, 1);
        service.withIntent(new Intent().putExtras(editedAlbumPhoto("e2.jpg", "END"))).startCommand(0, 2);
        // The second edit starts only after 20053 shows the first edit has ended.
        TestServer.awaitMain(() -> events.contains(20053));
        // the edit made again with two other photos
        service.withIntent(new Intent().putExtras(editedAlbumPhoto("e3.jpg", "START"))).startCommand(0, 3);
        service.withIntent(new Intent().putExtras(editedAlbumPhoto("e4.jpg", "END"))).startCommand(0, 4);

        // The first recorded update must carry the second edit's e3 and e4 and nothing from e1,
        // the photo that was sent in the failed edit.
        String body = server.await("/api/Album/UpdateAlyAlbum").getBody().readUtf8();
        assertTrue(body, body.contains("https://media.example/image/e3.jpg") && body.contains("https://media.example/image/e4.jpg"));
        assertFalse(body, body.contains("e1.jpg"));
    }
}
