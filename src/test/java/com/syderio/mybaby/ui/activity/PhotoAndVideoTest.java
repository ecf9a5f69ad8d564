package com.syderio.mybaby.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.mybaby.R;
import com.syderio.mybaby.model.data.PhotoItem;
import com.syderio.mybaby.testing.TestServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import okhttp3.mockwebserver.RecordedRequest;

/** The student photo viewer and the video player. */
@RunWith(RobolectricTestRunner.class)
public class PhotoAndVideoTest {
    @Rule
    public TestServer server = new TestServer();

    @Before
    public void login() {
        TestServer.storeLogin("T1", "u1", "s1", "b1", "c1");
    }

    private static PhotoItem photo(String id, String date) {
        PhotoItem p = new PhotoItem();
        p.setPHOTO_ID(id);
        p.setIMGPATH(id + ".jpg");
        p.setTHUMBNAILPATH(id + "_s.jpg");
        p.setCREATETIME(date);
        return p;
    }

    /** The intent PhotoGridAdapter builds for a tapped photo of the photo tab. */
    private ShowPhotoStudentActivity openViewer(int pos) {
        ArrayList<PhotoItem> photos = new ArrayList<>();
        photos.add(photo("p1", "2024-04-01 10:00:00"));
        photos.add(photo("p2", "2024-04-02 10:00:00"));
        photos.add(photo("p3", "2024-04-03 10:00:00"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowPhotoStudentActivity.class);
        intent.putExtra("urlList", photos);
        intent.putExtra("pos", pos);
        intent.putExtra("mainPosition", 0);
        return Robolectric.buildActivity(ShowPhotoStudentActivity.class, intent).setup().get();
    }

    @Test
    public void viewerOpensOnTheTappedPhotoAndSwipes() {
        ShowPhotoStudentActivity activity = openViewer(1);
        TestServer.settle();
        androidx.viewpager.widget.ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2, false);
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void deleteAsksThenDeletesOnTheServerAndCloses() {
        ShowPhotoStudentActivity activity = openViewer(0);
        new com.syderio.mybaby.ui.presenter.ShowPhotoPresenter(activity).deletePhoto("p1");
        // the confirmation's "确定"
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        android.view.View confirm = findText(dialog.getWindow().getDecorView(), "确定");
        confirm.performClick();
        RecordedRequest delete = server.await("/api/Album/DeleteAlbumFile");
        assertTrue(delete.getPath(), delete.getPath().contains("Ids=p1"));
        TestServer.awaitMain(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }

    static android.view.View findText(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View f = findText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void videoFromTheAlbumListLoadsItsDetail() {
        server.ok("/api/Album/GetAlbumDetail", "{\"AlbumId\":\"31\",\"Title\":\"Song\",\"Type\":0,\"VideoPath\":\"v31.mp4\","
                + "\"CoverPath\":\"c31.jpg\",\"LikeCount\":2,\"CommentCount\":0,\"CreateTime\":\"2024-04-01 10:00:00\"}");
        // the intent SchoolActivityAllRecycleAdapter builds for a video album
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayMain2Activity.class);
        intent.putExtra("videoId", "31");
        VideoPlayMain2Activity activity = Robolectric.buildActivity(VideoPlayMain2Activity.class, intent).setup().get();
        RecordedRequest detail = server.await("/api/Album/GetAlbumDetail");
        assertTrue(detail.getPath(), detail.getPath().contains("type=0") && detail.getPath().contains("id=31"));
        TestServer.settle();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void downloadedVideoLandsInTheDownloadListAndCanBeDeleted() throws Exception {
        String videoUrl = server.url() + "media/v41.mp4";
        server.on("/media/v41.mp4", "0123456789VIDEO");
        server.ok("/api/Album/GetAlbumDetail", "{\"AlbumId\":\"41\",\"Title\":\"Dance\",\"Type\":0,\"VideoPath\":\"" + videoUrl + "\","
                + "\"CoverPath\":\"c41.jpg\",\"CreateTime\":\"2024-04-01 10:00:00\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayMain2Activity.class);
        intent.putExtra("videoId", "41");
        VideoPlayMain2Activity player = Robolectric.buildActivity(VideoPlayMain2Activity.class, intent).setup().get();
        server.await("/api/Album/GetAlbumDetail");
        TestServer.settle();
        // the share sheet's "下载" runs startDownload with the video's path
        player.startDownload(videoUrl);
        server.await("/media/v41.mp4");
        TestServer.awaitMain(() -> "下载完成".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        com.lzy.okgo.model.Progress record = com.lzy.okgo.db.DownloadManager.getInstance().get(videoUrl);
        java.io.File file = new java.io.File(record.filePath);
        assertTrue(file.exists());

        // the transfer screen on its download tab lists it; select all + delete removes it
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DownloadAndUploadMainActivity.class).putExtra("tab", 1);
        DownloadAndUploadMainActivity transfers = Robolectric.buildActivity(DownloadAndUploadMainActivity.class, open).setup().get();
        TestServer.settle();
        android.view.View page = null;
        for (androidx.fragment.app.Fragment f : transfers.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.syderio.mybaby.ui.fragment.DownloadFragment) page = f.getView();
        }
        RecyclerView list = page.findViewById(R.id.recycleView);
        assertEquals(1, list.getAdapter().getItemCount());
        ((android.widget.CheckBox) page.findViewById(R.id.iv_check)).setChecked(true);
        page.findViewById(R.id.btn_delete).performClick();
        TestServer.settle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(!file.exists());
    }

    @Test
    public void teamPhotosAsksForTheFirstPageOfTheSchoolsAlbums() {
        // TeamPhotosPresenter requests page 0 (10 a page); its response handler only clears the
        // folder list (it never converts the albums into folders), so the list stays empty.
        server.ok("/api/Parent/GetPageAlbum", "{\"Total\":1,\"ListObj\":[{\"AlbumId\":\"21\",\"Title\":\"Open day\",\"Type\":1}]}");
        TeamPhotosActivity activity = Robolectric.buildActivity(TeamPhotosActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeamPhotosActivity.class)).setup().get();
        RecordedRequest page = server.await("/api/Parent/GetPageAlbum");
        assertTrue(page.getPath(), page.getPath().contains("schoolId=s1") && page.getPath().contains("pageIndex=0")
                && page.getPath().contains("pageSize=10"));
        TestServer.settle();
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.tv_no).getVisibility());
    }
}
