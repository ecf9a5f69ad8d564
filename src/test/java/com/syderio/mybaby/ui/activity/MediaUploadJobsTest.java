/*
 * Covers upload jobs that go through the VOD upload client installed in setup. Each test stubs a
 * slot reply, drives the screen that starts the job, then checks the PUT for the slot's key and
 * the follow-up request or the stored row. Setup stores a login and empties the school activity
 * and file upload tables so the fail screens only see the rows a test inserts. Where a picker and
 * compressor would fill a screen's lists, the test writes the files straight into private fields
 * by reflection before triggering the upload.
 */
package com.syderio.mybaby.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.syderio.mybaby.R;
import com.syderio.mybaby.download.UploadToAliServiceAddAIAlbum;
import com.syderio.mybaby.download.greendao.DBManager;
import com.syderio.mybaby.download.greendao.FileUploadModel;
import com.syderio.mybaby.download.greendao.SchoolActivityModel;
import com.syderio.mybaby.model.bean.AlbumMadePersonalPhoto;
import com.syderio.mybaby.testing.TestServer;
import com.syderio.mybaby.testing.VodUploads;
import com.syderio.mybaby.ui.testing.Screens;
import com.syderio.mybaby.util.StorageUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The other jobs that send a picture or a video through the VOD upload client: a notice's
 * signature, a failed album photo or video sent again from its fail screen, photos added to a
 * made album's page, and the AI album's own photos.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaUploadJobsTest {
    @Rule
    public TestServer server = new TestServer();

    @Before
    public void setUp() {
        TestServer.storeLogin("T1", "u1", "s1", "b1", "c1");
        DBManager.getInstance().deleteAllSchoolActivity();
        DBManager.getInstance().deleteAllFileUploadModel();
        VodUploads.installClient();
    }

    /**
     * Each file is written into the cache dir with its own name as content, so it exists and is
     * not empty.
     */
    private static File file(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(name.getBytes());
        }
        return f;
    }

    /**
     * The real path is set to the same file because the assertions below compare the PUTs against
     * getRealPath.
     */
    private static ArrayList<LocalMedia> media(String... names) throws Exception {
        ArrayList<LocalMedia> list = new ArrayList<>();
        for (String name : names) {
            LocalMedia m = new LocalMedia();
            m.setPath(file(name).getAbsolutePath());
            m.setRealPath(m.getPath());
            list.add(m);
        }
        return list;
    }

    /** A saved album whose one file failed to upload, as the album list leaves it. */
    private static FileUploadModel failedAlbum(String albumId, int type, String fileName) throws Exception {
        // Inserts an album row and one file row with status 2 under the same albumId. The tests
        // use type 1 for a photo and type 0 for a video, and after a resend they expect the status
        // to become 0.
        SchoolActivityModel album = new SchoolActivityModel();
        album.setAlbumId(albumId);
        album.setTitle("Field trip");
        album.setLevel(1);
        album.setType(type);
        DBManager.getInstance().insertSchoolActivity(album);
        FileUploadModel model = new FileUploadModel();
        model.setAlbumId(albumId);
        model.setLocalPath(file(fileName).getAbsolutePath());
        model.setStatus(2);
        model.setType(type);
        DBManager.getInstance().insertFileUpload(model);
        return model;
    }

    @Test
    public void aNoticesSignatureIsUploadedAndSentWithTheConfirmation() throws Exception {
        // ConfirmType 2 with IsConfirm 0 is the case where the submit button reads 签名确认, which is
        // checked before it is tapped.
        server.ok("/api/Message/GetNotice", "{\"NoticeId\":\"n1\",\"Title\":\"春游通知\",\"Content\":\"[]\",\"ConfirmType\":2,\"IsConfirm\":0}");
        server.ok("/api/AlyAlbum/CreateUploadImageResponse", VodUploads.slot(server, "s1", "image/sign1.jpg"));
        NoticeDetailMainActivity detail = Robolectric.buildActivity(NoticeDetailMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoticeDetailMainActivity.class)
                        .putExtra("noticeId", "n1").putExtra("type_notice", 1)).setup().get();
        server.await("/api/Message/GetNotice");
        TestServer.settle();
        assertEquals("签名确认", ((TextView) detail.findViewById(R.id.btnSubmit)).getText().toString());
        detail.findViewById(R.id.btnSubmit).performClick();
        Dialog sign = ShadowDialog.getLatestDialog();
        Screens.signAndConfirm(sign);

        // The single-image slot request must include the imageExt parameter.
        assertTrue(server.await("/api/AlyAlbum/CreateUploadImageResponse").getPath().contains("imageExt="));
        // The PUT for the slot's key must carry my_sign.jpg from the app's image dir.
        VodUploads.assertPut(server, "image/sign1.jpg", new File(StorageUtils.getImageDir() + "my_sign.jpg"));
        String body = server.await("/api/Message/ConfirmNotice2").getBody().readUtf8();
        // The confirmation sends the slot's CDN URL in the ImgBase64 field together with the
        // notice id.
        assertTrue(body, body.contains("\"NoticeId\":\"n1\"") && body.contains("\"ImgBase64\":\"https://cdn.example/image/sign1.jpg\""));
    }

    @Test
    public void aFailedAlbumPhotoIsSentAgainFromItsRow() throws Exception {
        FileUploadModel photo = failedAlbum("500", 1, "row.jpg");
        server.ok("/api/AlyAlbum/CreateUploadImageResponse", VodUploads.slot(server, "a5", "image/row5.jpg"));
        // the album list's fail bar opens the fail screen with a plain intent
        SchoolActivityAlbumAddFailItemMainActivity fail = Robolectric.buildActivity(SchoolActivityAlbumAddFailItemMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SchoolActivityAlbumAddFailItemMainActivity.class)).setup().get();
        TestServer.settle();
        // The fail screen lists the inserted row, and retryText on the first row resends that one
        // file.
        RecyclerView grid = Screens.laidOut(fail.findViewById(R.id.recycler));
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.retryText).performClick();

        VodUploads.assertPut(server, "image/row5.jpg", new File(photo.getLocalPath()));
        // After the PUT, the stored row's status goes from 2 to 0 and it takes the slot's file id
        // a5.
        TestServer.awaitMain(() -> DBManager.getInstance().getFileUploadModelByLocalPath(photo.getLocalPath()).getStatus() == 0);
        assertEquals("a5", DBManager.getInstance().getFileUploadModelByLocalPath(photo.getLocalPath()).getFileId());
    }

    @Test
    public void aFailedAlbumVideoIsSentAgainFromItsFailScreen() throws Exception {
        FileUploadModel video = failedAlbum("400", 0, "clip.mp4");
        // The video slot reply is a list of one slot.
        server.ok("/api/AlyAlbum/CreateUploadVideosResponse", "[" + VodUploads.slot(server, "v4", "video/clip4.mp4") + "]");
        SchoolVideoAlbumAddFailItemMainActivity fail = Robolectric.buildActivity(SchoolVideoAlbumAddFailItemMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SchoolVideoAlbumAddFailItemMainActivity.class)).setup().get();
        TestServer.settle();
        // tv_retry sends the failed video again, and the slot request below asks for num=1.
        fail.findViewById(R.id.tv_retry).performClick();

        assertTrue(server.await("/api/AlyAlbum/CreateUploadVideosResponse").getPath().contains("num=1"));
        VodUploads.assertPut(server, "video/clip4.mp4", new File(video.getLocalPath()));
        // ll_success turning visible marks the end of the job, so the stored row is read only
        // after it.
        TestServer.awaitMain(() -> fail.findViewById(R.id.ll_success).getVisibility() == View.VISIBLE);
        FileUploadModel stored = DBManager.getInstance().getFileUploadModelByLocalPath(video.getLocalPath());
        assertEquals(0, stored.getStatus());
        assertEquals("v4", stored.getFileId());
        assertEquals("https://cdn.example/video/clip4.mp4", stored.getUrl());
    }

    @Test
    public void photosForAMadeAlbumsPageAreUploadedAndAdded() throws Exception {
        // The two slots are listed in the same order as the two picked files below.
        server.ok("/api/AlyAlbum/CreateUploadImagesResponse", "[" + VodUploads.slot(server, "p1", "image/page1.jpg") + ","
                + VodUploads.slot(server, "p2", "image/page2.jpg") + "]");
        // the made album's task list opens it with the photos still needed, the row and the album
        AlbumModeAddPhotoMainActivity add = Robolectric.buildActivity(AlbumModeAddPhotoMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AlbumModeAddPhotoMainActivity.class)
                        .putExtra("count", 2).putExtra("pos", 3).putExtra("albumId", "al9")).setup().get();
        // the two photos the picker returned, after their compression
        ArrayList<LocalMedia> picked = media("page1.jpg", "page2.jpg");
        // pickedMedia is private, so reflection adds the two files as if they had been picked.
        // refreshOnMainThread then turns the label into the upload action checked below.
        java.lang.reflect.Field f = AlbumModeAddPhotoMainActivity.class.getDeclaredField("pickedMedia");
        f.setAccessible(true);
        ((List<LocalMedia>) f.get(add)).addAll(picked);
        add.refreshOnMainThread();
        TestServer.settle();
        TextView upload = add.findViewById(R.id.tv_remain_count);
        assertEquals("立即上传", upload.getText().toString());
        upload.performClick();

        VodUploads.assertPut(server, "image/page1.jpg", new File(picked.get(0).getRealPath()));
        VodUploads.assertPut(server, "image/page2.jpg", new File(picked.get(1).getRealPath()));
        okhttp3.mockwebserver.RecordedRequest added = server.await("/api/AlbumMade/AddPhotos");
        // AddPhotos names al9 in its path, and its body is the JSON array of the two uploaded URLs
        // in picked order.
        assertTrue(added.getPath(), added.getPath().contains("al9"));
        assertEquals("[\"https://cdn.example/image/page1.jpg\",\"https://cdn.example/image/page2.jpg\"]", added.getBody().readUtf8());
    }

    @Test
    public void theAiAlbumsOwnPhotosAreUploadedAndMakeTheAlbum() throws Exception {
        // The template m2 asks for PhotoCount 2, matching the two photos placed below.
        server.ok("/api/AlbumMade/GetAlbumTemplateList", "[{\"ID\":\"m2\",\"Name\":\"Graduation\",\"PhotoCount\":2,"
                + "\"Pages\":[{\"Number\":\"1\",\"DesignSketchUri\":\"g1.jpg\"}]}]");
        server.ok("/api/AlyAlbum/CreateUploadImagesResponse", "[" + VodUploads.slot(server, "i1", "image/ai1.jpg") + ","
                + VodUploads.slot(server, "i2", "image/ai2.jpg") + "]");
        server.on("/api/AlbumMade/AddAlbum", "{\"code\":200,\"msg\":\"ok\",\"data\":\"a7\"}");
        AlbumAiMainActivity ai = Robolectric.buildActivity(AlbumAiMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AlbumAiMainActivity.class)).setup().get();
        server.await("/api/AlbumMade/GetAlbumTemplateList");
        TestServer.settle();
        // the two photos picked from the phone, after their compression, as the grid holds them
        ArrayList<LocalMedia> picked = media("ai1.jpg", "ai2.jpg");
        // Two private lists are filled: localPhotos with the files, and photoList with one grid
        // item per file pointing at the same real path.
        java.lang.reflect.Field local = AlbumAiMainActivity.class.getDeclaredField("localPhotos");
        java.lang.reflect.Field grid = AlbumAiMainActivity.class.getDeclaredField("photoList");
        local.setAccessible(true);
        grid.setAccessible(true);
        ((List<LocalMedia>) local.get(ai)).addAll(picked);
        for (LocalMedia m : picked) {
            AlbumMadePersonalPhoto photo = new AlbumMadePersonalPhoto();
            photo.ImgPath = m.getRealPath();
            ((List<AlbumMadePersonalPhoto>) grid.get(ai)).add(photo);
        }
        // The toolbar subtitle is what starts the upload, and it first asks for two slots.
        ai.mToolbarSubTitle.performClick();

        assertTrue(server.await("/api/AlyAlbum/CreateUploadImagesResponse").getPath().contains("num=2"));
        // one upload service start a photo
        List<Intent> starts = new ArrayList<>();
        // The activity starts the upload service once per photo. The loop drains the app's started
        // services after the first one appears, and exactly 2 are expected.
        TestServer.awaitMain(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            starts.add(next);
        }
        assertEquals(2, starts.size());
        // Robolectric only records started services, so the test creates the service itself and
        // delivers each captured intent to onStartCommand with its index as the start id.
        org.robolectric.android.controller.ServiceController<UploadToAliServiceAddAIAlbum> service =
                Robolectric.buildService(UploadToAliServiceAddAIAlbum.class).create();
        for (int i = 0; i < starts.size(); i++) {
            service.withIntent(starts.get(i)).startCommand(0, i);
        }
        VodUploads.assertPut(server, "image/ai1.jpg", new File(picked.get(0).getRealPath()));
        VodUploads.assertPut(server, "image/ai2.jpg", new File(picked.get(1).getRealPath()));
        // AddAlbum carries the template id as tempId in its path, and its body lists the uploaded
        // URLs in photo order.
        okhttp3.mockwebserver.RecordedRequest add = server.await("/api/AlbumMade/AddAlbum");
        assertTrue(add.getPath(), add.getPath().contains("tempId=m2"));
        assertEquals("[\"https://media.example/image/ai1.jpg\",\"https://media.example/image/ai2.jpg\"]", add.getBody().readUtf8());
    }
}
