/*
 * Drives the photo and video screens with stubbed replies and locally built intents. The photo tab
 * lists days and opens the viewer at a tapped photo. The viewer swipes and offers save, share and
 * delete. The player plays a video, moves to the next one, likes and comments. A downloaded video
 * shows in the transfer list and can be deleted. The team album list, and picking media in
 * PictureSelector, are also covered. RecyclerViews are measured and laid out by hand before view
 * holders are looked up, because nothing else lays them out in these tests. Private views of the
 * player are reached by reflection through getField.
 */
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
import com.syderio.mybaby.ui.testing.Screens;

/** The student photo viewer and the video player. */
@RunWith(RobolectricTestRunner.class)
public class PhotoAndVideoTest {
    @Rule
    public TestServer server = new TestServer();

    @Before
    public void login() {
        // s1, b1 and c1 are later expected as schoolId, studentId and classId in request paths.
        TestServer.storeLogin("T1", "u1", "s1", "b1", "c1");
    }

    /**
     * This builds a viewer item whose image and thumbnail paths are derived from its id, so p1
     * gives p1.jpg and p1_s.jpg.
     */
    private static PhotoItem photo(String id, String date) {
        PhotoItem p = new PhotoItem();
        p.setPHOTO_ID(id);
        p.setIMGPATH(id + ".jpg");
        p.setTHUMBNAILPATH(id + "_s.jpg");
        p.setCREATETIME(date);
        return p;
    }

    /**
     * This builds one day of the photo reply. day(d, "p1", "p2") yields Total 2 and two
     * StudentFiles with paths p1.jpg, p1_s.jpg, p2.jpg and p2_s.jpg, each created at d plus
     * 10:00:00.
     */
    private static String day(String date, String... ids) {
        StringBuilder files = new StringBuilder();
        for (String id : ids) {
            files.append(files.length() > 0 ? "," : "").append("{\"FileId\":\"").append(id).append("\",\"ImgPath\":\"")
                    .append(id).append(".jpg\",\"ThumbnailPath\":\"").append(id).append("_s.jpg\",\"CreateTime\":\"")
                    .append(date).append(" 10:00:00\",\"Type\":0}");
        }
        return "{\"UpDate\":\"" + date + " 00:00:00\",\"Total\":" + ids.length + ",\"StudentFiles\":[" + files + "]}";
    }

    /**
     * The view is laid out at 1080 by 4000, tall enough that the rows used here are bound.
     * findViewHolderForAdapterPosition returns null for a row that is not laid out.
     */
    private static void layout(android.view.View v) {
        v.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
    }

    /** The baby photo tab (HomeFragment's first page): the student's photos by date; a tap opens the viewer. */
    @Test
    public void photoTabListsTheDaysAndOpensATappedPhoto() {
        // The newer day comes first with one photo, and the older day second with two, so position
        // 1 holds the two-photo grid.
        server.ok("/api/Album/GetDateStudentFile", "{\"Total\":2,\"ListObj\":[" + day("2024-04-02", "p3") + ","
                + day("2024-04-01", "p1", "p2") + "]}");
        // A plain BaseActivity is enough to host the fragment.
        com.syderio.mybaby.ui.base.BaseActivity host = Robolectric.buildActivity(com.syderio.mybaby.ui.base.BaseActivity.class).setup().get();
        com.syderio.mybaby.ui.fragment.HomeStudentPhotoFragment page = new com.syderio.mybaby.ui.fragment.HomeStudentPhotoFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecordedRequest request = server.await("/api/Album/GetDateStudentFile");
        assertTrue(request.getPath(), request.getPath().contains("studentId=b1") && request.getPath().contains("pageIndex=0"));
        RecyclerView days = page.getRecyclerView();
        TestServer.awaitMain(() -> days.getAdapter() != null && days.getAdapter().getItemCount() >= 2);
        layout(days);
        android.view.View second = days.findViewHolderForAdapterPosition(1).itemView;
        RecyclerView grid = second.findViewById(R.id.rv_data);
        layout(grid);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Tapping the second photo of the day opens the viewer at pos 1, with only that day's two
        // photos in urlList.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imageview).performClick();
        Intent viewer = shadowOf(host).getNextStartedActivity();
        assertEquals(ShowPhotoStudentActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("pos", -1));
        assertEquals(2, ((ArrayList<?>) viewer.getSerializableExtra("urlList")).size());
    }

    /** A day sent without its file list is listed, and its header folds and unfolds it. */
    @Test
    public void photoTabShowsADayWithoutAFileList() {
        // The second day omits StudentFiles entirely, with Total 0.
        server.ok("/api/Album/GetDateStudentFile", "{\"Total\":2,\"ListObj\":[" + day("2024-04-02", "p3") + ","
                + "{\"UpDate\":\"2024-04-01 00:00:00\",\"Total\":0}]}");
        com.syderio.mybaby.ui.base.BaseActivity host = Robolectric.buildActivity(com.syderio.mybaby.ui.base.BaseActivity.class).setup().get();
        com.syderio.mybaby.ui.fragment.HomeStudentPhotoFragment page = new com.syderio.mybaby.ui.fragment.HomeStudentPhotoFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        server.await("/api/Album/GetDateStudentFile");
        RecyclerView days = page.getRecyclerView();
        TestServer.awaitMain(() -> days.getAdapter() != null && days.getAdapter().getItemCount() >= 2);
        layout(days);
        android.view.View header = days.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.layout_photo_header);
        // Two clicks fold and then unfold the day, so its grid must end visible.
        header.performClick();
        header.performClick();
        assertEquals(android.view.View.VISIBLE, days.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rv_data).getVisibility());
    }

    /** The intent PhotoGridAdapter builds for a tapped photo of the photo tab. */
    private ShowPhotoStudentActivity openViewer(int pos) {
        // Three photos, so pos can be 0 to 2 and the pager count is 3.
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
        // Passing false moves the pager without smooth scrolling, so the current item changes at
        // once.
        pager.setCurrentItem(2, false);
        assertEquals(2, pager.getCurrentItem());
    }

    /** The viewer's "more" menu: save to the gallery, share to WeChat, delete my own. */
    @Test
    public void viewerMenuSavesSharesAndDeletes() {
        // The image is served by the stub server, and IMGPATH is set to its absolute URL so that
        // save and share fetch it from there.
        server.on("/img/p1.jpg", "JPEGDATA");
        ArrayList<PhotoItem> photos = new ArrayList<>();
        photos.add(photo("p1", "2024-04-01 10:00:00"));
        photos.get(0).setIMGPATH(server.url() + "img/p1.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowPhotoStudentActivity.class)
                .putExtra("urlList", photos).putExtra("pos", 0).putExtra("mainPosition", 0);
        ShowPhotoStudentActivity activity = Robolectric.buildActivity(ShowPhotoStudentActivity.class, intent).setup().get();
        activity.findViewById(R.id.ll_more).performClick();
        // The popup is looked up through the application shadow, which records the latest shown
        // PopupWindow.
        android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(R.id.ll_download).performClick();
        server.await("/img/p1.jpg");
        TestServer.awaitMain(() -> "下载完成".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("下载完成", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // WeChat: the image is fetched for the message first
        int fetched = server.requestsTo("/img/p1.jpg").size();
        menu.getContentView().findViewById(R.id.ll_wx).performClick();
        TestServer.awaitMain(() -> server.requestsTo("/img/p1.jpg").size() > fetched);
        // Sharing fetches the image exactly once more, after the download's fetch.
        assertEquals(fetched + 1, server.requestsTo("/img/p1.jpg").size());
        // delete: confirmation, then the server, then the viewer closes
        menu.getContentView().findViewById(R.id.ll_delete).performClick();
        // The confirm control is found by its label text inside the dialog's decor view.
        Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        RecordedRequest delete = server.await("/api/Album/DeleteAlbumFile");
        // The deleted photo's id goes out in the Ids parameter.
        assertTrue(delete.getPath(), delete.getPath().contains("Ids=p1"));
        TestServer.awaitMain(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }

    private static String video(String id) {
        // This builds one video album whose video and cover paths follow its id, so video("31")
        // plays v31.mp4.
        return "{\"AlbumId\":\"" + id + "\",\"Title\":\"V" + id + "\",\"Type\":0,\"VideoPath\":\"v" + id + ".mp4\","
                + "\"CoverPath\":\"c" + id + ".jpg\",\"LikeCount\":2,\"CommentCount\":0,\"CreateTime\":\"2024-04-01 10:00:00\"}";
    }

    /** The player: the video's URL, the next video, like and the comment list. */
    @Test
    public void videoPlaysNextLikesAndComments() throws Exception {
        server.ok("/api/Album/GetAlbumDetail", video("31"));
        // The stub key is the exact next-video query: type 1, the current video's CreateTime
        // URL-encoded, id 31, classId c1, and empty publishId and querykey. The reply is a full
        // envelope carrying video 32.
        server.on("/api/Album/GetNextVideoDetailParent?type=1&time=2024-04-01%2010%3A00%3A00&id=31&classId=c1&publishId=&querykey=",
                "{\"code\":200,\"msg\":\"ok\",\"data\":" + video("32") + "}");
        // the intent SchoolActivityAllRecycleAdapter builds for a video album
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayMain2Activity.class);
        intent.putExtra("videoId", "31");
        // visible() attaches the window, which the player needs before its list items are shown.
        VideoPlayMain2Activity activity = Robolectric.buildActivity(VideoPlayMain2Activity.class, intent).setup().visible().get();
        RecordedRequest detail = server.await("/api/Album/GetAlbumDetail");
        assertTrue(detail.getPath(), detail.getPath().contains("type=0") && detail.getPath().contains("id=31"));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Two items mean the current video and the next one fetched after it.
        TestServer.awaitMain(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        TestServer.settle();
        // videoView is private in the activity or one of its superclasses, so it is read by
        // reflection.
        com.dueeeke.videoplayer.player.VideoView player = (com.dueeeke.videoplayer.player.VideoView) getField(activity, "videoView");
        assertEquals("v31.mp4", player.getUrl());
        // swiping up to the next video plays its URL
        list.scrollToPosition(1);
        TestServer.settle();
        // scrollToPosition jumps without a drag, so the idle callback that the layout manager
        // reacts to is invoked by hand.
        list.getLayoutManager().onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals("v32.mp4", player.getUrl());
        // like
        ((android.view.View) getField(activity.getStandardVideoController(), "pointIcon")).performClick();
        RecordedRequest like = server.await("/api/Album/LikeAlbum");
        assertTrue(like.getPath(), like.getPath().contains("32"));
        // comment: the comment list of this video is asked for
        ((android.view.View) getField(activity.getStandardVideoController(), "replyCount")).performClick();
        RecordedRequest comments = server.await("/api/Album/GetComments");
        assertTrue(comments.getPath(), comments.getPath().contains("32"));
        android.widget.EditText input = activity.getViewStateHolder().getEditText();
        input.setText("Nice");
        ((android.view.View) input.getParent()).findViewById(R.id.tv_publish).performClick();
        RecordedRequest sent = server.await("/api/Album/AddComment");
        assertTrue(sent.getPath(), sent.getPath().contains("content=Nice") && sent.getPath().contains("albumOrVideoId=32"));
    }

    /**
     * This walks from the object's runtime class up through its superclasses, because
     * getDeclaredField only sees fields declared by that exact class. setAccessible allows private
     * fields. NoSuchFieldException is thrown if no class in the chain declares the name.
     */
    private static Object getField(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    @Test
    public void downloadedVideoLandsInTheDownloadListAndCanBeDeleted() throws Exception {
        // An absolute URL on the stub server, so the download is served locally.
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
        // The download record is keyed by the video URL. Its filePath is where the bytes were
        // written.
        com.lzy.okgo.model.Progress record = com.lzy.okgo.db.DownloadManager.getInstance().get(videoUrl);
        java.io.File file = new java.io.File(record.filePath);
        assertTrue(file.exists());

        // the transfer screen on its download tab lists it; select all + delete removes it
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DownloadAndUploadMainActivity.class).putExtra("tab", 1);
        DownloadAndUploadMainActivity transfers = Robolectric.buildActivity(DownloadAndUploadMainActivity.class, open).setup().get();
        TestServer.settle();
        android.view.View page = null;
        for (androidx.fragment.app.Fragment f : transfers.getSupportFragmentManager().getFragments()) {
            // The page used is the last DownloadFragment among the fragments in the fragment
            // manager.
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
    public void teamPhotosListsTheFirstPageOfTheSchoolsAlbums() {
        // TeamPhotosPresenter requests page 0 (10 a page) and lists the returned albums.
        server.ok("/api/Parent/GetPageAlbum", "{\"Total\":1,\"ListObj\":[{\"AlbumId\":\"21\",\"Title\":\"Open day\",\"Type\":1}]}");
        TeamPhotosActivity activity = Robolectric.buildActivity(TeamPhotosActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeamPhotosActivity.class)).setup().get();
        RecordedRequest page = server.await("/api/Parent/GetPageAlbum");
        assertTrue(page.getPath(), page.getPath().contains("schoolId=s1") && page.getPath().contains("pageIndex=0")
                && page.getPath().contains("pageSize=10"));
        RecyclerView list = activity.findViewById(R.id.recycle_liner);
        TestServer.awaitMain(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        // The empty note stays hidden when the list has an album.
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.tv_no).getVisibility());
    }

    /** The baby's day page "+" opens PictureSelector on the media store; two picked, previewed, used. */
    @Test
    public void mediaPickedInThePictureSelectorArePreviewedAndUsed() {
        com.syderio.mybaby.testing.MediaStoreImages.install();
        // push message type 12 opens the page with a plain intent
        BabyPersonalMainActivity page = Robolectric.buildActivity(BabyPersonalMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BabyPersonalMainActivity.class)).setup().get();
        TestServer.settle();
        // the selector ignores a tap within its double-tap window after the clock's start
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        page.findViewById(R.id.floatingActionButton).performClick();
        // The selector's intent is recorded, not launched, so the activity is built from it by
        // hand.
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        com.luck.picture.lib.basic.PictureSelectorSupporterActivity selector =
                Robolectric.buildActivity(com.luck.picture.lib.basic.PictureSelectorSupporterActivity.class, pick).setup().get();
        RecyclerView grid = selector.findViewById(com.luck.picture.lib.R.id.recycler);
        TestServer.awaitMain(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() >= 3);
        layout(grid);
        // the camera cell first, then the images
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(com.luck.picture.lib.R.id.btnCheck).performClick();
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(com.luck.picture.lib.R.id.btnCheck).performClick();
        TestServer.settle();
        // preview the picked two, then use them
        selector.findViewById(com.luck.picture.lib.R.id.ps_tv_preview).performClick();
        TestServer.settle();
        androidx.viewpager2.widget.ViewPager2 preview = null;
        for (androidx.fragment.app.Fragment f : selector.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.luck.picture.lib.PictureSelectorPreviewFragment) {
                // The preview's pager is searched for inside the preview fragment's view.
                preview = pagerIn(f.getView());
            }
        }
        // The preview holds only the two picked items.
        assertEquals(2, preview.getAdapter().getItemCount());
        selector.findViewById(com.luck.picture.lib.R.id.ps_complete_select).performClick();
        TestServer.awaitMain(selector::isFinishing);
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(selector).getResultCode());
        // The selector's result intent is handed back to the page as the result of its pick
        // request.
        shadowOf(page).receiveResult(pick, android.app.Activity.RESULT_OK, shadowOf(selector).getResultIntent());
        // the picked photos are prepared, then the transfer screen opens
        TestServer.awaitMain(() -> {
            // peek leaves the intent in place, so the assertion below can still take it with
            // getNextStartedActivity.
            Intent next = shadowOf(page).peekNextStartedActivity();
            return next != null && DownloadAndUploadMainActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertEquals(DownloadAndUploadMainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * This searches the view tree depth first and returns the first ViewPager2 found. It returns
     * null if there is none, or if v is a view that is neither a ViewPager2 nor a ViewGroup.
     */
    private static androidx.viewpager2.widget.ViewPager2 pagerIn(android.view.View v) {
        if (v instanceof androidx.viewpager2.widget.ViewPager2) return (androidx.viewpager2.widget.ViewPager2) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                androidx.viewpager2.widget.ViewPager2 p = pagerIn(((android.view.ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }
}
