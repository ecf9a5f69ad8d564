/*
 * Exercises adding school activity albums: the forms' checks, the hand-off to UploadToAliService
 * and the service's work against a stubbed storage and API. Albums waiting to upload are kept
 * locally as SchoolActivityModel rows, and their files as FileUploadModel rows looked up by local
 * path. A file row's status drives the transfer screen and the album list's fail bar. The service
 * puts each file at the storage address and then sends CreateAlyAlbum, or CreateAlyVideo2 for a
 * video. The album row is gone once the create call is answered. start() opens the photo form with
 * the picked media as datas, and tests that need the album list build it before the form.
 */
package com.syderio.mybaby.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.syderio.mybaby.R;
import com.syderio.mybaby.download.UploadToAliService;
import com.syderio.mybaby.download.greendao.DBManager;
import com.syderio.mybaby.download.greendao.FileUploadModel;
import com.syderio.mybaby.download.greendao.SchoolActivityModel;
import com.syderio.mybaby.testing.TestServer;
import com.syderio.mybaby.testing.VodUploads;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;
import com.syderio.mybaby.ui.testing.Screens;

/** Adding a school activity album: the form's rules and the upload service. */
@RunWith(RobolectricTestRunner.class)
public class SchoolAlbumAddTest {
    /**
     * A new server per test; ok() stubs answer later requests to their paths.
     */
    @Rule
    public TestServer server = new TestServer();

    @Before
    public void login() {
        // A stored login so the screens and the service find a session.
        TestServer.storeLogin("T1", "u1", "s1", "b1", "c1");
        // the local upload store outlives a test in this process; each test starts with it empty
        DBManager.getInstance().deleteAllSchoolActivity();
        // Both local tables are emptied, the album rows above and the file rows here, so counts
        // such as the single fail-screen album hold in every test.
        DBManager.getInstance().deleteAllFileUploadModel();
        // Album levels are requested by the forms on create.
        server.ok("/api/Album/GetAlbumLevel", "{\"Level\":\"1,2\"}");
        // The template topic list the photo form loads; start() waits for this request.
        server.on("/api/admin/hs/archives/topic/getTemplateTopic",
                "{\"code\":0,\"msg\":\"ok\",\"data\":[{\"label\":\"Spring\",\"value\":\"t1\"}]}");
    }

    /**
     * Writes three bytes into a cache file so the path names a real, non-empty file; the absolute
     * path is later the key for looking up a FileUploadModel row.
     */
    private static String photo(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{1, 2, 3});
        }
        return f.getAbsolutePath();
    }

    /** The picked photos come in as "datas", the way PhotosFragment starts the screen. */
    private SchoolActivityAlbumAddMainActivity start(ArrayList<LocalMedia> picked) {
        // The media list goes in as a parcelable array list under datas.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolActivityAlbumAddMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("datas", picked);
        intent.putExtras(bundle);
        SchoolActivityAlbumAddMainActivity activity = Robolectric.buildActivity(SchoolActivityAlbumAddMainActivity.class, intent).setup().get();
        // Waiting for the template request, then settling, means the form has finished loading
        // before a test clicks it.
        server.await("/api/admin/hs/archives/topic/getTemplateTopic");
        TestServer.settle();
        return activity;
    }

    @Test
    public void emptyTitleOrNoPhotoShowsTheCodesMessage() {
        // No photos are passed, so only the title and the photo rules are in play.
        SchoolActivityAlbumAddMainActivity activity = start(new ArrayList<>());
        activity.findViewById(R.id.tv_submit_upload).performClick();
        // The title is checked before the photos.
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.edt_title_name)).setText("Spring outing");
        activity.findViewById(R.id.tv_submit_upload).performClick();
        // With a title and no photo, the photo message follows.
        assertEquals("请选择照片", ShadowToast.getTextOfLatestToast());
        // Neither failed submit asked the server for upload slots.
        assertTrue(server.requestsTo("/api/AlyAlbum/CreateUploadImagesResponse").isEmpty());
    }

    @Test
    public void uploadServiceCreatesTheAlbumFromUploadedFiles() throws Exception {
        // two files of a saved album were uploaded before (status 0): the service goes straight
        // to the server's create call with their file ids
        SchoolActivityModel album = new SchoolActivityModel();
        // Album 100 is linked to the file rows below through the same album id.
        album.setAlbumId("100");
        album.setTitle("Spring outing");
        album.setType(1);
        DBManager.getInstance().insertSchoolActivity(album);
        String[] paths = {photo("p1.jpg"), photo("p2.jpg")};
        String[] ids = {"f1", "f2"};
        // One created service receives both start commands in turn.
        ServiceController<UploadToAliService> service = Robolectric.buildService(UploadToAliService.class).create();
        for (int i = 0; i < 2; i++) {
            FileUploadModel file = new FileUploadModel();
            file.setAlbumId("100");
            file.setLocalPath(paths[i]);
            file.setFileId(ids[i]);
            // Status 0 marks the file as already uploaded, with its file id set.
            file.setStatus(0);
            file.setType(1);
            DBManager.getInstance().insertFileUpload(file);
            Bundle b = new Bundle();
            b.putString("filePath", paths[i]);
            b.putString("Title", "Spring outing");
            b.putString("Remark", "sunny");
            b.putString("fileType", "1");
            // The first command is tagged START and the last END, so the service creates the album
            // once both files are done.
            b.putString("CREATE_TAG", i == 0 ? "START" : "END");
            b.putInt("Level", 1);
            b.putInt("Type", 1);
            b.putString("TopicId", "t1");
            // Each command is started with flags 0 and start id i.
            service.withIntent(new Intent().putExtras(b)).startCommand(0, i);
        }
        RecordedRequest create = server.await("/api/Album/CreateAlyAlbum");
        String body = create.getBody().readUtf8();
        // The create body lists both file ids, f1 and f2, and the album title.
        assertTrue(body, body.contains("f1") && body.contains("f2") && body.contains("Spring outing"));
        // The album row is removed once creation is answered; the test waits for that on the main
        // looper.
        TestServer.awaitMain(() -> DBManager.getInstance().querySchoolActivityList().isEmpty());
        assertTrue(DBManager.getInstance().querySchoolActivityList().isEmpty());
    }

    @Test
    public void refusedUploadIsReportedAndMarkedForTheFailScreen() throws Exception {
        // the storage refuses the put: the file's row is marked failed (2) and the OSS error is reported
        String path = photo("p3.jpg");
        // The storage stub refuses the put for this object key.
        VodUploads.refuse(server, "image/p3.jpg");
        FileUploadModel file = new FileUploadModel();
        file.setAlbumId("200");
        file.setLocalPath(path);
        // The row starts at status 3 and must move to 2 when the put is refused.
        file.setStatus(3);
        file.setType(1);
        DBManager.getInstance().insertFileUpload(file);
        Bundle b = new Bundle();
        b.putString("filePath", path);
        // Auth and address point the put at the test server's storage stub.
        b.putString("uploadAuth", VodUploads.auth());
        b.putString("uploadAddress", VodUploads.address(server, "image/p3.jpg"));
        b.putString("AId", "a1");
        b.putString("Title", "Sports day");
        b.putString("fileType", "1");
        b.putString("CREATE_TAG", "END");
        b.putInt("Level", 1);
        b.putInt("Type", 1);
        Robolectric.buildService(UploadToAliService.class).create().withIntent(new Intent().putExtras(b)).startCommand(0, 1);
        // Waits until the refusal is written back to the file row as status 2.
        TestServer.awaitMain(() -> DBManager.getInstance().getFileUploadModelByLocalPath(path).getStatus() == 2);
        assertEquals(2, DBManager.getInstance().getFileUploadModelByLocalPath(path).getStatus());
        // The refusal is reported to UpErrLog with the storage error code and message.
        String report = server.await("/api/AdmBase/UpErrLog").getBody().readUtf8();
        assertTrue(report, report.contains("AccessDenied") && report.contains("The bucket you access does not belong to you."));
        // the upload tab of the transfer screen lists the queued file with its state
        DownloadAndUploadMainActivity transfers = Robolectric.buildActivity(DownloadAndUploadMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DownloadAndUploadMainActivity.class)).setup().get();
        TestServer.settle();
        // laidOut gives the upload list a layout so its first view holder exists.
        androidx.recyclerview.widget.RecyclerView rows = Screens.laidOut(transfers.findViewById(R.id.recycleView));
        // One row: the single queued file.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("p3.jpg", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_transfer_name)).getText().toString());
        // Status 2 is shown on the upload tab as the failed label.
        assertEquals("上传失败", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_transfer_status)).getText().toString());
    }

    @Test
    public void failedAlbumOpensTheFailScreenAndIsRetried() throws Exception {
        // an album whose photo failed to upload stays in the local store
        String path = photo("p4.jpg");
        SchoolActivityModel album = new SchoolActivityModel();
        // Album 300 with title, remark, level and type, so the fail screen can fill its form from
        // this row.
        album.setAlbumId("300");
        album.setTitle("Field trip");
        album.setRemark("zoo");
        album.setLevel(1);
        album.setType(1);
        DBManager.getInstance().insertSchoolActivity(album);
        FileUploadModel file = new FileUploadModel();
        file.setAlbumId("300");
        file.setLocalPath(path);
        // Status 2 marks the photo as failed, which makes the album list show the fail bar.
        file.setStatus(2);
        file.setType(1);
        DBManager.getInstance().insertFileUpload(file);
        // Clears the fragment holder before the album list is built in this test.
        com.syderio.mybaby.ui.fragment.PhotoFragmentHolder.getInstance().clearFragments();
        // ALBUMS is the album list answer kept in SchoolAlbumsTest.
        server.ok("/api/Album/GetPageAlbumParent", SchoolAlbumsTest.ALBUMS);
        // One upload slot, a9, for the retry's single photo.
        server.ok("/api/AlyAlbum/CreateUploadImagesResponse", "[" + VodUploads.slot(server, "a9", "image/p4.jpg") + "]");
        server.ok("/api/Album/CreateAlyAlbum", "true");
        // the album list shows it first, with the fail bar
        SchoolActivityNewMainActivity albums = Robolectric.buildActivity(SchoolActivityNewMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SchoolActivityNewMainActivity.class)).setup().get();
        server.await("/api/Album/GetPageAlbumParent");
        TestServer.settle();
        androidx.recyclerview.widget.RecyclerView list = Screens.laidOut(albums.findViewById(R.id.recycle_view));
        // 4 rows: the 3 albums in ALBUMS, whose total of 3 shows in the replace further below,
        // plus the local failed album at position 0.
        assertEquals(4, list.getAdapter().getItemCount());
        TextView handle = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_handle);
        assertEquals("照片上传失败，立即处理", handle.getText().toString());
        handle.performClick();
        // The fail bar's click starts the fail screen; its intent is captured and then used to
        // build that screen.
        Intent failIntent = TestServer.awaitNext(albums);
        assertEquals(SchoolActivityAlbumAddFailItemMainActivity.class.getName(), failIntent.getComponent().getClassName());
        SchoolActivityAlbumAddFailItemMainActivity fail = Robolectric.buildActivity(SchoolActivityAlbumAddFailItemMainActivity.class, failIntent).setup().get();
        // The fail screen requests album levels like the add form does.
        server.await("/api/Album/GetAlbumLevel");
        TestServer.settle();
        // The title comes from the local album row.
        assertEquals("Field trip", ((EditText) fail.findViewById(R.id.edt_title_name)).getText().toString());
        // retry: submit again, confirm, and the photo goes back to the upload service, which puts it
        // where the server said and then creates the album
        fail.findViewById(R.id.tv_submit_upload).performClick();
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The confirm message counts the one failed photo.
        assertEquals("确定上传1张照片？", ((TextView) confirm.findViewById(R.id.tv_dialog_message)).getText().toString());
        confirm.findViewById(R.id.tv_dialog_confirm).performClick();
        RecordedRequest slots = server.await("/api/AlyAlbum/CreateUploadImagesResponse");
        // The slot request asks for as many slots as photos, num=1.
        assertTrue(slots.getPath(), slots.getPath().contains("num=1"));
        // peekNextStartedService waits without consuming the intent, which getNextStartedService
        // then takes.
        TestServer.awaitMain(() -> org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent upload = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UploadToAliService.class.getName(), upload.getComponent().getClassName());
        // The retried intent carries the original local path and the saved title.
        assertEquals(path, upload.getStringExtra("filePath"));
        assertEquals("Field trip", upload.getStringExtra("Title"));
        // The service is built with that exact intent and given one start command.
        Robolectric.buildService(UploadToAliService.class, upload).create().startCommand(0, 1);
        // assertPut checks that the storage stub received this file's bytes at the slot's key.
        VodUploads.assertPut(server, "image/p4.jpg", new File(path));
        String body = server.await("/api/Album/CreateAlyAlbum").getBody().readUtf8();
        // The create body uses the slot id a9, not a new one.
        assertTrue(body, body.contains("\"a9\"") && body.contains("Field trip"));
        // After the put, the file row stores the slot's public address as its url.
        assertEquals("https://media.example/image/p4.jpg", DBManager.getInstance().getFileUploadModelByLocalPath(path).getUrl());
    }

    @Test
    public void addAlbumUploadsItAndTheListShowsIt() throws Exception {
        com.syderio.mybaby.ui.fragment.PhotoFragmentHolder.getInstance().clearFragments();
        server.ok("/api/Album/GetPageAlbumParent", SchoolAlbumsTest.ALBUMS);
        // Two slots, a1 and a2, one per picked photo, in the order of the picks.
        server.ok("/api/AlyAlbum/CreateUploadImagesResponse", "[" + VodUploads.slot(server, "a1", "image/n1.jpg") + ","
                + VodUploads.slot(server, "a2", "image/n2.jpg") + "]");
        server.ok("/api/Album/CreateAlyAlbum", "true");
        SchoolActivityNewMainActivity albums = Robolectric.buildActivity(SchoolActivityNewMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SchoolActivityNewMainActivity.class)).setup().get();
        server.await("/api/Album/GetPageAlbumParent");
        TestServer.settle();
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (String name : new String[]{"n1.jpg", "n2.jpg"}) {
            LocalMedia media = new LocalMedia();
            media.setPath(photo(name));
            // The real path is set to the same file, so both paths point at the written file.
            media.setRealPath(media.getPath());
            picked.add(media);
        }
        // The album list is already open, so it is there to hear that the upload ended.
        SchoolActivityAlbumAddMainActivity form = start(picked);
        ((EditText) form.findViewById(R.id.edt_title_name)).setText("Zoo trip");
        ((EditText) form.findViewById(R.id.edt_describe)).setText("lions");
        form.findViewById(R.id.tv_submit_upload).performClick();
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The confirm message counts the two picked photos.
        assertEquals("确定上传2张照片？", ((TextView) confirm.findViewById(R.id.tv_dialog_message)).getText().toString());
        confirm.findViewById(R.id.tv_dialog_confirm).performClick();
        // num=2 asks for one slot per photo.
        assertTrue(server.await("/api/AlyAlbum/CreateUploadImagesResponse").getPath().contains("num=2"));
        TestServer.awaitMain(() -> org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        List<Intent> uploads = new ArrayList<>();
        Intent next;
        // Drains every started-service intent; there must be one per photo.
        while ((next = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            uploads.add(next);
        }
        assertEquals(2, uploads.size());
        // The album row is saved locally before any upload runs.
        assertEquals(1, DBManager.getInstance().querySchoolActivityList().size());
        // the upload service puts the files where the server said and then creates the album
        ServiceController<UploadToAliService> service = Robolectric.buildService(UploadToAliService.class).create();
        // Puts the new album first and raises the total to 4, and does so before the service runs,
        // so the reload after the upload gets the longer list.
        server.ok("/api/Album/GetPageAlbumParent", SchoolAlbumsTest.ALBUMS.replace("{\"Total\":3,\"ListObj\":[",
                "{\"Total\":4,\"ListObj\":[{\"AlbumId\":\"20\",\"Title\":\"Zoo trip\",\"Type\":1,\"ImgCount\":2,\"ShowImgs\":\"n1.jpg,n2.jpg\",\"CreateTime\":\"2024-05-01 10:00:00\",\"CreatorId\":\"u1\"},"));
        for (int i = 0; i < uploads.size(); i++) {
            // Each intent gets its own start id on the same service.
            service.withIntent(uploads.get(i)).startCommand(0, i);
        }
        // The first intent's file lands at the first slot's key and the second at the second.
        VodUploads.assertPut(server, "image/n1.jpg", new File(uploads.get(0).getStringExtra("filePath")));
        VodUploads.assertPut(server, "image/n2.jpg", new File(uploads.get(1).getStringExtra("filePath")));
        String body = server.await("/api/Album/CreateAlyAlbum").getBody().readUtf8();
        // The create body has the title and both slot ids.
        assertTrue(body, body.contains("Zoo trip") && body.contains("\"a1\"") && body.contains("\"a2\""));
        // the album screen is told the upload ended: its message, and the list reloads, new album first
        TestServer.awaitMain(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // The list screen shows this popup message once the upload ended.
        assertEquals("已上传至《我的发布》", ((TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.tv_content)).getText().toString());
        androidx.recyclerview.widget.RecyclerView list = albums.findViewById(R.id.recycle_view);
        // Advances the main looper three seconds, then waits for the list to be asked for again.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        // At least 2 requests: the first load and the reload after the upload.
        TestServer.awaitMain(() -> server.requestsTo("/api/Album/GetPageAlbumParent").size() >= 2);
        TestServer.settle();
        // 4 rows after the reload: the 3 earlier albums plus the new one.
        assertEquals(4, list.getAdapter().getItemCount());
        assertTrue(Screens.texts(Screens.laidOut(list)).contains("Zoo trip"));
        // The local album row is gone once creation is answered.
        assertTrue(DBManager.getInstance().querySchoolActivityList().isEmpty());
    }

    @Test
    public void videoAlbumIsCheckedAndHandedToTheUploadService() throws Exception {
        // the picked video comes in as "datas", the way the album screen's video picker starts it
        ArrayList<LocalMedia> picked = new ArrayList<>();
        LocalMedia video = new LocalMedia();
        // The video file holds the same three bytes; only its .mp4 name marks it as a video.
        video.setPath(photo("v1.mp4"));
        video.setRealPath(video.getPath());
        picked.add(video);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolVideoAddMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("datas", picked);
        intent.putExtras(bundle);
        // The video form takes datas the same way as the photo form.
        SchoolVideoAddMainActivity form = Robolectric.buildActivity(SchoolVideoAddMainActivity.class, intent).setup().get();
        // This form waits for the level request only, not for the template topics.
        server.await("/api/Album/GetAlbumLevel");
        TestServer.settle();
        form.findViewById(R.id.tv_submit_upload).performClick();
        // The video form's title message differs from the photo form's.
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.edt_title)).setText("Song");
        form.findViewById(R.id.tv_submit_upload).performClick();
        // The confirm dialog asks before anything is sent.
        assertEquals("确定上传视频吗？", ((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).getText().toString());
        // confirming processes the video, asks the server for an upload slot and hands the file
        // to the upload service as a video ("0")
        server.ok("/api/AlyAlbum/CreateUploadVideoResponse", VodUploads.slot(server, "v9", "video/v9.mp4"));
        // Both stubs are set before the confirm click, because that click sends the slot request.
        server.ok("/api/Album/CreateAlyVideo2", "true");
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        RecordedRequest slot = server.await("/api/AlyAlbum/CreateUploadVideoResponse");
        // The slot request carries the title in its query.
        assertTrue(slot.getPath(), slot.getPath().contains("title=Song"));
        TestServer.awaitMain(() -> org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent upload = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UploadToAliService.class.getName(), upload.getComponent().getClassName());
        // The service is told the file is a video through fileType 0.
        assertEquals("0", upload.getStringExtra("fileType"));
        // AId is the slot id from the video slot answer.
        assertEquals("v9", upload.getStringExtra("AId"));
        // The album row is saved before the service runs.
        assertEquals(1, DBManager.getInstance().querySchoolActivityList().size());
        // the service puts the video where the server said and creates the video with its address
        Robolectric.buildService(UploadToAliService.class, upload).create().startCommand(0, 1);
        // The video is put at the slot's key.
        VodUploads.assertPut(server, "video/v9.mp4", new File(upload.getStringExtra("filePath")));
        String body = server.await("/api/Album/CreateAlyVideo2").getBody().readUtf8();
        // The create call carries the slot id, the stored address and the title.
        assertTrue(body, body.contains("\"v9\"") && body.contains("https://media.example/video/v9.mp4") && body.contains("Song"));
        // Waits for the album row to be removed once creation is answered.
        TestServer.awaitMain(() -> DBManager.getInstance().querySchoolActivityList().isEmpty());
        assertTrue(DBManager.getInstance().querySchoolActivityList().isEmpty());
    }
}
