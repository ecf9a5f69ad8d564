/*
 * Drives the album detail screen and its photo viewer in Robolectric against a local test server.
 * The server's canned replies are queued in login() before each test, and open() builds the screen
 * with the extras a tapped album carries. open() also waits for the two requests the screen makes
 * on start. The tests then click real views and check the request paths the server recorded, the
 * texts on screen and the toasts shown. The viewer tests build ShowPhotoActivity from
 * viewerIntent(), which carries a one-photo list.
 */
package com.syderio.mybaby.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.testing.TestServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

/** An album opened from the class album list: its photos, and a like. */
@RunWith(RobolectricTestRunner.class)
public class SchoolAlbumDetailTest {
    /**
     * The rule gives each test its own server, so canned replies and recorded requests do not
     * carry over between tests.
     */
    @Rule
    public TestServer server = new TestServer();

    /**
     * Runs before each test, so every test starts with the same album: "11", with 3 photos and 4
     * likes.
     */
    @Before
    public void login() {
        TestServer.storeLogin("T1", "u1", "s1", "b1", "c1");
        // Title and Remark are the texts showsTheAlbumAndItsPhotos reads back, and LikeCount 4 is
        // the base for the "5" that the like test expects.
        server.ok("/api/Album/GetAlbumDetail", "{\"AlbumId\":\"11\",\"Title\":\"Spring outing\",\"Remark\":\"sunny day\","
                + "\"Total\":3,\"LikeCount\":4,\"ViewCount\":9,\"CommentCount\":0,\"Type\":1,\"Level\":1,"
                + "\"CreateTime\":\"2024-04-01 10:00:00\",\"CreateUser\":\"Ms Li\",\"ClassName\":\"Class 1\"}");
        // Total 3 with three photos, p1 to p3; the row check in showsTheAlbumAndItsPhotos asks for
        // at least this many rows.
        server.ok("/api/Album/GetPageAlbumPhoto", "{\"Total\":3,\"ListObj\":["
                + "{\"FileId\":\"p1\",\"ImgPath\":\"a.jpg\",\"ThumbnailPath\":\"a_s.jpg\",\"Type\":1,\"CreateTime\":\"2024-04-01 10:00:00\"},"
                + "{\"FileId\":\"p2\",\"ImgPath\":\"b.jpg\",\"ThumbnailPath\":\"b_s.jpg\",\"Type\":1,\"CreateTime\":\"2024-04-01 10:00:00\"},"
                + "{\"FileId\":\"p3\",\"ImgPath\":\"c.jpg\",\"ThumbnailPath\":\"c_s.jpg\",\"Type\":1,\"CreateTime\":\"2024-04-01 10:00:00\"}]}");
    }

    /** The intent SchoolActivityAllRecycleAdapter builds for a tapped album. */
    private SchoolActivityAlbumDetailActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolActivityAlbumDetailActivity.class);
        // This album id must show up as "id=11" in the detail request path checked below.
        intent.putExtra("albumId", "11");
        intent.putExtra("toReplyLocation", false);
        intent.putExtra("fromAdmin", false);
        intent.putExtra("position", 0);
        // setup() takes the activity through create, start and resume, so it has already sent its
        // start-up requests when this returns.
        SchoolActivityAlbumDetailActivity activity = Robolectric.buildActivity(SchoolActivityAlbumDetailActivity.class, intent).setup().get();
        // Waits for the detail request first, then for the photo page, so every test starts with
        // both replies delivered.
        RecordedRequest detail = server.await("/api/Album/GetAlbumDetail");
        assertTrue(detail.getPath(), detail.getPath().contains("id=11"));
        server.await("/api/Album/GetPageAlbumPhoto");
        TestServer.settle();
        return activity;
    }

    @Test
    public void showsTheAlbumAndItsPhotos() {
        SchoolActivityAlbumDetailActivity activity = open();
        assertEquals("Spring outing", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("sunny day", ((TextView) activity.findViewById(R.id.tv_content_detail)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.refresh_recyclerview);
        // The list is given a size so it can lay out its rows before its adapter is checked.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertTrue("rows: " + list.getAdapter().getItemCount(), list.getAdapter().getItemCount() >= 3);
    }

    @Test
    public void likeSendsTheLikeOnceOnly() {
        SchoolActivityAlbumDetailActivity activity = open();
        // ll_point is the like control; the request it sends names the album as "id=11".
        activity.findViewById(R.id.ll_point).performClick();
        RecordedRequest like = server.await("/api/Album/LikeAlbum");
        assertTrue(like.getPath(), like.getPath().contains("id=11"));
        // The count shown goes from the served LikeCount 4 to 4 + 1 = 5 after one like.
        assertEquals("5", ((TextView) activity.findViewById(R.id.tv_points)).getText().toString());
        // a second tap: the code's own message, no second request
        activity.findViewById(R.id.ll_point).performClick();
        assertEquals("您已点过赞了", ShadowToast.getTextOfLatestToast());
        TestServer.settle();
        // Only the first tap reached the server; the second produced just the toast checked above.
        assertEquals(1, server.requestsTo("/api/Album/LikeAlbum").size());
    }

    /** Saving a photo whose earlier download broke off: it is downloaded and saved then, not reported as saved at once. */
    @Test
    public void viewerDownloadsAPhotoWhoseDownloadBrokeOff() throws Exception {
        String url = server.url() + "a.jpg";
        // The full file is the 8 bytes "JPEGDATA".
        server.on("/a.jpg", "JPEGDATA");
        // the record and part file an interrupted download leaves
        java.io.File part = new java.io.File(com.syderio.mybaby.util.StorageUtils.getDownloadDir(), "a.jpg");
        part.getParentFile().mkdirs();
        // The part file holds the first 3 bytes, "JPE", as if the transfer stopped there.
        java.nio.file.Files.write(part.toPath(), "JPE".getBytes());
        com.lzy.okgo.model.Progress broken = new com.lzy.okgo.model.Progress();
        // The record's tag and url are the exact URL the viewer will ask for, so the viewer's
        // download meets this earlier record.
        broken.tag = url;
        broken.url = url;
        broken.folder = part.getParent();
        broken.fileName = part.getName();
        broken.filePath = part.getAbsolutePath();
        // 3 of 8 bytes, matching the part file on disk and the served body.
        broken.currentSize = 3;
        broken.totalSize = 8;
        broken.status = com.lzy.okgo.model.Progress.PAUSE;
        // replace() writes the record into the download store before the viewer is built, so the
        // viewer finds it when it starts.
        com.lzy.okgo.db.DownloadManager.getInstance().replace(broken);
        Intent intent = viewerIntent("p1", "a.jpg");
        ShowPhotoActivity viewer = Robolectric.buildActivity(ShowPhotoActivity.class, intent).setup().get();
        TestServer.settle();
        viewer.findViewById(R.id.iv_share).performClick();
        // The share icon opens a popup window, and its tv_download item starts the save.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.tv_download).performClick();
        // The photo has to be fetched from the server again; a save that stopped at the existing
        // part file would never send this request.
        server.await("/a.jpg");
        TestServer.awaitMain(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
        // showedToast looks at every toast shown in this test, not just the latest, so a "已下载"
        // toast shown early would still fail here.
        assertTrue("reported as saved before it was downloaded", !ShadowToast.showedToast("已下载"));
    }

    /** Leaving the viewer while its original picture still downloads. */
    @Test
    public void originalArrivingAfterTheViewerWasLeftIsDropped() throws Exception {
        server.on("/d.jpg", "JPEGDATA");
        Intent intent = viewerIntent("p4", "d.jpg");
        org.robolectric.android.controller.ActivityController<ShowPhotoActivity> viewer =
                Robolectric.buildActivity(ShowPhotoActivity.class, intent).setup();
        TestServer.settle();
        // Replies are held from here on, so the original picture's request is answered only later,
        // in releaseCatchingUncaught.
        server.hold();
        viewer.get().findViewById(R.id.tv_origin).performClick();
        server.await("/d.jpg");
        // The order matters: the server must already have the d.jpg request (awaited above), and
        // the viewer must be destroyed before the held reply is let through.
        viewer.pause().stop().destroy();
        java.util.List<Throwable> uncaught = server.releaseCatchingUncaught();
        // An empty list means the late picture reached no view of the destroyed viewer that could
        // throw.
        assertTrue(uncaught.toString(), uncaught.isEmpty());
    }

    @Test
    public void commentAndReply() {
        // Two comments; the first one's ID, c1, becomes the parentCommentId of the reply later in
        // this test.
        server.ok("/api/Album/GetComments", "{\"Total\":2,\"ListObj\":["
                + "{\"ID\":\"c1\",\"Content\":\"Lovely\",\"UserId\":\"u2\",\"UserName\":\"Ann\",\"CreateTime\":\"2024-04-01 10:00:00\",\"Visible\":true},"
                + "{\"ID\":\"c2\",\"Content\":\"Great\",\"UserId\":\"u3\",\"UserName\":\"Bob\",\"CreateTime\":\"2024-04-01 11:00:00\",\"Visible\":true}]}");
        SchoolActivityAlbumDetailActivity activity = open();
        activity.findViewById(R.id.ll_reply).performClick();
        RecordedRequest list = server.await("/api/Album/GetComments");
        assertTrue(list.getPath(), list.getPath().contains("albumOrVideoId=11"));
        TestServer.awaitMain(() -> org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The title carries the Total of 2 from the comments reply.
        assertEquals("全部2条评论", ((TextView) popup.findViewById(R.id.tv_title)).getText().toString());
        // a comment on the album
        ((android.widget.EditText) popup.findViewById(R.id.et_content)).setText("Nice photos");
        popup.findViewById(R.id.tv_publish).performClick();
        RecordedRequest comment = server.await("/api/Album/AddComment");
        // The space is sent as %20, and a comment on the album itself has an empty
        // parentCommentId.
        assertTrue(comment.getPath(), comment.getPath().contains("content=Nice%20photos&albumOrVideoId=11&parentCommentId="));
        // a reply to the first comment, from its reply icon
        RecyclerView comments = popup.findViewById(R.id.detail_page_lv_comment);
        comments.measure(0, 0);
        comments.layout(0, 0, 1080, 1920);
        // Row 0 is comment c1; its reply icon comes from the avlibrary resources, not the app's R.
        comments.findViewHolderForAdapterPosition(0).itemView.findViewById(com.alvelia.app.avlibrary.R.id.iv_reply).performClick();
        // The reply box is a dialog, not part of the popup, so it is found as the latest dialog.
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) sheet.findViewById(R.id.editText)).setText("Thanks");
        sheet.findViewById(R.id.btn_send).performClick();
        TestServer.awaitMain(() -> server.requestsTo("/api/Album/AddComment").size() == 2);
        // Index 1 is the reply, since the comment on the album was the first AddComment request.
        RecordedRequest reply = server.requestsTo("/api/Album/AddComment").get(1);
        assertTrue(reply.getPath(), reply.getPath().contains("content=Thanks&albumOrVideoId=11&parentCommentId=c1"));
    }

    /** The intent SchoolActivityAlbumDetailRecycleViewAdapter builds for one tapped photo. */
    private static Intent viewerIntent(String photoId, String path) {
        java.util.ArrayList<com.syderio.mybaby.model.data.PhotoItem> photos = new java.util.ArrayList<>();
        com.syderio.mybaby.model.data.PhotoItem photo = new com.syderio.mybaby.model.data.PhotoItem();
        photo.setPHOTO_ID(photoId);
        photo.setIMGPATH(path);
        // The thumbnail path is built from the image path, e.g. "a.jpg" gives "a_s.jpg", the same
        // pattern as ThumbnailPath in the photo page reply.
        photo.setTHUMBNAILPATH(path.replace(".jpg", "_s.jpg"));
        photo.setCREATETIME("2024-04-01 10:00:00");
        photo.setTYPE(1);
        photos.add(photo);
        // Every viewer here gets album "11" and a single photo at position 0.
        return new Intent(RuntimeEnvironment.getApplication(), ShowPhotoActivity.class)
                .putExtra("urlList", photos).putExtra("pos", 0).putExtra("title", "Spring outing").putExtra("remark", "sunny day")
                .putExtra("albumId", "11").putExtra("isMine", false).putExtra("total", 4).putExtra("totalReply", 0)
                .putExtra("totalShare", 0).putExtra("pointed", false);
    }
}
